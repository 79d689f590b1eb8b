/*
 * Builds the activity named by the package's launch intent under Robolectric, with Play services
 * installed and background loads run inline, then prints its view tree depth first and the latest
 * toast, if any.
 */
package com.Pelnerio.wallpaper.galaxywallpaper.universwallpaper.spacewallpaper;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as a phone's launcher does and prints what the screen shows. Not part of the
 * test suite: the README's start command runs it alone.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RunningApp.installPlayServices(app);
        // Background loads run at once, so the screen is printed as it looks once they are done.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        Intent launch = RunningApp.launchIntent(app);
        // Resolving the class from the intent's component builds whichever activity the manifest
        // marks as the launcher.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Draining the main looper runs posted work before the tree is read.
        RunningApp.idle();

        System.out.println("Screen: " + launcher.getSimpleName());
        // Starting at android.R.id.content leaves out the window's decor views.
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Prints one line per view: its class name, its resource entry name when it has an id, quoted
     * text for a TextView, the item count for an AdapterView, and (image) or (empty) for an
     * ImageView. Children follow two spaces deeper. For example, a Gallery with id lilly and three
     * items prints Gallery lilly items=3.
     */
    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            line.append(" ").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView) {
            line.append(" \"").append(((TextView) view).getText()).append("\"");
        }
        if (view instanceof AdapterView) {
            line.append(" items=").append(((AdapterView<?>) view).getCount());
        }
        if (view instanceof ImageView) {
            line.append(((ImageView) view).getDrawable() == null ? " (empty)" : " (image)");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
