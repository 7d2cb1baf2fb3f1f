/*
 * Holds one tab's settings: the owning activity and name given at construction, plus a launch
 * intent and two icon resource ids that the setters fill in afterwards.
 */
package com.rendatia;

import android.app.Activity;
import android.content.Intent;

public class Tab {

	Activity context;
	String name;
	Intent intent;
	int icon;
	int iconSelected;

	public Tab(Activity context, String name) {
		this.context = context;
		this.name = name;
	}

	public void setIntent(Intent intent) {
		this.intent = intent;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public void setIconSelected(int iconSelected) {
		this.iconSelected = iconSelected;
	}
}
