/*
 * Robolectric tests of helpers in Braille_MiscMethods and XmlParser: cleaning a server reply and
 * reading values by tag name, deriving colours from a given one, and starting push registration.
 * REPLY has text before the XML declaration and an empty-named element pair, which filterResponse
 * removes, and it keeps an unescaped ampersand.
 */
package com.soltadex.Braille.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;

import com.soltadex.Braille.util.parser.XmlParser;

import host.ShadowContextImplForTarget8;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

@RunWith(RobolectricTestRunner.class)
public class Braille_MiscMethodsTest {

	static final String REPLY = "Notice: junk<?xml version=\"1.0\"?><data update=\"3\"><code>1</code><userid>7</userid><>"
			+ "<sessionid>s-1</sessionid></><user>Tom & Jerry</user></data>";

	@Test
	public void replyValuesAreReadByTagName() {
		String reply = Braille_MiscMethods.filterResponse(REPLY);
		assertEquals("<?xml version=\"1.0\"?><data update=\"3\"><code>1</code><userid>7</userid>"
				+ "<sessionid>s-1</sessionid><user>Tom & Jerry</user></data>", reply);
		// checkResponse returns values only for the non-empty tag names, in argument order; empty
		// names are skipped.
		assertEquals(Arrays.asList("1", "7", "Tom & Jerry"),
				Braille_MiscMethods.checkResponse(reply, "code", "userid", "", "user", "", "", "", "", "", ""));
		Document doc = XmlParser.XMLfromString(reply);
		Element data = doc.getDocumentElement();
		assertEquals("s-1", Braille_MiscMethods.getTagValue(data, "sessionid"));
		// A tag that is absent gives an empty string.
		assertEquals("", Braille_MiscMethods.getTagValue(data, "msg"));
		assertEquals("7", XmlParser.getValue(data, "userid"));
		// numResults is expected to give 3 for this reply, taken from its root's update attribute,
		// and -1 for a bare root.
		assertEquals(3, XmlParser.numResults(doc));
		assertEquals(-1, XmlParser.numResults(XmlParser.XMLfromString("<data/>")));
		assertEquals("Tom & Jerry", XmlParser.getValue(XmlParser.XMLfromString("<data><user>Tom &amp; Jerry</user></data>")
				.getDocumentElement(), "user"));
		// A reply with no XML in it yields an empty list.
		assertEquals(Arrays.asList(), Braille_MiscMethods.checkResponse("no reply", "code", "", "", "", "", "", "", "", "", ""));
	}

	@Test
	public void coloursAreComputedFromTheGivenOne() {
		// The font colour takes each channel from 255, giving 255-10, 255-20, 255-30, and
		// OpposeColor swaps red and blue.
		assertEquals(Color.rgb(245, 235, 225), Braille_MiscMethods.getFontColor(Color.rgb(10, 20, 30)));
		assertEquals(Color.rgb(30, 20, 10), Braille_MiscMethods.OpposeColor(Color.rgb(10, 20, 30)));
	}

	@Test
	@Config(shadows = ShadowContextImplForTarget8.class)
	public void pushRegistrationStartsTheC2dmService() {
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		Braille_MiscMethods.StartNotificationService(activity);
		Intent registration = shadowOf(activity).getNextStartedService();
		// The started service intent must carry the registration action, a sender extra and a
		// PendingIntent under app.
		assertEquals("com.google.android.c2dm.intent.REGISTER", registration.getAction());
		assertEquals("push-sender@mail.example", registration.getStringExtra("sender"));
		assertTrue(registration.getParcelableExtra("app") instanceof PendingIntent);
	}
}
