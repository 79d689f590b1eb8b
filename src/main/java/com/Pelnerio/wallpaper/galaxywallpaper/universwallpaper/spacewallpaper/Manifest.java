/*
 * Exposes the app's C2D_MESSAGE permission name as a string constant inside a nested permission
 * class.
 */
package com.Pelnerio.wallpaper.galaxywallpaper.universwallpaper.spacewallpaper;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.Pelnerio.wallpaper.galaxywallpaper.universwallpaper.spacewallpaper.permission.C2D_MESSAGE";
    }
}
