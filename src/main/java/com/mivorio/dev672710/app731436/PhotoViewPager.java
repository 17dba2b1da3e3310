/*
 * A ViewPager that only adds a package-visible field holding a saved state, which waits until its
 * page exists. Both constructors just forward to ViewPager.
 */
package com.mivorio.dev672710.app731436;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class PhotoViewPager extends ViewPager {
    /**
     * A state waiting for its page; the activity clears it when a page is selected.
     */
    Parcelable pendingState;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
