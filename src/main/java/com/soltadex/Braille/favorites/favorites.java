/*
 * Shows the songs stored in the local FavoritSongs table as a striped list and opens the player
 * for a tapped entry. onCreate opens the database through DatabaseConnectionAPI, turns the cursor
 * rows into Item_Bean objects with makeObjectList, stores the result in Braille_ConstantData as
 * the favorites list and hands the list it reads back from there to the nested adapter. The
 * adapter's click handler puts its list into Braille_ConstantData as the item list before starting
 * Player with the row position, so Player finds the entries through that shared state. The options
 * menu switches between the app's tab screens, with the Favorites entry hidden here.
 */
package com.soltadex.Braille.favorites;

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
import com.soltadex.Braille.download.download;
import com.soltadex.Braille.listing.Item_Bean;
import com.soltadex.Braille.listing.Listing;
import com.soltadex.Braille.listing.Player;
import com.soltadex.Braille.util.Braille_ConstantData;
import com.soltadex.Braille.util.theme.ThemeBean;
import com.rendatia.TabHostProvider;
import com.rendatia.TabView;

import java.util.ArrayList;

public class favorites extends ListActivity {
	private TabHostProvider tabProvider;
	private TabView tabView;
	EfficientAdapter adap;
	Context context;
	/**
	 * Created in onCreate and closed again before onCreate returns; no other method here uses it.
	 */
	DatabaseConnectionAPI dbapi;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Called before setContentView, ahead of any layout inflation for this screen.
		ThemeBean.onActivityCreateSetTheme(this);
		setContentView(R.layout.listing);
		((TextView) findViewById(R.id.txtListingHeading)).setText("Favorites List");
		adap = new EfficientAdapter(this);
		context = this;
		dbapi = new DatabaseConnectionAPI(this);    	
    	// Any exception from createDataBase is only printed, and onCreate goes on to open the
    	// database anyway.
    	try {
    		dbapi.createDataBase(); 
            } catch (Exception ioe) {
              System.out.println("error in IO : " + ioe);
            }
	   // The connection is closed before openDataBase is called; an exception here is printed and
	   // ignored.
	   try {
	        	dbapi.close();
	        } catch (Exception ioe) {
	            System.out.println("is this necessary?");
	         }
	   dbapi.openDataBase();
	   Cursor crs_dblist = dbapi.onQueryGetCursor("FavoritSongs", null,null, null, null, null, null);
	   // makeObjectList moves the cursor to each position itself, so reading does not depend on
	   // where this leaves it.
	   crs_dblist.moveToFirst();
	   Braille_ConstantData.setFavList(makeObjectList(crs_dblist));
	   // An empty table gives an empty list: a short toast is shown and the adapter still gets the
	   // list, so the screen simply has no rows.
	   if(Braille_ConstantData.getFavList().size()==0)
		   Toast.makeText(context, "Your Favourite List is empty" , Toast.LENGTH_SHORT).show();
	   adap.setList(Braille_ConstantData.getFavList());
	   setListAdapter(adap);
	  
