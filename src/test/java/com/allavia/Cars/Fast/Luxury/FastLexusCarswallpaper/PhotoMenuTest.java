/*
 * Robolectric tests for the long-press menu on gallery cells: its two entries, saving and offering
 * a wallpaper once storage permission is granted, asking for that permission, the direct fallback
 * when no app takes the chooser, and sharing through the asset provider. GalleryDriver opens the
 * menu and clicks entries by list index. Saved wallpapers land in a folder under the public
 * Pictures directory and are compared byte for byte with the assets.
 */
package com.allavia.Cars.Fast.Luxury.FastLexusCarswallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoMenuTest {
    /**
     * The wallpaper path needs this permission to write into public storage; sharing does not.
     */
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * These are list indexes in the menu dialog, not menu item ids.
     */
    private static final int WALLPAPER = 0;
    private static final int SHARE = 1;

    /**
     * Raw asset bytes, so a saved file can be compared byte for byte with its source; the stream
     * is closed by try-with-resources.
     */
    private static byte[] asset(Activity activity, String photo) throws Exception {
        try (InputStream in = activity.getAssets().open("Gallery193181/gallery_0/" + photo)) {
            return in.readAllBytes();
        }
    }

    private static File saved(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Fast Lexus Cars Wallpaper/" + name);
    }

    @Test
    public void longPressOffersWallpaperAndShareForThatPosition() throws Exception {
        Activity activity = GalleryDriver.startApp();
        // Long-pressing position 2 shows the menu as a dialog whose list adapter holds the menu
        // items.
        AlertDialog menu = GalleryDriver.longPress(activity, 2);

        assertEquals(activity.getString(R.string.photo_context_menu_title), shadowOf(menu).getTitle());
        ListAdapter items = menu.getListView().getAdapter();
        assertEquals(2, items.getCount());
        MenuItem wallpaper = (MenuItem) items.getItem(WALLPAPER);
        MenuItem share = (MenuItem) items.getItem(SHARE);
        assertEquals(activity.getString(R.string.photo_context_menu_wallpaper), wallpaper.getTitle());
        // Both entries carry item id 2, the long-pressed position, so the handler tells wallpaper
        // from share by group id (1 and 3) and reads the photo from the item id.
        assertEquals(1, wallpaper.getGroupId());
        assertEquals(3, share.getGroupId());
        assertEquals(2, wallpaper.getItemId());
        assertEquals(2, share.getItemId());
    }

    @Test
    public void grantedWallpaperIsSavedScannedAndOfferedToOtherApps() throws Exception {
        Activity activity = GalleryDriver.startApp();
        // Granting first means choosing the entry saves at once, with no permission prompt.
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);

        GalleryDriver.choose(GalleryDriver.longPress(activity, 1), WALLPAPER);
        // Position 1 is photo_2.jpg, copied unchanged to wallpaper.jpg.
        assertArrayEquals(asset(activity, "photo_2.jpg"), Files.readAllBytes(saved("wallpaper.jpg").toPath()));
        // The first broadcast asks the media scanner to index the new file.
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The chooser wraps ATTACH_DATA, whose data is a MediaStore images Uri, so the saved file
        // was registered in the media store before being offered to other apps.
        assertTrue(attach.getData().toString()
                .startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));

        // Saving again with wallpaper.jpg present yields wallpaper1.jpg, so an earlier save is
        // never overwritten.
        GalleryDriver.choose(GalleryDriver.longPress(activity, 1), WALLPAPER);
        assertTrue(saved("wallpaper1.jpg").exists());
    }

    @Test
    public void missingPermissionIsRequestedAndARefusalDoesNothing() throws Exception {
        Activity activity = GalleryDriver.startApp();
        ShadowActivity shadow = shadowOf(activity);

        GalleryDriver.choose(GalleryDriver.longPress(activity, 0), WALLPAPER);
        // Without the grant, choosing the entry only requests the storage permission, with request
        // code 2.
        assertEquals(2, shadow.getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{STORAGE}, shadow.getLastRequestedPermission().requestedPermissions);
        // Drains the prompt's started activity so the later null check sees only what the app
        // itself starts.
        shadow.getNextStartedActivity(); // the system's permission prompt

        activity.onRequestPermissionsResult(2, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        // An empty result array, as after a cancelled prompt, is ignored just like a denial.
        activity.onRequestPermissionsResult(2, new String[]{STORAGE}, new int[0]);
        assertNull(shadow.getNextStartedActivity());
        // Neither answer starts anything or writes a file.
        assertTrue(!saved("wallpaper.jpg").exists());

        // With a rationale due, the dialog's positive button asks again.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        ShadowActivity.PermissionsRequest first = shadow.getLastRequestedPermission();
        GalleryDriver.choose(GalleryDriver.longPress(activity, 0), WALLPAPER);
        // With a rationale due, no new request is sent; a dialog explaining the need is shown
        // instead.
        assertSame(first, shadow.getLastRequestedPermission());
        android.support.v7.app.AlertDialog rationale =
                (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button sends a fresh request, again with code 2.
        assertNotSame(first, shadow.getLastRequestedPermission());
        assertEquals(2, shadow.getLastRequestedPermission().requestCode);

        // The grant then finishes the same request.
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        // The grant completes the save still pending from position 0, so the chosen position
        // outlasts the prompt: photo_1.jpg is written.
        activity.onRequestPermissionsResult(2, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertArrayEquals(asset(activity, "photo_1.jpg"), Files.readAllBytes(saved("wallpaper.jpg").toPath()));
    }

    @Test
    public void withoutAnAppForTheChooserTheWallpaperIsSetDirectly() throws Exception {
        Activity activity = GalleryDriver.startApp();
        Application application = activity.getApplication();
        shadowOf(application).grantPermissions(STORAGE);
        // With activity checking on, starting an intent that no app resolves throws, so the
        // chooser launch fails and the app must set the wallpaper itself.
        shadowOf(application).checkActivities(true);

        GalleryDriver.choose(GalleryDriver.longPress(activity, 3), WALLPAPER);
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(application);
        // Position 3 is photo_4.jpg; the system wallpaper's top-left pixel must match it.
        int wallpaper = shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0);
        assertEquals(GalleryTest.pixel(activity, "photo_4.jpg"), wallpaper);

        for (int i = 0; i < 2; i++) {
            // Sends the wallpaper-changed broadcast twice; the main looper is idled after each so
            // the app's receiver runs.
            application.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Only one toast appears for two broadcasts, so the app reacts to the first change only.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareHandsOutThePhotoThroughTheProvider() throws Exception {
        Activity activity = GalleryDriver.startApp();
        // Share needs no storage permission: the photo is served straight from the assets.
        GalleryDriver.choose(GalleryDriver.longPress(activity, 1), SHARE);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The photo travels as a stream Uri, which other apps open through the content resolver.
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);

        // The type comes from the provider's guess on the ".jpg" file name.
        assertEquals("image/jpeg", RuntimeEnvironment.getApplication().getContentResolver().getType(stream));
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(stream)) {
            // Reading through the resolver returns exactly the bytes of photo_2.jpg, the asset for
            // position 1.
            assertArrayEquals(asset(activity, "photo_2.jpg"), in.readAllBytes());
        }
        try {
            // Swapping the Uri's path for an asset that does not exist must fail with
            // FileNotFoundException instead of returning a stream.
            activity.getContentResolver().openInputStream(stream.buildUpon().path("Gallery193181/gallery_0/missing.jpg").build());
            fail("a missing asset must not open");
        } catch (FileNotFoundException expected) {
        }
    }
}
