package com.allavia.Cars.Fast.Luxury.FastLexusCarswallpaper;

import android.app.Activity;
import android.content.pm.PackageManager;

public final class ThemeResolver {
    private ThemeResolver() {
    }

    /**
     * The theme resource of the screen, as the manifest gives it (its own or the application's),
     * or 0 when it has none.
     */
    public static int resolve(Activity activity) {
        try {
            return activity.getPackageManager()
                    .getActivityInfo(activity.getComponentName(), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
