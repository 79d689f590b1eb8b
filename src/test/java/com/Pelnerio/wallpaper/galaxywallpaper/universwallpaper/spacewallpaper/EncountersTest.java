/*
 * Checks the encounters wait screen: it shows a fixed message, stays open for the "kinetics" extra
 * in milliseconds and then finishes with RESULT_OK; without extras it finishes at once.
 */
package com.Pelnerio.wallpaper.galaxywallpaper.universwallpaper.spacewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class EncountersTest extends RunningApp {

    @Test
    public void waitScreenShowsTheMessageForKineticsThenReturnsOk() {
        Intent intent = new Intent(app, encounters.class).putExtra("kinetics", 2000L);
        encounters screen = Robolectric.buildActivity(encounters.class, intent).setup().get();
        // The message is the first child of the first view under android.R.id.content.
        ViewGroup layout = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content))
                .getChildAt(0);
        assertEquals("Please wait, ad is loading...",
                ((TextView) layout.getChildAt(0)).getText().toString());

        // Advancing the paused main looper by 1900 ms and then by 100 more pins the close to the
        // 2000 ms mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void withoutExtrasItClosesAtOnce() {
        encounters screen = Robolectric.buildActivity(encounters.class).setup().get();
        // Draining the looper, with no time advanced, is enough for the screen to finish.
        idle();
        assertTrue(screen.isFinishing());
    }
}
