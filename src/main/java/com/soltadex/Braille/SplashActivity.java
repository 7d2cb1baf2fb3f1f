/*
 * Shows a splash image picked by the saved theme, then waits about two seconds on a background
 * thread, copies the saved theme id into ThemeBean.sTheme, opens the Login screen and finishes
 * itself.
 */
package com.soltadex.Braille;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.soltadex.Braille.login.Login;
import com.soltadex.Braille.util.theme.ThemeBean;

public class SplashActivity extends Activity {
	private static String URL = "newurl";
	int themeId = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			ThemeBean.onActivityCreateSetTheme(this);
			setContentView(R.layout.splashscreen);
			SharedPreferences idTheme = getSharedPreferences("theme", MODE_PRIVATE);
			// Falls back to the current ThemeBean.sTheme when no id has been saved under
			// "themeIdValue".
			themeId = idTheme.getInt("themeIdValue", ThemeBean.sTheme);				
			ImageView img = (ImageView) findViewById(R.id.splash);			
			// Only THEME_OFF gets the plain splash; any other id shows the "_on" image.
			if(themeId == ThemeBean.THEME_OFF)
			{
				img.setBackgroundResource(R.drawable.splashscreen);
			}
			else
			{
				img.setBackgroundResource(R.drawable.splashscreen_on);
			}			 
			Thread welcomeThread = new Thread() {
					int wait = 0;
		            @Override
		            public void run() {
		            	try {
		                    super.run();
		                    /**
		                     * use while loop to track the welcome activity time duration
		                     * and control the duration 
		                     */
		                    while(wait < 2000) {
		                        sleep(100);
		                        // Twenty 100 ms sleeps add up to the 2000 ms limit.
		                        wait += 100;
		                    }
		                } catch (Exception e) {
		                	// interrupted: the login screen is still opened below
		                } finally {
		                	// The finally block runs whether the wait completes or is interrupted,
		                	// so Login opens either way.
		                	System.out.println("@@ theme id in on edit "+themeId);
		                	ThemeBean.sTheme = themeId;
		                    System.out.println("@@ in splash activity");
		                    startActivity(new Intent(SplashActivity.this,
		                            Login.class));
		                    // Removes the splash from the back stack, so pressing back on Login
		                    // does not return here.
		                    finish();
		                }
		            }
		        };
		       welcomeThread.start();
		}
	}
