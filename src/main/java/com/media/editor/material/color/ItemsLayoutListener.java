/*
 * Waits for the view's first global layout and removes itself, so it fires only once. It then
 * tells the loader's listener the view is finished, reporting it as WORDART.
 */
package com.media.editor.material.color;

import android.view.ViewTreeObserver;

import com.media.editor.material.bean.SubtitleEditTypeEnum;
import com.media.editor.material.view.BaseSubtitleRelativeView;

/**
 * Reports a spliced (type 2) subtitle to the loader's listener once, after its first layout.
 */
class ItemsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SubtitleLoader loader;
    final BaseSubtitleRelativeView view;

    ItemsLayoutListener(SubtitleLoader loader, BaseSubtitleRelativeView view) {
        this.loader = loader;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The listener may be null; the layout is then used up with no report.
        if (loader.listener != null) {
            loader.listener.onFinished(SubtitleEditTypeEnum.WORDART, view);
        }
    }
}
