/*
 * Robolectric tests of the TabbarView tab host and of TabBean's mapping between tab codes and
 * class tags. The first checks that the host has four tabs, that the tab named in getTabHost has
 * no intent, and that icons and background follow ThemeBean.sTheme. The second checks lookups by
 * code and by tag, including the fallback to main.
 */
package com.rendatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.soltadex.Braille.R;
import com.soltadex.Braille.Settings.settings;
import com.soltadex.Braille.favorites.favorites;
import com.soltadex.Braille.listing.Listing;
import com.soltadex.Braille.util.theme.ThemeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabbarViewTest {

	@Test
	public void tabBarCarriesTheOtherScreensAndThemeIcons() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		// sTheme is static and read when the tab host is built, so it is set before each
		// getTabHost call.
		ThemeBean.sTheme = ThemeBean.THEME_ON;
		TabView inverted = new TabbarView(activity).getTabHost("Downloads");
		assertEquals(4, inverted.tabs.size());
		assertEquals(Listing.class.getName(), inverted.tabs.get(0).intent.getComponent().getClassName());
		// Downloads is the tab named in getTabHost, and that current tab gets no intent.
		assertNull(inverted.tabs.get(1).intent);
		assertEquals(favorites.class.getName(), inverted.tabs.get(2).intent.getComponent().getClassName());
		assertEquals(settings.class.getName(), inverted.tabs.get(3).intent.getComponent().getClassName());
		assertEquals(R.drawable.tab_icon_gray_download, inverted.tabs.get(1).icon);
		assertEquals(R.drawable.tab_icon_blue_download, inverted.tabs.get(1).iconSelected);
		assertEquals(R.drawable.tabbar, inverted.backgroundID);

		ThemeBean.sTheme = ThemeBean.THEME_OFF;
		TabView normal = new TabbarView(activity).getTabHost("ListenNow");
		assertNull(normal.tabs.get(0).intent);
		assertEquals(R.drawable.tab_icon_listen_orange, normal.tabs.get(0).iconSelected);
		assertEquals(R.drawable.tabbar_white, normal.backgroundID);
	}

	@Test
	public void classTagsMapToTheirAllocatedTabs() {
		// setTabCode fills static allocations that every later lookup depends on; after it,
		// one_tab_tag is expected to be Wall.
		TabBean.setTabCode(TabBean.code_tab_Home, TabBean.code_tab_Wall, TabBean.code_tab_Message,
				TabBean.code_tab_Settings, TabBean.code_tab_Chat, TabBean.code_tab_Profile, TabBean.code_tab_Blog);
		assertEquals("Wall", TabBean.one_tab_tag);
		// The lowercase tag "message" still maps to the Message tab and records Message as the
		// last tag.
		assertEquals(TabBean.code_tab_Message, TabBean.getCurrentTabAllocationFromClassTag("message"));
		assertEquals("Message", TabBean.getLast_tag());
		assertEquals(TabBean.code_tab_Chat, TabBean.getCurrentTabAllocationFromClassTag("Chat"));
		// An unknown tag such as Gallery leaves the last tag as main, and an unknown code such as
		// 99 also gives main.
		TabBean.getCurrentTabAllocationFromClassTag("Gallery");
		assertEquals("main", TabBean.getLast_tag());
		assertEquals("Blog", TabBean.getTagFromClassCode(TabBean.code_tab_Blog));
		assertEquals("Groups", TabBean.getTagFromClassCode(TabBean.code_tab_Groups));
		assertEquals("JReview", TabBean.getTagFromClassCode(TabBean.code_tab_JReview));
		assertEquals("main", TabBean.getTagFromClassCode(99));
	}
}
