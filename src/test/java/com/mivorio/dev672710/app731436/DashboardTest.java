/*
 * Drives Dashboard and the gallery screens through Robolectric to check the launcher tile, the
 * share chooser, the hidden ad space and the home arrow.
 */
package com.mivorio.dev672710.app731436;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private Dashboard start() {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        // Running the posted main-looper work lets the recycler lay out its tiles before the test
        // reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return dashboard;
    }

    @Test
    public void showsOneLabelledTilePerScreenAndOpensIt() {
        Dashboard dashboard = start();
        assertEquals("Photo Gallery", dashboard.getTitle().toString());
        RecyclerView recycler = dashboard.findViewById(R.id.recycler);
        assertTrue(recycler instanceof DetachingRecyclerView);
        assertTrue(recycler.getLayoutManager() instanceof ColumnGridLayoutManager);
        // A single child means the screen array has one entry here. Its text must be the
        // activity's label, not its class name.
        assertEquals(1, recycler.getChildCount());
        TextView tile = (TextView) recycler.getChildAt(0);
        assertEquals("Gallery", tile.getText().toString());

        tile.performClick();
        // The click goes through the tile listener, onItemClick and Navigator, so the next started
        // intent carries the screen's full class name.
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Gallery178409.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void shareSendsTextAboutTheAppThroughAChooser() {
        Dashboard dashboard = start();
        // clickMenuItem returns true only when the activity handled the share item.
        assertTrue(shadowOf(dashboard).clickMenuItem(R.id.share));
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Photo Gallery"));
        // The text must contain the app name and the store address built from the package name.
        assertTrue(text, text.contains("details?id=com.mivorio.dev672710.app731436"));
    }

    @Test
    public void everyScreenKeepsItsAdSpaceHidden() {
        assertEquals(View.GONE, start().findViewById(R.id.contentAdLayout).getVisibility());
        Gallery178409 gallery = Robolectric.buildActivity(Gallery178409.class).setup().get();
        assertEquals(View.GONE, gallery.findViewById(R.id.contentAdLayout).getVisibility());
        // Calling refreshAds must not reveal the ad space either.
        gallery.refreshAds();
        assertEquals(View.GONE, gallery.findViewById(R.id.contentAdLayout).getVisibility());
    }

    @Test
    public void viewerHomeArrowGoesBackToTheDashboard() {
        Gallery178409_Content viewer = Robolectric.buildActivity(Gallery178409_Content.class).setup().get();
        assertTrue(shadowOf(viewer).clickMenuItem(android.R.id.home));
        Intent home = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Dashboard.class.getName(), home.getComponent().getClassName());
        // The home intent must clear the screens above the dashboard rather than stack another
        // dashboard.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
