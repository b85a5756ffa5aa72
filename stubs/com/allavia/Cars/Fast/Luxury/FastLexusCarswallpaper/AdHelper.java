package com.allavia.Cars.Fast.Luxury.FastLexusCarswallpaper;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the ad service, which is not part of this build: loadAds fills the screen's ad
 * layout with one plain placeholder banner, replacing what it held.
 */
public final class AdHelper {
    private AdHelper() {
    }

    public static void loadAds(Activity activity, LinearLayout layout) {
        layout.removeAllViews();
        TextView banner = new TextView(activity);
        banner.setText(R.string.ad_placeholder);
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(Color.DKGRAY);
        int height = Math.round(50 * activity.getResources().getDisplayMetrics().density);
        layout.addView(banner, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
    }
}
