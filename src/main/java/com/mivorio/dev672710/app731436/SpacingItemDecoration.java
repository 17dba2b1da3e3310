/*
 * Adds equal offsets on all four sides of every grid cell.
 */
package com.mivorio.dev672710.app731436;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Puts the given space between neighbouring cells: half of it on each side of every cell.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpace;

    public SpacingItemDecoration(Context context, float dp) {
        // The dp value is converted to pixels at the display density, then halved and truncated.
        // For example, 8 dp at density 2 gives 16 px and a half-space of 8 px, so neighbouring
        // cells end 16 px apart while the outer edges get 8 px.
        this.halfSpace = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(this.halfSpace, this.halfSpace, this.halfSpace, this.halfSpace);
    }
}
