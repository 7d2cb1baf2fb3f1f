/*
 * Loads the items of one category from a server and lists them, opening the player for a tapped
 * item. onCreate reads CAT_ID, CAT_NAME and MAIN_CAT from the launching intent, shows the name as
 * heading and calls DataFetching, which opens a progress dialog and starts a RequestTask with this
 * activity as delegate. The task answers through one of three callbacks: backgroundActivityComp
 * parses the XML item elements into Item_Bean objects and fills the adapter, codeError shows the
 * error text, and timeOut sends the user to Login; each one dismisses the dialog DataFetching
 * opened. The adapter's click handler reads MAIN_CAT and name back from the activity to pass them
 * to Player.
 */
package com.soltadex.Braille.listing;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.soltadex.Braille.R;
import com.soltadex.Braille.Settings.settings;
import com.soltadex.Braille.download.download;
import com.soltadex.Braille.favorites.favorites;
import com.soltadex.Braille.login.Login;
import com.soltadex.Braille.myApplication;
import com.soltadex.Braille.util.Braille_ConstantData;
import com.soltadex.Braille.util.Braille_MiscMethods;
import com.soltadex.Braille.util.Braille_Url;
import com.soltadex.Braille.util.interfaces.RequestTask;
import com.soltadex.Braille.util.interfaces.RequestTaskDelegate;
import com.soltadex.Braille.util.parser.XmlParser;
import com.soltadex.Braille.util.theme.ThemeBean;
import com.rendatia.TabHostProvider;
import com.rendatia.TabView;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Item_List extends ListActivity implements RequestTaskDelegate {
	EfficientAdapter adap;

	private TabHostProvider tabProvider;
	private TabView tabView;

	Context context;
	String name;
	String EVENT_HEADING, EVENT_LIST_TYPE = "";
	String CAT_ID = "0";
	/**
	 * PAGE_NO, PAGE_LIMIT, TOTAL_ITEM and LAST_RECORD are formatted into the request URL; nothing
	 * in this code changes them from 0.
	 */
	int PAGE_NO = 0;
	int PAGE_LIMIT = 0;
	int TOTAL_ITEM = 0;
	int LAST_RECORD = 0;
	TextView txtHeading;
	Button btnViewMap;
	/**
	 * Opened by DataFetching and dismissed by whichever delegate callback runs, so those callbacks
	 * rely on DataFetching having run first.
	 */
	ProgressDialog pdialog;
	ArrayList<Item_Bean> list;
	 /**
	  * Read from outside by the adapter's click handler, together with name.
	  */
	 String MAIN_CAT="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ThemeBean.onActivityCreateSetTheme(this);
		setContentView(R.layout.listing);

		context = this;
		adap = new EfficientAdapter(context);

		// If the intent carries no extras, getExtras returns null and this line throws, so the
		// activity must be started with CAT_ID, CAT_NAME and MAIN_CAT.
		CAT_ID = getIntent().getExtras().getString("CAT_ID");
		 name = getIntent().getExtras().getString("CAT_NAME");
		 MAIN_CAT = getIntent().getExtras().getString("MAIN_CAT");
		 txtHeading = (TextView) findViewById(R.id.txtListingHeading);
		 txtHeading.setText(name);
		DataFetching();

	}

	/**
	 * Starts the request and returns right away with an empty string; the actual data arrives
	 * later through the delegate callbacks.
	 */
	public String DataFetching() {
		String result = "";

		try {
			pdialog = ProgressDialog.show(context, "", "wait..", true);
			
			// Fills ITEM_LIST_URL's format specifiers in this order: category id, the four paging
			// numbers, then the session id of the logged-in user.
			String reqUrl = String.format(Braille_Url.ITEM_LIST_URL, CAT_ID,
					PAGE_NO, PAGE_LIMIT, TOTAL_ITEM, LAST_RECORD,
					myApplication.getUserdetail().getSessionid());

			Log.e("url of userdetail", reqUrl);

			String[] urls = { reqUrl };
			RequestTask rt = new RequestTask();
			// The delegate is set before execute so the finished task can call back into this
			// activity.
			rt.delegate = this;
			rt.execute(urls);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	public void backgroundActivityComp(String response) {
		System.out.println("Response :" + response);
		Document doc = XmlParser.XMLfromString(response);
		NodeList node = doc.getElementsByTagName("item");
		list = new ArrayList<Item_Bean>();
		System.out.println("Nodelist.getLength() " + node.getLength());
		for (int i = 0; i < node.getLength(); i++) {

			Element itemElement = (Element) node.item(i);
			Item_Bean item = new Item_Bean();
			item.setId(Braille_MiscMethods.getTagValue(itemElement, "id"));
			item.setName(Braille_MiscMethods.getTagValue(itemElement, "name"));
			item.setSource(Braille_MiscMethods.getTagValue(itemElement, "source"));
			item.setHit(Braille_MiscMethods.getTagValue(itemElement, "hit"));
			item.setAuthor(Braille_MiscMethods.getTagValue(itemElement, "author"));
			item.setAdd_date(Braille_MiscMethods.getTagValue(itemElement,
					"add_date"));
			item.setIsDownloadable(Braille_MiscMethods.getTagValue(itemElement,
					"isdownloadable"));
			list.add(item);

		}

		// The parsed list is stored as the listen list and passed to the adapter, which keeps that
		// reference.
		Braille_ConstantData.setListenList(list);
		adap.setList(list);
		setListAdapter(adap);

		// The dialog is dismissed only after the adapter has been set.
		pdialog.dismiss();

	}

	@Override
	public void codeError(int code, String strError) {
		pdialog.dismiss();
		Toast.makeText(context, strError, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void timeOut() {

		pdialog.dismiss();

		Intent i = new Intent(context, Login.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
		finish();

	}

	/**
	 * Builds one text row per Item_Bean from the list given to setList, starting from an empty
	 * list so getCount is 0 before any data arrives.
	 */
	public static class EfficientAdapter extends BaseAdapter{
		ArrayList<Item_Bean> list;
		private LayoutInflater mInflater;
		Context context;

		public EfficientAdapter(Context context) {
			this.context = context;
			mInflater = LayoutInflater.from(context);
			list = new ArrayList<Item_Bean>();
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return 0;
		}

		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Inflates category_adapter for new rows; recycled rows get their holder back from the
		 * view tag, and text, tag, listener and background are reset on every call.
		 */
		public View getView(final int pos, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater
						.inflate(R.layout.category_adapter, null);

				holder = new ViewHolder();
				holder.CategoryName = ((TextView) convertView
						.findViewById(R.id.textDirectoryName));

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			Item_Bean item = list.get(pos);
			holder.CategoryName.setText(item.getName());
			System.out.println("List.get(position).getName() :"+item.getName());
			

			// Position is stored under obj_id so the click handler sends the index this row
			// currently shows.
			convertView.setTag(R.id.obj_id, pos);
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The Integer tag becomes a string such as "2" for POSITION; the category
					// names are read by casting the adapter's context to Item_List, so this
					// adapter needs an Item_List as its context.
					String id = v.getTag(R.id.obj_id).toString();
					 // The shared item list is set before Player starts, so POSITION indexes into
					 // this category's items.
					 Braille_ConstantData.setItemList(list);
					
					Intent i = new Intent(context, Player.class);
					 i.putExtra("FUNCTION", "LISTEN" );
					 i.putExtra("POSITION", id);
					 i.putExtra("MAIN_CAT", ((Item_List) context).MAIN_CAT);
					 i.putExtra("CAT_NAME", ((Item_List) context).name);
					
	                 
	                 
					context.startActivity(i);

				}
			});
			// Even positions get the first background and odd ones the second, e.g. 0 and 2 versus
			// 1; the theme flag picks the drawable pair.
			if (ThemeBean.sTheme == ThemeBean.THEME_ON) {
				if (pos % 2 == 0) {
					convertView.setBackgroundResource(R.drawable.invert_stripe1);
				} else {
					convertView.setBackgroundResource(R.drawable.invert_stripe2);
				}
			} else {
				if (pos % 2 == 0) {
					convertView.setBackgroundResource(R.drawable.light_blue);
				} else {
					convertView.setBackgroundResource(R.drawable.dark_blue);
				}
			}

			return convertView;
		}

		/**
		 * Keeps the given reference rather than a copy.
		 */
		public void setList(ArrayList<Item_Bean> lists) {
			list = lists;
			

			
		}

	static class ViewHolder {
		TextView CategoryName;

	}

}

//*********************************Menu******************************************

@Override
public boolean onCreateOptionsMenu(Menu menu) {
	// Uses the same theme-dependent menu choice as the other tab screens.
	MenuInflater inflater = getMenuInflater();
	if (ThemeBean.sTheme == ThemeBean.THEME_ON)
		inflater.inflate(R.menu.tab_menu_on, menu);
	else
		inflater.inflate(R.menu.tab_menu_off, menu);
	return true;
}

@Override
public boolean onPrepareOptionsMenu(Menu menu) {
	// Hides the ListenNow entry on this screen; the null check covers a menu that lacks it.
	MenuItem item = menu.findItem(R.id.tab_menu_ListenNow);
	if (item != null)
		item.setVisible(false);
	return true;
}

@Override
public boolean onOptionsItemSelected(MenuItem item) {
	// Each tab entry starts its activity with animation turned off; unknown ids go to the
	// superclass.
	switch (item.getItemId()) {

	case R.id.tab_menu_ListenNow:
		System.out.println("Listing start....");
		Intent intent = new Intent(context, Listing.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
		return true;
	case R.id.tab_menu_Download:
		System.out.println("download start....");
		Intent intentDownload = new Intent(context, download.class);
		intentDownload.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intentDownload);
		return true;
	case R.id.tab_menu_Favorites:
		Intent intentFavorites = new Intent(context, favorites.class);
		intentFavorites.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intentFavorites);
		return true;
	case R.id.tab_menu_Settings:
		Intent intentSettings = new Intent(context, settings.class);
		intentSettings.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intentSettings);
		return true;
	default:
		return super.onOptionsItemSelected(item);
	}
}
}
