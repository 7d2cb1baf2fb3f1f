package com.soltadex.Braille;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.soltadex.Braille.listing.Item_List;
import com.soltadex.Braille.listing.Listing;
import com.soltadex.Braille.login.Login;
import com.soltadex.Braille.util.Braille_ConstantData;
import com.soltadex.Braille.util.Braille_Url;
import com.soltadex.Braille.util.theme.ThemeBean;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import portal.Portal;

/** The tests' hand on the app: the portal stand-in, the server preference, and the screens' own ways on. */
public class Device extends ExternalResource {

	public Portal portal;

	/** Starts the portal stand-in, points the app at it and clears what a previous test left in the app. */
	@Override
	protected void before() throws Exception {
		// port() gives the port it listens on; every URL the tests build uses it.
		portal = new Portal(0, new File("stubs/portal"));
		setServer("http://127.0.0.1:" + portal.port() + "/");
		// These are statics. A value left by an earlier test would otherwise carry into this one.
		ThemeBean.sTheme = ThemeBean.THEME_OFF;
		Braille_ConstantData.setPositionStack(null);
		// ShadowMediaPlayer needs a MediaInfo for every source. Each one here lasts 1000 ms and
		// prepares without delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	@Override
	protected void after() {
		portal.stop();
	}

	public static void setServer(String url) {
		// Braille_Url reads this preference, so the commit must come before setUrls.
		RuntimeEnvironment.getApplication().getSharedPreferences("newurl", 0).edit().putString("url", url).commit();
		Braille_Url.setUrls(RuntimeEnvironment.getApplication());
	}

	/** Lets background work post back to the main looper until done holds. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		// Gives up after 500 rounds of 20 ms, about 10 s. The assert then fails the test.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/** The screen that another one started, built as the device builds it. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		// This takes the intent off the queue; peekNextStartedActivity would leave it there.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup runs create, start and resume, as the device would.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static Login typeLogin(String user, String password) {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		((TextView) login.findViewById(R.id.editUsername)).setText(user);
		((TextView) login.findViewById(R.id.editPassword)).setText(password);
		login.findViewById(R.id.btnLogin).performClick();
		return login;
	}

	public static Listing signIn() throws InterruptedException {
		Login login = typeLogin("reader", "braille123");
		// Sign-in goes to the server in the background, so wait until Login starts Listing.
		await(() -> shadowOf(login).peekNextStartedActivity() != null);
		Listing listing = next(login, Listing.class);
		await(() -> listing.getListAdapter() != null);
		return listing;
	}

	/** Taps row n of a screen's list. */
	public static void row(ListActivity activity, int n) {
		// Only a listener set on the row view itself reacts. ListView's item click is not run.
		activity.getListAdapter().getView(n, null, activity.getListView()).performClick();
	}

	public static String rows(ListActivity activity) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < activity.getListAdapter().getCount(); i++) {
			TextView name = (TextView) activity.getListAdapter().getView(i, null, activity.getListView())
					.findViewById(R.id.textDirectoryName);
			out.append(i > 0 ? ", " : "").append(name.getText());
		}
		return out.toString();
	}

	/** Signs in, and opens Audio Books, then its leaf Novels. */
	public static Item_List novels() throws InterruptedException {
		Listing listing = signIn();
		// The first tap opens Audio Books in the same Listing. The second taps its leaf Novels,
		// which starts Item_List.
		row(listing, 0);
		row(listing, 0);
		Item_List items = next(listing, Item_List.class);
		await(() -> items.getListAdapter() != null);
		return items;
	}
}
