/*
 * Deferred font-alpha step for the film edit path. It holds the progress seen by the seek listener
 * and, for a non-null view, applies it through the static applyFontAlpha with the fragment's
 * subtitle sticker.
 */
package com.media.editor.material.fragment;

import com.media.editor.material.listener.SubtitleViewCallback;
import com.media.editor.material.view.BaseSubtitleRelativeView;

class FontColorSeekApplyCallback implements SubtitleViewCallback {
    final FontColorSeekListener outer;
    final int progress;

    FontColorSeekApplyCallback(FontColorSeekListener outer, int progress) {
        this.outer = outer;
        this.progress = progress;
    }

    /**
     * The sticker is read from the fragment at run time. A null view does nothing.
     */
    @Override
    public void applyToView(BaseSubtitleRelativeView view) {
        if (view != null)
            FragmentFontColor.applyFontAlpha(outer.fragment, progress,
                    view, outer.fragment.subtitleSticker);
    }

    @Override
    public void onViewDone() {
    }

    @Override
    public void onViewCancelled() {
    }
}
