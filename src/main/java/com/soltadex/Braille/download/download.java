/*
 * Lists the items stored in the "DownloadedSongs" table and opens the player when one is tapped.
 * onCreate prepares and opens the database through DatabaseConnectionAPI, reads every row, turns
 * the rows into Item_Bean objects with makeObjectList, and stores that list in
 * Braille_ConstantData. It then gives the adapter the list returned by getDownLoadList.
 * EfficientAdapter draws the rows in theme-dependent alternating stripes. On a tap it publishes
 * its list via setItemList and starts Player with the row position in the extras. Back-key and
 * menu handling follow the other tab screens, except that the Download entry is the one hidden.
 */
package com.soltadex.Braille.download;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.soltadex.Braille.DatabaseConnectionAPI;
import com.soltadex.Braille.R;
import com.soltadex.Braille.Settings.settings;
import com.soltadex.Braille.favorites.favorites;
import com.soltadex.Braille.listing.Item_Bean;
import com.soltadex.Braille.listing.Listing;
import com.soltadex.Braille.listing.Player;
import com.soltadex.Braille.util.Braille_ConstantData;
import com.soltadex.Braille.util.theme.ThemeBean;
import com.rendatia.TabHostProvider;
import com.rendatia.TabView;

import java.util.ArrayList;

public class download extends ListActivity {

	private TabHostProvider tabProvider;
	private TabView tabView;
	Context context;
	EfficientAdapter adap;
	DatabaseConnectionAPI dbapi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ThemeBean.onActivityCreateSetTheme(this);
		setContentView(R.layout.listing);

		context = this;

		TextView heading = (TextView) findViewById(R.id.txtListingHeading);
		heading.setText("Downloads List");
		adap = new EfficientAdapter(this);

		dbapi = new DatabaseConnectionAPI(this);
		
		// Failures while creating the database are only printed, so the screen still goes on to
		// open and query it.
		try {
			dbapi.createDataBase();
		} catch (Exception ioe) {
			System.out.println("error in IO : " + ioe);
		}
		
		// Closed before openDataBase below; any error from closing is printed and ignored.
		try{
			dbapi.close();
		}
		catch(Exception e){
			System.out.println("is this necessary?");
		}

		dbapi.openDataBase();
		// All null arguments mean every column and every row, in whatever order the table returns
		// them.
		Cursor crsrDownload_dblist = dbapi.onQueryGetCursor("DownloadedSongs",
				null, null, null, null, null, null);
		// The result is unused; makeObjectList positions the cursor for each row itself.
		crsrDownload_dblist.moveToFirst();
		Braille_ConstantData
				.setDownLoadList(makeObjectList(crsrDownload_dblist));

		// An empty table yields an empty list, so the toast shows and the adapter is still set
		// with a count of 0.
		if (Braille_ConstantData.getDownLoadList().size() == 0) {
			Toast.makeText(context, "Your Download List is empty",
					Toast.LENGTH_SHORT).show();
		}

		adap.setList(Braille_ConstantData.getDownLoadList());

