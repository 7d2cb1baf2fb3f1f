package com.soltadex.Braille.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.webkit.WebView;

import com.soltadex.Braille.Device;
import com.soltadex.Braille.R;
import com.soltadex.Braille.myApplication;
import com.soltadex.Braille.util.Braille_Url;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Rule
	public Device device = new Device();

	@Test
	public void signInOpensListingWithTheSession() throws Exception {
		// Cleared so the session checked below must come from this sign-in.
		myApplication.setUserdetail(null);
		Device.signIn();
		// The portal issues a 36-character session id.
		assertEquals(36, myApplication.getUserdetail().getSessionid().length());
	}

	@Test
	public void refusedSignInsSayWhy() throws Exception {
		// A refused sign-in answers with a toast.
		Device.typeLogin("reader", "wrong");
		Device.await(() -> ShadowToast.shownToastCount() == 1);
		assertEquals("Please Check Username And Password", ShadowToast.getTextOfLatestToast());

		// An empty field shows a dialog without going to the server, so no wait is needed.
		Device.typeLogin("reader", "");
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(true, alert.isShowing());
		assertEquals("Please enter user name and password", shadowOf(alert).getMessage());

		device.portal.stop();
		Device.typeLogin("reader", "braille123");
		// The first toast came from the refusal above, so this waits for the second.
		Device.await(() -> ShadowToast.shownToastCount() == 2);
		assertEquals("Can't connect to server", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rememberedNameComesBackAndClearEmptiesIt() throws Exception {
		// Signing in with remember me on saves the name and password for the next Login.
		Device.signIn();
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		assertEquals("reader", Device.text(login, R.id.editUsername));
		assertEquals("braille123", Device.text(login, R.id.editPassword));
		// Cancel empties both fields on screen.
		login.findViewById(R.id.btnCancel).performClick();
		assertEquals("", Device.text(login, R.id.editUsername));
		assertEquals("", Device.text(login, R.id.editPassword));

		// Unticking remember me means the next sign-in keeps no password.
		login.findViewById(R.id.chkRememberMe).performClick();
		Login forgetting = Device.typeLogin("reader", "braille123");
		Device.await(() -> shadowOf(forgetting).peekNextStartedActivity() != null);
		assertEquals("", Device.text(Robolectric.buildActivity(Login.class).setup().get(), R.id.editPassword));
	}

	@Test
	public void theBuiltInPortalIsAskedOverHttps() {
		// With no server saved, the built-in portal URLs are used.
		Device.setServer(null);
		assertTrue(Braille_Url.LOGIN_URL.startsWith("https://"));
	}

	@Test
	public void webLinkOpensThePortal() {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		// The web link opens the portal's site in the app's own web view.
		login.findViewById(R.id.txtWebLink).performClick();
		webview page = Device.next(login, webview.class);
		assertEquals("http://www.portal.example", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
	}
}
