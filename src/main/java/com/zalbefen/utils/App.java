/*
 * Application.onCreate runs before any activity, so the saved theme's night mode is set before the
 * first screen inflates. The static flags live as long as the process does.
 */
package com.zalbefen.utils;

import android.app.Application;

import app.data.AppUtils;

/** The application: applies the saved theme at start and holds the flags the screens share. */
public class App extends Application {
    /**
     * Read into ActivityContent.showAd: when set, the page restores its saved scroll position as it
     * opens and clears the flag; else ContentRefresher restores it once the content is built.
     */
    public static boolean showAd;
    /** Set when a video is opened from the recent list, so it resumes at its saved position. */
    public static boolean fromRecent;

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils appUtils = new AppUtils();
        appUtils.applyNightMode(appUtils.getThemeIndex(this));
    }
}