	   System.out.println("Count :"+crs_dblist.getCount());
	   // The cursor and database are closed only after every row has been copied into Item_Bean
	   // objects, so the adapter does not need them afterwards.
	   crs_dblist.close();
	   dbapi.close();
	}
	
	 
    /**
     * Moves the cursor explicitly to each position from 0 to getCount()-1 and copies one row into
     * a new Item_Bean per step, so cursor order becomes list order and the position Player later
     * receives. Column names must match the table exactly, including the spelling auther. An empty
     * cursor gives an empty list.
     */
    public ArrayList<Item_Bean> makeObjectList(Cursor cur) {
    	
    	ArrayList<Item_Bean> list=new ArrayList<Item_Bean>();
    	for(int i=0; i<cur.getCount();i++){
    		
    		Item_Bean item=new Item_Bean();
    		cur.moveToPosition(i);
    		
    		item.setAdd_date(cur.getString(cur.getColumnIndex("add_date")));
    		item.setAuthor(cur.getString(cur.getColumnIndex("auther")));
    		
    		 	item.setHit(cur.getString(cur.getColumnIndex("hits")));
    		
    			item.setId(cur.getString(cur.getColumnIndex("itemID")));
    			
    		item.setIsDownloadable(cur.getString(cur.getColumnIndex("isdownloadable")));
    		item.setName(cur.getString(cur.getColumnIndex("name")));
    		item.setSource(cur.getString(cur.getColumnIndex("source")));
    		item.setSubCat(cur.getString(cur.getColumnIndex("subcategory")));
    		item.setMainCat(cur.getString(cur.getColumnIndex("category")));
    		
    		list.add(item);
    	    }
    	return list;
    	}
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
              boolean result;
              switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                        moveTaskToBack(false);
                                  result = true;
                                  break;
                        default:
                                  result = super.onKeyDown(keyCode, event);
              }
              return result;
    }
    
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		if(ThemeBean.sTheme == ThemeBean.THEME_ON)
			inflater.inflate(R.menu.tab_menu_on, menu);
		else
			inflater.inflate(R.menu.tab_menu_off, menu);
		return true;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// findItem returns null when the inflated menu has no such entry, hence the check before
		// hiding it.
		MenuItem item = menu.findItem(R.id.tab_menu_Favorites);
		if(item != null)
			item.setVisible(false);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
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
	

	/**
	 * Builds rows from the list given to setList; until then it holds an empty list, so getCount
	 * returns 0.
	 */
	public static class EfficientAdapter extends BaseAdapter {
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
		 * Reuses a recycled row by taking its ViewHolder from the view tag, otherwise inflates
		 * fav_adapter and stores a new holder. Text, position tag, click listener and background
		 * are set on every call because a recycled row may have shown a different position.
		 */
		public View getView(final int pos, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.fav_adapter, null);
				
				holder = new ViewHolder();
				holder.CategoryName = ((TextView) convertView.findViewById(R.id.textDirectoryName));
				holder.img = (ImageView) convertView.findViewById(R.id.img);
				holder.desc = (TextView) convertView.findViewById(R.id.textBlogDate);
				// The date field carries the category line here and is made visible once, when the
				// row is first inflated.
				holder.desc.setVisibility(View.VISIBLE);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			Item_Bean item = list.get(pos);
			holder.CategoryName.setText(item.getName());
			// Example: main category Music with subcategory Rock is shown as Music--Rock.
			holder.desc.setText(item.getMainCat()+"--"+item.getSubCat());
			 System.out.println("item.getMainCat()+--+item.getSubCat() :"+item.getMainCat()+"--"+item.getSubCat());
			 
			
			convertView.setTag(R.id.obj_id, pos);
			convertView.setOnClickListener(new View.OnClickListener() {
				
				
				@Override
				public void onClick(View v) {
					// The tag holds the Integer position, so toString and parseInt give back the
					// same index, e.g. 3 becomes "3" and then 3; POSITION is sent as that string.
					String id = v.getTag(R.id.obj_id).toString();
					 // The shared item list is set to this adapter's list before Player starts, so
					 // POSITION indexes into the favorites entries.
					 Braille_ConstantData.setItemList(list);
					 String mainCat = list.get(Integer.parseInt(id)).getMainCat();
					 String subCat = list.get(Integer.parseInt(id)).getSubCat();
					Intent i = new Intent(context, Player.class);
					 i.putExtra("FUNCTION", "FAVORITES" );
					 i.putExtra("POSITION", id);
					 i.putExtra("MAIN_CAT", mainCat);
					 i.putExtra("CAT_NAME", subCat);
	            
	                 
					context.startActivity(i);

				}
			});
			// Rows alternate backgrounds by position parity, e.g. positions 0 and 2 get the first
			// drawable and 1 the second; which pair is used follows the theme flag.
			if(ThemeBean.sTheme == ThemeBean.THEME_ON){
				if(pos%2 == 0) {
					convertView.setBackgroundResource(R.drawable.invert_stripe1);
				} else {
					convertView.setBackgroundResource(R.drawable.invert_stripe2);
				}
			} else {
				if(pos%2 == 0) {
					convertView.setBackgroundResource(R.drawable.light_blue);
				} else {
					convertView.setBackgroundResource(R.drawable.dark_blue);
				}
			}
			
			return convertView;
		}
		
	/**
	 * Stores the given reference itself rather than a copy.
	 */
	public void setList(ArrayList<Item_Bean> lists) {
			list = lists;
			
	}

	static class ViewHolder {
		public ImageView img;
		TextView CategoryName,desc;
		
	}

}
}
