/*
 * Exercises the Gallery178409 grid with native graphics, so Glide really decodes the bundled
 * JPEGs. The helpers act as a user would: start creates and idles the activity,
 * chooseFromContextMenu long-presses a cell and picks an entry, and awaitBitmap polls until
 * Glide's result is shown. The tests cover thumbnails, opening the viewer, sharing through the
 * asset provider and the wallpaper flow. That flow includes the storage permission, the copied
 * file, the MediaStore row and the direct fallback.
 */
package com.mivorio.dev672710.app731436;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
    static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private static Gallery178409 start() {
        Gallery178409 gallery = Robolectric.buildActivity(Gallery178409.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return gallery;
    }

    private static View cell(Gallery178409 gallery, int position) {
        return ((RecyclerView) gallery.findViewById(R.id.recycler)).getChildAt(position);
    }

    static File wallpaperFolder() {
        // The folder where the wallpaper copies are expected, under the public Pictures directory.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Abstract Wallpaper");
    }

    /** Long-presses the view and picks the context menu entry with that title, as a user would. */
    static void chooseFromContextMenu(View view, String title) {
        view.performLongClick();
        // Robolectric shows the context menu as an AlertDialog whose list adapter holds MenuItems,
        // so titles are matched there.
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter items = menu.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (((MenuItem) items.getItem(i)).getTitle().toString().equals(title)) {
                shadowOf(menu).clickOnItem(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no context menu entry " + title);
    }

    /** Glide decodes on its own threads and answers on the main looper. */
    static Bitmap awaitBitmap(ImageView view) throws InterruptedException {
        // Polls up to 400 times with 25 ms sleeps, about ten seconds, and idles the main looper
        // each round so Glide's posted callback can run. If no bitmap arrived, the following cast
        // or call throws.
        for (int i = 0; i < 400 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    static void clickDialogButton(int which) {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent chosen(Intent chooser, String action) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, inner.getAction());
        return inner;
    }

    @Test
    public void gridShowsSquareThumbnailsDecodedByGlideFromTheAssets() throws Exception {
        Gallery178409 gallery = start();
        assertEquals(3, ((RecyclerView) gallery.findViewById(R.id.recycler)).getAdapter().getItemCount());
        ImageView thumbnail = cell(gallery, 1).findViewById(R.id.thumbnail);
        assertTrue(thumbnail.getLayoutParams().width > 0);
        // Equal width and height show that the thumbnails are laid out square at a real size.
        assertEquals(thumbnail.getLayoutParams().width, thumbnail.getLayoutParams().height);
        Bitmap bitmap = awaitBitmap(thumbnail);
        // GlideConfiguration asks for ARGB_8888; Glide 3 decodes JPEGs as RGB_565 without it.
        assertEquals(Bitmap.Config.ARGB_8888, bitmap.getConfig());
        // With a delta, assertEquals uses its double overload, so the centre pixel's packed RGB
        // must lie within 0x040404 of the expected value as a number. The alpha byte is masked off
        // first.
        assertEquals(0x2E7D32, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) & 0xFFFFFF, 0x040404);
        assertNull(thumbnail.getTag());
    }

    @Test
    public void tappingAThumbnailOpensTheViewerAtThatPhoto() {
        Gallery178409 gallery = start();
        // Cell 1 must open the viewer with 1 in index_position; the -1 default makes a missing
        // extra fail.
        cell(gallery, 1).performClick();
        Intent viewer = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery178409_Content.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("index_position", -1));
    }

    @Test
    public void shareSendsThePhotoThroughTheAssetProvider() {
        Gallery178409 gallery = start();
        // Cell 2 is the third photo, so the stream must point at photo3 through the provider
        // rather than at a file path.
        chooseFromContextMenu(cell(gallery, 2), "Share");
        Intent send = chosen(shadowOf(gallery).getNextStartedActivity(), Intent.ACTION_SEND);
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.parse("content://com.mivorio.dev672710.app731436.provider.FileAssetProvider/"
                + "Gallery178409/gallery_731436_672710_178409/photo3.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void setAsWallpaperCopiesThePhotoAndOffersItsMediaStoreRow() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Gallery178409 gallery = start();
        chooseFromContextMenu(cell(gallery, 1), "Set as wallpaper");
        File copy = new File(wallpaperFolder(), "wallpaper.jpg");
        // The copy's size is checked, so a truncated copy fails.
        assertEquals(948, copy.length());
        // The first MediaStore insert must record the copy's absolute path in the DATA column.
        assertEquals(copy.getAbsolutePath(), shadowOf(gallery.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.Images.ImageColumns.DATA));
        Intent attach = chosen(shadowOf(gallery).getNextStartedActivity(), Intent.ACTION_ATTACH_DATA);
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));

        chooseFromContextMenu(cell(gallery, 0), "Set as wallpaper");
        // A second set must not overwrite the first copy; it gets a numbered name.
        assertTrue(new File(wallpaperFolder(), "wallpaper1.jpg").exists());
    }

    @Test
    public void storagePermissionIsAskedWithTheRationaleAndADenialSetsNothing() {
        Gallery178409 gallery = start();
        chooseFromContextMenu(cell(gallery, 0), "Set as wallpaper");
        // Without the permission, choosing the entry requests it with request code 2.
        ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertEquals(STORAGE, request.requestedPermissions[0]);
        gallery.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // After a denial exactly one intent starts, carrying the request-permissions action, and
        // no file is written.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(gallery).getNextStartedActivity().getAction());
        assertNull(shadowOf(gallery).getNextStartedActivity());
        assertFalse(wallpaperFolder().exists() && wallpaperFolder().list().length > 0);

        // When a rationale is due, a dialog comes first. Its negative button must not request
        // again, while the positive button must make a fresh request with the same code.
        shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        chooseFromContextMenu(cell(gallery, 0), "Set as wallpaper");
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertSame(request, shadowOf(gallery).getLastRequestedPermission());
        chooseFromContextMenu(cell(gallery, 0), "Set as wallpaper");
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertNotSame(request, shadowOf(gallery).getLastRequestedPermission());
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withoutAChooserTheWallpaperIsSetDirectlyAndTheNextChangeIsToasted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // With checkActivities on, Robolectric only starts intents that resolve to a known
        // activity, so the gallery must take its direct path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Gallery178409 gallery = start();
        // A wallpaper change before any set must not show a toast.
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());

        chooseFromContextMenu(cell(gallery, 0), "Set as wallpaper");
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(wallpaper);
        // Masking the low four bits of each channel ignores small decoding differences when the
        // corner pixel is compared.
        assertEquals(Color.rgb(0xC6, 0x28, 0x28) & 0xF0F0F0, wallpaper.getPixel(1, 1) & 0xF0F0F0);
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // Only the change that follows the app's own set is confirmed with a toast.
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
    }
}
