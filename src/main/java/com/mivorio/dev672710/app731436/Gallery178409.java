/*
 * Shows a grid of bundled asset photos and lets the user open one, set it as wallpaper, or share
 * it from a long-press menu. onCreate sizes square thumbnails from the display and wires up
 * PhotoAdapter, whose view holders send taps to onItemClick and build the context menu.
 * onContextItemSelected reads the photo index from the menu item id and the action from its group
 * id. For wallpaper, the chosen index is kept in selectedPosition across the storage-permission
 * round trip. setWallpaper then either copies the asset into public Pictures and hands its
 * MediaStore URI to a chooser, or streams the asset straight into WallpaperManager.
 */
package com.mivorio.dev672710.app731436;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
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

public class Gallery178409 extends MivorioActivity implements ItemClickListener {
    /**
     * Static so the nested PhotoViewHolder can read it; together with wallpaperEnabled it decides
     * whether grid items get a context menu at all.
     */
    private static boolean shareEnabled = true;
    /**
     * Evaluated once when the class is initialised, so later changes to the feature flag are not
     * seen by this field.
     */
    private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private static MivorioActivity.ActivityConfig config = new MivorioActivity.ActivityConfig();
    PhotoAdapter adapter;
    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView;
    /**
     * Photo index picked for wallpaper, kept here because onRequestPermissionsResult carries no
     * position and must still set the same image after the permission prompt.
     */
    private int selectedPosition;
    /**
     * -1 means no theme index yet; onCreate fills it from OptionsMenuHandler only while it is
     * still -1.
     */
    int themeIndex = -1;
    private int lastIndex = -1;
    /**
     * True only between a direct WallpaperManager write and the next WALLPAPER_CHANGED broadcast,
     * so wallpaper changes made elsewhere raise no success toast.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    private int columnWidth = 0;
    private int columnCount = 0;
    /**
     * Request code the rationale dialog's listener passes to requestPermissions;
     * onContextItemSelected sets it to 2, the only code onRequestPermissionsResult handles itself.
     */
    int pendingRequestCode;
    /**
     * 0 builds a vertical list, 1 a grid with spacing decoration; any other value falls back to
     * the list.
     */
    private int layoutMode = 1;

    @Override
    protected final boolean usesAdHelper() {
        return config.isEnabled(this, "none");
    }

    @Override
    protected final boolean isHomeEnabled() {
        return false;
    }

