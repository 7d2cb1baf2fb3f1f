package com.soltadex.Braille.listing;

/**
 * An item of the portal. Its public fields are named as the columns of
 * DownloadedSongs and FavoritSongs, so that ClassUtils.objectToInsert
 * writes a row of them.
 */
public class Item_Bean {

	/**
	 * Each field name is the column it is written to. Keep these in step with COLUMNS in
	 * DatabaseConnectionAPI, spelling included.
	 */
	public String itemID;
	public String name;
	public String source;
	public String hits;
	public String auther;
	public String add_date;
	public String isdownloadable;
	public String category;
	public String subcategory;

	public void setId(String id) {
		itemID = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setHit(String hit) {
		hits = hit;
	}

	public void setAuthor(String author) {
		auther = author;
	}

	public String getAdd_date() {
		return add_date;
	}

	public void setAdd_date(String add_date) {
		this.add_date = add_date;
	}

	/**
	 * Player shows the Download button only when this is "1".
	 */
	public String getIsDownloadable() {
		return isdownloadable;
	}

	public void setIsDownloadable(String isDownloadable) {
		isdownloadable = isDownloadable;
	}

	public String getMainCat() {
		return category;
	}

	public void setMainCat(String mainCat) {
		category = mainCat;
	}

	public String getSubCat() {
		return subcategory;
	}

	public void setSubCat(String subCat) {
		subcategory = subCat;
	}
}
