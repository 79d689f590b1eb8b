package com.Pelnerio.wallpaper.galaxywallpaper.universwallpaper.spacewallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.sql.Date;

/**
 * The app on a phone with Google Play services, an empty remote configuration in a file of its
 * own, and background loads that run at once.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RunningApp {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    Application app;
    File database;

    @Before
    public void startPhone() {
        app = RuntimeEnvironment.getApplication();
        database = new File(folder.getRoot(), "database.json");
        System.setProperty("firebase.database.file", database.getPath());
        installPlayServices(app);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static void installPlayServices(Application app) {
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(playServices);
    }

    /**
     * A remote configuration with the given ad network and id.
     */
    static String node(String network, String adId) {
        return "{\"pitt\":\"" + network + "\",\"santos\":\"" + adId + "\",\"pulling\":100,"
                + "\"trilochan\":1,\"dewalt\":10,\"mandir\":1,\"valium\":0,\"champ\":\"both\","
                + "\"foreword\":\"2000,3000\",\"destiny\":\"dev\",\"ways\":\"AD\"}";
    }

    static String todayKey() {
        return "kashinath" + new Date(System.currentTimeMillis()).toString().replace("-", "");
    }

    void storeConfiguration(String nodeJson) throws Exception {
        Files.writeString(database.toPath(), "{\"VCgalaxy\":" + nodeJson + "}");
    }

    /**
     * The launcher activity, as a tap on the app's icon starts it.
     */
    ActivityController<borrower> launch() {
        return Robolectric.buildActivity(borrower.class, launchIntent(app)).setup();
    }

    static Intent launchIntent(Application app) {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /**
     * The activity that the given one started last, run through its start.
     */
    <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, next).setup();
    }

    SharedPreferences prefs() {
        return app.getSharedPreferences(app.getString(R.string.france), Context.MODE_PRIVATE);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The person looking at the shown interstitial clicks it.
     */
    static void clickShownAd(String field) throws Exception {
        Field ad = AdManager.class.getDeclaredField(field);
        ad.setAccessible(true);
        Object shown = ad.get(null);
        shown.getClass().getMethod("click").invoke(shown);
    }
}
