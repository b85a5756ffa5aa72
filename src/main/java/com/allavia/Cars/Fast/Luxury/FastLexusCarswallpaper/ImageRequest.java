package com.allavia.Cars.Fast.Luxury.FastLexusCarswallpaper;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * An ImageView waiting for the asset at a path; the view's tag names the path it waits for.
 */
public class ImageRequest {
    private final ImageView view;
    private final String assetPath;

    public ImageRequest(ImageView view, String assetPath) {
        this.view = view;
        this.assetPath = assetPath;
    }

    /**
     * Shows the drawable unless the view has since been bound to another path (a recycled view).
     */
    void deliver(BitmapDrawable drawable) {
        if (assetPath.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            view.setTag(null);
        }
    }
}