		setListAdapter(adap);
		System.out.println("Count :" + crsrDownload_dblist.getCount());
		// The cursor and database are closed only after all row values have been copied into
		// Item_Bean objects.
		crsrDownload_dblist.close();
		dbapi.close();

	}

	/**
	 * Visits positions 0 to count-1 with moveToPosition, so the cursor's starting position does
	 * not matter; a 3-row cursor yields 3 beans in row order. Columns are looked up by name, so
	 * the table must contain each name exactly as written, including "auther".
	 */
	public ArrayList<Item_Bean> makeObjectList(Cursor cur) {
		ArrayList<Item_Bean> itemlist = new ArrayList<Item_Bean>();
		for (int i = 0; i < cur.getCount(); i++) {
			Item_Bean obj_item = new Item_Bean();
			cur.moveToPosition(i);
			obj_item.setAdd_date(cur.getString(cur.getColumnIndex("add_date")));
			obj_item.setAuthor(cur.getString(cur.getColumnIndex("auther")));
			obj_item.setHit(cur.getString(cur.getColumnIndex("hits")));
			obj_item.setId(cur.getString(cur.getColumnIndex("itemID")));
			obj_item.setIsDownloadable(cur.getString(cur
					.getColumnIndex("isdownloadable")));
			obj_item.setName(cur.getString(cur.getColumnIndex("name")));
			obj_item.setSource(cur.getString(cur.getColumnIndex("source")));
			obj_item.setSubCat(cur.getString(cur
					.getColumnIndex("subcategory")));
			obj_item.setMainCat(cur.getString(cur
					.getColumnIndex("category")));
			itemlist.add(obj_item);
		}
		return itemlist;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean return_value;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Backgrounds the task instead of finishing this activity, and consumes the key.
			moveTaskToBack(false);
			return_value = true;
		} else {
			return_value = super.onKeyDown(keyCode, event);
		}
		return return_value;
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();

		// Menu resource follows the current theme.
		if (ThemeBean.sTheme == ThemeBean.THEME_ON)
			inflater.inflate(R.menu.tab_menu_on, menu);
		else
			inflater.inflate(R.menu.tab_menu_off, menu);

		return true;
	}

	// tab menu
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Hides the Download entry because this is the Download screen.
		MenuItem download_menu_item = menu.findItem(R.id.tab_menu_Download);
		if (download_menu_item != null)
			download_menu_item.setVisible(false);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean return_Code;
		// Tab entries start their screens without animation and return true; unknown ids go to the
		// superclass.
		switch (item.getItemId()) {
		case R.id.tab_menu_ListenNow:
			System.out.println("Listing start....");
			Intent intentListing = new Intent(context, Listing.class);
			intentListing.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intentListing);
			return_Code = true;
			break;
		case R.id.tab_menu_Download:
			System.out.println("download start....");
			Intent intentDownload = new Intent(context, download.class);
			intentDownload.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

			startActivity(intentDownload);
			return_Code = true;
			break;
		case R.id.tab_menu_Favorites:
			Intent intentFavorites = new Intent(context, favorites.class);
			intentFavorites.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intentFavorites);
			return_Code = true;
			break;
		case R.id.tab_menu_Settings:
			Intent intentSettings = new Intent(context, settings.class);
			intentSettings.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intentSettings);
			return_Code = true;

			break;
		default:
			return_Code = super.onOptionsItemSelected(item);
			break;
		}
		return return_Code;
	}

	/**
	 * Adapter over an Item_Bean list. It starts with an empty list, so getCount is 0 until setList
	 * is called.
	 */
	public static class EfficientAdapter extends BaseAdapter {
		ArrayList<Item_Bean> list;
		Context context;
		private LayoutInflater mInflater;

		public EfficientAdapter(Context context) {

			this.context = context;
			mInflater = LayoutInflater.from(context);
			list = new ArrayList<Item_Bean>();
		}

		/**
		 * Caches the row's child views so recycled rows skip findViewById.
		 */
		static class ViewHolder {
			TextView CategoryName;
			TextView CategoryDate;
			ImageView img;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A ViewHolder keeps references to children views to avoid
			// unneccessary calls
			// to findViewById() on each row.
			ViewHolder holder;

			// When convertView is not null, we can reuse it directly, there is
			// no need
			// to re-inflate it. We only inflate a new View when the
			// convertView supplied
			// by ListView is null.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.download_adapter, null);

				// Creates a ViewHolder and store references to the child
				// views we want to bind data to.
				holder = new ViewHolder();
				holder.CategoryName = (TextView) convertView
						.findViewById(R.id.textDirectoryName);
				holder.CategoryDate = (TextView) convertView
						.findViewById(R.id.textBlogDate);
				holder.img = (ImageView) convertView.findViewById(R.id.img);
				convertView.setTag(holder);
			} else {
				// Get the ViewHolder back to get fast access to the TextView
				// and the ImageView.
				holder = (ViewHolder) convertView.getTag();
			}

			// Bind the data efficiently with the holder.
			final Item_Bean ib = list.get(position);

			// Set on every bind because a recycled view may carry earlier state.
			holder.img.setVisibility(View.VISIBLE);
			holder.CategoryName.setText(ib.getName());

			holder.CategoryDate.setText(ib.getMainCat() + "--"
					+ ib.getAdd_date());

			System.out.println("List.get(position).getName() :" + ib.getName());
			// Stores the position under its own key, apart from the holder tag, and rewrites it on
			// each bind so a recycled row reports its current position; row 2 is tagged 2.
			convertView.setTag(R.id.obj_id, position);
			convertView.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// The tag is read back as a String and parsed again for the list lookups; the
					// same String is passed as the "POSITION" extra.
					String pos = v.getTag(R.id.obj_id).toString();
					String mainCategory = list.get(Integer.parseInt(pos))
							.getMainCat();
					String subCategory = list.get(Integer.parseInt(pos))
							.getSubCat();

					// The whole list is published, so Player receives the full list along with the
					// tapped row's index.
					Braille_ConstantData.setItemList(list);

					Intent objPlayer = new Intent(context, Player.class);
					objPlayer.putExtra("FUNCTION", "DOWNLOAD");
					objPlayer.putExtra("POSITION", pos);
					objPlayer.putExtra("MAIN_CAT", mainCategory);
					objPlayer.putExtra("CAT_NAME", subCategory);

					// Uses the context given to the constructor, which here is the download
					// activity itself.
					context.startActivity(objPlayer);

				}
			});

			// Even positions get the first stripe and odd positions the second; for example,
			// position 3 with the normal theme gets dark_blue.
			if (ThemeBean.sTheme == ThemeBean.THEME_ON) {
				if (position % 2 == 0)
					convertView.setBackgroundResource(R.drawable.invert_stripe1);
				else
					convertView.setBackgroundResource(R.drawable.invert_stripe2);
			} else {
				if (position % 2 == 0)
					convertView.setBackgroundResource(R.drawable.light_blue);
				else
					convertView.setBackgroundResource(R.drawable.dark_blue);
			}
			return convertView;
		}

		/**
		 * Keeps the given reference rather than copying it, so later changes to that list show up
		 * in the rows.
		 */
		public void setList(ArrayList<Item_Bean> list) {
			this.list = list;
		}

		/**
		 * Returns 0 for every position; getView reads rows straight from list instead.
		 */
		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public int getCount() {
			// The row count follows the current list's size.
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the constant 0 for every position rather than the row's bean.
			return 0;
		}
	}

}
