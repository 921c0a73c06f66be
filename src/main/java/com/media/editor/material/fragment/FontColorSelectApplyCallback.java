/*
 * Deferred font-colour step for the film edit path. For a non-null view it applies the fragment's
 * selectedColor, read when the callback runs, together with the fragment's subtitle sticker.
 */
package com.media.editor.material.fragment;

import com.media.editor.material.listener.SubtitleViewCallback;
import com.media.editor.material.view.BaseSubtitleRelativeView;

class FontColorSelectApplyCallback implements SubtitleViewCallback {
    final FontColorSelectListener outer;

    FontColorSelectApplyCallback(FontColorSelectListener outer) {
        this.outer = outer;
    }

    /**
     * No colour is captured, so a later pick made before this runs is the colour applied.
     */
    @Override
    public void applyToView(BaseSubtitleRelativeView view) {
        if (view != null)
            FragmentFontColor.applyFontColor(outer.fragment, outer.fragment.selectedColor,
                    view, outer.fragment.subtitleSticker);
    }

    @Override
    public void onViewDone() {
    }

    @Override
    public void onViewCancelled() {
    }
}
