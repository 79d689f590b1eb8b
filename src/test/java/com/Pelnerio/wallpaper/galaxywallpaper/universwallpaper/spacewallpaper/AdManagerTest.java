/*
 * Drives the static AdManager from the launcher activity borrower: a stored configuration makes an
 * interstitial load at start, showOrContinue opens the encounters wait screen for a result, and
 * RESULT_OK for request 789 shows the ad and clears the loaded flag. Clicks on the shown ad are
 * counted per day in the "tahir" preferences, and five clicks today stop the loads at start and on
 * resume.
 */
package com.Pelnerio.wallpaper.galaxywallpaper.universwallpaper.spacewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class AdManagerTest extends RunningApp {

    @Test
    public void configuredInterstitialLoadsAtStartShowsAndCountsAClick() throws Exception {
        storeConfiguration(node("AdMob", "unit-1"));
        // launch() runs setup, so the start-time load is done before the check.
        borrower activity = launch().get();
        assertTrue(AdManager.isAdLoaded());

        AdManager.showOrContinue(2000);
        ShadowActivity.IntentForResult wait = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(encounters.class.getName(), wait.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(wait.intent, Activity.RESULT_OK, new Intent());
        assertFalse(AdManager.isAdLoaded());
        // clickShownAd reads the named private field by reflection, so this name must match
        // AdManager's field.
        clickShownAd("adMobAd");
        assertEquals(1, AdManager.getTodayCount(activity));
    }

    @Test
    public void networksInAnyCaseUnknownOnesAndLoadErrors() {
        borrower activity = launch().get();
        AdManager.setAdNetwork("FaceBook");
        AdManager.loadInterstitial("id", activity);
        assertTrue(AdManager.isAdLoaded());

        // An unknown network loads nothing, and showOrContinue(0) must then pass with no ad to
        // show.
        AdManager.setAdNetwork("myspace");
        AdManager.loadInterstitial("id", activity);
        assertFalse(AdManager.isAdLoaded());
        AdManager.showOrContinue(0);

        AdManager.setAdNetwork("facebook");
        // An empty id gives a different error toast for each network.
        AdManager.loadInterstitial("", activity);
        assertFalse(AdManager.isAdLoaded());
        assertEquals("sued: No placement id", ShadowToast.getTextOfLatestToast());
        AdManager.setAdNetwork("admob");
        AdManager.loadInterstitial("", activity);
        assertEquals("sued: 1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clicksCountForTodayOnlyAndFiveStopLoadingAtStartAndResume() throws Exception {
        // A count under another day's key neither blocks loading nor changes, as checked after the
        // loop.
        app.getSharedPreferences("tahir", 0).edit().putLong("kashinath20000101", 7).apply();
        borrower activity = launch().get();
        for (int click = 1; click <= 5; click++) {
            AdManager.loadInterstitial("id", activity);
            AdManager.showOrContinue(0);
            clickShownAd("facebookAd");
            assertEquals(click, AdManager.getTodayCount(activity));
        }
        assertEquals(7, app.getSharedPreferences("tahir", 0).getLong("kashinath20000101", 0));

        // Five clicks today keep a new launch from loading, and lowering the count to 4 lets the
        // load on resume go ahead.
        ActivityController<borrower> restarted = launch();
        assertFalse(AdManager.isAdLoaded());
        app.getSharedPreferences("tahir", 0).edit().putLong(todayKey(), 4).apply();
        restarted.pause().resume();
        assertTrue(AdManager.isAdLoaded());
    }

    @Test
    public void theAdShowsOnlyForRequest789WithResultOk() {
        launch();
        // A wrong request code or a cancelled result leaves the ad loaded.
        AdManager.handleActivityResult(788, Activity.RESULT_OK, null);
        AdManager.handleActivityResult(789, Activity.RESULT_CANCELED, null);
        assertTrue(AdManager.isAdLoaded());
        AdManager.handleActivityResult(789, Activity.RESULT_OK, null);
        assertFalse(AdManager.isAdLoaded());
    }
}
