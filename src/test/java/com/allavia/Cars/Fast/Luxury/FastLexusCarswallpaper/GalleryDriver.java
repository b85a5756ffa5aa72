package com.allavia.Cars.Fast.Luxury.FastLexusCarswallpaper;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Drives the app as a user does: starts it from its launch intent, waits for images, long-presses
 * a cell and picks a context menu entry.
 */
final class GalleryDriver {
    private GalleryDriver() {
    }

    /** Starts the activity that the package's launch intent names, as the launcher does. */
    static Activity startApp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }

    static View cell(Activity activity, int position) {
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs the main looper until no view in the activity waits for an image any more. */
    static void awaitImages(View... views) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean waiting = false;
            for (View view : views) {
                waiting |= view.getTag() != null;
            }
            if (!waiting) {
                return;
            }
            Thread.sleep(10);
        }
        fail("images did not arrive");
    }

    /** Long-presses a cell and returns the context menu that Android shows for it. */
    static AlertDialog longPress(Activity activity, int position) {
        cell(activity, position).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void choose(AlertDialog menu, int entry) {
        ListView list = menu.getListView();
        list.performItemClick(list.getChildAt(entry), entry, list.getItemIdAtPosition(entry));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
