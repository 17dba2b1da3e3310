/*
 * Displays a swipeable pager of photos shipped as app assets, with a caption toggle, sharing
 * through a content-provider URI, and setting the current photo as wallpaper. The photo list comes
 * from a string-array resource. The adapter builds one viewer fragment per entry and keeps weak
 * references to them, so caption changes can reach pages that already exist. Caption visibility is
 * held in captionsShown, survives recreation through the saved-state bundle, and is pushed to
 * fragments on scroll, on page selection and from the menu. Setting a wallpaper first obtains
 * external-storage write permission, copies the asset to public Pictures storage, resolves a
 * media-store URI and offers it to a chooser. A receiver for wallpaper-changed broadcasts reports
 * success for the direct stream path.
 */
package com.mivorio.dev672710.app731436;

import android.Manifest;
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
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Page-change callbacks come from the pager itself, which registers this activity as its listener
 * in onCreate.
 */
public class Gallery178409_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

    /**
     * Created in onCreate; its fragmentCache is read by the caption toggle to reach pages other
     * than the current one.
     */
    PhotoPagerAdapter adapter;
    PhotoViewPager pager;
    int selectedPosition = -1;
    /**
     * When true, onCreate jumps to the "index_position" extra of the launching intent.
     */
    private boolean restorePosition = true;
    /**
     * Read once per instance; it gates the menu item, the context-menu entry and applyWallpaper
     * itself.
     */
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    /**
     * Registered in onCreate and unregistered in onDestroy, so exactly one registration exists per
     * activity instance.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Set to true just before a direct WallpaperManager.setStream call and reset on IOException.
     * The receiver shows its toast only while it is true. The chooser path never sets it, so a
     * wallpaper change made from there shows no toast.
     */
    private boolean wallpaperPending = false;
    /**
     * Starting value only; onCreate overwrites it from saved state or from captionsEnabled.
     */
    private boolean captionsShown = captionsEnabled;
    private ImageLoader imageLoader = null;
    /**
     * Set to 2 by setAsWallpaper so the rationale dialog's callback requests with the same code
     * that onRequestPermissionsResult handles.
     */
    private int permissionRequestCode;

	private static MivorioActivity.ActivityConfig config = new MivorioActivity.ActivityConfig();

	@Override
	protected final boolean usesAdHelper() {
		// Ad support is decided by the shared static config, queried with the key "none" for this
		// activity.
		return Gallery178409_Content.config.isEnabled(this, "none" );
	}
	@Override
	public final int getThemeResId() {
		// The two unpinned detail styles are swapped for their pinned counterparts; any other
		// style passes through unchanged.
		int style = super.getThemeResId();
		
		// Update theme to account for the pinned state
        if (style == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
		    style = R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if (style == R.style.DetailOverrides_UnpinnedNoImage) {
            style = R.style.DetailOverrides_PinnedNoImage;
		}
 		return style;
	}
	@Override
	public final String[] getActivityClasses() {
		Resources res = getResources();
		return res.getStringArray(R.array.activity_000_classes);
	}
	@Override
	protected final String getScreenName() {
		return "Photo";
	}
	@Override
	protected final boolean showsActionBar() {
		return true;
	}
	@Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery178409_activity_title);
	}
	@Override
	protected final void inflateLayout() {
		setContentView(R.layout.photo_main);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setupActivity runs after super.onCreate, and before anything that reads views, so the
		// layout exists when findViewById is called below.
		setupActivity();

        if (savedInstanceState != null) {
            // The key is written in onSaveInstanceState; a bundle without it falls back to showing
            // captions.
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsShown = captionsEnabled;
        }

        // Obtained before the adapter is attached, because getItem hands this loader to every
        // fragment it creates.
        imageLoader = ImageLoader.getInstance(this);

        final IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, intentFilter);

        // Setup the view pager control
        adapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = findViewById(R.id.pager);
        // 16 dp is converted to pixels for the current screen; for example, at density 2.0 the
        // margin is 32 px.
        pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                16, getResources().getDisplayMetrics()));
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(this);
        // An "index_position" extra of -1 or a missing extra leaves the pager on page 0. The jump
        // is made without smooth scrolling, so intermediate pages are not animated through.
        if (restorePosition) {
            Bundle extras = getIntent().getExtras();
            int position = -1;
            if (extras != null) {
                position = extras.getInt("index_position", -1);
            }
            if (position != -1) {
                pager.setCurrentItem(position, false);
            }
        }

        // Set up the ad layout
        final LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        // The ad container is filled here and filled again by refreshAds using the same position.
        AdHelper.setupAds(this, adLayout, AdConfig.Position.CONTENT);
	}
	@Override
	public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate; skipping it would leak the receiver
        // after the activity is gone.
        unregisterReceiver(wallpaperReceiver);
    }

	/**
	 * Support Ad Helper
	 */
	@Override
	public final void refreshAds() {
	    super.refreshAds();

        final LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        // Rebuilds the content ad in the same layout after the superclass refresh.
        AdHelper.setupAds(this, adLayout, AdConfig.Position.CONTENT);
	}

    /**
     * Builds the intent to share the current photo with other applications
     * @param position Index of the photo to share
     * @return Intent with which to invoke the share action
     */
    @SuppressWarnings("ConstantConditions")
    private Intent createShareIntent(int position) {
        // Returns null when sharing is off or the index has no asset path; otherwise returns the
        // send intent wrapped in a chooser titled with share_using.
        Intent shareIntent = null;
        if (shareEnabled) {
            shareIntent = new Intent(Intent.ACTION_SEND);
            // The MIME type is fixed to JPEG whatever the asset's extension is.
            shareIntent.setType("image/jpeg");

            String path = getPhotoAssetPath(position);
            if (!path.isEmpty()) {
                // The provider URI is the authority followed by the asset-relative path. For an
                // entry "a.jpg" it ends in /Gallery178409/gallery_731436_672710_178409/a.jpg.
                Uri photo = Uri.parse("content://com.mivorio.dev672710.app731436.provider.FileAssetProvider" +
                                      "/" + path);
                shareIntent.putExtra(Intent.EXTRA_STREAM, photo);
            } else {
                shareIntent = null;
            }
        }

        if (shareIntent != null) {
            shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
        }

        return shareIntent;
    }

    private String getPhotoAssetPath(int position) {
        // Returns "" for a negative or out-of-range index or a blank entry; every caller tests
        // isEmpty before using the result.
        String[] photoFiles = getResources().getStringArray(R.array.Gallery178409_photo_files);
        if (position < 0 || position >= photoFiles.length || "".equals(photoFiles[position])) {
            return "";
        }

        // The path is relative to the assets root and matches the path that getItem builds for
        // each fragment.
        return "Gallery178409" +
                File.separator +
                "gallery_731436_672710_178409" +
                File.separator +
                photoFiles[position];
    }

    private void updateFragment(int position, boolean showCaptions, boolean animate) {
        // Out-of-range positions are ignored, which lets onPageScrolled pass position + 1 on the
        // last page.
        if (position < 0 || position >= adapter.getCount()) {
            return;
        }

        // Update the captions
        PhotoViewerFragment fragment = (PhotoViewerFragment)adapter.instantiateItem(pager, position);
        if (fragment != null) {
            fragment.setCaptionsVisible(showCaptions, animate);
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Ensure the visible page has its captions showing or hidden as necessary
        updateFragment(position, captionsShown, false);

        // Ensure the off-screen page has the same captions applied
        updateFragment(position + 1, captionsShown, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Clears the pager's pendingState once a page settles, then reapplies captions to the
        // selected page.
        pager.pendingState = null;
        updateFragment(position, captionsShown, false);
    }

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
        // Handle item selection
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);

        // Remove menu items for features that are not enabled for this app.
        if (menu != null) {
            // The inflated menu contains caption and wallpaper items, which are removed when their
            // feature is off.
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (shareEnabled) {
            // Share is added in code rather than inflated, and is always shown as an action-bar
            // icon.
            MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    int currentIndex;
		switch (item.getItemId()) {
            case (R.id.captions):
                // The flag is flipped first so both the current page and the cached pages below
                // read the new value.
                captionsShown = !captionsShown;

                // Update the current fragment immediately
                currentIndex = pager.getCurrentItem();
                // Only the visible page animates its change.
                updateFragment(currentIndex, captionsShown, true);

                // Update the rest of the cached fragments; a cached entry
                // might be null. It doesn't matter.
                for (int i = 0; i < adapter.getCount(); i++) {
                    Fragment cached = null;
                    WeakReference<Fragment> ref = adapter.fragmentCache.get(i);
                    if (ref != null) {
                        cached = ref.get();
                    }
                    PhotoViewerFragment fragment = (PhotoViewerFragment)cached;
                    if (i != currentIndex && fragment != null) {
                        fragment.setCaptionsVisible(captionsShown, false);
                    }
                }

                return true;

            case (R.id.share):
                startActivity(createShareIntent(pager.getCurrentItem()));
                return true;

            case (R.id.set_as_wallpaper):
                // Goes through the permission check; the wallpaper is applied only once write
                // access is granted.
                setAsWallpaper();
                return true;

            default:
                return super.onOptionsItemSelected(item);
		}
	}

	private void setAsWallpaper() {
        // The image is exported to external storage before it is handed to
        // the wallpaper chooser, so write permission is needed first.
        permissionRequestCode = 2;
        // There are three outcomes. If permission is already granted, the wallpaper is applied at
        // once. If a rationale should be shown, a dialog asks first, and only its OK button
        // triggers the request. Otherwise the permission is requested directly. In both request
        // cases the result arrives in onRequestPermissionsResult under code 2.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String prompt = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        if (i == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Gallery178409_Content.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                permissionRequestCode);
                        }
                    }
                };

                new AlertDialog.Builder(this)
                        .setMessage(prompt)
                        .setPositiveButton(android.R.string.ok, listener)
                        .setNegativeButton(android.R.string.cancel, listener)
                        .create()
                        .show();
            } else {
                // The rationale is unknown on the first call so just request permission
                ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    2);
            }
        } else {
            applyWallpaper(pager.getCurrentItem());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // Set the wallpaper if permission is granted
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    applyWallpaper(pager.getCurrentItem());
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Both entries use item id 0, so onContextItemSelected tells them apart by group id: 1 is
        // wallpaper and 3 is share.
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        final int position = pager.getCurrentItem();
        // Falls back to the superclass when the pager reports no current item.
        if (position == -1) {
            return super.onContextItemSelected(item);
        }

        switch (item.getGroupId()) {
            // Set as Wallpaper
            case 1:
                if (wallpaperEnabled) {
                    setAsWallpaper();
                }
                break;

            // Group 2 is consumed with no action.
            case 2:
                break;

            // Share Image
            case 3:
                if (shareEnabled) {
                    Intent intent = createShareIntent(position);
                    // Share is launched only when the intent is non-null, that is, when the asset
                    // path exists.
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
                break;

            default:
                return super.onContextItemSelected(item);
        }
        return true;
    }

    @SuppressWarnings("ConstantConditions")
    private void applyWallpaper(int position) {
        // Wallpaper: Set this selected image as the wallpaper
        if (!wallpaperEnabled) {
            return;
        }

        // Earlier Android versions set the wallpaper straight from the asset stream
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD &&
            !WallpaperFallback.isChooserSupported()) {
            String path = getPhotoAssetPath(position);
            if (!path.isEmpty()) {
                try {
                    wallpaperPending = true;
                    InputStream ins = getResources().getAssets().open(path);
                    WallpaperManager mgr = WallpaperManager.getInstance(Gallery178409_Content.this);
                    try {
                        mgr.setStream(ins);
                    } finally {
                        ins.close();
                    }
                } catch (IOException e) {
                    wallpaperPending = false;
                    Toast.makeText(Gallery178409_Content.this,
                            R.string.failed_to_set_wallpaper,
                            Toast.LENGTH_LONG).show();
                }
            }

            return;
        }

        if (wallpaperEnabled) {
            String path = getPhotoAssetPath(position);
            if (!path.isEmpty()) {
                // The asset is copied to external storage first, because the chooser's target app
                // needs a readable file rather than an asset.
                Uri uri = exportPhotoUri(position, true);
                if (uri == null) {
                    Toast.makeText(Gallery178409_Content.this,
                            R.string.failed_to_set_wallpaper,
                            Toast.LENGTH_LONG).show();
                    return;
                }
                // Look up the exported file's content URI in the media store,
                // inserting it there if it is not known yet.
                File file = new File(uri.getPath());
                String absPath = file.getAbsolutePath();
                ContentResolver resolver = getContentResolver();
                // Resolution proceeds in three steps. An existing media-store row with this DATA
                // path is reused; for example, _ID 42 becomes EXTERNAL_CONTENT_URI/42. If no row
                // exists but the file does, a new row is inserted. If neither exists, no URI is
                // produced and nothing is launched.
                Cursor cursor = resolver.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{BaseColumns._ID},
                        MediaStore.Images.ImageColumns.DATA + "=? ",
                        new String[]{absPath}, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(BaseColumns._ID);
                    int id = cursor.getInt(index);
                    uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            String.valueOf(id));
                } else if (file.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.ImageColumns.DATA, absPath);
                    uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                } else {
                    uri = null;
                }
                // The cursor is closed whichever branch produced the URI.
                if (cursor != null) {
                    cursor.close();
                }

                if (uri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(uri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // The grant flags let the chosen app read the media-store image.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent = Intent.createChooser(intent,
                            getResources().getString(R.string.set_as_chooser_title));
                    // NEW_TASK lets the chooser start in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No activity can handle the chooser, so fall back to
                        // another way of setting the wallpaper.
                        if (WallpaperFallback.isAvailable()) {
                            WallpaperFallback.launch(this);
                        } else {
                            try {
                                if (!path.isEmpty()) {
                                    try {
                                        wallpaperPending = true;
                                        InputStream ins = getResources().getAssets().open(path);
                                        WallpaperManager mgr = WallpaperManager.getInstance(Gallery178409_Content.this);
                                        try {
                                            mgr.setStream(ins);
                                        } finally {
                                            ins.close();
                                        }
                                    } catch (IOException ex) {
                                        wallpaperPending = false;
                                        Toast.makeText(Gallery178409_Content.this,
                                                R.string.failed_to_set_wallpaper,
                                                Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException ex) {
                            }
                        }
                    }
                }
            }
        }
    }

    private Uri exportPhotoUri(int position, boolean asWallpaper) {
        // Check that the asset exists
        String path = getPhotoAssetPath(position);
        if (path.isEmpty()) {
            return null;
        }

        // Setup the file location and name
        Uri assetUri = Uri.parse(path);
        if (assetUri == null) {
            return null;
        }
        // The last path segment is the asset's file name. The suffix taken from its last "."
        // includes the dot; for example, "a.jpg" gives ".jpg".
        String prefix = assetUri.getLastPathSegment();
        String suffix = prefix.substring(prefix.lastIndexOf("."));
        // For wallpaper export the base name is replaced with "wallpaper" and the original
        // extension is kept, so "a.jpg" becomes wallpaper.jpg.
        if (asWallpaper) {
            if (prefix != null && !"".equals(prefix)) {
                suffix = prefix.substring(prefix.lastIndexOf("."));
                prefix = "wallpaper";
            } else {
                prefix = "wallpaper";
                suffix = ".jpg";
            }
        } else if (prefix == null || "".equals(prefix)) {
            prefix = "image";
            suffix = ".jpg";
        }

        File wallpaperDirectory;
        // From Froyo on, the public Pictures directory comes from the platform; earlier versions
        // build the same Pictures/Abstract Wallpaper path under external storage by hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            wallpaperDirectory = new File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    File.separator + "Abstract Wallpaper");
        } else {
            wallpaperDirectory = new File(
                    Environment.getExternalStorageDirectory()
                            + File.separator + "Pictures"
                            + File.separator + "Abstract Wallpaper");
        }

        // Create the location where the media will be transferred
        if(!wallpaperDirectory.exists()) {
            wallpaperDirectory.mkdirs();
        }

        String dirName = wallpaperDirectory.getAbsolutePath();
        String fileUrl = null;
        if (dirName != null) {
            // Picks a name that does not collide with files already in the directory.
            fileUrl = uniqueFileUrl(dirName, prefix, suffix);
        }

        Uri photoUri = null;
        if (fileUrl != null)
        {
            photoUri = Uri.parse(fileUrl);
            File outFile = null;
            if (photoUri != null) {
                outFile = new File(photoUri.getPath());
            }

            if (outFile != null) {
                try {
                    // The asset is opened as a file descriptor so copyStream can create its own
                    // input stream.
                    AssetFileDescriptor asset = getResources().getAssets().openFd(path);
                    copyStream(asset, outFile);
                    // The media scanner broadcast asks the system to index the new file, so it can
                    // appear in galleries.
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri);
                    sendBroadcast(mediaScanIntent);
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed copy gives no URI, so no partial file is offered.
                    photoUri = null;
                }
            }
        }

        return photoUri;
    }

    @SuppressWarnings("ThrowablePrintedToSystemOut")
    private static void copyStream(AssetFileDescriptor source, File dest) throws IOException {
        // The copy reads and writes in 8 KB chunks until read returns -1; both streams are closed
        // in finally, and any IOException is rethrown to the caller.
        final int BUFFER_SIZE = 8192;
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            in = new BufferedInputStream(source.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dest));

            for (;;) {
                int count = in.read(buffer);
                if (count == -1) {
                    break;
                }

                // Only the count actually read is written, so a final partial chunk does not carry
                // stale buffer bytes.
                out.write(buffer, 0, count);
            }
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

    private static String uniqueFileUrl(String directory, String prefix, String extension) {
        // The first candidate has no index. Existing names are then skipped in turn: with
        // wallpaper.jpg and wallpaper1.jpg present, the result is wallpaper2.jpg.
        File dstFile = new File(directory, prefix + extension);
        int instanceIndex = 0;
        while (dstFile.exists()) {
            instanceIndex++;
            dstFile = new File(directory, prefix + instanceIndex + extension);
        }

        return "file://" + directory + File.separator + dstFile.getName();
    }

	@Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Saved under the same key that onCreate and onRestoreInstanceState read.
            savedInstanceState.putBoolean("CaptionState", captionsShown);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A bundle without the key restores captions as shown.
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

	@Override
	protected void onStart()
	{
		super.onStart();
	}
	@Override
	protected void onStop()
	{
		super.onStop();
	}
	@Override
	protected void onPause()
	{
		super.onPause();
	}
	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
    public void onBackPressed() {
        super.onBackPressed();
    }

	/**
	 * Adapter that is responsible for providing and managing the photo fragments
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Keyed by pager position. References are weak so the cache never keeps a destroyed
         * fragment alive. Entries are cleared but not removed when pages are destroyed, so a
         * lookup can return a reference whose get() is null.
         */
        Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final int getCount() {
            // The resource array is reread on each call, and its length is the page count.
            return getResources().getStringArray(R.array.Gallery178409_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position) {
            // Builds the page from three parallel arrays at the same index. The titles and
            // captions arrays must be at least as long as the files array, or indexing them
            // throws. Each new fragment starts with the current caption state.
            Resources res = getResources();
            if (res != null) {
                String[] photoFiles = res.getStringArray(R.array.Gallery178409_photo_files);
                String[] photoTitles = res.getStringArray(R.array.Gallery178409_photo_titles);
                String[] photoCaptions = res.getStringArray(R.array.Gallery178409_photo_captions);

                if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                    String file = "Gallery178409" +
                            File.separator + "gallery_731436_672710_178409" +
                            File.separator + photoFiles[position];
                    return PhotoViewerFragment.newInstance(file, photoTitles[position],
                            photoCaptions[position], captionsShown, imageLoader);
                }
            }

            // Reached only when resources or an array are null.
            return null;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

            // Clears the weak reference so the caption toggle skips this position until it is
            // instantiated again.
            WeakReference<Fragment> ref = fragmentCache.get(position);
            if (ref != null) {
                ref.clear();
            }
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // Any older reference for the position is cleared and replaced, so the cache always
            // points at the fragment the pager currently holds.
            Object obj = super.instantiateItem(container, position);
            if (obj != null) {
                PhotoViewerFragment frag = (PhotoViewerFragment)obj;
                WeakReference<Fragment> ref = fragmentCache.get(position);
                if (ref != null) {
                    ref.clear();
                }
                fragmentCache.put(position, new WeakReference<Fragment>(frag));
            }

            return obj;
        }

    }

    private final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Any wallpaper change triggers this receiver, but the toast is shown only after a
            // direct stream set by this activity, after which the flag is cleared.
            if (wallpaperPending) {
                Toast.makeText(context,
                        R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

}
