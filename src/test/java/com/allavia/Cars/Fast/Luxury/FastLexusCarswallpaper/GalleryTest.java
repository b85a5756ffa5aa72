/*
 * Robolectric tests that start the app from its launch intent, check the thumbnail grid, its
 * column count, the cached thumbnails and the ad banner, then tap a cell and follow the photo
 * screen through to its Up button. Native graphics mode gives decoded bitmaps real pixels, so
 * photos are told apart by their top-left pixel.
 */
package com.allavia.Cars.Fast.Luxury.FastLexusCarswallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

    /**
     * Both screens checked here expect the Up arrow, so each must report itself as not top level.
     */
    private static void assertTitleAndUp(Activity activity, int title) {
        ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
        assertEquals(activity.getString(title), actionBar.getTitle());
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }

    private static void assertBanner(Activity activity) {
        LinearLayout ads = activity.findViewById(R.id.contentAdLayout);
        assertEquals(1, ads.getChildCount());
        assertEquals(activity.getString(R.string.ad_placeholder), ((TextView) ads.getChildAt(0)).getText());
    }

    @Test
    public void launcherOpensTheGridWithThumbnailsAndAds() throws Exception {
        Activity activity = GalleryDriver.startApp();
        assertTrue(activity instanceof Gallery193181);
        assertTitleAndUp(activity, R.string.Gallery193181_activity_title);

        RecyclerView recycler = activity.findViewById(R.id.recycler);
        String[] thumbnails = activity.getResources().getStringArray(R.array.Gallery193181_photo_index_files);
        // A RecyclerView only creates children for cells on screen, so this holds only while every
        // thumbnail fits in the visible grid.
        assertEquals(thumbnails.length, recycler.getChildCount());
        // 320 px wide display: cells start at 106 px, which rounds up to 4 columns.
        assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());

        for (int i = 0; i < thumbnails.length; i++) {
            ImageView thumbnail = GalleryDriver.cell(activity, i).findViewById(R.id.thumbnail);
            // Waits until the cell's tag is cleared, which means the loader has delivered its
            // drawable.
            GalleryDriver.awaitImages(thumbnail);
            // The drawable is cached by now, so getDrawable returns it at once and never uses the
            // null request.
            BitmapDrawable cached = ImageLoader.getInstance(activity)
                    .getDrawable("Gallery193181/gallery_0/" + thumbnails[i], null);
            // Same object, not just an equal image: the cell shows exactly the drawable held in
            // the cache.
            assertSame(cached, thumbnail.getDrawable());
        }

        assertBanner(activity);
        ((Gallery193181) activity).refreshAds();
        assertBanner(activity);
    }

    @Test
    public void tapOpensThatPhotoAndUpReturns() throws Exception {
        Activity gallery = GalleryDriver.startApp();
        // Tapping cell 2 starts the photo screen, which the shadow records instead of launching.
        GalleryDriver.cell(gallery, 2).performClick();

        Intent intent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery193181_Content.class.getName(), intent.getComponent().getClassName());
        // The grid passes the tapped position under the key that the photo screen reads.
        assertEquals(2, intent.getIntExtra("index_position", -1));

        // Builds the photo screen from the very intent the grid started, as the system would.
        Activity content = Robolectric.buildActivity(Gallery193181_Content.class, intent).setup().get();
        assertTitleAndUp(content, R.string.Gallery193181_Content_activity_title);
        ImageView photo = content.findViewById(R.id.photo);
        GalleryDriver.awaitImages(photo);
        int shown = ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(0, 0);
        // Position 2 shows photo_3.jpg because the file names count from 1; the photo_1.jpg check
        // rules out the default position 0.
        assertEquals(pixel(content, "photo_3.jpg"), shown);
        assertNotEquals(pixel(content, "photo_1.jpg"), shown);

        shadowOf(content).clickMenuItem(android.R.id.home);
        // Up must finish the photo screen instead of starting a new grid.
        assertTrue(content.isFinishing());
    }

    /**
     * Decodes the asset directly and reads its top-left pixel as a fingerprint; PhotoMenuTest
     * reuses it.
     */
    static int pixel(Activity activity, String photo) throws Exception {
        Bitmap bitmap = BitmapFactory.decodeStream(
                activity.getAssets().open("Gallery193181/gallery_0/" + photo));
        return bitmap.getPixel(0, 0);
    }
}
