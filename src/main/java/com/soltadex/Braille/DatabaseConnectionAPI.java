/*
 * Keeps the app's local SQLite database of two tables with the same columns, DownloadedSongs and
 * FavoritSongs, created on first open at version 1. Queries go through the handle kept by
 * openDataBase, so that call must come first. Inserts get a writable handle on each call and add
 * or replace a row built from an object's fields.
 */
package com.soltadex.Braille;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.soltadex.Braille.util.parser.ClassUtils;

/**
 * The local library: DownloadedSongs and FavoritSongs.
 */
public class DatabaseConnectionAPI extends SQLiteOpenHelper {

	private static final String DB_NAME = "Braille.db";
	/**
	 * itemID is the primary key, so INSERT OR REPLACE with an existing itemID overwrites that row
	 * rather than adding a second one.
	 */
	private static final String COLUMNS = " (itemID TEXT PRIMARY KEY, name TEXT, source TEXT, hits TEXT, auther TEXT,"
			+ " add_date TEXT, isdownloadable TEXT, category TEXT, subcategory TEXT)";

	private SQLiteDatabase myDataBase;

	public DatabaseConnectionAPI(Context context) {
		super(context, DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE DownloadedSongs" + COLUMNS);
		db.execSQL("CREATE TABLE FavoritSongs" + COLUMNS);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void createDataBase() {
		getWritableDatabase();
	}

	public void openDataBase() {
		myDataBase = getWritableDatabase();
	}

	public Cursor onQueryGetCursor(String table, String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy) {
		return myDataBase.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
	}

	public void onInsertObject(String table, Object obj) {
		getWritableDatabase().execSQL("INSERT OR REPLACE INTO " + table + ClassUtils.objectToInsert(obj));
	}
}
