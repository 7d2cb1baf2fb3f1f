/*
 * Robolectric tests of the Listing category browser and of Item_List, run against the local portal
 * started by the Device rule. They cover moving into subcategories and back with the back key,
 * opening a leaf's items, and which top category a leaf passes on after leaving and returning.
 * They also check that two screens of one kind keep their own lists, that categories are fetched
 * again after a start with no network, and that an unknown session leads back to Login.
 */
package com.soltadex.Braille.listing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;

import com.soltadex.Braille.Device;
import com.soltadex.Braille.R;
import com.soltadex.Braille.login.Login;
import com.soltadex.Braille.myApplication;
import com.soltadex.Braille.user.UserBean;
import com.soltadex.Braille.util.Braille_ConstantData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListingTest {

	@Rule
	public Device device = new Device();

	/**
	 * Sends only the key-down event, which is the path Listing uses to go up a level.
	 */
	private static void back(Listing listing) {
		listing.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void browsesIntoSubCategoriesAndBackOut() throws Exception {
		Listing listing = Device.signIn();
		// The portal returns the top rows in this order, and the row indices below depend on it.
		assertEquals("Audio Books, News, Lessons", Device.rows(listing));
		// Row 2 is Lessons; its row 0, Braille Basics, is not a leaf, since it lists Letters.
		Device.row(listing, 2);
		Device.row(listing, 0);
		assertEquals("Braille Basics", Device.text(listing, R.id.txtListingHeading));
		assertEquals("Letters", Device.rows(listing));
		back(listing);
		assertEquals("Lessons", Device.text(listing, R.id.txtListingHeading));
		assertEquals("Braille Basics", Device.rows(listing));
		back(listing);
		assertEquals("Listen Now", Device.text(listing, R.id.txtListingHeading));
		assertEquals("Audio Books, News, Lessons", Device.rows(listing));
	}

	@Test
	public void leafOpensItsItemsAndBackFromThemGoesUpALevel() throws Exception {
		Listing listing = Device.signIn();
		Device.row(listing, 0);
		Device.row(listing, 1);
		Intent intent = shadowOf(listing).peekNextStartedActivity();
		assertEquals("12", intent.getStringExtra("CAT_ID"));
		assertEquals("Audio Books", intent.getStringExtra("MAIN_CAT"));
		Item_List items = Device.next(listing, Item_List.class);
		Device.await(() -> items.getListAdapter() != null);
		assertEquals("Poetry & Verse", Device.text(items, R.id.txtListingHeading));
		assertEquals("Sea Verses", Device.rows(items));
		// Back on Listing, after Item_List was opened, goes up from Audio Books to the top list.
		back(listing);
		assertEquals("Audio Books, News, Lessons", Device.rows(listing));
	}

	/** Opens Audio Books, then its leaf Novels, and gives the top category that Item_List is handed. */
	private static String mainCategoryOfNovels(Listing listing) {
		// Row 0 of the top list is Audio Books, and row 0 inside it is the leaf Novels, which
		// starts Item_List without building it.
		Device.row(listing, 0);
		Device.row(listing, 0);
		return shadowOf(listing).peekNextStartedActivity().getStringExtra("MAIN_CAT");
	}

	@Test
	public void aTopRowNamesItsCategoryAfterEitherWayBackToTheTopList() throws Exception {
		// Built without signing in; the controller is kept so pause and resume can be driven.
		ActivityController<Listing> screen = Robolectric.buildActivity(Listing.class).setup();
		Listing listing = screen.get();
		Device.await(() -> listing.getListAdapter() != null);
		// Row 1 is News, a leaf, so this tap starts Item_List.
		Device.row(listing, 1);
		screen.pause().resume(); // to the items of News, a leaf, and back
		// The main category must come from the tapped top row, Audio Books, not from the News row
		// tapped earlier.
		assertEquals("Audio Books", mainCategoryOfNovels(listing));
		screen.pause(); // the screen menu, away and back to Listen Now
		// A second Listing built while the first is paused follows the same path as reopening
		// Listen Now from the menu.
		Listing again = Robolectric.buildActivity(Listing.class).setup().get();
		Device.row(again, 1);
		assertEquals("Audio Books", mainCategoryOfNovels(again));
	}

	@Test
	public void aScreenUnderAnotherOfItsKindKeepsItsOwnListAndNames() throws Exception {
		Listing first = Device.signIn();
		Robolectric.buildActivity(Listing.class).setup(); // Listen Now from the screen menu
		// The first screen's heading and rows must stay its own although another Listing was built
		// after it.
		Device.row(first, 0);
		assertEquals("Audio Books", Device.text(first, R.id.txtListingHeading));
		assertEquals("Novels, Poetry & Verse", Device.rows(first));
		Device.row(first, 0);
		Item_List novels = Device.next(first, Item_List.class);
		Device.await(() -> novels.getListAdapter() != null);
		Intent poetry = new Intent().putExtra("CAT_ID", "12").putExtra("CAT_NAME", "Poetry & Verse").putExtra("MAIN_CAT", "Audio Books");
		// A second Item_List, for Poetry & Verse, loads before the tap in Novels, so the shared
		// item list must hold Novels' items when Player opens.
		Item_List verses = Robolectric.buildActivity(Item_List.class, poetry).setup().get();
		Device.await(() -> verses.getListAdapter() != null);
		Device.row(novels, 0);
		assertEquals("Novels", shadowOf(novels).peekNextStartedActivity().getStringExtra("CAT_NAME"));
		// Morning Chapter is row 0 of Novels, which shows the shared list was set by the screen
		// that was tapped.
		assertEquals("Morning Chapter", Braille_ConstantData.getItemList().get(0).getName());
	}

	@Test
	public void aListingOpenedWithoutNetworkFetchesTheCategoriesNextTime() throws Exception {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		// Clearing the static category cache forces a fetch, and the first screen then opens with
		// no active network.
		Listing.categorBeanList = null;
		shadowOf(manager).setActiveNetworkInfo(null);
		Robolectric.buildActivity(Listing.class).setup().pause();
		// With the network restored, the next Listing must fetch the categories rather than keep
		// the empty result from the failed start.
		shadowOf(manager).setActiveNetworkInfo(network);
		Listing listing = Robolectric.buildActivity(Listing.class).setup().get();
		Device.await(() -> listing.getListAdapter() != null);
		assertEquals("Audio Books, News, Lessons", Device.rows(listing));
	}

	@Test
	public void expiredSessionGoesBackToLogin() throws Exception {
		UserBean user = new UserBean();
		// A session id the portal never issued, so the item fetch is refused and the screen
		// finishes toward Login with no adapter set.
		user.setSessionid("not-issued");
		myApplication.setUserdetail(user);
		Intent intent = new Intent().putExtra("CAT_ID", "11").putExtra("CAT_NAME", "Novels").putExtra("MAIN_CAT", "Audio Books");
		Item_List items = Robolectric.buildActivity(Item_List.class, intent).setup().get();
		Device.await(() -> items.isFinishing());
		assertEquals(Login.class.getName(), shadowOf(items).getNextStartedActivity().getComponent().getClassName());
		assertTrue(items.getListAdapter() == null);

		// With the portal stopped the request fails outright, which gives exactly one error toast.
		device.portal.stop();
		Robolectric.buildActivity(Item_List.class, intent).setup();
		Device.await(() -> ShadowToast.shownToastCount() == 1);
		assertEquals("ERROR !!", ShadowToast.getTextOfLatestToast());
	}
}
