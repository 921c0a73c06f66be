/*
 * Runnable run after the subtitle editor confirms: compares the clip's current subtitle texts with
 * a copy taken before editing, saves the project file only on a difference, then runs the reset
 * callback.
 */
package com.media.editor.fragment;

import com.media.editor.record.RecordProjectManager;

import java.util.List;

/**
 * The subtitle editor confirmed: when any subtitle text changed, the clip's project file is saved
 * again; then the preview restarts.
 */
class RecordPreviewEditCallback implements Runnable {
    final Fragment_Record_Preview fragment;
    /**
     * Snapshot of each subtitle's text, by index, taken before the edit.
     */
    final List<String> oldTitles;
    final Runnable resetCallback;

    RecordPreviewEditCallback(Fragment_Record_Preview fragment, List<String> oldTitles, Runnable resetCallback) {
        this.fragment = fragment;
        this.oldTitles = oldTitles;
        this.resetCallback = resetCallback;
    }

    @Override
    public void run() {
        boolean changed = false;
        // Only indexes present in both lists are compared: with 3 current and 2 old subtitles, an
        // added third subtitle alone does not trigger a save.
        for (int i = 0; i < fragment.recordInfo.listSubtile.size() && i < oldTitles.size(); i++) {
            String text = fragment.recordInfo.listSubtile.get(i).strText;
            // Null-aware comparison: two nulls match, while null against any text counts as a
            // change.
            if (text == null ? oldTitles.get(i) != null : !text.equals(oldTitles.get(i))) {
                changed = true;
                break;
            }
        }
        if (changed) {
            RecordProjectManager.getInstance().saveProjectFile(fragment.recordInfo);
        }
        if (resetCallback != null) {
            resetCallback.run();
        }
    }
}
