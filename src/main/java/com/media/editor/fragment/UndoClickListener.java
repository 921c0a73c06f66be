/*
 * Checks EditorController before undoing, then has the frame slide fragment redraw all its views.
 */
package com.media.editor.fragment;

import android.view.View;
import com.media.editor.video.EditorController;

/**
 * Undoes the last edit.
 */
class UndoClickListener implements View.OnClickListener {
    final Fragment_FrameSlide fragment;

    UndoClickListener(Fragment_FrameSlide fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // With nothing to undo the click does nothing, not even a redraw.
        if (!EditorController.getInstance().isCanUndo()) {
            return;
        }
        EditorController.getInstance().undo();
        // The redraw comes after undo so the views read the restored edit state.
        fragment.invalidateAllViews();
    }
}
