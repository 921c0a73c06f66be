/*
 * After a reverse completes, ignores the reported time, scale and flag. It calls monitorUndoRedo
 * with true and true, applies editor changes and then refreshes the timeline.
 */
package com.media.editor.fragment;

import com.media.editor.dialog.DialogFragmentVideoReverse;
import com.media.editor.uiInterface.editor_context;

/**
 * Handles video reverse callback.
 */
class VideoReverseListener implements DialogFragmentVideoReverse.VideoReverseCallback {
    final EditPopCallback holder;
    VideoReverseListener(EditPopCallback h) {
        this.holder = h;
    }

    @Override
    public void onReversed(long timeMs, double scale, boolean isReversed) {
        // Called before applyChanges, so the undo/redo monitoring is set before the changes are
        // applied.
        editor_context.getInstance().monitorUndoRedo(true, true);
        editor_context.getInstance().applyChanges();
        holder.editFragment.frameSlideFragment.refreshTimeline();
    }
}
