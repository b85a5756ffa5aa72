package com.allavia.Cars.Fast.Luxury.FastLexusCarswallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads drawables from the app's assets on background threads and keeps them in a memory cache.
 */
public final class ImageLoader {
    private static ImageLoader instance;
    private final Context context;
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final LruCache<String, BitmapDrawable> cache;

    private ImageLoader(Context context) {
        this.context = context;
        // An eighth of the heap, counted in kilobytes.
        this.cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8192)) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                return value.getBitmap().getByteCount() / 1024;
            }
        };
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the cached drawable of the asset at once. Otherwise returns null, loads the asset in
     * the background and hands the drawable to the request on the main thread.
     */
    public BitmapDrawable getDrawable(final String assetPath, final ImageRequest request) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final BitmapDrawable drawable = load(assetPath);
                if (drawable == null) {
                    return;
                }
                cache.put(assetPath, drawable);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        request.deliver(drawable);
                    }
                });
            }
        });
        return null;
    }

    private BitmapDrawable load(String assetPath) {
        try (InputStream in = context.getAssets().open(assetPath)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
