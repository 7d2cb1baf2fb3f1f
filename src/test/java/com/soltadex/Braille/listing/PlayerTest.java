/*
 * Robolectric tests of Player: playing, pausing and stepping through the Novels items, downloading
 * into the app's files, and a download that finishes after the screen is destroyed. They also
 * cover a source that fails to prepare, adding a favourite, and the empty downloads and favourites
 * screens. Items come from the local portal through Device.novels, and media is served under its
 * /media path. The Device rule makes ShadowMediaPlayer accept any source without real audio.
 */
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
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

	@Rule
	public Device device = new Device();

	private String media(String file) {
		return "http://127.0.0.1:" + device.portal.port() + "/media/" + file;
	}

	/** Opens row n of Novels' items in the Player, as Item_List does. */
	private static Player openNovel(int n) throws InterruptedException {
		Item_List items = Device.novels();
		Device.row(items, n);
		return Device.next(items, Player.class);
	}

	/**
	 * Compares the data source recorded by the shadow, so a portal URL and a local file path are
	 * told apart.
	 */
	private static void assertPlays(String source, Player player) {
		assertTrue(player.mediaPlayer.isPlaying());
		assertEquals(DataSource.toDataSource(source), shadowOf(player.mediaPlayer).getDataSource());
	}

	private static int shown(Player player, int id) {
		return player.findViewById(id).getVisibility();
	}

	@Test
	public void playsPausesAndStepsThroughTheList() throws Exception {
		Player player = openNovel(0);
		assertEquals("Morning Chapter", Device.text(player, R.id.txtPlayerHeading));
		assertPlays(media("morning.wav"), player);
		player.findViewById(R.id.button_play).performClick();
		assertFalse(player.mediaPlayer.isPlaying());
		assertEquals("Play", Device.text(player, R.id.button_play));
		player.findViewById(R.id.button_play).performClick();
		assertEquals("Pause", Device.text(player, R.id.button_play));
		// At position 0 Previous does nothing, so the heading stays on the first item.
		player.findViewById(R.id.button_Previous).performClick();
		assertEquals("Morning Chapter", Device.text(player, R.id.txtPlayerHeading));
		player.findViewById(R.id.button_Next).performClick();
		assertPlays(media("tide.wav"), player);
		// Item 1 is not marked downloadable in the portal's data, so its download button is
		// hidden.
		assertEquals(View.GONE, shown(player, R.id.btnDownload));
		player.findViewById(R.id.button_Next).performClick();
		player.findViewById(R.id.button_Next).performClick();
		// Two more Next taps reach item 3, Night Lesson, which is downloadable.
		assertEquals("Night Lesson", Device.text(player, R.id.txtPlayerHeading));
		assertEquals(View.VISIBLE, shown(player, R.id.btnDownload));
	}

	@Test
	public void downloadIsSavedListedAndPlayedFromTheDevice() throws Exception {
		Player player = openNovel(0);
		player.findViewById(R.id.btnDownload).performClick();
		// The download runs on an AsyncTask, and this toast comes from onPostExecute after the row
		// is written.
		Device.await(() -> ShadowToast.shownToastCount() == 1);
		assertEquals("Morning Chapter is downloaded", ShadowToast.getTextOfLatestToast());

		download downloads = Robolectric.buildActivity(download.class).setup().get();
		assertEquals("Morning Chapter", Device.rows(downloads));
		Device.row(downloads, 0);
		Player saved = Device.next(downloads, Player.class);
		// The file is saved under the URL's last segment in the files directory, and the saved row
		// plays that path rather than the URL.
		File file = new File(saved.getFilesDir(), "morning.wav");
		assertPlays(file.getPath(), saved);
		// The served file's full length, which shows the whole body was written.
		assertEquals(844, file.length());
		// Opened from downloads, the screen hides the download button.
		assertEquals(View.GONE, shown(saved, R.id.btnDownload));
	}

	@Test
	public void aDownloadThatEndsAfterThePlayerClosedIsListed() throws Exception {
		Item_List items = Device.novels();
		Device.row(items, 0);
		ActivityController<Player> screen = Robolectric.buildActivity(Player.class, shadowOf(items).getNextStartedActivity()).setup();
		List<Runnable> work = new ArrayList<>();
		// Collects tasks instead of running them, so the background step can run after the screen
		// is destroyed.
		ShadowPausedAsyncTask.overrideExecutor(work::add);
		screen.get().findViewById(R.id.btnDownload).performClick();
		// onDestroy closes the database helper, yet the later insert must still reach
		// DownloadedSongs.
		screen.pause().stop().destroy();
		work.get(0).run();
		Device.await(() -> ShadowToast.shownToastCount() == 1);
		assertEquals("Morning Chapter", Device.rows(Robolectric.buildActivity(download.class).setup().get()));
	}

	@Test
	public void aSourceThatCannotBePlayedIsSaidAndLeavesPlayOff() throws Exception {
		// Registers an IOException for this source, so prepare fails on the first item.
		ShadowMediaPlayer.addException(DataSource.toDataSource(media("morning.wav")), new IOException("unreachable"));
		Player player = openNovel(0);
		assertEquals("Morning Chapter can't be played", ShadowToast.getTextOfLatestToast());
		assertFalse(player.findViewById(R.id.button_play).isEnabled());
		// Next loads a different source that prepares, so Play is enabled again.
		player.findViewById(R.id.button_Next).performClick();
		assertTrue(player.findViewById(R.id.button_play).isEnabled());
	}

	@Test
	public void favouriteIsListedAndPlayedFromThePortal() throws Exception {
		Player player = openNovel(2);
		// Row 2 is Night Lesson; opened through LISTEN, it takes Audio Books and Novels as its
		// categories before it is stored.
		player.findViewById(R.id.btnAddToFav).performClick();

		favorites favourites = Robolectric.buildActivity(favorites.class).setup().get();
		assertEquals("Night Lesson", Device.rows(favourites));
		Device.row(favourites, 0);
		Player favourite = Device.next(favourites, Player.class);
		assertPlays(media("lesson.wav"), favourite);
		// The favourite row keeps the categories that playItem set.
		assertEquals("Audio Books", favourite.list.get(0).getMainCat());
		assertEquals("Novels", favourite.list.get(0).getSubCat());
		// Opened from favourites, the screen hides the add button.
		assertEquals(View.GONE, shown(favourite, R.id.btnAddToFav));
	}

	@Test
	public void emptyListsSaySo() {
		// Both tables are still empty, so each screen reports that in a toast.
		Robolectric.buildActivity(download.class).setup();
		assertEquals("Your Download List is empty", ShadowToast.getTextOfLatestToast());
		Robolectric.buildActivity(favorites.class).setup();
		assertEquals("Your Favourite List is empty", ShadowToast.getTextOfLatestToast());
	}
}
