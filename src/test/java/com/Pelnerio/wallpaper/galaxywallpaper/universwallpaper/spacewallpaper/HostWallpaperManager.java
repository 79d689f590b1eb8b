package com.Pelnerio.wallpaper.galaxywallpaper.universwallpaper.spacewallpaper;

import android.app.WallpaperManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.IOException;
import java.io.InputStream;

/**
 * The device's wallpaper, the host's part: it keeps the bytes of the last stream set. Replaces
 * Robolectric's own shadow, which fails at SDK 35.
 */
@Implements(WallpaperManager.class)
public class HostWallpaperManager {
    static byte[] wallpaper;

    @Implementation
    protected void setStream(InputStream data) throws IOException {
        wallpaper = data.readAllBytes();
    }

    @Resetter
    public static void reset() {
        wallpaper = null;
    }
}
