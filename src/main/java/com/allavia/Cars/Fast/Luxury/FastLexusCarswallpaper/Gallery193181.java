/*
 * Shows the bundled gallery images as a grid of square thumbnails. Each thumbnail opens a detail
 * screen, and a long press offers to set that photo as wallpaper or to share it. The context menu
 * stores the adapter position as the item id, and onContextItemSelected reads it back. Setting a
 * wallpaper can wait on a storage permission, then copies the asset to the public Pictures folder
 * and hands its MediaStore URI to a "set as" chooser, or streams the asset straight to
 * WallpaperManager. The wallpaperPending flag is shared with a wallpaper-changed receiver, which
 * is registered in onCreate and unregistered in onDestroy.
 */
package com.allavia.Cars.Fast.Luxury.FastLexusCarswallpaper;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery193181 extends AndromoActivity implements PhotoClickListener {
    /**
     * Read once when the class loads. It gates the wallpaper menu entry, the permission flow,
     * setAsWallpaper and launchSetAs, and it decides whether thumbnails get a context menu at all.
     */
    private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    /**
     * Nothing in this class changes it, so the share entry and the context menu listener are
     * always present.
     */
    private static boolean shareEnabled = true;
    private static AndromoActivity.StyleHelper helper = new AndromoActivity.StyleHelper();
    /**
     * Set to 2 before any permission request so that PermissionDialogListener can pass the same
     * code on, and the result then lands in case 2 of onRequestPermissionsResult.
     */
    int permissionRequestCode;
    /**
     * The screen's theme resource; -1 means not yet resolved, and onCreate fills it in once from
     * ThemeResolver.
     */
    int themeId = -1;
    /**
     * Holds the chosen photo's position across the asynchronous permission request, so the grant
     * callback sets the same image.
     */
    private int selectedPosition;
    private int lastIndex = -1;
    /**
     * Set true only just before a direct WallpaperManager.setStream call, and cleared on failure
     * or by the receiver once it has shown the success toast. The chooser path never sets it.
     */
    private boolean wallpaperPending = false;
    /**
     * Created with the activity so that onCreate and onDestroy register and unregister the same
     * instance.
     */
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();
    private int columnWidth = 0;
    private int columnCount = 0;
    /**
     * 1 selects a grid with spacing; 0 or any other value selects a single-column list.
     */
    private int layoutMode = 1;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter adapter;

    @Override
    protected final boolean isTopLevelActivity() {
        return false;
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery193181_activity_title);
    }

    @Override
    protected final void setupContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public final void onPhotoClick(int position) {
        // The detail screen is looked up by class name, and a ClassNotFoundException is swallowed,
        // so a tap then does nothing. The tapped position travels in the "index_position" extra.
        try {
            Intent intent = new Intent(this, Class.forName("com.allavia.Cars.Fast.Luxury.FastLexusCarswallpaper.Gallery193181_Content"));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            Navigator.startActivity(this, intent);
        } catch (ClassNotFoundException ig) {
        }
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
        return "Photo Index";
    }

    @Override
    public final void refreshAds() {
        super.refreshAds();
        // Runs after the base refresh so the content ad slot is filled again.
        AdHelper.loadAds(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered before anything else, and onDestroy unregisters it. This
        // pairing keeps the registration from outliving the activity.
        IntentFilter changeFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperChangeReceiver, changeFilter);

        if (this.themeId == -1) {
            this.themeId = ThemeResolver.resolve(this);
        }

        setupActionBar();

        recyclerView = findViewById(R.id.recycler);

        if (recyclerView != null) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // The starting column width is a third of the shorter screen side. For 1000x1920 that
            // is min(333, 640) = 333.
            columnWidth = Math.min(display.getWidth() / 3,
                    display.getHeight() / 3);

            // Integer division rounds down. With 1000 / 333 this gives 3.
            columnCount = display.getWidth() / columnWidth;

            // If the exact quotient has a remainder, one column is added. Here 3 < 3.003, so the
            // count becomes 4, and no column ends up wider than the starting bound.
            if (columnCount < ((double) display.getWidth()) / columnWidth) {
                columnCount++;
            }

            // The width is refitted to the count: 1000 / 4 = 250. For a 1080-wide portrait screen
            // the values stay 360 and 3.
            columnWidth = display.getWidth() / columnCount;

            recyclerView.setHasFixedSize(true);

            switch (layoutMode) {
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                case 0:
                default:
                    layoutManager = new LinearLayoutManager(this);
            }
            recyclerView.setLayoutManager(layoutManager);
            // columnWidth becomes the side of each square thumbnail, and the activity itself
            // receives taps.
            adapter = new PhotoAdapter(this, columnWidth, this);
            if (layoutMode == 1) {
                // Spacing is added only in grid mode; the list layout gets none.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }
        // Ads load even when the layout has no recycler.
        AdHelper.loadAds(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperChangeReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 2 matches the code used directly in onContextItemSelected and the one stored in
        // permissionRequestCode.
        switch (requestCode) {
            case 2:
                // An empty result means the request was interrupted; nothing is done then.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(selectedPosition);
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id carries the adapter position set in onCreateContextMenu. The group id picks
        // the action: 1 for wallpaper, 3 for share, while 2 is consumed without effect.
        int menuItemIndex = item.getItemId();
        // -1 is the position a holder reports when it is not bound, so such items go to the base
        // class.
        if (menuItemIndex != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        // Both fields are stored before any branch because the dialog and
                        // permission callbacks run later and read them.
                        this.permissionRequestCode = 2;
                        this.selectedPosition = menuItemIndex;
                        // With the permission already granted the wallpaper is set at once.
                        // Otherwise either a rationale dialog or the system request follows, and
                        // the work resumes in onRequestPermissionsResult.
                        if (ContextCompat.checkSelfPermission(this,
                                "android.permission.WRITE_EXTERNAL_STORAGE")
                                != PackageManager.PERMISSION_GRANTED) {
                            // This is true when the user denied the permission before without
                            // choosing not to be asked again. The dialog's OK button then makes
                            // the request.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    "android.permission.WRITE_EXTERNAL_STORAGE")) {
                                String message = getString(R.string.file_save_permission_request);
                                PermissionDialogListener listener = new PermissionDialogListener();
                                (new android.support.v7.app.AlertDialog.Builder(this))
                                        .setMessage(message)
                                        .setPositiveButton(android.R.string.ok, listener)
                                        .setNegativeButton(android.R.string.cancel, listener)
                                        .create().show();
                                break;
                            }
                            ActivityCompat.requestPermissions(this,
                                    new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                                    2);
                            break;
                        }
                        setAsWallpaper(this.selectedPosition);
                        break;
                    }
                    break;
                case 2:
                    break;
                default:
                    // Unknown groups are passed to the base class. A switch matches by label, so
                    // case 3 below is still reached even though default comes first.
                    return super.onContextItemSelected(item);
                case 3:
                    if (shareEnabled) {
                        Intent intent = null;
                        if (shareEnabled) {
                            // The share sends a JPEG stream whose content URI is the provider
                            // address followed by the asset path, wrapped in a chooser titled
                            // share_using.
                            intent = new Intent("android.intent.action.SEND");
                            intent.setType("image/jpeg");
                            String assetPath = getAssetPath(menuItemIndex);
                            if (assetPath != "") {
                                intent.putExtra("android.intent.extra.STREAM",
                                        Uri.parse("content://com.allavia.Cars.Fast.Luxury.FastLexusCarswallpaper.provider.FileAssetProvider/"
                                        + assetPath));
                                intent = Intent.createChooser(intent,
                                        getString(R.string.share_using));
                            } else {
                                intent = null;
                            }
                        }
                        if (intent != null) {
                            startActivity(intent);
                            break;
                        }
                        break;
                    }
                    break;
            }
            // Groups 1 to 3 report the item as handled even when nothing was started.
            return true;
        }
        return super.onContextItemSelected(item);
    }

    private Uri copyAssetToStorage(int position, boolean isWallpaper) {
        Uri mediaUri = null;
        String assetPath = getAssetPath(position);
        if (assetPath != "") {
            Uri assetUri = Uri.parse(assetPath);

            if (assetUri != null) {
                File outputPath;
                String filename = assetUri.getLastPathSegment();
                // The suffix keeps its dot: "car.jpg" gives ".jpg".
                String suffix = filename.substring(filename.lastIndexOf("."));

                // For a wallpaper, "car.png" becomes the name "wallpaper" with the suffix ".png".
                if (isWallpaper) {
                    if ((filename == null) || "".equals(filename)) {
                        filename = "wallpaper";
                        suffix = ".jpg";
                    } else {
                        suffix = filename.substring(filename
                                .lastIndexOf("."));
                        filename = "wallpaper";
                    }
                } else {
                    if ((filename == null) || "".equals(filename)) {
                        filename = "image";
                        suffix = ".jpg";
                    }
                }

                // Newer builds use the public Pictures directory. Older ones build the same path
                // from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    outputPath = new File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            (File.separator
                                    + "Fast Lexus Cars Wallpaper"
                            ));

                } else {
                    outputPath = new File(
                            Environment.getExternalStorageDirectory()
                                    + File.separator + "Pictures"
                                    + File.separator + "Fast Lexus Cars Wallpaper");
                }

                // mkdirs also creates the Pictures directory if it is missing.
                if (!outputPath.exists()) {
                    outputPath.mkdirs();
                }

                String filePath = outputPath.getAbsolutePath();
                if (filePath != null) {
                    filePath = uniqueFileName(filePath, filename, suffix);
                }

                Uri outputUri = null;
                File outputFile = null;

                if (filePath != null) {
                    outputUri = Uri.parse(filePath);

                    if (outputUri != null) {
                        outputFile = new File(outputUri.getPath());
                    }
                }

                if (outputFile != null) {
                    try {
                        AssetManager am = this.getResources().getAssets();

                        // openFd throws an IOException for assets stored compressed, and that
                        // lands in the catch below.
                        AssetFileDescriptor afd = am.openFd(assetPath);
                        copyAsset(afd, outputFile);

                        // The scan broadcast asks the media scanner to index the new file so it
                        // can appear in MediaStore.
                        Intent scanIntent = new Intent(
                                "android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                                outputUri);
                        this.sendBroadcast(scanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failed copy is removed so it is never offered; the user is told instead.
                        outputFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                Toast.LENGTH_LONG).show();
                    }
                }

                mediaUri = outputUri;
            }
        }

        return mediaUri;
    }

    /**
     * Finds the MediaStore image row whose DATA column equals the file's absolute path and returns
     * its content URI, such as the base images URI followed by /42. If there is no row but the
     * file exists, it inserts a row with that path and returns the new URI. Otherwise it returns
     * null. The cursor is closed in finally on every path.
     */
    private static Uri findOrInsertMediaUri(Context context, File file) {
        final String filePath = file.getAbsolutePath();
        final Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        final ContentResolver contentResolver = context.getContentResolver();

        final Cursor cursor = contentResolver.query(external,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath},
                null);

        try {
            if (cursor != null && cursor.moveToFirst()) {
                final int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                final int id = cursor.getInt(columnIndex);
                return Uri.withAppendedPath(external, String.valueOf(id));
            } else if (file.exists()) {
                final ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return contentResolver.insert(external, values);
            } else {
                return null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static String uniqueFileName(String path, String filename,
                                         String ext) {
        String testFileName = filename + ext;

        File checkFile = new File(path, testFileName);

        int num = 0;

        while (checkFile.exists()) {
            num++;
            testFileName = filename + num + ext;
            checkFile = new File(path, testFileName);
        }

        return "file://" + path + File.separator + testFileName;
    }

    /**
     * Copies the asset in 8192-byte chunks until read returns -1. Streams are closed on success
     * and again in finally, and a second close of these buffered streams has no effect. Errors are
     * printed and rethrown so the caller can delete the partial file.
     */
    private static void copyAsset(AssetFileDescriptor afd, File outputFile)
            throws IOException {
        InputStream in = null;
        OutputStream out = null;

        byte[] buffer = new byte[8192];

        try {
            in = new BufferedInputStream(afd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(outputFile));

            int bytesRead = 0;

            while ((bytesRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, bytesRead);
            }

            in.close();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }

                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Reads the full-size file list, a separate array from the one the adapter uses for
     * thumbnails. A blank entry yields "", which callers treat as no image. The position must lie
     * inside the array.
     */
    private String getAssetPath(int position) {
        String[] fileNames = getResources().getStringArray(
                R.array.Gallery193181_photo_files);

        if (!"".equals(fileNames[position])) {
            return "Gallery193181/gallery_0/" + fileNames[position];
        }

        return "";
    }

    private void setAsWallpaper(int position) {
        if (wallpaperEnabled) {
            // On Gingerbread and later, or when WallpaperSupport asks for a chooser, the photo
            // goes through launchSetAs. Otherwise the asset bytes are streamed directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.useChooser()) {
                launchSetAs(position);
            } else {
                String assetPath = getAssetPath(position);

                if (assetPath != "") {
                    try {
                        // The flag is set before setStream so that the wallpaper-changed broadcast
                        // finds it true.
                        this.wallpaperPending = true;
                        InputStream in = this.getResources().getAssets()
                                .open(assetPath);
                        WallpaperManager.getInstance(this)
                                .setStream(in);
                    } catch (IOException e) {
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    private void launchSetAs(int position) {
        if (wallpaperEnabled) {
            String assetPath = getAssetPath(position);

            if (assetPath != "") {
                // The wallpaperEnabled argument is always true here because of the guard above, so
                // the copy is named "wallpaper".
                Uri assetUri = this.copyAssetToStorage(position, wallpaperEnabled);
                File assetFile = new File(assetUri.getPath());

                if (assetFile != null) {
                    Uri mediaUri = findOrInsertMediaUri(this, assetFile);

                    if (mediaUri != null) {
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(mediaUri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        // These flags let the chosen app read and write the image through the
                        // granted URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        // NEW_TASK starts the chooser in its own task.
                        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            this.startActivity(chooserIntent);
                        } catch (ActivityNotFoundException anfe) {
                            // No app handles ATTACH_DATA. A custom handler is used if
                            // WallpaperSupport has one; otherwise the asset is streamed to
                            // WallpaperManager as in setAsWallpaper.
                            if (WallpaperSupport.hasCustomHandler()) {
                                WallpaperSupport.openCustomHandler(this);
                            } else {
                                try {
                                    if (assetPath != "") {
                                        try {
                                            this.wallpaperPending = true;
                                            InputStream in = this.getResources().getAssets()
                                                    .open(assetPath);
                                            WallpaperManager.getInstance(this)
                                                    .setStream(in);
                                        } catch (IOException e) {
                                            this.wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                                    Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException npe) {
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles the rationale dialog's buttons. Only the positive button requests the permission,
     * using the stored code; cancel leaves the request unmade.
     */
    final class PermissionDialogListener implements DialogInterface.OnClickListener {
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                ActivityCompat.requestPermissions(Gallery193181.this,
                        new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                        permissionRequestCode);
            }
        }
    }

    /**
     * Reacts to every wallpaper change broadcast. It shows the success toast only while
     * wallpaperPending is set, then clears it so one change gives one toast.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        private WallpaperChangeReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Binds one square thumbnail per entry of the thumbnail file list, so the item count is that
     * array's length. The list is read once in the constructor.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        int fileListId = R.array.Gallery193181_photo_index_files;
        String[] fileNames;
        Resources resources;
        private ImageLoader imageLoader = null;
        private PhotoClickListener clickListener;

        private int thumbSize;

        public PhotoAdapter(Context context, int thumbSize,
                            PhotoClickListener clickListener) {
            this.inflater = LayoutInflater.from(context);
            this.imageLoader = ImageLoader.getInstance(context);
            this.resources = context.getResources();
            this.fileNames = this.resources.getStringArray(fileListId);
            this.thumbSize = thumbSize;
            this.clickListener = clickListener;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            PhotoViewHolder holder = (PhotoViewHolder) viewHolder;

            if ((holder != null) && (holder.thumbnail != null)) {
                // The view is tagged with the path it expects before the load is requested.
                String picturePath = "Gallery193181/gallery_0/" + fileNames[position];

                ImageRequest request = new ImageRequest(holder.thumbnail, picturePath);
                holder.thumbnail.setTag(picturePath);

                // If getDrawable returns a drawable right away, it is shown and the tag is
                // cleared. Otherwise the tag stays and the request is left with the loader.
                BitmapDrawable drawable = this.imageLoader.getDrawable(picturePath, request);

                if (drawable != null) {
                    holder.thumbnail.setImageDrawable(drawable);
                    holder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            // The item is inflated with the parent for its layout params but not attached, which
            // RecyclerView requires.
            View item = inflater.inflate(R.layout.index_grid_entry, viewGroup, false);
            return new PhotoViewHolder(item, thumbSize, clickListener);
        }

        @Override
        public final int getItemCount() {
            return fileNames.length;
        }

        public final static class PhotoViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private PhotoClickListener listener;


            public PhotoViewHolder(View itemView, int thumbnailSize, PhotoClickListener listener) {
                super(itemView);

                this.listener = listener;
                itemView.setOnClickListener(this);

                // Items get a context menu only when at least one of wallpaper or share is
                // enabled.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = itemView.findViewById(R.id.thumbnail);

                if (thumbnail != null) {
                    // The thumbnail is forced to a thumbnailSize square, which is the column width
                    // worked out in onCreate.
                    LinearLayout.LayoutParams params =
                            new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
                    thumbnail.setLayoutParams(params);
                }
            }

            @Override
            public final void onClick(View view) {
                if (listener != null) {
                    // The current adapter position is passed on unchanged, including -1 when the
                    // holder is not bound.
                    int position = this.getAdapterPosition();
                    listener.onPhotoClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view,
                                                  ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes each item's id, and the group id becomes its action;
                // onContextItemSelected reads both back.
                int position = this.getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }
}
