/*
 * Shows a settings screen with two checkboxes, a remember-me flag and an invert-contrast theme
 * switch, and saves them when the Save button is pressed. The remember flag lives in the
 * "rememberornot" preferences file under "tbutton", and the theme id lives in the "theme" file
 * under "themeIdValue". The checkbox listeners only stage values in fields and the shared editor;
 * the Save button commits them. The options menu hides this screen's own entry and opens the other
 * tab screens, and the back key sends the task to the background.
 */
package com.soltadex.Braille.Settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.soltadex.Braille.R;
import com.soltadex.Braille.download.download;
import com.soltadex.Braille.favorites.favorites;
import com.soltadex.Braille.listing.Listing;
import com.soltadex.Braille.util.theme.ThemeBean;
import com.rendatia.TabHostProvider;
import com.rendatia.TabView;

public class settings extends Activity {
	/**
	 * Name of the SharedPreferences file, not a key inside it; the flag itself is stored under
	 * "tbutton".
	 */
	private static String KEY = "rememberornot";

	private TabHostProvider tabProvider;
	private TabView tabView;

	// CheckBox
	CheckBox chkBoxRememberMe, chkBoxInvertContrast;

	SharedPreferences remember;
	/**
	 * Shared by the remember-me listener and the Save button; staged puts reach storage only when
	 * Save calls commit.
	 */
	SharedPreferences.Editor editor;
	boolean tButtonValue;
	Context context;
	/**
	 * Last theme picked with the invert checkbox; it is read only when isChange is true, which
	 * needs at least one change.
	 */
	int themeId = 0;
	/**
	 * Flipped on every change of the invert checkbox, so it is true only after an odd number of
	 * changes; on→off→on leaves it false and Save skips the theme write.
	 */
	boolean isChange = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ThemeBean.onActivityCreateSetTheme(this);
		setContentView(R.layout.setting);
		context = this;

		remember = getSharedPreferences(KEY, MODE_PRIVATE);
		editor = remember.edit();

		// Defaults to false when nothing has been saved yet.
		boolean toggleButton = remember.getBoolean("tbutton", false);
		System.out.println("toggleButton " + toggleButton);

		chkBoxRememberMe = (CheckBox) findViewById(R.id.chkRememberMe);
		chkBoxRememberMe.setChecked(toggleButton);

		chkBoxRememberMe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Only stages the value; nothing is persisted until Save commits.
				if (buttonView.isChecked()) {
					tButtonValue = true;
					editor.putBoolean("tbutton", true);
				} else {
					tButtonValue = false;
					editor.putBoolean("tbutton", false);
				}

			}
		});

		// Invert contrast configuration
		SharedPreferences idTheme = getSharedPreferences("theme",
				Context.MODE_PRIVATE);
		chkBoxInvertContrast = (CheckBox) findViewById(R.id.chkButtonInvert);

		// With no saved theme, falls back to the in-memory ThemeBean.sTheme so the box matches the
		// theme now applied.
		if (idTheme.getInt("themeIdValue", ThemeBean.sTheme) == ThemeBean.THEME_ON) {
			chkBoxInvertContrast.setChecked(true);
		} else {
			chkBoxInvertContrast.setChecked(false);
		}

		chkBoxInvertContrast
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						isChange = !isChange;
						if (buttonView.isChecked()) {
							themeId = ThemeBean.THEME_ON;
						} else {
							themeId = ThemeBean.THEME_OFF;
						}

					}
				});

		Button btnSave = (Button) findViewById(R.id.saveSetting);

		btnSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Re-reads the checkbox here, so the saved flag matches the visible state whether
				// or not the listener ever fired.
				if (chkBoxRememberMe.isChecked()) {
					tButtonValue = true;
					editor.putBoolean("tbutton", true);
				} else {
					tButtonValue = false;
					editor.putBoolean("tbutton", false);

				}
				editor.commit();

				if (isChange) {
					// The chosen id is also written to "themeIdValue" below, which is what the
					// check on the invert box reads on the next onCreate.
					ThemeBean.changeToTheme(settings.this, themeId);
					SharedPreferences idTheme = getSharedPreferences("theme",
							Context.MODE_PRIVATE);
					// Local editor for the "theme" file; it shadows the field editor, which
					// belongs to the "rememberornot" file.
					SharedPreferences.Editor editor = idTheme.edit();
					editor.putInt("themeIdValue", themeId);
					editor.commit();
				}
				Toast.makeText(context, "Setting saved Successfully.",
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		finish();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean return_value;
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			System.out.println("remember.getBoolean :"
					+ remember.getBoolean("tbutton", false));
			// Consumes back by backgrounding the task, so the default handling that would finish
			// this activity never runs.
			moveTaskToBack(false);
			return_value = true;
		} else {
			return_value = super.onKeyDown(keyCode, event);
		}
		return return_value;
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();

		// Picks the menu resource that matches the current theme.
		if (ThemeBean.sTheme == ThemeBean.THEME_ON)
			inflater.inflate(R.menu.tab_menu_on, menu);
		else
			inflater.inflate(R.menu.tab_menu_off, menu);

		return true;
	}

	// tab menu
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Hides the Settings entry because this is the Settings screen.
		MenuItem setting_menu_item = menu.findItem(R.id.tab_menu_Settings);
		if (setting_menu_item != null)
			setting_menu_item.setVisible(false);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean return_Code;
		// Each tab entry starts its screen without a transition animation and reports the event as
		// handled; other ids go to the superclass.
		switch (item.getItemId()) {
		case R.id.tab_menu_ListenNow:
			System.out.println("Listing start....");
			Intent intentListing = new Intent(context, Listing.class);
			intentListing.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intentListing);
			return_Code = true;
			break;
		case R.id.tab_menu_Download:
			System.out.println("download start....");
			Intent intentDownload = new Intent(context, download.class);
			intentDownload.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

			startActivity(intentDownload);
			return_Code = true;
			break;
		case R.id.tab_menu_Favorites:
			Intent intentFavorites = new Intent(context, favorites.class);
			intentFavorites.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intentFavorites);
			return_Code = true;
			break;
		case R.id.tab_menu_Settings:
			Intent intentSettings = new Intent(context, settings.class);
			intentSettings.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intentSettings);
			return_Code = true;
			break;
		default:
			return_Code = super.onOptionsItemSelected(item);
			break;
		}
		return return_Code;
	}

}
