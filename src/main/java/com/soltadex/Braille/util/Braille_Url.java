/*
 * Builds the server request addresses from a base URL, which a stored preference can override,
 * falling back to the default in Braille_ConstantData. setUrls must run before the fields are
 * read, because they stay null until then.
 */
package com.soltadex.Braille.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Braille_Url {

	/******************* List of URls *********************/
	public static String LOGIN_URL;
	public static String CATEGORY_URL;
	public static String ITEM_LIST_URL;
	
	private static String URL="newurl";
	
	public static void setUrls(Context context){
		SharedPreferences preferences	=	context.getSharedPreferences(URL, Context.MODE_PRIVATE);
		
			// The base is joined without a separator, so a stored URL needs a trailing slash. The
			// item list address is a format template: category id, page, limit, total, last
			// record, session id.
			String sUrl				=	preferences.getString("url", Braille_ConstantData.ServerUrl);

			/* Login URL */
			LOGIN_URL				=	sUrl + "index.php?option=com_soltadex&plg_name=iuser&pview=iusermain&ptask=login&tmpl=component";

			/* Category URL */
			CATEGORY_URL			=	sUrl + "index.php?option=com_soltadex&plg_name=iseyret&pview=seyret&ptask=getcategories";

			/* Item List URL */
			ITEM_LIST_URL			=	sUrl + "index.php?option=com_soltadex&plg_name=iseyret&pview=seyret&ptask=getitems&cid=%s&pageno=%d&limit=%d&total_items=%d&last_record=%d&sessionid=%s";
	}

}
