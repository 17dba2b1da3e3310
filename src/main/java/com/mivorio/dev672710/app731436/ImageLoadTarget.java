/*
 * Glide callback that wraps a decoded bitmap in a drawable, stores it in the shared ImageLoader
 * cache and shows it only while the view still waits for this path.
 */
package com.mivorio.dev672710.app731436;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Receives a photo decoded by Glide. The drawable is kept in the ImageLoader, and shown only while
 * the view's tag still names this path, since a recycled view may wait for another photo by then.
 */
public class ImageLoadTarget extends SimpleTarget<Bitmap> {
    private final ImageView view;
    private final String path;

    public ImageLoadTarget(ImageView view, String path) {
        this.view = view;
        this.path = path;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
        BitmapDrawable drawable = new BitmapDrawable(this.view.getResources(), bitmap);
        // The drawable is stored before the tag check, so the next load of the same path reuses it
        // even when this view no longer wants it.
        ImageLoader.getInstance(this.view.getContext()).put(this.path, drawable);
        if (this.path.equals(this.view.getTag())) {
            this.view.setImageDrawable(drawable);
            // Clearing the tag marks the view as served, so a later callback for the same path
            // does not swap the image again.
            this.view.setTag(null);
        }
    }
}
