/*
 * Tests MoreAppsActivity: its two labels, a tap that opens another app's https store page, the
 * share menu item that sends this app's store link as text, and an exit control that finishes the
 * screen. openStore on MoreAppsActivity and on SplashActivity opens a market URI in the
 * com.android.vending package when an activity there resolves it, and the https page otherwise.
 */
package com.Pelnerio.wallpaper.galaxywallpaper.universwallpaper.spacewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MoreAppsActivityTest extends RunningApp {

    /**
     * Reads started activities from the application's shadow, so starts made by the screen and by
     * the static openStore helpers are both seen.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void labelsStoreLinksShareAndExit() {
        MoreAppsActivity screen = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
        assertEquals("Moon Wallpapers", ((TextView) screen.findViewById(R.id.pollen)).getText());
        assertEquals("Orbit Wallpapers", ((TextView) screen.findViewById(R.id.pouring)).getText());

        screen.findViewById(R.id.supports).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.orbitwallpapers",
                nextStarted().getDataString());

        shadowOf(screen).clickMenuItem(R.id.action_share);
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared link uses http, while the opened store pages use https.
        assertEquals("http://play.google.com/store/apps/details?id=" + app.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));

        // The exit control is taken as the last child of the first column inside mainLL's first
        // child.
        ViewGroup list = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.mainLL)).getChildAt(0);
        ViewGroup column = (ViewGroup) list.getChildAt(0);
        column.getChildAt(column.getChildCount() - 1).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void storePagesOpenInThePlayStoreWhenItIsInstalled() {
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "StoreActivity";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = "com.android.vending";
        // Only com.example.app's market URI resolves to the store, so com.example.other below
        // falls back to the https page.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.example.app")), store);

        MoreAppsActivity screen = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
        // The started intent names the store package as its component and keeps the market URI.
        MoreAppsActivity.openStore(screen, "com.example.app");
        Intent opened = nextStarted();
        assertEquals("com.android.vending", opened.getComponent().getPackageName());
        assertEquals("market://details?id=com.example.app", opened.getDataString());
        SplashActivity.openStore(screen, "com.example.app");
        assertEquals("com.android.vending", nextStarted().getComponent().getPackageName());

        SplashActivity.openStore(screen, "com.example.other");
        assertEquals("https://play.google.com/store/apps/details?id=com.example.other",
                nextStarted().getDataString());
    }
}
