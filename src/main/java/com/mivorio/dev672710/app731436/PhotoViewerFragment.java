/*
 * Builds one page of the viewer. All page data travels in the arguments bundle, so the system can
 * recreate the fragment. onCreateView fills in the title and caption and applies the caption
 * visibility stored in the arguments. It then asks the ImageLoader for the photo: a cached photo
 * is shown at once, and otherwise an ImageLoadTarget shows it later. setCaptionsVisible works
 * before or after the view exists, because onDestroyView drops the panel reference.
 */
package com.mivorio.dev672710.app731436;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo viewer: the photo, with its title and caption over it.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_FILE = "file";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_SHOWN = "captionsShown";
    /**
     * Null after the fragment is recreated from its saved state; the app's loader is used then.
     */
    private ImageLoader imageLoader;
    private View captionPanel;

    public static PhotoViewerFragment newInstance(String file, String title, String caption,
                                                  boolean captionsShown, ImageLoader imageLoader) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FILE, file);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_SHOWN, captionsShown);
        fragment.setArguments(args);
        fragment.imageLoader = imageLoader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer_fragment, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(ARG_CAPTION));
        this.captionPanel = view.findViewById(R.id.caption_panel);
        // animate is false here, so a new page appears in its stored state without a fade.
        setCaptionsVisible(args.getBoolean(ARG_CAPTIONS_SHOWN), false);

        ImageView photo = view.findViewById(R.id.photo);
        // A long-press on the photo opens the activity's context menu.
        getActivity().registerForContextMenu(photo);
        if (this.imageLoader == null) {
            this.imageLoader = ImageLoader.getInstance(getActivity());
        }
        String file = args.getString(ARG_FILE);
        // The tag names the file this view waits for, and ImageLoadTarget shows its bitmap only
        // while the tag still matches. The tag is set before load because load may start the
        // request straight away.
        photo.setTag(file);
        BitmapDrawable result = this.imageLoader.load(file, new ImageLoadTarget(photo, file));
        if (result != null) {
            photo.setImageDrawable(result);
            // A cached drawable is shown directly, and the tag is cleared so that no pending
            // target treats the view as still waiting.
            photo.setTag(null);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.captionPanel = null;
    }

    /**
     * Works with or without a view: the state is kept in the arguments and applied when the view
     * is made.
     */
    public void setCaptionsVisible(boolean visible, boolean animate) {
        getArguments().putBoolean(ARG_CAPTIONS_SHOWN, visible);
        if (this.captionPanel == null) {
            return;
        }
        if (animate) {
            // Showing fades alpha from 0 to 1 and hiding fades it from 1 to 0, over 300 ms. The
            // visibility is set right after, so the panel ends in the right state.
            AlphaAnimation fade = new AlphaAnimation(visible ? 0f : 1f, visible ? 1f : 0f);
            fade.setDuration(300);
            this.captionPanel.startAnimation(fade);
        }
        // INVISIBLE rather than GONE keeps the panel's space, so the layout does not shift when
        // the captions are toggled.
        this.captionPanel.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
