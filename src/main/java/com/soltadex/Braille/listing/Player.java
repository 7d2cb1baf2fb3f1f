/*
 * Activity that plays one item of the shared item list, steps through the list, and can add the
 * current item to FavoritSongs or download its audio. The intent's FUNCTION decides which buttons
 * show, and POSITION picks the first item. playItem is the one path that moves position, sets the
 * heading and the download button, and replaces the MediaPlayer. Downloads run on an AsyncTask:
 * the background step writes the file, and the post step records the item through the same
 * database helper that onDestroy closes.
 */
package com.soltadex.Braille.listing;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.soltadex.Braille.DatabaseConnectionAPI;
import com.soltadex.Braille.R;
import com.soltadex.Braille.myApplication;
import com.soltadex.Braille.util.Braille_ConstantData;
import com.soltadex.Braille.util.theme.ThemeBean;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

public class Player extends Activity {

	Context context;
	String FUNCTION, MAIN_CAT, CAT_NAME;
	/**
	 * Index into list of the loaded item, read by the Previous, Next, Download and favourite
	 * buttons.
	 */
	int position;
	ArrayList<Item_Bean> list;
	MediaPlayer mediaPlayer;
	TextView txtHeading;
	Button btnPlay, btnDownload, btnAddToFav;
	DatabaseConnectionAPI dbapi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ThemeBean.onActivityCreateSetTheme(this);
		setContentView(R.layout.player);
		context = this;

		FUNCTION = getIntent().getExtras().getString("FUNCTION");
		MAIN_CAT = getIntent().getExtras().getString("MAIN_CAT");
		CAT_NAME = getIntent().getExtras().getString("CAT_NAME");
		// The list is shared through Braille_ConstantData, so the caller must store it before
		// starting this screen; playItem may change the items in it.
		list = Braille_ConstantData.getItemList();

		dbapi = new DatabaseConnectionAPI(this);
		dbapi.openDataBase();

		txtHeading = (TextView) findViewById(R.id.txtPlayerHeading);
		btnPlay = (Button) findViewById(R.id.button_play);
		btnDownload = (Button) findViewById(R.id.btnDownload);
		btnAddToFav = (Button) findViewById(R.id.btnAddToFav);
		// The favourite button is hidden when FUNCTION is FAVORITES, matched without regard to
		// case.
		if (FUNCTION.equalsIgnoreCase("FAVORITES"))
			btnAddToFav.setVisibility(View.GONE);

		btnPlay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
					btnPlay.setText("Play");
				} else {
					mediaPlayer.start();
					btnPlay.setText("Pause");
				}
			}
		});
		findViewById(R.id.button_Previous).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Both bounds checks keep position within 0..list.size()-1, so a tap at either end
				// does nothing.
				if (position > 0)
					playItem(position - 1);
			}
		});
		findViewById(R.id.button_Next).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (position < list.size() - 1)
					playItem(position + 1);
			}
		});
		btnDownload.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new DownloadTask().execute(list.get(position));
			}
		});
		btnAddToFav.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dbapi.onInsertObject("FavoritSongs", list.get(position));
				Toast.makeText(context, "Added to your Favourite List", Toast.LENGTH_SHORT).show();
			}
		});

		// POSITION arrives as a string extra and is parsed here, so a non-numeric value throws
		// during onCreate.
		playItem(Integer.parseInt(getIntent().getExtras().getString("POSITION")));
	}

	public void playItem(int pos) {
		position = pos;
		Item_Bean item = list.get(pos);
		// Only for LISTEN do items take the intent's category names, so a later favourite or
		// download row carries them; items from other lists keep theirs.
		if (FUNCTION.equalsIgnoreCase("LISTEN")) {
			item.setMainCat(MAIN_CAT);
			item.setSubCat(CAT_NAME);
		}
		txtHeading.setText(item.getName());
		// Download shows only when isdownloadable is exactly "1" and FUNCTION is not DOWNLOAD; for
		// example "0", or an entry opened from the downloads list, hides it.
		if ("1".equals(item.getIsDownloadable()) && !FUNCTION.equalsIgnoreCase("DOWNLOAD"))
			btnDownload.setVisibility(View.VISIBLE);
		else
			btnDownload.setVisibility(View.GONE);

		// The previous player is released before a new one is built, so stepping through items
		// holds at most one player.
		if (mediaPlayer != null)
			mediaPlayer.release();
		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(item.getSource());
			// prepare is synchronous, so an unreadable source fails here and reaches the catch,
			// which disables Play until a later item prepares.
			mediaPlayer.prepare();
			mediaPlayer.start();
			btnPlay.setText("Pause");
			btnPlay.setEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
			btnPlay.setEnabled(false);
			Toast.makeText(context, item.getName() + " can't be played", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mediaPlayer.release();
		dbapi.close();
	}

	/** Saves an item's audio in the app's files and lists it in DownloadedSongs. */
	class DownloadTask extends AsyncTask<Item_Bean, Void, String> {
		Item_Bean item;

		@Override
		protected String doInBackground(Item_Bean... items) {
			item = items[0];
			String url = item.getSource();
			try {
				HttpResponse httpResponse = myApplication.getHttpClient().execute(new HttpGet(url));
				byte[] data = EntityUtils.toByteArray(httpResponse.getEntity());
				// The body is read before the status check, and any status other than 200 is
				// reported as failure by returning null.
				if (httpResponse.getStatusLine().getStatusCode() != 200)
					return null;
				// The file name is the URL after its last slash; for example .../media/morning.wav
				// becomes morning.wav in the app's files directory, and a later download with the
				// same name overwrites it.
				File file = new File(getFilesDir(), url.substring(url.lastIndexOf('/') + 1));
				FileOutputStream out = new FileOutputStream(file);
				try {
					out.write(data);
				} finally {
					out.close();
				}
				return file.getPath();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(String path) {
			if (path == null) {
				Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show();
				return;
			}
			String url = item.getSource();
			// The source is swapped to the local path only while the row is written, so
			// DownloadedSongs stores the file path while the shared list keeps the URL.
			item.setSource(path);
			dbapi.onInsertObject("DownloadedSongs", item);
			item.setSource(url);
			Toast.makeText(context, item.getName() + " is downloaded", Toast.LENGTH_SHORT).show();
		}
	}
}
