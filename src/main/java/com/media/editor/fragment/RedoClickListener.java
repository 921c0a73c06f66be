/*
 * Redo button: checks the EditorController singleton's isCanRedo before calling redo, then has the
 * fragment redraw all views.
 */
package com.media.editor.fragment;

import android.view.View;
import com.media.editor.video.EditorController;

/**
 * Redoes the last undone edit.
 */
class RedoClickListener implements View.OnClickListener {
    final Fragment_FrameSlide fragment;

    RedoClickListener(Fragment_FrameSlide fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // With nothing to redo, the click returns early and skips the redraw.
        if (!EditorController.getInstance().isCanRedo()) {
            return;
        }
        EditorController.getInstance().redo();
        fragment.invalidateAllViews();
    }
}
