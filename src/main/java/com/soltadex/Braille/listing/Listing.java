/*
 * Shows a browsable tree of categories that is fetched once as XML and kept in static navigation
 * stacks. On first launch, fetchData runs a RequestTask; its backgroundActivityComp callback
 * parses the response into CategoryBean trees through getRecursiveNode and hands the top-level
 * list to EfficientAdapter. Tapping a row either swaps the adapter to that category's
 * subcategories or opens Item_List for a leaf. The back key pops positionStack and nameStack to
 * restore the previous list and heading. onPause stores the stack in Braille_ConstantData so that
 * a later onCreate can skip the network fetch.
 */
package com.soltadex.Braille.listing;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.soltadex.Braille.R;
import com.soltadex.Braille.Settings.settings;
import com.soltadex.Braille.download.download;
import com.soltadex.Braille.favorites.favorites;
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
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Listing extends ListActivity implements RequestTaskDelegate {
	Context context;
	ProgressDialog pdialog;
	LayoutInflater inflater;
	EfficientAdapter adap;
	NodeList CategoryNodeList;
	static CategoryBean currentCategory;
	static ArrayList<CategoryBean> categorBeanList;
	static int totalchildOfNode = 0;
	static int indexOfParent = 0;
	/**
	 * Lists shown before each drill-down, most recent last; static so the static adapter's click
	 * listener can push onto it.
	 */
	static ArrayList<ArrayList<CategoryBean>> positionStack;
	/**
	 * Headings of the drilled-into categories, kept in step with positionStack and used to restore
	 * txtHeading on back.
	 */
	static ArrayList<String> nameStack;
	int index;
	/**
	 * Name of the top-level category under which the current browse started, sent to Item_List as
	 * MAIN_CAT.
	 */
	static String categoryName = "";
	static String SubCategoryName = "";
	static int nodeListSize;
	TextView txtHeading;
	private TabView tabView;
	private TabHostProvider tabProvider;
	boolean isListen = true;
	
	/**
	 * Picks between a network load and the saved stack, so the stack must be read from
	 * Braille_ConstantData before the adapter gets any list.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		ThemeBean.onActivityCreateSetTheme(this);
		System.out.println("ThemeBean.sTheme==ThemeBean.THEME_ON 0");
		
		setContentView(R.layout.listing);
	
		 context=Listing.this;
		inflater=getLayoutInflater();
		  adap=new EfficientAdapter(context);
		
		nameStack=new ArrayList<String>();
		//======= Fetch Data From Service==========
		positionStack=Braille_ConstantData.getPositionStack();
		
	// An empty saved stack means no tree was kept, so the data must be fetched; without a
	// connection the list simply stays empty.
	if(positionStack.size()==0)
	{	
		if(Braille_MiscMethods.checkInternetConnection(context))
		  fetchData(String.format(Braille_Url.CATEGORY_URL)); }
	else
	   {
		
		// Index 0 is the oldest entry, which onPause or the first tap pushed, so this shows the
		// top level.
		adap.setList(positionStack.get(0));
		setListAdapter(adap);
	   }
		     
		// === Text heading
		  txtHeading=(TextView)findViewById(R.id.txtListingHeading);
        
        

       
	}	
	
	/**
	 * Shows a blocking progress dialog that backgroundActivityComp, codeError or timeOut later
	 * dismisses, then runs the request asynchronously with this activity as the delegate.
	 */
	public void fetchData(String requesturl)
	{
	    pdialog = ProgressDialog.show(context, "",context.getString(R.string.MSG_Fetching_Data), true);
		
		Log.e("url of userdetail", requesturl);
		String[] urls={requesturl};
		RequestTask requestTask=new RequestTask();
		requestTask.delegate=this;
		requestTask.execute(urls);
	}
	
	/**
	 * Back walks up one level per press and only moves the task to the background once every
	 * pushed list has been popped.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			// if all stack is removed then move task to back

			if (positionStack.size() == 0) {

				 moveTaskToBack(false);

				ret = true;

			} else

			{

				// The heading for the level being returned to is the second-to-last name; with a
				// single name the index is -1 and the fallback heading is used.
				int index1 = nameStack.size() - 2;
				
			   
				try {

					String txt = nameStack.get(index1);

					txtHeading.setText(txt);

				} catch (Exception e) {

					txtHeading.setText("Listen Now");

				}

				// Shows the list that was pushed when the user drilled down, then pops both stacks
				// so that they stay the same length.
				adap.setList(positionStack.get(positionStack.size() - 1));

				adap.notifyDataSetChanged();

				try {

					positionStack.remove(positionStack.size() - 1);

					nameStack.remove(nameStack.size() - 1);

				} catch (Exception e) {

				}

				ret = false;

			}

		} else {

			ret = super.onKeyDown(keyCode, event);

		}

		return ret;

	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		// If the user never drilled down, the freshly parsed top list is stored as the only stack
		// entry; otherwise the current stack, whose first entry is already the top list, is saved.
		if (positionStack.size() == 0 && categorBeanList != null)

		{

			Braille_ConstantData.getPositionStack().add(categorBeanList);

		} else {

			Braille_ConstantData.setPositionStack(positionStack);

		}
	}

	
	
	// ---------------[Tab view menu]------//

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater inflater = getMenuInflater();

		// The menu resource follows the current theme, so both variants must define the same item
		// ids handled below.
		if (ThemeBean.sTheme == ThemeBean.THEME_ON) {

			inflater.inflate(R.menu.tab_menu_on, menu);

		} else {

			inflater.inflate(R.menu.tab_menu_off, menu);

		}

		return true;

	}


	/**
	 * The Listen Now entry is hidden because this activity is the Listen Now screen.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem item = menu.findItem(R.id.tab_menu_ListenNow);
		if(item != null){
			item.setVisible(false);
		}
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case  R.id.tab_menu_ListenNow:
			
		
			System.out.println("Listing start....");
			Intent i=new Intent(context,Listing.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION );
			startActivity(i);
			
			return true;	
		
			
		case  R.id.tab_menu_Download:

			
			System.out.println("download start....");
			Intent download = new Intent(context,download.class);
			download.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION ); 
			startActivity(download);

			return true;

			

		case  R.id.tab_menu_Favorites:

			Intent favorites = new Intent(context,favorites.class);
			favorites.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION );
			startActivity(favorites);
			return true;

		case  R.id.tab_menu_Settings:

			Intent settings = new Intent(context,settings.class);
			settings.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION );
			startActivity(settings);
			return true;

		default:
			return super.onOptionsItemSelected(item);

		}

	}	
		
	
	/**
	 * Receives the response text, not a URL, and builds one CategoryBean per category element
	 * inside the first categories element, then shows them and closes the progress dialog.
	 */
	@Override
	public void backgroundActivityComp(String url) {
		 Document docum=XmlParser.XMLfromString(url);
		 NodeList categoris=docum.getElementsByTagName("categories");
		 System.out.println("categories child node :"+categoris.getLength());
		 Element categlist = (Element) categoris.item(0);
		
		 categorBeanList=new ArrayList<CategoryBean>();
		 CategoryNodeList = categlist.getElementsByTagName("category");
		 System.out.println("category length ::"+CategoryNodeList.getLength());

		
		 // nodeListSize is a static loop counter that getRecursiveNode also increments for each
		 // element child it attaches.
		 for(nodeListSize=0;nodeListSize<CategoryNodeList.getLength();nodeListSize++)
		  {
		 currentCategory=new CategoryBean();
		 
		  getRecursiveNode(CategoryNodeList.item(nodeListSize),currentCategory);
		 categorBeanList.add(currentCategory);
		 System.out.println("Categoty Bean List Size ::"+categorBeanList.size());
		  }
		 adap.setList(categorBeanList);
		  setListAdapter(adap);
		 pdialog.dismiss();
	}
	
	
   /**
    * Fills categor from an element's id and name tags, then recurses into every child of its first
    * subcategory element. Only element children are attached, so whitespace text nodes produce
    * beans that are dropped.
    */
   public void getRecursiveNode(Node node,CategoryBean categor)
	{
	 System.out.println("node.getNodeType() ::"+node.getNodeType());
		if (node.getNodeType() == Node.ELEMENT_NODE)
		{
			 System.out.println("total number of Node pars : :"+nodeListSize);
			Element category =(Element) node;
				
				// Store the id and name tag values.
				categor.setId(Braille_MiscMethods.getTagValue(category,"id"));
				categor.setName(Braille_MiscMethods.getTagValue(category, "name"));
				
				System.out.println("****  New node  id :"+Braille_MiscMethods.getTagValue(category,"id"));
				System.out.println("****  New node  name :"+Braille_MiscMethods.getTagValue(category, "name"));
				
		// getElementsByTagName searches all descendants, so item(0) is the first subcategory
		// element in document order.
		Node catnode = category.getElementsByTagName("subcategory").item(0);
		NodeList children = catnode.getChildNodes();
		
		
		 System.out.println("child node list of category in subcategory :: "+children.getLength());
		 if(children.getLength()>=1)
			{
			for (int i = 0; i < children.getLength(); i++)
		     { 
				 
				 if (node.getNodeType() == Node.ELEMENT_NODE)
					 
				{	
				CategoryBean categorys =new CategoryBean();
				 getRecursiveNode(children.item(i),categorys);
				 
				 System.out.println("childNodeList.item(index).getNodeType() ::"+children.item(i).getNodeType());
				 if(children.item(i).getNodeType() == Node.ELEMENT_NODE)
				 {
		          nodeListSize++;
		          System.out.println((i)+" )"+"chield id : "+categorys.getId());
		          System.out.println((i)+" )"+"Chield Name : "+categorys.getName());
				  categor.addSubCategories(categorys);
				  System.out.println((categor.getSubCategories().size())+" )"+"parent category id :"+categor.getId());
				  System.out.println((categor.getSubCategories().size())+" )"+"parent category id :"+categor.getName());
				 }
			     }
		     }
			}
		}
		// Counts every call, including the calls for non-element nodes.
		indexOfParent = indexOfParent + 1;
		
	}

   /**
    * Static adapter that shows one level of the tree and navigates it in place by replacing its
    * own list when a row is tapped.
    */
   public static class EfficientAdapter extends BaseAdapter 
	{

		private LayoutInflater mInflater;
		Context context;
		ArrayList<CategoryBean> list;

		public EfficientAdapter(Context context) 
		 {

			this.context = context;
			mInflater = LayoutInflater.from(context);
			list=new ArrayList<CategoryBean>();
			

		 }

		public int getCount() 
		{

			System.out.println("Count :"+list.size());
			return list.size();

		}

		/**
		 * These return 0; rows are resolved through the obj_id view tag and the list instead.
		 */
		public Object getItem(int position) 
		{

			return 0;

		}

		public long getItemId(int position)
		{

			return 0;

		}
		

		/**
		 * Reuses convertView with a ViewHolder so that findViewById runs once per inflated row;
		 * the click listener is reattached on every bind because a recycled view may hold a
		 * different position.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) 
		 {
			
			 ViewHolder holder = null;

			if (convertView == null) 
			 {

				convertView = mInflater.inflate(R.layout.category_adapter,
						null);

				holder = new ViewHolder();

				holder.CategoryName = (TextView) convertView
						.findViewById(R.id.textDirectoryName);
				convertView.setTag(holder);

			} 
			else 
			{
				holder = (ViewHolder) convertView.getTag();

			}
			
			CategoryBean category=list.get(position);
			holder.CategoryName.setText(category.getName());
			System.out.println("categorBeanList.get(position).getName() :"+category.getName());
				
			
			 // The position is stored on the view so the listener reads the row's current index
			 // rather than a captured one.
			 convertView.setTag(R.id.obj_id,position);
			 convertView.setOnClickListener(new View.OnClickListener()
			 {
			 	
			            public void onClick(View v) {
								
			      int id = Integer.parseInt(v.getTag(R.id.obj_id).toString());
								
			              // The current level is pushed before any decision so that back can
			              // return to it; the leaf branch pops it again because the list stays the
			              // same.
			              positionStack.add(list);
			              
			              			// Only the first tap from the top level sets categoryName, so
			              			// deeper taps keep the root category's name.
			              			if (nameStack.isEmpty())

									{

										categoryName = list.get(id).getName();

									}
			             System.out.println("list.get(id).getSubCategories().size() "+list.get(id).getSubCategories().size());
			             // Example: tapping A with children B and C pushes the top list, adds A to
			             // nameStack and shows [B, C]; tapping leaf B then opens Item_List with
			             // MAIN_CAT A and pops [B, C] off again.
			             if(list.get(id).getSubCategories().size()>0)
			             {
			            	SubCategoryName = list.get(id).getName();

							((Listing) context).txtHeading.setText(list.get(id).getName());
					
							 nameStack.add((list.get(id).getName()));
					    
							setList(list.get(id).getSubCategories());
					 
						  notifyDataSetChanged();
			             }
			             else
			             {
			            	
			            	Intent i=new Intent(context,Item_List.class);
			            	i.putExtra("CAT_ID", list.get(id).getId());
			            	i.putExtra("MAIN_CAT", categoryName);
			            	i.putExtra("CAT_NAME", list.get(id).getName());
			            	context.startActivity(i);
			            	positionStack.remove(positionStack.size() - 1);
			             }

			 		
			             
			            }
			     });
						
			 // Rows alternate between two backgrounds by even and odd position, with a separate
			 // pair for each theme.
			 if (ThemeBean.sTheme == ThemeBean.THEME_ON) {
				if (position % 2 == 0) {

					convertView.setBackgroundResource(R.drawable.invert_stripe1);

				} else {
					convertView.setBackgroundResource(R.drawable.invert_stripe2);
				}
			} else {
				if (position % 2 == 0) {
					convertView.setBackgroundResource(R.drawable.light_blue);
					
				} else {
					convertView.setBackgroundResource(R.drawable.dark_blue);
					
				}
			}
			 return convertView;

		}	
		
		/**
		 * Holds the given list by reference, so the caller must also call notifyDataSetChanged or
		 * setListAdapter for the view to refresh.
		 */
		public void setList(ArrayList<CategoryBean> list)
		   {
		  this.list=list;
		   }

		static class ViewHolder 
		{
			TextView CategoryName;
			
		}

	}
	
	
/**
 * Closes the progress dialog and shows the error text; the list keeps whatever it showed before.
 */
@Override
public void codeError(int code, String str) {
	pdialog.dismiss();
	Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
	
}

/**
 * Only the progress dialog is closed, and no message is shown.
 */
@Override
public void timeOut() {


	pdialog.dismiss();
	
}
}
