/*
 * The two flags are captured when the task is built, so run only applies that snapshot to the
 * fragment's buttons, icons and labels.
 */
package com.media.editor.fragment;

/**
 * Shows on the main thread whether undo and redo are possible.
 */
class UndoRedoStateTask implements Runnable {
    final Fragment_FrameSlide fragment;
    final boolean undo;
    final boolean redo;

    UndoRedoStateTask(Fragment_FrameSlide fragment, boolean undo, boolean redo) {
        this.fragment = fragment;
        this.undo = undo;
        this.redo = redo;
    }

    @Override
    public void run() {
        // If either button is null nothing changes, and the icons and labels are left as they are
        // too.
        if (fragment.undoButton == null || fragment.redoButton == null) {
            return;
        }
        fragment.undoButton.setEnabled(undo);
        fragment.redoButton.setEnabled(redo);
        // A disabled action is dimmed to 30% opacity; an enabled one is drawn fully opaque.
        fragment.undoIcon.setAlpha(undo ? 1f : 0.3f);
        fragment.undoText.setAlpha(undo ? 1f : 0.3f);
        fragment.redoIcon.setAlpha(redo ? 1f : 0.3f);
        fragment.redoText.setAlpha(redo ? 1f : 0.3f);
    }
}
