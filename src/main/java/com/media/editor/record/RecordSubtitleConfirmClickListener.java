/*
 * Confirm handler for the subtitle dialog: it clears the current selection when the adapter
 * exists. Only if a parent fragment is attached, which must be a Fragment_Record, does it send a
 * null subtitle event and dismiss.
 */
package com.media.editor.record;

import android.view.View;

import com.media.editor.fragment.Fragment_Record;

class RecordSubtitleConfirmClickListener implements View.OnClickListener {

    final RecordSubtitleSelDialog subtitleDialog;

    RecordSubtitleConfirmClickListener(RecordSubtitleSelDialog subtitleDialog) {
        this.subtitleDialog = subtitleDialog;
    }

    @Override
    public void onClick(View v) {
        if (subtitleDialog.subtitleAdapter != null)
            subtitleDialog.clearSelectionAndRefresh();
        if (subtitleDialog.getParentFragment() != null) {
            ((Fragment_Record) subtitleDialog.getParentFragment()).onSubtitleSelectedEvent(null);
            subtitleDialog.dismissWithResult(false);
        }
    }
}
