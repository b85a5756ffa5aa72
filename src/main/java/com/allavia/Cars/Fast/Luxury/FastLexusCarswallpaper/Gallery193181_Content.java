/*
 * Shows one full-size gallery photo. The base onCreate calls setupContentView first, so the layout
 * exists before setupActionBar and findViewById run here. The position from the intent picks a
 * file name from the photo array, which becomes an asset path handed to the shared ImageLoader. A
 * cached drawable is shown at once; otherwise the path stays as the ImageView's tag until
 * ImageRequest.deliver fills the view on the main thread and clears the tag.
 */
package com.allavia.Cars.Fast.Luxury.FastLexusCarswallpaper;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * One full photo of the gallery, at the index that the photo index screen passes in
 * "index_position".
 */
public class Gallery193181_Content extends AndromoActivity {
    /**
     * Shared by every instance; isNoneStyle uses it to compare the app_style string resource with
     * "none".
     */
    private static AndromoActivity.StyleHelper helper = new AndromoActivity.StyleHelper();

    @Override
    protected final boolean isTopLevelActivity() {
        // Returning false makes setupActionBar show the Up arrow, and pressing it finishes this
        // screen through the base class.
        return false;
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery193181_Content_activity_title);
    }

    @Override
    protected final void setupContentView() {
        setContentView(R.layout.photo_content);
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final boolean isNoneStyle() {
        return helper.isStyle(this, "none");
    }

    @Override
    protected final String getActivityType() {
        return "Photo Content";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();

        // Falls back to 0 when the extra is absent; a value outside the file array's bounds makes
        // the lookup below throw.
        int position = getIntent().getIntExtra("index_position", 0);
        String[] fileNames = getResources().getStringArray(R.array.Gallery193181_photo_files);
        String picturePath = "Gallery193181/gallery_0/" + fileNames[position];

        ImageView photo = findViewById(R.id.photo);
        // The tag must be set before the request is made, since ImageRequest.deliver only paints a
        // view whose tag still equals this path.
        photo.setTag(picturePath);
        BitmapDrawable drawable = ImageLoader.getInstance(this)
                .getDrawable(picturePath, new ImageRequest(photo, picturePath));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            // A null tag marks the view as no longer waiting, the same state a later delivery
            // leaves.
            photo.setTag(null);
        }
    }
}
