/*
 * Grid layout manager that raises its column count to suit the width of the RecyclerView it is
 * attached to. The requested span is kept in a field. On attach, and again after the first layout
 * if the view had no width yet, computeSpanCount derives a count from that span and applies it
 * through the superclass. With no attached view, or with column scaling off in ScreenUtils, the
 * requested span is used unchanged.
 */
package com.mivorio.dev672710.app731436;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    protected int spanCount;
    /**
     * Held weakly so the manager does not keep the view alive; empty until attach and again after
     * detach.
     */
    protected WeakReference<RecyclerView> recyclerRef = new WeakReference(null);

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * Keeps the span set from outside in a field, so each recompute starts from it. Computed spans
     * are set through the superclass and do not replace it.
     */
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        this.spanCount = spanCount;
    }

    public void onAttachedToWindow(RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);
        this.recyclerRef = new WeakReference(recyclerView);
        super.setSpanCount(this.computeSpanCount(this.spanCount));
    }

    public void onDetachedFromWindow(RecyclerView recyclerView, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(recyclerView, recycler);
        this.recyclerRef = new WeakReference(null);
    }

    // Picks the span count whose column width is closest to the screen-based column width.
    protected final int computeSpanCount(int defaultSpan) {
        RecyclerView recyclerView = this.recyclerRef.get();
        if (recyclerView == null) {
            return defaultSpan;
        } else if (recyclerView.getWidth() == 0) {
            // Width is 0 before the first layout pass, so the listener computes the count again
            // once the view has been measured.
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanRefreshListener(recyclerView));
            return defaultSpan;
        } else {
            Context context = recyclerView.getContext();
            if (ScreenUtils.isColumnScalingEnabled(context)) {
                int width = recyclerView.getWidth();
                int windowWidth = ScreenUtils.getScreenWidth(context);
                int columnWidth = windowWidth / defaultSpan;
                int columnCount = defaultSpan;
                int bestGap = Integer.MAX_VALUE;

                int lastGap;
                // Tries the requested span and up to eight more, stopping as soon as the gap
                // grows; on equal gaps the smaller span is kept. Example: screen 1080 with span 3
                // gives a target of 360; a view 1440 wide gives 480 at 3 (gap 120), 360 at 4 (gap
                // 0), 288 at 5 (gap 72, stop), so 4 is returned.
                for(int i = 0; i < 9; ++i) {
                    int testSpan = defaultSpan + i;
                    int testColumnWidth = width / testSpan;
                    lastGap = Math.abs(testColumnWidth - columnWidth);
                    if (lastGap < bestGap) {
                        columnCount = testSpan;
                        bestGap = lastGap;
                    } else if (lastGap > bestGap) {
                        break;
                    }
                }

                return columnCount;
            } else {
                return defaultSpan;
            }
        }
    }

    protected final class SpanRefreshListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanRefreshListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        public final void onGlobalLayout() {
            // removeOnGlobalLayoutListener exists only from Jelly Bean on; removing the listener
            // first makes it run just once.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                this.recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                this.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

            ColumnGridLayoutManager.super.setSpanCount(ColumnGridLayoutManager.this.computeSpanCount(ColumnGridLayoutManager.this.spanCount));
        }
    }
}
