/*
 * Posted task that opens guide mode 1 in the dialog's child fragment manager. It does so only
 * while the dialog is still added and its parent is a Fragment_Record, since the guide is given
 * that parent.
 */
package com.media.editor.record;

import com.media.editor.fragment.Fragment_Record;

/**
 * Shows the first-time guide over the subtitle style row (guide mode 1).
 */
class RecordSubtitleGuideRunnable implements Runnable {
    final RecordSubtitleSelDialog dialog;

    RecordSubtitleGuideRunnable(RecordSubtitleSelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (!dialog.isAdded() || !(dialog.getParentFragment() instanceof Fragment_Record)) {
            return;
        }
        RecordGuideFragment.create(dialog.getContext(), dialog.getChildFragmentManager(),
                (Fragment_Record) dialog.getParentFragment(), 1);
    }
}
