package com.allavia.Cars.Fast.Luxury.FastLexusCarswallpaper;

import android.content.Context;
import android.content.Intent;

/**
 * How this build sets a wallpaper: the image is handed to another app, and no custom handler is
 * bundled, so the fallback is the system's wallpaper picker.
 */
public final class WallpaperSupport {
    private WallpaperSupport() {
    }

    public static boolean useChooser() {
        return true;
    }

    public static boolean hasCustomHandler() {
        return false;
    }

    public static void openCustomHandler(Context context) {
        context.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
