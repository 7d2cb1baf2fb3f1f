/*
 * Robolectric tests that the splash screen draws in the saved theme and then opens Login, and that
 * ticking invert on Login is stored, so the next launch starts in the inverted theme even after
 * the static theme is reset.
 */
package com.soltadex.Braille;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.widget.CheckBox;

import com.soltadex.Braille.login.Login;
import com.soltadex.Braille.util.theme.ThemeBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Rule
	public Device device = new Device();

	/**
	 * Builds the splash, waits for it to start the next screen, and builds that Login from the
	 * started intent.
	 */
	private Login launch() throws InterruptedException {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Device.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
		return Device.next(splash, Login.class);
	}

	@Test
	public void launchShowsTheSavedThemeThenLogin() throws Exception {
		// themeIdValue 0 is the inverted setting; it is stored before the splash is built so the
		// splash reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences("theme", 0).edit().putInt("themeIdValue", 0).commit();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(0xffffa000, ((GradientDrawable) splash.findViewById(R.id.splash).getBackground()).getColor().getDefaultColor());
		Device.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
		Login login = Device.next(splash, Login.class);
		assertEquals(R.style.Theme_on, login.getThemeResId());
		assertEquals(true, ((CheckBox) login.findViewById(R.id.chkButtonInvert)).isChecked());
	}

	@Test
	public void invertOnLoginIsKeptForTheNextLaunch() throws Exception {
		Login login = launch();
		assertEquals(R.style.Theme_off, login.getThemeResId());
		login.findViewById(R.id.chkButtonInvert).performClick();
		assertEquals(R.style.Theme_on, Device.next(login, Login.class).getThemeResId());
		// Resets the static theme so that only the stored preference can make the next launch
		// inverted.
		ThemeBean.sTheme = ThemeBean.THEME_OFF;
		assertEquals(R.style.Theme_on, launch().getThemeResId());
	}
}
