/*
 * Base for tab bar builders: holds the activity and leaves getTabHost to subclasses.
 */
package com.rendatia;

import android.app.Activity;

public abstract class TabHostProvider {
    public Activity  context;

    public TabHostProvider(Activity context) {
        this.context = context;
    }
    public abstract TabView getTabHost(String category);
}
