package com.soltadex.Braille.listing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.soltadex.Braille.Device;
import com.soltadex.Braille.R;
import com.soltadex.Braille.login.Login;
import com.soltadex.Braille.myApplication;
import com.soltadex.Braille.user.UserBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListingTest {

	@Rule
	public Device device = new Device();

	private static void back(Listing listing) {
		listing.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void browsesIntoSubCategoriesAndBackOut() throws Exception {
		Listing listing = Device.signIn();
		assertEquals("Audio Books, News, Lessons", Device.rows(listing));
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
		back(listing);
		assertEquals("Audio Books, News, Lessons", Device.rows(listing));
	}

	@Test
	public void expiredSessionGoesBackToLogin() throws Exception {
		UserBean user = new UserBean();
		user.setSessionid("not-issued");
		myApplication.setUserdetail(user);
		Intent intent = new Intent().putExtra("CAT_ID", "11").putExtra("CAT_NAME", "Novels").putExtra("MAIN_CAT", "Audio Books");
		Item_List items = Robolectric.buildActivity(Item_List.class, intent).setup().get();
		Device.await(() -> items.isFinishing());
		assertEquals(Login.class.getName(), shadowOf(items).getNextStartedActivity().getComponent().getClassName());
		assertTrue(items.getListAdapter() == null);
	}
}
