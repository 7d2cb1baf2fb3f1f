/*
 * Shows a title-less, themed activity whose WebView loads the address passed in the "url" intent
 * extra, as Login's link does.
 */
package com.soltadex.Braille.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import com.soltadex.Braille.R;
import com.soltadex.Braille.util.theme.ThemeBean;
import com.rendatia.TabHostProvider;
import com.rendatia.TabView;

public class webview extends Activity {
	private WebView mWebView;
	private TabHostProvider tabProvider;

	int tabId = 0;

	private TabView tabView;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		ThemeBean.onActivityCreateSetTheme(webview.this);
		setContentView(R.layout.webview);

		mWebView = (WebView) findViewById(R.id.webview);
		
		
		// The extras must carry "url"; Login supplies it when its web link is tapped.
		String url=getIntent().getExtras().getString("url");
		mWebView.loadUrl(url);
	}

}
