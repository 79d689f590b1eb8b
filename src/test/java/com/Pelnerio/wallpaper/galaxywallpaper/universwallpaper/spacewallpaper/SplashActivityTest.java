/*
 * Tests SplashActivity, the result screen started after borrower sets a wallpaper. It shows the
 * saved message, picks its rate image and which of the ojas and manibhushan buttons appear from
 * preference counters, and routes the incur button to this app's store page, to MoreAppsActivity
 * or to the developer page. Tapping ojas counts the try and, when an ad is loaded and the exit
 * rules hold, opens the encounters wait for request 789; otherwise it closes the screen. Resuming
 * closes the screen unless such a wait is pending.
 */
package com.Pelnerio.wallpaper.galaxywallpaper.universwallpaper.spacewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class SplashActivityTest extends RunningApp {
    /**
     * The launcher activity set by setWallpaper, from which the result screen is followed.
     */
    private borrower gallery;

    /**
     * Sets the first wallpaper from the launcher, which opens the result screen.
     */
    private void setWallpaper() {
        gallery = launch().get();
        gallery.findViewById(R.id.pesos).performClick();
    }

    private ActivityController<SplashActivity> resultScreen() {
        // Builds the screen from the intent last started, so setWallpaper must run first.
        return follow(gallery, SplashActivity.class);
    }

    private static int rateImage(Activity screen) {
        ImageView image = screen.findViewById(R.id.rate_5star_img);
        // The image is identified by the resource id Robolectric records for the drawable.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /**
     * Clicking incur must finish the screen; the method returns the next activity's class name, or
     * its URI when the intent names no component.
     */
    private static String clickMainButton(SplashActivity screen) {
        screen.findViewById(R.id.incur).performClick();
        assertTrue(screen.isFinishing());
        Intent next = shadowOf(screen).getNextStartedActivity();
        return next.getComponent() != null ? next.getComponent().getClassName()
                : next.getData().toString();
    }

    @Test
    public void resultScreenShowsTheMessageAndTheNewUserRateImage() {
        setWallpaper();
        SplashActivity screen = resultScreen().get();
        assertEquals("Your wallpaper is set successfully.",
                ((TextView) screen.findViewById(R.id.stance)).getText().toString());
        // A new user gets the towing image, with ojas shown and manibhushan hidden.
        assertEquals(R.drawable.towing, rateImage(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ojas).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.manibhushan).getVisibility());
    }

    @Test
    public void rateLayoutAndReturningUser() {
        setWallpaper();
        // A "hustle" of 11 with a "grizzly" of 2 switches layouts: ojas hides, manibhushan shows,
        // incur is centred instead of right-aligned, and "poornachandra" is counted.
        prefs().edit().putLong("hustle", 11).putLong("grizzly", 2).apply();
        SplashActivity screen = resultScreen().get();
        assertEquals(View.GONE, screen.findViewById(R.id.ojas).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.manibhushan).getVisibility());
        int[] rules = ((RelativeLayout.LayoutParams)
                screen.findViewById(R.id.incur).getLayoutParams()).getRules();
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(1, prefs().getLong("poornachandra", 0));
        screen.findViewById(R.id.manibhushan).performClick();
        assertTrue(screen.isFinishing());

        // A counted "blazer" switches the rate image to wrist.
        prefs().edit().putLong("blazer", 1).apply();
        assertEquals(R.drawable.wrist, rateImage(resultScreen().get()));
    }

    @Test
    public void mainButtonTakesANewUserToThisAppsStorePage() {
        setWallpaper();
        SplashActivity screen = resultScreen().get();
        // Without "dinner", incur opens this app's https store page and sets "dinner" to 1.
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                clickMainButton(screen));
        assertEquals(1, prefs().getLong("dinner", 0));
    }

    @Test
    public void mainButtonRoutesOfAReturningUser() {
        setWallpaper();
        String developerPage = "https://play.google.com/store/apps/developer?id=space_developer";
        prefs().edit().putLong("dinner", 1).apply();
        // "both": an odd grizzly+laurie (one wallpaper set) opens more apps, an even one the
        // developer page.
        assertEquals(MoreAppsActivity.class.getName(), clickMainButton(resultScreen().get()));
        // A "grizzly" of 2 with a "laurie" of 0 sums to an even 2.
        prefs().edit().putLong("grizzly", 2).apply();
        assertEquals(developerPage, clickMainButton(resultScreen().get()));
        // A "sutherland" of "Publisher" sends an odd sum to the developer page too.
        prefs().edit().putLong("grizzly", 1).putString("sutherland", "Publisher").apply();
        assertEquals(developerPage, clickMainButton(resultScreen().get()));
    }

    @Test
    public void resultScreenAndMainButtonWorkWithARemoteConfigurationOfNumbersOnly()
            throws Exception {
        // A node of numbers only, with no network, id, "champ" or "foreword", still gives the
        // new-user screen and routes a returning user to MoreAppsActivity.
        storeConfiguration(
                "{\"pulling\":100,\"trilochan\":0,\"dewalt\":10,\"mandir\":1,\"valium\":0}");
        setWallpaper();
        SplashActivity screen = resultScreen().get();
        assertEquals(R.drawable.towing, rateImage(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ojas).getVisibility());
        prefs().edit().putLong("dinner", 1).apply();
        assertEquals(MoreAppsActivity.class.getName(), clickMainButton(resultScreen().get()));
    }

    @Test
    public void exitButtonWaitsThenShowsTheLoadedAd() {
        setWallpaper();
        SplashActivity screen = resultScreen().get();
        // The tap keeps the screen open, counts "apparatus" and "tomcat", and waits 3000 ms; the
        // ad stays loaded until RESULT_OK returns.
        screen.findViewById(R.id.ojas).performClick();

        assertFalse(screen.isFinishing());
        assertEquals(1, prefs().getLong("apparatus", 0));
        assertEquals(1, prefs().getLong("tomcat", 0));
        ShadowActivity.IntentForResult wait = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(789, wait.requestCode);
        assertEquals(3000, wait.intent.getLongExtra("kinetics", 0));
        assertTrue(AdManager.isAdLoaded());
        shadowOf(screen).receiveResult(wait.intent, Activity.RESULT_OK, new Intent());
        assertFalse(AdManager.isAdLoaded());
    }

    @Test
    public void exitButtonShowsTheAdAtOnceWithoutAWaitInTheConfiguration() throws Exception {
        // Without "foreword", the tap shows the ad at once, so it is no longer loaded afterwards.
        storeConfiguration(node("facebook", "id").replace(",\"foreword\":\"2000,3000\"", ""));
        setWallpaper();
        SplashActivity screen = resultScreen().get();
        screen.findViewById(R.id.ojas).performClick();
        assertFalse(AdManager.isAdLoaded());
        assertEquals(1, prefs().getLong("apparatus", 0));
    }

    @Test
    public void exitButtonClosesTheScreenWhenAnExitRuleFails() {
        // Each entry breaks one exit rule on a fresh launch; the tap must then finish the screen
        // without counting "apparatus".
        Runnable[] failingRules = {
            () -> prefs().edit().putString("featured", "unknown").apply(), // no ad loads
            () -> prefs().edit().putLong("phillies", 0).apply(),
            () -> prefs().edit().putLong("dinner", 1).apply(),
            () -> app.getSharedPreferences("tahir", 0).edit().putLong(todayKey(), 5).apply(),
        };
        for (int i = 0; i < failingRules.length; i++) {
            // Clears "dinner" and the "tahir" click counts left by earlier entries.
            prefs().edit().remove("dinner").apply();
            app.getSharedPreferences("tahir", 0).edit().clear().apply();
            setWallpaper();
            failingRules[i].run();
            SplashActivity screen = resultScreen().get();
            screen.findViewById(R.id.ojas).performClick();
            assertTrue("rule " + i, screen.isFinishing());
            assertEquals("rule " + i, 0, prefs().getLong("apparatus", 0));
        }
    }

    @Test
    public void returningToTheScreenClosesItUnlessAnAdWaitIsPending() {
        setWallpaper();
        ActivityController<SplashActivity> plain = resultScreen();
        // A plain screen finishes on resume.
        plain.pause().resume();
        assertTrue(plain.get().isFinishing());

        ActivityController<SplashActivity> waiting = resultScreen();
        waiting.get().findViewById(R.id.ojas).performClick();
        // After a tap, the first resume belongs to the pending wait and keeps the screen open; the
        // next resume closes it.
        waiting.pause().resume();
        assertFalse(waiting.get().isFinishing());
        waiting.pause().resume();
        assertTrue(waiting.get().isFinishing());
    }
}
