package com.media.editor.material.listener;

import com.media.editor.material.view.BaseSubtitleRelativeView;

/**
 * Applied to a subtitle's view; told when the change is kept or dropped.
 */
public interface SubtitleViewCallback {
    void applyToView(BaseSubtitleRelativeView view);

    void onViewDone();

    void onViewCancelled();
}
