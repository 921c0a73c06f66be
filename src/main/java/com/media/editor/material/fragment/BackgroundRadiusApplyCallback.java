/*
 * Deferred background-radius step for the film edit path. It keeps the progress captured at
 * seek-bar release and applies it to a non-null subtitle view, with whatever sticker the fragment
 * holds when the callback runs.
 */
package com.media.editor.material.fragment;

import com.media.editor.material.listener.SubtitleViewCallback;
import com.media.editor.material.view.BaseSubtitleRelativeView;

class BackgroundRadiusApplyCallback implements SubtitleViewCallback {
    final BackgroundRadiusSeekListener outer;
    final int progress;

    BackgroundRadiusApplyCallback(BackgroundRadiusSeekListener outer, int progress) {
        this.outer = outer;
        this.progress = progress;
    }

    @Override
    public void applyToView(BaseSubtitleRelativeView view) {
        // A null view makes this a no-op.
        if (view != null)
            outer.fragment.applyBackgroundRadius(progress, view, outer.fragment.sticker);
    }

    @Override
    public void onViewDone() {
    }

    @Override
    public void onViewCancelled() {
    }
}
