/*
 * Stand-in for the phone: the user's hand on the screen and the device's audio, with Robolectric
 * as the Android host. It starts the portal stand-in on a free loopback port, points the app's
 * "url" preference at it, launches SplashActivity as the launcher does, then reads one command a
 * line from standard input and prints the screen after each:
 *   type <id> <text> | tap <id> | row <n> | menu <id> | back | ok
 * Run by stubs/phone (JUnitCore on the test class path); its name keeps it out of surefire's tests.
 */
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.soltadex.Braille.SplashActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import host.ShadowContextImplForTarget8;
import portal.Portal;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowContextImplForTarget8.class)
public class Phone {

	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private final Set<Activity> paused = new HashSet<>();
	private int toasts;

	@Test
	public void run() throws Exception {
		Portal portal = new Portal(0, new File("stubs/portal"));
		Application app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("newurl", 0).edit().putString("url", "http://127.0.0.1:" + portal.port() + "/").commit();
		// Every audio source is reported as lasting 1000 ms and ready with no preparation delay,
		// whatever the file holds, unlike a real player, which reads its length from the media.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			System.out.println("audio: " + ReflectionHelpers.getField(source, "dataSource"));
			return new ShadowMediaPlayer.MediaInfo(1000, 0);
		});
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		launch.setClass(app, SplashActivity.class);
		stack.add(Robolectric.buildActivity(SplashActivity.class, launch).setup());
		settle();
		print();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			line = line.trim();
			if (line.isEmpty()) {
				continue;
			}
			System.out.println("> " + line);
			try {
				command(line.split(" ", 3));
			} catch (RuntimeException e) {
				System.out.println("refused: " + e.getMessage());
			}
			settle();
			print();
		}
		portal.stop();
	}

	private Activity top() {
		return stack.get(stack.size() - 1).get();
	}

	private View view(String name) {
		int id = top().getResources().getIdentifier(name, "id", top().getPackageName());
		View view = id == 0 ? null : top().findViewById(id);
		if (view == null || !view.isShown()) {
			throw new IllegalArgumentException("no view " + name + " on the screen");
		}
		return view;
	}

	private void command(String[] words) {
		Activity activity = top();
		switch (words[0]) {
		// The whole text is set in one call, so text listeners fire once rather than once per key
		// as on a device keyboard.
		case "type":
			((TextView) view(words[1])).setText(words.length > 2 ? words[2] : "");
			break;
		case "tap":
			view(words[1]).performClick();
			break;
		// Clicks a row view that the adapter builds afresh, not the list item, so the list's
		// item-click handling, which a touch on a device triggers, is not called.
		case "row":
			ListView list = (ListView) activity.findViewById(android.R.id.list);
			list.getAdapter().getView(Integer.parseInt(words[1]), null, list).performClick();
			break;
		// The menu is rebuilt and onCreateOptionsMenu is called on every menu command, whereas
		// Android creates the menu once until it is invalidated and only calls
		// onPrepareOptionsMenu before later openings.
		case "menu":
			RoboMenu menu = new RoboMenu(activity);
			activity.onCreateOptionsMenu(menu);
			activity.onPrepareOptionsMenu(menu);
			MenuItem item = menu.findItem(activity.getResources().getIdentifier(words[1], "id", activity.getPackageName()));
			if (item == null || !item.isVisible()) {
				throw new IllegalArgumentException("no menu item " + words[1]);
			}
			activity.onOptionsItemSelected(item);
			break;
		case "back":
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			break;
		case "ok":
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) {
				throw new IllegalArgumentException("no alert on the screen");
			}
			((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			break;
		default:
			throw new IllegalArgumentException("unknown command " + words[0]);
		}
	}

	/** Lets the app run until its main looper, its background work and its activities are still. */
	private void settle() throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			quiet = startAndDrop() || busy() ? 0 : quiet + 1;
		}
	}

	/** Background threads that run app code (AsyncTask work, the splash thread). */
	private static boolean busy() {
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			for (StackTraceElement frame : thread.getValue()) {
				if (thread.getKey() != Thread.currentThread() && frame.getClassName().startsWith("com.soltadex.")) {
					return true;
				}
			}
		}
		return false;
	}

	/** Starts the activities that the app started and drops finished ones, as a device's back stack does. */
	private boolean startAndDrop() {
		boolean changed = false;
		Application app = RuntimeEnvironment.getApplication();
		for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; changed = true) {
			Activity covered = top();
			// The covered activity is only paused, never stopped, unlike a device, which stops an
			// activity once another fully covers it; when it is uncovered it is only resumed.
			if (!paused.contains(covered)) {
				stack.get(stack.size() - 1).pause();
				paused.add(covered);
			}
			try {
				Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
				stack.add(Robolectric.buildActivity(type, next).setup());
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
		}
		for (int i = stack.size() - 1; i >= 0 && stack.size() > 1; i--) {
			ActivityController<? extends Activity> controller = stack.get(i);
			if (controller.get().isFinishing()) {
				if (!paused.remove(controller.get())) {
					controller.pause();
				}
				controller.stop().destroy();
				stack.remove(i);
				changed = true;
			}
		}
		if (paused.remove(top())) {
			stack.get(stack.size() - 1).resume();
		}
		return changed;
	}

	private void print() {
		Activity activity = top();
		System.out.println("== " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView());
		if (ShadowToast.shownToastCount() != toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog instanceof AlertDialog && dialog.isShowing()) {
			System.out.println("  dialog: " + shadowOf((AlertDialog) dialog).getMessage());
		}
	}

	private void print(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view.getId() == android.R.id.list) {
			ListView list = (ListView) view;
			ListAdapter adapter = list.getAdapter();
			System.out.println("  list:");
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				System.out.println("    row " + i + ": " + texts(adapter.getView(i, null, list)));
			}
		} else if (view.getId() != View.NO_ID && (view.getId() >>> 24) == 0x7f) {
			String name = view.getResources().getResourceEntryName(view.getId());
			if (view instanceof WebView) {
				System.out.println("  " + name + ": " + shadowOf((WebView) view).getLastLoadedUrl());
			} else if (view instanceof CompoundButton) {
				System.out.println("  " + name + ": [" + (((CompoundButton) view).isChecked() ? "x" : " ") + "] "
						+ ((TextView) view).getText());
			} else if (view instanceof TextView) {
				System.out.println("  " + name + ": " + ((TextView) view).getText());
			}
		}
		if (view instanceof ViewGroup && !(view instanceof ListView)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	private static String texts(View row) {
		if (row instanceof TextView) {
			return ((TextView) row).getText().toString();
		}
		StringBuilder out = new StringBuilder();
		for (int i = 0; row instanceof ViewGroup && i < ((ViewGroup) row).getChildCount(); i++) {
			String text = texts(((ViewGroup) row).getChildAt(i));
			if (!text.isEmpty()) {
				out.append(out.length() > 0 ? " | " : "").append(text);
			}
		}
		return out.toString();
	}
}
