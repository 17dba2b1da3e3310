/*
 * Robolectric tests for the photo viewer, Gallery178409_Content, each opened by open() at index 1
 * as the gallery would open it. They check the pager's pages, caption toggling that must hold
 * across every cached page and an activity recreation, sharing from the action bar and from a long
 * press, and the wallpaper action with its fallback. The helpers read a page's views through the
 * viewer's adapter.fragmentCache, so every assertion runs only after the main looper has been
 * idled and the pager has built that page. Native graphics mode lets the decoded photo be checked
 * pixel by pixel.
 */
package com.mivorio.dev672710.app731436;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoViewerTest {
    /**
     * Shared photos are expected under this content URI prefix, and the tests pair pager index 1
     * with photo2.jpg and index 2 with photo3.jpg.
     */
    private static final String PHOTOS = "content://com.mivorio.dev672710.app731436.provider.FileAssetProvider/"
            + "Gallery178409/gallery_731436_672710_178409/";

    /** Opens the viewer as the gallery does, at the second of the three photos. */
    private static ActivityController<Gallery178409_Content> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery178409_Content.class)
                .putExtra("index_position", 1);
        // setup() takes the activity through create, start and resume, and idling then runs the
        // work posted to the main looper, so the pager's pages exist before the test looks at
        // them.
        ActivityController<Gallery178409_Content> controller = Robolectric.buildActivity(Gallery178409_Content.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static View page(Gallery178409_Content viewer, int position) {
        // This throws NullPointerException if no fragment is cached at that position, or if its
        // reference yields null, so callers only ask for pages the pager has already created.
        return viewer.adapter.fragmentCache.get(position).get().getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static int captions(Gallery178409_Content viewer, int position) {
        return page(viewer, position).findViewById(R.id.caption_panel).getVisibility();
    }

    @Test
    public void pagerStartsAtTheTappedPhotoWithItsTitleAndCaption() throws Exception {
        Gallery178409_Content viewer = open().get();
        assertEquals(R.style.DetailOverrides_PinnedNoImage, viewer.getThemeResId());
        assertEquals(1, viewer.pager.getCurrentItem());
        assertEquals("Green", text(page(viewer, 1), R.id.title));
        assertEquals("A plain green photo", text(page(viewer, 1), R.id.caption));
        Bitmap photo = GalleryTest.awaitBitmap((ImageView) page(viewer, 1).findViewById(R.id.photo));
        // The ints widen to the double overload of assertEquals, so the tolerance of 0x040404
        // applies to the packed RGB value as one number, not to each channel separately; masking
        // with 0xFFFFFF drops the alpha byte first.
        assertEquals(0x2E7D32, photo.getPixel(1, 1) & 0xFFFFFF, 0x040404);

        viewer.pager.setCurrentItem(2);
        // Changing the page only posts work, so the looper must be idled before page 2's views are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Blue", text(page(viewer, 2), R.id.title));
    }

    @Test
    public void captionsToggleOnEveryCachedPageAndSurviveARecreation() {
        // The controller is kept so that the same activity can be recreated later in the test.
        ActivityController<Gallery178409_Content> controller = open();
        Gallery178409_Content viewer = controller.get();
        assertEquals(View.VISIBLE, captions(viewer, 1));
        shadowOf(viewer).clickMenuItem(R.id.captions);
        assertEquals(View.INVISIBLE, captions(viewer, 1));
        // One menu click hides the captions on the current page and also on the neighbouring page
        // that is already cached.
        assertEquals(View.INVISIBLE, captions(viewer, 2));
        shadowOf(viewer).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, captions(viewer, 0));
        assertEquals(View.VISIBLE, captions(viewer, 1));

        shadowOf(viewer).clickMenuItem(R.id.captions);
        // recreate() returns a new activity instance, so the viewer variable must be replaced
        // before the hidden captions from the third click are checked on it.
        viewer = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, captions(viewer, 1));
        shadowOf(viewer).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, captions(viewer, 1));
    }

    @Test
    public void shareFromTheActionBarAndFromALongPressSendsTheCurrentPhoto() {
        Gallery178409_Content viewer = open().get();
        shadowOf(viewer).clickMenuItem(R.id.share);
        // The started intent is handed to GalleryTest.chosen together with ACTION_SEND, and the
        // intent it returns carries the stream that is checked.
        Intent send = GalleryTest.chosen(shadowOf(viewer).getNextStartedActivity(), Intent.ACTION_SEND);
        assertEquals(Uri.parse(PHOTOS + "photo2.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));

        viewer.pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // A long press opens the photo's context menu, and its Share item must send the page that
        // is now current, photo3.jpg.
        GalleryTest.chooseFromContextMenu(page(viewer, 2).findViewById(R.id.photo), "Share");
        send = GalleryTest.chosen(shadowOf(viewer).getNextStartedActivity(), Intent.ACTION_SEND);
        assertEquals(Uri.parse(PHOTOS + "photo3.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void setAsWallpaperOffersTheCurrentPhotoOrFallsBackToAWallpaperApp() {
        // Storage permission is granted before the viewer opens, so the wallpaper copy can be
        // written to the wallpaper folder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(GalleryTest.STORAGE);
        Gallery178409_Content viewer = open().get();
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        Intent attach = GalleryTest.chosen(shadowOf(viewer).getNextStartedActivity(), Intent.ACTION_ATTACH_DATA);
        assertEquals("image/*", attach.getType());
        assertEquals(948, new File(GalleryTest.wallpaperFolder(), "wallpaper.jpg").length());

        // No app takes the chooser, but one sets wallpapers.
        ResolveInfo wallpaperApp = new ResolveInfo();
        wallpaperApp.activityInfo = new ActivityInfo();
        wallpaperApp.activityInfo.packageName = "wallpaper.app";
        wallpaperApp.activityInfo.name = "wallpaper.app.Picker";
        shadowOf(viewer.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), wallpaperApp);
        // With checkActivities on, Robolectric throws ActivityNotFoundException for any intent
        // that nothing resolves, so the chooser fails and the viewer has to fall back to
        // ACTION_SET_WALLPAPER, which the app registered above does resolve.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        GalleryTest.chooseFromContextMenu(page(viewer, 1).findViewById(R.id.photo), "Set as wallpaper");
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(viewer).getNextStartedActivity().getAction());
        // wallpaper.jpg from the first save is still present, so this second save must have
        // written its copy as wallpaper1.jpg.
        assertTrue(new File(GalleryTest.wallpaperFolder(), "wallpaper1.jpg").exists());
    }
}
