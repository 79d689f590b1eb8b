/*
 * Tests the launcher activity borrower. A Gallery of three wallpapers drives the large preview,
 * and buttons set the selected one as the device wallpaper, download it to the public Downloads
 * folder after a storage permission prompt, or share it as an image/png stream whose URI authority
 * is the package name. A set or a download saves a result message and counters in the app's
 * preferences and starts SplashActivity. Startup seeds the remote configuration file on first run
 * and copies it into preferences later, and a reward that opens the encounters wait screen fires
 * once the view count reaches "mound" while further rules hold.
 */
package com.Pelnerio.wallpaper.galaxywallpaper.universwallpaper.spacewallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class BorrowerTest extends RunningApp {

    /**
     * Raw bytes of a wallpaper resource, compared with what was set, saved or downloaded.
     */
    private byte[] wallpaperBytes(int resId) throws Exception {
        return app.getResources().openRawResource(resId).readAllBytes();
    }

    /**
     * The preview mustard must hold a BitmapDrawable; Robolectric records the resource its bitmap
     * was decoded from, and that resource identifies the shown wallpaper.
     */
    private static int shownBitmapResId(borrower activity) {
        ImageView preview = activity.findViewById(R.id.mustard);
        return shadowOf(((BitmapDrawable) preview.getDrawable()).getBitmap()).getCreatedFromResId();
    }

    @Test
    public void browsingShowsThumbnailsAndLoadsTheSelectedWallpaper() {
        borrower activity = launch().get();
        Gallery gallery = activity.findViewById(R.id.lilly);
        // The gallery order is nebula, planet, comet, and index 0 is previewed at start.
        assertEquals(3, gallery.getCount());
        assertEquals(R.drawable.nebula, shownBitmapResId(activity));

        gallery.setSelection(2);
        // The selection change is delivered through the main looper, so idle() runs it before the
        // preview is read.
        idle();
        assertEquals(R.drawable.comet, shownBitmapResId(activity));
    }

    @Test
    public void setWallpaperMakesItTheDeviceWallpaperAndOpensTheResultScreen() throws Exception {
        borrower activity = launch().get();
        ((Gallery) activity.findViewById(R.id.lilly)).setSelection(1);
        idle();
        activity.findViewById(R.id.pesos).performClick();

        // HostWallpaperManager keeps the bytes given to setStream, so equality shows the selected
        // file was set unchanged.
        assertArrayEquals(wallpaperBytes(R.drawable.planet), HostWallpaperManager.wallpaper);
        // SplashActivity shows this "pathfinder" message; "grizzly" and "hustle" are each 1 after
        // one set, and SplashActivityTest builds on these counters.
        assertEquals("Your wallpaper is set successfully.", prefs().getString("pathfinder", null));
        assertEquals(1, prefs().getLong("grizzly", 0));
        assertEquals(1, prefs().getLong("hustle", 0));
        assertEquals(SplashActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void downloadAsksForStorageAndCopiesTheWallpaperOnceGranted() throws Exception {
        borrower activity = launch().get();
        File copy = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS), "space_nebula.jpg");
        activity.findViewById(R.id.clean).performClick();

        // The download button first asks for WRITE_EXTERNAL_STORAGE through the system permission
        // activity.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(activity).getNextStartedActivity().getAction());

        // A denied result writes no file and starts nothing.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        assertFalse(copy.exists());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Once granted, the nebula bytes land in Download/space_nebula.jpg, the file's path is
        // inserted into the DATA column through the content resolver, and "laurie" and "peculiar"
        // become 1.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertArrayEquals(wallpaperBytes(R.drawable.nebula), Files.readAllBytes(copy.toPath()));
        assertEquals(copy.getAbsolutePath(), shadowOf(app.getContentResolver()).getInsertStatements()
                .get(0).getContentValues().getAsString(MediaStore.Images.Media.DATA));
        assertEquals("Your wallpaper is downloaded as Download/space_nebula.jpg",
                prefs().getString("pathfinder", null));
        assertEquals(1, prefs().getLong("laurie", 0));
        assertEquals(1, prefs().getLong("peculiar", 0));
        assertEquals(SplashActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareSendsTheWallpaperThroughTheFileProvider() {
        borrower activity = launch().get();
        activity.findViewById(R.id.flavour).performClick();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(activity).getNextStartedActivity().getAction());
        // Here the permission is also granted at app level before the result is delivered.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});

        // The chooser wraps an ACTION_SEND with the PNG stream, which was first written to
        // images/image.png in the cache directory.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(app.getPackageName(), image.getAuthority());
        assertEquals("image/png", send.getType());
        assertTrue(new File(app.getCacheDir(), "images/image.png").length() > 0);
    }

    @Test
    public void firstStartSeedsTheRemoteConfigurationAndTheNextTakesItOver() throws Exception {
        launch();
        // The database file is the one RunningApp names in the firebase.database.file property,
        // and the first launch seeds it.
        String seeded = Files.readString(database.toPath());
        assertTrue(seeded, seeded.contains("\"santos\":\"space_interstitial\""));
        assertTrue(seeded, seeded.contains("\"dewalt\":10"));

        // Takes the text after the first colon without its last character, which unwraps the
        // seeded node so storeConfiguration can wrap it again, with "dewalt" set to 7; the next
        // launch copies that value into "mound".
        storeConfiguration(seeded.substring(seeded.indexOf(':') + 1, seeded.length() - 1)
                .replace("\"dewalt\":10", "\"dewalt\":7"));
        launch();
        assertEquals(7, prefs().getLong("mound", 0));
        assertEquals(1, prefs().getLong("started", 0));
    }

    @Test
    public void startRollAndRemoteConfigurationRules() throws Exception {
        // The stored percentage 0 loses every roll: "started" and "phillies" are zeroed.
        storeConfiguration(node("facebook", "id").replace("\"pulling\":100", "\"pulling\":0"));
        launch();
        assertEquals(0, prefs().getLong("started", 1));
        assertEquals(0, prefs().getLong("phillies", 1));

        // A node without an ad network loads no ad.
        storeConfiguration(node("x", "id").replace("\"pitt\":\"x\",", ""));
        launch();
        assertFalse(AdManager.isAdLoaded());

        // An unparseable configuration shows the expected toast instead of failing the launch.
        storeConfiguration("[not json");
        launch();
        assertEquals("rotate", ShadowToast.getTextOfLatestToast());

        // Without Play services nothing is read or seeded; the start roll (better 100) keeps
        // "started".
        Files.delete(database.toPath());
        shadowOf(app.getPackageManager()).deletePackage("com.google.android.gms");
        launch();
        assertEquals("anangaanang", ShadowToast.getTextOfLatestToast());
        assertFalse(database.exists());
        assertEquals(1, prefs().getLong("started", 0));
    }

    @Test
    public void rewardOpensTheWaitScreenOnTheMoundthViewAndThenShowsTheAd() {
        // Setting "mound" to 1 between create and start makes the reward fire during startup: a
        // 2000 ms wait that counts "blazer" and "lady", while the ad stays loaded until RESULT_OK
        // returns.
        ActivityController<borrower> controller =
                Robolectric.buildActivity(borrower.class, launchIntent(app)).create();
        prefs().edit().putLong("mound", 1).apply();
        borrower activity = controller.start().postCreate(null).resume().visible().get();

        ShadowActivity.IntentForResult wait = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(encounters.class.getName(), wait.intent.getComponent().getClassName());
        assertEquals(2000, wait.intent.getLongExtra("kinetics", 0));
        assertEquals(1, prefs().getLong("blazer", 0));
        assertEquals(1, prefs().getLong("lady", 0));
        assertTrue(AdManager.isAdLoaded());

        shadowOf(activity).receiveResult(wait.intent, Activity.RESULT_OK, new Intent());
        assertFalse(AdManager.isAdLoaded());
    }

    @Test
    public void rewardFiresOnlyWhileItsRulesHold() {
        ActivityController<borrower> controller = launch();
        borrower activity = controller.get();
        Gallery gallery = activity.findViewById(R.id.lilly);
        prefs().edit().putLong("mound", 3).apply();
        // Resetting viewCount makes the threshold count from these getView calls, not from the
        // views made during launch.
        activity.viewCount = 0;
        Runnable threeViews = () -> {
            for (int i = 0; i < 3; i++) {
                gallery.getAdapter().getView(i, null, gallery);
            }
        };

        // With "mound" at 3, the first two views start nothing and the third starts request 789.
        gallery.getAdapter().getView(0, null, gallery);
        gallery.getAdapter().getView(1, null, gallery);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        gallery.getAdapter().getView(2, null, gallery);
        assertEquals(789, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        // One grant until the next resume.
        threeViews.run();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // With "started" at 0, the grant renewed by resume still yields no reward.
        prefs().edit().putLong("started", 0).apply();
        controller.pause().resume();
        threeViews.run();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // One grant was counted in blazer: a second needs started above it.
        prefs().edit().putLong("started", 2).apply();
        // Five clicks today also block the reward; at four it fires again.
        app.getSharedPreferences("tahir", 0).edit().putLong(todayKey(), 5).apply();
        threeViews.run();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        app.getSharedPreferences("tahir", 0).edit().putLong(todayKey(), 4).apply();
        threeViews.run();
        assertEquals(789, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }
}
