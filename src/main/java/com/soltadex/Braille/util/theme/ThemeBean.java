/*
 * Holds the current theme choice in a static field, applies it to an activity, and switches themes
 * by restarting the activity.
 */
package com.soltadex.Braille.util.theme;

import android.app.Activity;
import android.content.Intent;

import com.soltadex.Braille.R;

public class ThemeBean {
	
	public static final int THEME_ON=0;
	public static final int THEME_OFF=1;
	
	/**
	 * Shared process-wide; TabbarView reads it to pick icon colours.
	 */
	public static int sTheme = THEME_OFF;

	public static void onActivityCreateSetTheme(Activity activity)
	{
		switch (sTheme)
		{
		case THEME_ON:
			activity.setTheme(R.style.Theme_on);
			break;
		case THEME_OFF:
			activity.setTheme(R.style.Theme_off);
			break;
		// Values other than 0 and 1 leave the activity's theme unchanged.
		default:
			break;
	
		}
	}
	/**
	 * The new activity of the same class starts with the updated sTheme, which
	 * onActivityCreateSetTheme applies if it is called before the content is set.
	 */
	public static void changeToTheme(Activity activity, int theme)
	{
		
		System.out.println("^^^^^^^^^^^^^^^^^^^^^ theme change  ^^^^^^^^^^^^^^^");
		sTheme = theme;
		activity.finish();

		activity.startActivity(new Intent(activity, activity.getClass()));
	}
	
	
}
