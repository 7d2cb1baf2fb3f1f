/*
 * Robolectric tests of the settings screen and of the options menu shared by the main screens,
 * each run under the Device rule, which starts the local portal and resets the theme and shared
 * state. One test checks that saving stores the remember-me and invert choices and restarts
 * settings in the inverted theme. The other walks five screens, checking that each hides its own
 * menu item and that another item opens the expected screen.
 */
package com.soltadex.Braille.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

import com.soltadex.Braille.Device;
import com.soltadex.Braille.R;
import com.soltadex.Braille.download.download;
import com.soltadex.Braille.favorites.favorites;
import com.soltadex.Braille.listing.Item_List;
import com.soltadex.Braille.listing.Listing;
import com.soltadex.Braille.util.theme.ThemeBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class settingsTest {

	@Rule
	public Device device = new Device();

	@Test
	public void saveKeepsTheChoicesAndSwitchesTheTheme() {
		settings screen = Robolectric.buildActivity(settings.class).setup().get();
		screen.findViewById(R.id.chkRememberMe).performClick();
		screen.findViewById(R.id.chkButtonInvert).performClick();
		screen.findViewById(R.id.saveSetting).performClick();
		assertEquals("Setting saved Successfully.", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.getSharedPreferences("rememberornot", 0).getBoolean("tbutton", false));
		// Invert is stored as themeIdValue 0; the default of 1 makes a missing key fail this
		// check.
		assertEquals(0, screen.getSharedPreferences("theme", 0).getInt("themeIdValue", 1));
		// Saving starts settings again, and the restarted screen is built from that intent so its
		// theme can be read.
		assertEquals(R.style.Theme_on, Device.next(screen, settings.class).getThemeResId());
	}

	/** Shows the screen's options menu; its own item is hidden, and another opens that screen. */
	private static void menu(Activity screen, int own, int other, Class<?> opens) {
		RoboMenu menu = new RoboMenu(screen);
		screen.onCreateOptionsMenu(menu);
		screen.onPrepareOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			// The message names the screen and the item so a failing row can be found; an item
			// must be hidden only when it is the screen's own.
			assertEquals(screen + " " + item.getTitle(), item.getItemId() != own, item.isVisible());
		}
		screen.onOptionsItemSelected(menu.findItem(other));
		assertEquals(opens.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void menuOpensTheOtherScreens() throws Exception {
		menu(Device.signIn(), R.id.tab_menu_ListenNow, R.id.tab_menu_Download, download.class);
		// Item_List needs the CAT_ID, CAT_NAME and MAIN_CAT extras; these name the News category.
		Intent leaf = new Intent().putExtra("CAT_ID", "2").putExtra("CAT_NAME", "News").putExtra("MAIN_CAT", "News");
		menu(Robolectric.buildActivity(Item_List.class, leaf).setup().get(), R.id.tab_menu_ListenNow, R.id.tab_menu_Settings, settings.class);
		menu(Robolectric.buildActivity(download.class).setup().get(), R.id.tab_menu_Download, R.id.tab_menu_Favorites, favorites.class);
		// The theme is switched midway so the menus are checked under both themes.
		ThemeBean.sTheme = ThemeBean.THEME_ON;
		menu(Robolectric.buildActivity(favorites.class).setup().get(), R.id.tab_menu_Favorites, R.id.tab_menu_ListenNow, Listing.class);
		menu(Robolectric.buildActivity(settings.class).setup().get(), R.id.tab_menu_Settings, R.id.tab_menu_Download, download.class);
	}
}
