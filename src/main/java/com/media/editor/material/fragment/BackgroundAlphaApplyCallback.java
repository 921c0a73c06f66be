/*
 * Deferred background-alpha step for the film edit path. The seek listener stores the released
 * progress here, and the fragment later applies it to the supplied subtitle view.
 */
package com.media.editor.material.fragment;

import com.media.editor.material.listener.SubtitleViewCallback;
import com.media.editor.material.view.BaseSubtitleRelativeView;

/**
 * callback used when film edit type is active
 */
class BackgroundAlphaApplyCallback implements SubtitleViewCallback {
    final BackgroundAlphaSeekListener outer;
    final int progress;

    BackgroundAlphaApplyCallback(BackgroundAlphaSeekListener outer, int progress) {
        this.outer = outer;
        this.progress = progress;
    }

    @Override
    public void applyToView(BaseSubtitleRelativeView view) {
        // A null view is ignored. The sticker is read from the fragment when this runs, not when
        // the callback was built.
        if (view != null)
            outer.fragment.applyBackgroundAlpha(progress, view, outer.fragment.sticker);
    }

    @Override
    public void onViewDone() {
    }

    @Override
    public void onViewCancelled() {
    }
}
