/*
 * Process-wide cache and loader for photos stored in the assets. load returns a drawable it
 * already holds, or starts a Glide decode into an ImageLoadTarget, which later calls put to store
 * the result. Entries are keyed by asset path and are never removed.
 */
package com.mivorio.dev672710.app731436;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads photos from the assets through Glide and keeps each drawable once it has been decoded.
 */
public final class ImageLoader {
    private static ImageLoader instance;
    private final Context context;
    private final Map<String, BitmapDrawable> drawables = new HashMap<>();

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            // Only the application context is kept, so the singleton never holds an activity,
            // whatever context the first caller passes.
            instance = new ImageLoader(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Answers the drawable at once when it is already held. Otherwise answers null and has Glide
     * decode the asset into the target.
     */
    public BitmapDrawable load(String assetPath, ImageLoadTarget target) {
        BitmapDrawable drawable = this.drawables.get(assetPath);
        if (drawable == null) {
            Glide.with(this.context).load(Uri.parse("file:///android_asset/" + assetPath)).asBitmap().into(target);
        }
        return drawable;
    }

    void put(String assetPath, BitmapDrawable drawable) {
        this.drawables.put(assetPath, drawable);
    }
}
