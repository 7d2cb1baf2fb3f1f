package com.soltadex.Braille.listing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.soltadex.Braille.Device;
import com.soltadex.Braille.R;
import com.soltadex.Braille.download.download;
import com.soltadex.Braille.favorites.favorites;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import portal.Portal;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

	Portal portal;
	String media;

	@Before
	public void setUp() throws Exception {
		portal = Device.start();
		media = "http://127.0.0.1:" + portal.port() + "/media/";
	}

	@After
	public void tearDown() {
		portal.stop();
	}

	private static String playing(Player player) {
		assertTrue(player.mediaPlayer.isPlaying());
		return shadowOf(player.mediaPlayer).getDataSource().equals(DataSource.toDataSource(player.list.get(player.position).getSource()))
				? player.list.get(player.position).getSource() : null;
	}

	private static int shown(Player player, int id) {
		return player.findViewById(id).getVisibility();
	}

	@Test
	public void playsPausesAndStepsThroughTheList() throws Exception {
		Item_List items = Device.novels();
		Device.row(items, 0);
		Player player = Device.next(items, Player.class);
		assertEquals("Morning Chapter", Device.text(player, R.id.txtPlayerHeading));
		assertEquals(media + "morning.wav", playing(player));
		player.findViewById(R.id.button_play).performClick();
		assertFalse(player.mediaPlayer.isPlaying());
		assertEquals("Play", Device.text(player, R.id.button_play));
		player.findViewById(R.id.button_play).performClick();
		assertEquals("Pause", Device.text(player, R.id.button_play));
		player.findViewById(R.id.button_Previous).performClick();
		assertEquals("Morning Chapter", Device.text(player, R.id.txtPlayerHeading));
		player.findViewById(R.id.button_Next).performClick();
		assertEquals(media + "tide.wav", playing(player));
		assertEquals(View.GONE, shown(player, R.id.btnDownload));
		player.findViewById(R.id.button_Next).performClick();
		player.findViewById(R.id.button_Next).performClick();
		assertEquals("Night Lesson", Device.text(player, R.id.txtPlayerHeading));
		assertEquals(View.VISIBLE, shown(player, R.id.btnDownload));
	}

	@Test
	public void downloadIsSavedListedAndPlayedFromTheDevice() throws Exception {
		Item_List items = Device.novels();
		Device.row(items, 0);
		Player player = Device.next(items, Player.class);
		player.findViewById(R.id.btnDownload).performClick();
		Device.await(() -> ShadowToast.shownToastCount() == 1);
		assertEquals("Morning Chapter is downloaded", ShadowToast.getTextOfLatestToast());

		download downloads = Robolectric.buildActivity(download.class).setup().get();
		assertEquals("Morning Chapter", Device.rows(downloads));
		Device.row(downloads, 0);
		Player saved = Device.next(downloads, Player.class);
		File file = new File(playing(saved));
		assertEquals(844, file.length());
		assertEquals(saved.getFilesDir(), file.getParentFile());
		assertEquals(View.GONE, shown(saved, R.id.btnDownload));
	}

	@Test
	public void favouriteIsListedAndPlayedFromThePortal() throws Exception {
		Item_List items = Device.novels();
		Device.row(items, 2);
		Player player = Device.next(items, Player.class);
		player.findViewById(R.id.btnAddToFav).performClick();

		favorites favourites = Robolectric.buildActivity(favorites.class).setup().get();
		assertEquals("Night Lesson", Device.rows(favourites));
		Device.row(favourites, 0);
		Player favourite = Device.next(favourites, Player.class);
		assertEquals(media + "lesson.wav", playing(favourite));
		assertEquals("Audio Books", favourite.list.get(0).getMainCat());
		assertEquals("Novels", favourite.list.get(0).getSubCat());
		assertEquals(View.GONE, shown(favourite, R.id.btnAddToFav));
	}

	@Test
	public void emptyListsSaySo() {
		Robolectric.buildActivity(download.class).setup();
		assertEquals("Your Download List is empty", ShadowToast.getTextOfLatestToast());
		Robolectric.buildActivity(favorites.class).setup();
		assertEquals("Your Favourite List is empty", ShadowToast.getTextOfLatestToast());
	}
}
