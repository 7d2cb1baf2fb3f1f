/*
 * Stateless helpers used by the network and UI code. They clean up responses and read XML fields
 * for the request tasks, check connectivity while warning the user, compute contrasting colours
 * and register for push notifications. Raw server text goes through filterResponse first;
 * checkResponse then parses it and reads each named field through getTagValue.
 */
package com.soltadex.Braille.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.util.Log;
import android.widget.Toast;

import com.soltadex.Braille.R;
import com.soltadex.Braille.util.parser.XmlParser;

import java.util.ArrayList;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Braille_MiscMethods {

	/**
	 * Cuts any text before the first XML declaration and strips empty tags. Each step is guarded
	 * separately: with no declaration, indexOf gives -1 and substring throws, so the whole string
	 * is kept while the tag removals still run, leaving "<code>999</code>" unchanged.
	 */
	public static String filterResponse(String sResponse) {
		try {
			sResponse = sResponse.substring(sResponse.indexOf("<?"));

		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			sResponse = sResponse.replace("</>", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			sResponse = sResponse.replace("<>", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sResponse;
	}

	public static boolean checkInternetConnection(Context context) {
		boolean isConnected = true;
		try {
			ConnectivityManager conMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// A missing, unavailable or disconnected network all count as offline and show a
			// toast; any exception during the check also returns false.
			if (conMgr.getActiveNetworkInfo() == null
					|| !conMgr.getActiveNetworkInfo().isAvailable()
					|| !conMgr.getActiveNetworkInfo().isConnected()) {
				Toast.makeText(context,
						R.string.Internet_Connection_Not_Present,
						Toast.LENGTH_LONG).show();
				isConnected = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return isConnected;
	}
	
	/**
	 * Returns one value per non-empty tag name, in argument order, read from the first data
	 * element after the XML declaration. A missing tag yields an empty string, and a parsing
	 * failure returns whatever was collected before it, often an empty list.
	 */
	public static ArrayList<String> checkResponse(
			String sResponse, String code, String tag1, String tag2,
			String tag3, String tag4, String tag5, String tag6, String tag7,
			String tag8, String tag9) {
		ArrayList<String> respArray = new ArrayList<String>();
		try {
			sResponse = sResponse.substring(sResponse.indexOf("<?xml"));
			System.out.println("str :::" + sResponse);
			Document doc = XmlParser.XMLfromString(sResponse);
			NodeList nodeList = doc.getElementsByTagName("data");
			Node node = nodeList.item(0);
			Element userElement = (Element) node;
			if (!code.equalsIgnoreCase(""))
				respArray.add(getTagValue(userElement, code));
			if (!tag1.equalsIgnoreCase(""))
				respArray.add(getTagValue(userElement, tag1));
			if (!tag2.equalsIgnoreCase(""))
				respArray.add(getTagValue(userElement, tag2));
			if (!tag3.equalsIgnoreCase(""))
				respArray.add(getTagValue(userElement, tag3));
			if (!tag4.equalsIgnoreCase(""))
				respArray.add(getTagValue(userElement, tag4));
			if (!tag5.equalsIgnoreCase(""))
				respArray.add(getTagValue(userElement, tag5));
			if (!tag6.equalsIgnoreCase(""))
				respArray.add(getTagValue(userElement, tag6));
			if (!tag7.equalsIgnoreCase(""))
				respArray.add(getTagValue(userElement, tag7));
			if (!tag8.equalsIgnoreCase(""))
				respArray.add(getTagValue(userElement, tag8));
			if (!tag9.equalsIgnoreCase(""))
				respArray.add(getTagValue(userElement, tag9));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return respArray;
	}

	/**
	 * Reads the text of the first matching descendant; an absent tag or a tag with no child node
	 * yields an empty string.
	 */
	public static String getTagValue(Element element, String tagName) {
		String value = "";
		if (element.getElementsByTagName(tagName).getLength() > 0) {
			try {
				value = element.getElementsByTagName(tagName).item(0)
						.getChildNodes().item(0).getNodeValue();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
		return value;
	}

	public static String getTagValueForDoc(Document element, String tagName) {
		String value = "";
		// Unlike getTagValue, a present tag whose read throws DOMException returns null, which
		// callers can tell apart from the empty string returned for an absent tag.
		if (element.getElementsByTagName(tagName).getLength() > 0) {
			value = null;
			try {
				value = element.getElementsByTagName(tagName).item(0)
						.getChildNodes().item(0).getNodeValue();
			} catch (DOMException e) {
				e.printStackTrace();
			}
		}
		return value;
	}

	/**
	 * Inverts each RGB channel and drops alpha, so red (255,0,0) becomes opaque cyan (0,255,255).
	 */
	public static int getFontColor(int currentBgColor) {
		int fontColor = Color.rgb(255 - Color.red(currentBgColor),
				255 - Color.green(currentBgColor),
				255 - Color.blue(currentBgColor));

		return fontColor;
	}

	public static int OpposeColor(int ColorToInvert) {
		float[] HSV = new float[3];
		Log.i("HSV_H", "Start Color=" + ColorToInvert);
		Color.RGBToHSV(Color.red(ColorToInvert),
				Color.green(ColorToInvert),
				Color.blue(ColorToInvert), HSV);
		Log.i("HSV_H", "Hue=" + HSV[0]);
		Log.i("HSV_H", "Saturation=" + HSV[1]);
		Log.i("HSV_H", "Value=" + HSV[2]);
		// Rotates the hue to the opposite side of the wheel and keeps saturation and value; a hue
		// of 200 becomes 380, which wraps to 20.
		float H = HSV[0] + 180;
		if (H > 360)
			H -= 360;
		HSV[0] = H;
		Log.i("HSV_H", "Hue2=" + H);
		Log.i("HSV_H", "Color=" + Color.HSVToColor(HSV));
		return Color.HSVToColor(HSV);
	}

	// Registers with C2DM for push notifications
	public static void StartNotificationService(Activity mActivity) {
		Intent registrationIntent = new Intent(
				"com.google.android.c2dm.intent.REGISTER");
		// The broadcast PendingIntent identifies this application to the registration service, and
		// the sender extra names the account that will send the pushes.
		registrationIntent.putExtra("app",
				PendingIntent.getBroadcast(mActivity, 0, new Intent(), 0));
		registrationIntent.putExtra("sender",
				"push-sender@mail.example");
		mActivity.startService(registrationIntent);
	}

	
	
}
