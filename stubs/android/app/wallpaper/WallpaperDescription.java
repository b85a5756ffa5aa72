package android.app.wallpaper;

/**
 * Stand-in for Android 16's WallpaperDescription, absent from the SDK 35 classes: Robolectric's
 * WallpaperManager shadow names it, and nothing else is asked of it.
 */
public final class WallpaperDescription {
}
