/*
 * Deferred background-colour step for the film edit path. When given a non-null subtitle view, it
 * applies the fragment's backgroundColor with the fragment's sticker.
 */
package com.media.editor.material.fragment;

import com.media.editor.material.listener.SubtitleViewCallback;
import com.media.editor.material.view.BaseSubtitleRelativeView;

class BackgroundColorApplyCallback implements SubtitleViewCallback {
    final BackgroundColorSelectListener outer;

    BackgroundColorApplyCallback(BackgroundColorSelectListener outer) {
        this.outer = outer;
    }

    @Override
    public void applyToView(BaseSubtitleRelativeView view) {
        // No colour is captured. backgroundColor is read when the callback runs, so a pick made
        // before it fires is the one applied.
        if (view != null)
            outer.fragment.applyBackgroundColor(outer.fragment.backgroundColor, view, outer.fragment.sticker);
    }

    @Override
    public void onViewDone() {
    }

    @Override
    public void onViewCancelled() {
    }
}
