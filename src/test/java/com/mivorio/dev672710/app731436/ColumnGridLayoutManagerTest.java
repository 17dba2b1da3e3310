/*
 * Checks that ColumnGridLayoutManager starts at its base span. After a global layout of a wider
 * recycler, it must switch to the span whose column width is nearest the window's columns, and
 * keep that span after a detach and reattach.
 */
package com.mivorio.dev672710.app731436;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1000dp-h800dp-mdpi")
public class ColumnGridLayoutManagerTest {
    @Test
    public void afterTheFirstLayoutAWiderViewGetsTheSpanNearestTheWindowsColumns() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView recycler = new RecyclerView(context);
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(context, 2);
        recycler.setLayoutManager(manager);
        manager.onAttachedToWindow(recycler);
        assertEquals(2, manager.getSpanCount());

        // The window's 2 columns are 500 wide; 1600 / 3 = 533 is nearest.
        recycler.layout(0, 0, 1600, 100);
        // The layout listener is fired by hand because no real frame is drawn.
        recycler.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(3, manager.getSpanCount());

        // Attached again (e.g. on going back), it starts from the base span and keeps 3 columns.
        manager.onDetachedFromWindow(recycler, null);
        manager.onAttachedToWindow(recycler);
        assertEquals(3, manager.getSpanCount());
    }
}