    /**
     * Turns the system wallpaper-change broadcast into one success toast while a direct write is
     * pending, then clears the flag so later changes stay silent.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        private WallpaperReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Gallery178409.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery178409.this.wallpaperPending = false;
            }
        }
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final void inflateLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery178409_activity_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity instance.
        IntentFilter filter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        registerReceiver(this.wallpaperReceiver, filter);
        if (this.themeIndex == -1) {
            this.themeIndex = OptionsMenuHandler.getThemeIndex(this);
        }
        setupActivity();
        // The layout may have no recycler; then no adapter or layout manager is built, and only
        // the ads below are set up.
        this.recyclerView = findViewById(R.id.recycler);
        if (this.recyclerView != null) {
            Display display = ((WindowManager) getSystemService("window")).getDefaultDisplay();
            // Starts from a third of the shorter side and rounds the column count up. Example: on
            // 1920x1080, min(640, 360) = 360, 1920/360 = 5 with a remainder, so 6 columns; the
            // width then becomes 1920/6 = 320. On 1080x1920 it is exactly 3 columns of 360.
            this.columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            this.columnCount = display.getWidth() / this.columnWidth;
            // Compares with the unrounded quotient, so any remainder adds a column and cells
            // shrink rather than leave a gap at the edge.
            if (this.columnCount < (double) display.getWidth() / this.columnWidth) {
                this.columnCount++;
            }
            // Recomputes the width so columnCount cells fill the display width, up to integer
            // rounding; this value is also the square thumbnail size given to the adapter.
            this.columnWidth = display.getWidth() / this.columnCount;
            this.recyclerView.setHasFixedSize(true);
            switch (this.layoutMode) {
                case 0:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    this.layoutManager = new GridLayoutManager(this, this.columnCount);
                    break;
                default:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
            }
            this.recyclerView.setLayoutManager(this.layoutManager);
            this.adapter = new PhotoAdapter(this, this.columnWidth, this);
            // Spacing only applies to the grid; the list modes get no decoration.
            if (this.layoutMode == 1) {
                this.recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4.0f));
            }
            this.recyclerView.setAdapter(this.adapter);
        }
        // Runs whether or not the recycler exists; refreshAds repeats the same call for the
        // content ad slot.
        AdHelper.setupAds(this, findViewById(R.id.contentAdLayout), AdConfig.Position.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void refreshAds() {
        super.refreshAds();
        AdHelper.setupAds(this, findViewById(R.id.contentAdLayout), AdConfig.Position.CONTENT);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Items carry the adapter position as their id and the action as their group id (see
        // onCreateContextMenu): group 1 is wallpaper, group 3 is share.
        int photoIndex = item.getItemId();
        // -1 is RecyclerView.NO_POSITION, which a holder reports when no longer bound; such items
        // go to the superclass.
        if (photoIndex == -1) {
            return super.onContextItemSelected(item);
        }
        switch (item.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    this.pendingRequestCode = 2;
                    this.selectedPosition = photoIndex;
                    // Any result other than PERMISSION_GRANTED leads to a permission request.
                    // PERMISSION_GRANTED sets the wallpaper immediately.
                    if (android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                        // When Android says a rationale is due, a dialog explains the need first;
                        // otherwise the request is made straight away.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            String message = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialogInterface, int which) {
                                    // Both buttons share this listener. Only the positive button
                                    // asks for the permission, and cancel drops the request.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Gallery178409.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, Gallery178409.this.pendingRequestCode);
                                    }
                                }
                            };
                            new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, onClickListener).setNegativeButton(android.R.string.cancel, onClickListener).create().show();
                            break;
                        } else {
                            // Uses the literal 2, the same code onRequestPermissionsResult waits
                            // for, so a grant leads to setWallpaper with selectedPosition.
                            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
                            break;
                        }
                    } else {
                        setWallpaper(this.selectedPosition);
                        break;
                    }
                }
                break;
            // Group 2 is consumed with no action; onCreateContextMenu adds no items to it.
            case 2:
                break;
            case 3:
                // Builds a SEND intent whose stream is a content URI made of this app's provider
                // authority plus the asset path, and shows a chooser only when the photo has a
                // non-empty file entry.
                if (shareEnabled) {
                    Intent shareIntent = null;
                    String path = "";
                    if (shareEnabled) {
                        Intent sendIntent = new Intent("android.intent.action.SEND");
                        sendIntent.setType("image/jpeg");
                        String photoPath = getPhotoPath(photoIndex);
                        if (photoPath != "") {
                            sendIntent.putExtra("android.intent.extra.STREAM", Uri.parse("content://com.mivorio.dev672710.app731436.provider.FileAssetProvider/" + photoPath));
                            path = photoPath;
                        }
                        if (path != "") {
                            shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
                        }
                    }
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                        break;
                    }
                }
                break;
            default:
                return super.onContextItemSelected(item);
        }
        // Handled groups return true even when the feature is off or nothing was started, so the
        // menu event stops here.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 2 is handled here; any other code goes to the superclass.
        switch (requestCode) {
            case 2:
                // grantResults may be empty when the request is interrupted. Only a first entry of
                // PERMISSION_GRANTED goes on to set the wallpaper.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(this.selectedPosition);
                    return;
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Maps a position to an asset path under the gallery folder via photo_files; an empty entry
     * gives "", which callers treat as no photo, and an index past the array end throws
     * ArrayIndexOutOfBoundsException. The adapter lists photo_index_files, so each grid position
     * selects the entry at the same index in both arrays.
     */
    private String getPhotoPath(int photoIndex) {
        String[] files = getResources().getStringArray(R.array.Gallery178409_photo_files);
        if (!"".equals(files[photoIndex])) {
            return "Gallery178409/gallery_731436_672710_178409/" + files[photoIndex];
        }
        return "";
    }

