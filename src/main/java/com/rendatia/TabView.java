/*
 * Collects Tab objects in the order addTab receives them, alongside a background resource id and a
 * current-view int that the setters store as given.
 */
package com.rendatia;

import android.app.Activity;

import java.util.ArrayList;

public class TabView {

	Activity context;
	ArrayList<Tab> tabs = new ArrayList<Tab>();
	int backgroundID;
	int currentView;

	public TabView(Activity context) {
		this.context = context;
	}

	public void addTab(Tab tab) {
		tabs.add(tab);
	}

	public void setBackgroundID(int backgroundID) {
		this.backgroundID = backgroundID;
	}

	public void setCurrentView(int currentView) {
		this.currentView = currentView;
	}
}
