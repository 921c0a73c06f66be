package com.media.editor.selectResoure.fragment;

import android.view.View;

import com.media.editor.selectResoure.entity.MediaItem;

/**
 * The picker cell's preview control: "see" opens a cell's preview, onClearPlay ends it.
 */
public abstract class SlideHintListener {
    /** The hint view the preview is shown over, or null. */
    protected final View hintView;

    public SlideHintListener(View hintView) {
        this.hintView = hintView;
    }

    public abstract void see(int position, MediaItem item);

    public abstract void onClearPlay(int position, MediaItem item);
}
