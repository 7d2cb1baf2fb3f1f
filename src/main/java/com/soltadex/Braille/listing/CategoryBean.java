/*
 * Describes one category as an id, a name and a list of child categories, so instances nest into a
 * tree; getSubCategories returns the live list, so changing it changes this category.
 */
package com.soltadex.Braille.listing;

import java.util.ArrayList;

public class CategoryBean {

	private String id;
	private String name;
	private ArrayList<CategoryBean> subCategories = new ArrayList<CategoryBean>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<CategoryBean> getSubCategories() {
		return subCategories;
	}

	public void addSubCategories(CategoryBean category) {
		subCategories.add(category);
	}
}
