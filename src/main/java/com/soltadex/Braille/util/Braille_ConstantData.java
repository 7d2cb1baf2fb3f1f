/*
 * Holds app-wide static state that any importing code shares: the default server base URL read by
 * Braille_Url, four item lists with plain getters and setters, and a list of category lists. The
 * item lists start null and are never created here, so callers must set them before reading; only
 * the category list is created on demand.
 */
package com.soltadex.Braille.util;

import com.soltadex.Braille.listing.CategoryBean;
import com.soltadex.Braille.listing.Item_Bean;

import java.util.ArrayList;

public class Braille_ConstantData {
	
	/**
	 * The default base address ends with a slash because Braille_Url appends request paths to it
	 * directly.
	 */
	public static String ServerUrl				= "https://www.audio-portal.example/";
	
	public static ArrayList<Item_Bean> itemList;
	public static ArrayList<Item_Bean> FavList;
	public static ArrayList<Item_Bean> ListenList;
	public static ArrayList<Item_Bean> DownLoadList;
	
	public static ArrayList<Item_Bean> getItemList() {
		return itemList;
	}

	public static void setItemList(ArrayList<Item_Bean> itemList) {
		Braille_ConstantData.itemList = itemList;
	}

	public static ArrayList<Item_Bean> getFavList() {
		return FavList;
	}

	public static void setFavList(ArrayList<Item_Bean> FavList) {
		Braille_ConstantData.FavList = FavList;
	}

	public static ArrayList<Item_Bean> getListenList() {
		return ListenList;
	}

	public static void setListenList(ArrayList<Item_Bean> ListenList) {
		Braille_ConstantData.ListenList = ListenList;
	}

	public static ArrayList<Item_Bean> getDownLoadList() {
		return DownLoadList;
	}

	public static void setDownLoadList(ArrayList<Item_Bean> DownLoadList) {
		Braille_ConstantData.DownLoadList = DownLoadList;
	}

	
	public static ArrayList<ArrayList<CategoryBean>> positionStack;
	
	/**
	 * Creates an empty list on first call, and the setter below replaces null with an empty list,
	 * so callers never receive null.
	 */
	public static ArrayList<ArrayList<CategoryBean>> getPositionStack() {
		if (positionStack==null) {
			positionStack = new ArrayList<ArrayList<CategoryBean>>();
		}
		return positionStack;
	}

	public static void setPositionStack(
			ArrayList<ArrayList<CategoryBean>> positionStack) {
		Braille_ConstantData.positionStack = positionStack==null?new ArrayList<ArrayList<CategoryBean>>():positionStack;
	}

	
}
