/*
 * Single-method callback that passes on a photo's position as an int.
 */
package com.allavia.Cars.Fast.Luxury.FastLexusCarswallpaper;

public interface PhotoClickListener {
    void onPhotoClick(int position);
}