    private void setWallpaper(int index) {
        Uri matchingImageUri;
        if (wallpaperEnabled) {
            // Gingerbread and later, or a supported fallback, use the chooser flow. Older devices
            // write the asset directly through WallpaperManager.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperFallback.isChooserSupported()) {
                if (wallpaperEnabled) {
                    String photoPath = getPhotoPath(index);
                    if (photoPath != "") {
                        // The copy gives the asset a real public file, which is needed for the
                        // MediaStore lookup below; a null URI means the copy failed and ends the
                        // attempt with a toast.
                        Uri imageUri = copyToPictures(index, wallpaperEnabled);
                        if (imageUri == null) {
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            return;
                        }
                        File imageFile = new File(imageUri.getPath());
                        String absolutePath = imageFile.getAbsolutePath();
                        // Looks up an existing MediaStore row by file path. If none exists but the
                        // file does, a row holding just that path is inserted, so either branch
                        // yields a content URI for the same file.
                        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{absolutePath}, null);
                        if (cursor == null || !cursor.moveToFirst()) {
                            if (imageFile.exists()) {
                                ContentValues values = new ContentValues();
                                values.put("_data", absolutePath);
                                matchingImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            } else {
                                matchingImageUri = null;
                            }
                        } else {
                            int idIndex = cursor.getColumnIndex("_id");
                            int id = cursor.getInt(idIndex);
                            matchingImageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        }
                        // The cursor is closed on every path, including when it held no row.
                        if (cursor != null) {
                            cursor.close();
                        }
                        if (matchingImageUri != null) {
                            Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                            intent.setDataAndType(matchingImageUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            // Grants both read and write URI permission to the receiving app.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                startActivity(chooserIntent);
                                return;
                            } catch (ActivityNotFoundException e) {
                                if (WallpaperFallback.isAvailable()) {
                                    WallpaperFallback.launch(this);
                                    return;
                                }
                                try {
                                    if (photoPath != "") {
                                        try {
                                            // Set before the write so the WALLPAPER_CHANGED
                                            // broadcast it triggers finds the flag true and shows
                                            // the success toast.
                                            this.wallpaperPending = true;
                                            InputStream asset = getResources().getAssets().open(photoPath);
                                            WallpaperManager wm = WallpaperManager.getInstance(this);
                                            try {
                                                wm.setStream(asset);
                                            } finally {
                                                // Closing in finally releases the asset stream
                                                // whether or not setStream throws; an IOException
                                                // from either step reaches the catch below.
                                                asset.close();
                                            }
                                            return;
                                        } catch (IOException ex) {
                                            // Cleared on failure so a later wallpaper change from
                                            // another source does not show a success toast.
                                            this.wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            return;
                                        }
                                    }
                                    return;
                                } catch (NullPointerException ex) {
                                    return;
                                }
                            }
                        }
                    }
                }
            } else {
                // Devices where the chooser flow is not used write the asset straight into
                // WallpaperManager, with the same pending-flag handling as the fallback above.
                String photoPath = getPhotoPath(index);
                if (photoPath != "") {
                    try {
                        this.wallpaperPending = true;
                        InputStream asset = getResources().getAssets().open(photoPath);
                        WallpaperManager wm = WallpaperManager.getInstance(this);
                        try {
                            wm.setStream(asset);
                        } finally {
                            asset.close();
                        }
                    } catch (IOException ex) {
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    private Uri copyToPictures(int index, boolean asWallpaper) {
        File mediaStorageDir;
        String photoPath = getPhotoPath(index);
        Uri targetUri = null;
        if (photoPath != "") {
            Uri sourceAssetUri = Uri.parse(photoPath);
            if (sourceAssetUri != null) {
                File targetFile = null;
                String fileName = sourceAssetUri.getLastPathSegment();
                // The extension keeps its dot, so "sea.png" gives ".png".
                String extension = fileName.substring(fileName.lastIndexOf("."));
                if (asWallpaper) {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    } else {
                        extension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                } else if (fileName == null || "".equals(fileName)) {
                    fileName = "image";
                    extension = ".jpg";
                }
                // API 8 and later ask the platform for the public Pictures directory; earlier
                // versions build a Pictures path from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Abstract Wallpaper");
                } else {
                    mediaStorageDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Abstract Wallpaper");
                }
                // Creates the folder and any missing parents the first time a photo is copied.
                if (!mediaStorageDir.exists()) {
                    mediaStorageDir.mkdirs();
                }
                String targetPath = mediaStorageDir.getAbsolutePath();
                if (targetPath != null) {
                    targetPath = uniqueFileName(targetPath, fileName, extension);
                }
                if (targetPath != null && (targetUri = Uri.parse(targetPath)) != null) {
                    targetFile = new File(targetUri.getPath());
                }
                if (targetFile != null) {
                    try {
                        AssetFileDescriptor asset = getResources().getAssets().openFd(photoPath);
                        copyAssetToFile(asset, targetFile);
                        // Asks the media scanner to index the new file so it shows up in
                        // MediaStore and in gallery apps.
                        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", targetUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failed copy gives no URI, so no partial file is offered.
                        targetUri = null;
                    }
                }
            }
        }
        return targetUri;
    }

    private static String uniqueFileName(String filePath, String baseName, String extension) {
        int num = 0;
        String fileName = baseName + extension;
        File file = new File(filePath, fileName);
        while (file.exists()) {
            num++;
            fileName = baseName + num + extension;
            file = new File(filePath, fileName);
        }
        return "file://" + filePath + File.separator + fileName;
    }

    /**
     * Streams the asset into targetFile in 8 KB chunks, replacing any existing content; read
     * returns -1 at end of stream. Errors are logged and rethrown so copyToPictures can drop the
     * URI.
     */
    private static void copyAssetToFile(AssetFileDescriptor source, File targetFile) throws IOException {
        InputStream input = null;
        OutputStream output = null;
        try {
            byte[] buffer = new byte[8192];
            input = new BufferedInputStream(source.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(targetFile));
            while (true) {
                int read = input.read(buffer);
                if (read == -1) {
                    break;
                }
                output.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Closing the output flushes the BufferedOutputStream, so the last buffered bytes
            // reach the file only here; a failure while closing is rethrown as well.
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    @Override
    public final void onItemClick(int position) {
        try {
            // Loads the content screen by name and passes the tapped position as index_position;
            // if the class cannot be found, the tap does nothing.
            Class<?> contentActivityClass = Class.forName("com.mivorio.dev672710.app731436.Gallery178409_Content");
            Intent intent = new Intent(this, contentActivityClass);
            // An existing instance of the content screen is reused instead of stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            Navigator.start(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    protected final String getScreenName() {
        return "Photo Index";
    }

    /**
     * Shows one grid cell per entry of photo_index_files, loading each thumbnail from assets
     * through the shared ImageLoader; thumbSize is the square side worked out in onCreate.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
        private ItemClickListener clickListener;
        private final LayoutInflater inflater;
        private ImageLoader imageLoader = null;
        Resources resources;
        String[] photoFiles;
        /**
         * Field initialisers run before the constructor body, so this id is already set when the
         * constructor reads photoFiles.
         */
        int photoArrayRes = R.array.Gallery178409_photo_index_files;
        private int thumbSize;

        @Override
        public final void onBindViewHolder(PhotoViewHolder holder, int position) {
            // The view is tagged with the path it now expects. When the loader returns a drawable
            // at once, it is shown and the tag cleared; otherwise the tag stays set and target,
            // built for the same view and path, is what the loader was given.
            if (holder != null && holder.thumbnail != null) {
                String photoPath = "Gallery178409/gallery_731436_672710_178409/" + this.photoFiles[position];
                ImageLoadTarget target = new ImageLoadTarget(holder.thumbnail, photoPath);
                holder.thumbnail.setTag(photoPath);
                BitmapDrawable result = this.imageLoader.load(photoPath, target);
                if (result != null) {
                    holder.thumbnail.setImageDrawable(result);
                    holder.thumbnail.setTag(null);
                }
            }
        }

        public PhotoAdapter(Context context, int thumbSize, ItemClickListener clickListener) {
            this.inflater = LayoutInflater.from(context);
            this.imageLoader = ImageLoader.getInstance(context);
            this.resources = context.getResources();
            this.photoFiles = this.resources.getStringArray(this.photoArrayRes);
            this.thumbSize = thumbSize;
            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount() {
            return this.photoFiles.length;
        }

        @Override
        public final PhotoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflates against the parent for layout params but with attach false, since
            // RecyclerView adds the item view itself.
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_grid_entry, viewGroup, false);
            return new PhotoViewHolder(itemView, this.thumbSize, this.clickListener);
        }

        /**
         * Forwards taps to the listener and builds the long-press menu that onContextItemSelected
         * decodes.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            private ItemClickListener clickListener;
            ImageView thumbnail = null;

            public PhotoViewHolder(View itemView, int thumbSize, ItemClickListener clickListener) {
                super(itemView);
                this.clickListener = clickListener;
                itemView.setOnClickListener(this);
                // A context menu is attached only when at least one of its actions is enabled;
                // with both off, a long press opens no menu from here.
                if (Gallery178409.wallpaperEnabled || Gallery178409.shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = itemView.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // Forces the thumbnail to a thumbSize square so every cell matches the column
                    // width computed in onCreate.
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
                }
            }

            @Override
            public final void onClick(View v) {
                if (this.clickListener != null) {
                    // getAdapterPosition can be -1 (NO_POSITION) while the item is being removed
                    // or rebound; the value is passed on unchanged.
                    int adapterPosition = getAdapterPosition();
                    this.clickListener.onItemClick(adapterPosition);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the item id and the action the group id, which is how
                // onContextItemSelected tells a wallpaper choice (group 1) from a share (group 3).
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (Gallery178409.wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (Gallery178409.shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }
}
