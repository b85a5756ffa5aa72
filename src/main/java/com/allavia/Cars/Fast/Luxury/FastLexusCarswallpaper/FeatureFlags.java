package com.allavia.Cars.Fast.Luxury.FastLexusCarswallpaper;

/**
 * Build-time switches, read from static initialisers, so they take no Context.
 */
public final class FeatureFlags {
    private static final boolean WALLPAPER_DISABLED = false;

    private FeatureFlags() {
    }

    public static boolean isWallpaperDisabled() {
        return WALLPAPER_DISABLED;
    }
}
