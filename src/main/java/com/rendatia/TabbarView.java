/*
 * Builds a four-tab bar for an activity, with tabs for listening, downloads, favourites and
 * settings added in that order. The tab named by category gets no intent, and the other three each
 * get an intent that starts their screen without an animation. Selected icons and the bar
 * background follow ThemeBean.sTheme.
 */
package com.rendatia;

import android.app.Activity;
import android.content.Intent;

import com.soltadex.Braille.R;
import com.soltadex.Braille.Settings.settings;
import com.soltadex.Braille.download.download;
import com.soltadex.Braille.favorites.favorites;
import com.soltadex.Braille.listing.Listing;
import com.soltadex.Braille.util.theme.ThemeBean;

public class TabbarView extends TabHostProvider {

    
    /**
     * Rebuilt on every getTabHost call, so these fields hold only the tabs from the latest build.
     */
    private Tab ListenNow, Downloads, Favorites,Settings;
    private TabView              tabView;
    public TabbarView(Activity lContext) {
        super(lContext);
    }

    /**
     * category is compared case-insensitively with each tab name and must be non-null. Passing
     * "downloads" leaves the Downloads tab without an intent, while the other three open the
     * Listing, favorites and settings screens.
     */
    @Override
    public TabView getTabHost(String category) {
        tabView = new TabView(context);
        System.out.println("category :"+category);
        ListenNow = new Tab(context, "ListenNow");
        if (!category.equalsIgnoreCase("ListenNow")) {
            Intent intentListenNow = new Intent(context, Listing.class);
            intentListenNow.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            ListenNow.setIntent(intentListenNow);
        }
        // Unselected icons are grey whatever the theme; only the selected icons change with it.
        ListenNow.setIcon(R.drawable.tab_icon_grey_listen);
        
        Downloads = new Tab(context, "Downloads");
        if (!category.equalsIgnoreCase("Downloads")) {
            Intent intentDownload = new Intent(context, download.class);
            intentDownload.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            Downloads.setIntent(intentDownload);
        }
        Downloads.setIcon(R.drawable.tab_icon_gray_download);
        
        Favorites = new Tab(context, "Favorites");
        if (!category.equalsIgnoreCase("Favorites")) {
            Intent intentFavorites = new Intent(context, favorites.class);
            intentFavorites.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            Favorites.setIntent(intentFavorites);
        }
        Favorites.setIcon(R.drawable.tab_icon_gray_fav);

        Settings = new Tab(context, "Settings");
        if (!category.equalsIgnoreCase("Settings")) {
            Intent intentSettings = new Intent(context, settings.class);
            intentSettings.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            Settings.setIntent(intentSettings);
        }
        Settings.setIcon(R.drawable.tab_icon_gray_settings);
        // 0 is ThemeBean.THEME_ON, which gives blue selected icons on the tabbar background; any
        // other value gives orange icons on the white background.
        if (ThemeBean.sTheme == 0) {
            ListenNow.setIconSelected(R.drawable.tab_icon_blue_listen);
            Downloads.setIconSelected(R.drawable.tab_icon_blue_download);
            Favorites.setIconSelected(R.drawable.tab_icon_blue_fav);
            tabView.setBackgroundID(R.drawable.tabbar);
            Settings.setIconSelected(R.drawable.tab_icon_blue_settings);
        } else  {
            tabView.setBackgroundID(R.drawable.tabbar_white);
            ListenNow.setIconSelected(R.drawable.tab_icon_listen_orange);
            Downloads.setIconSelected(R.drawable.tab_icon_download_orange);
            Favorites.setIconSelected(R.drawable.tab_icon_fav_orange);
            Settings.setIconSelected(R.drawable.tab_icon_settings_orange);
        } 
        
        // Tabs are added in this fixed order whichever tab category names.
        tabView.addTab(ListenNow);
        tabView.addTab(Downloads);
        tabView.addTab(Favorites);
        tabView.addTab(Settings);
        
        // The same listing layout is set whatever category was passed.
        tabView.setCurrentView(R.layout.listing);
        return tabView;
    }
}
