/*
 * Confirm handler for deleting the last recorded take: it removes the take from the recorder's
 * segment list and deletes its file. It then rolls the pause time back, refreshes the record
 * button and saves the project. When no take is left, the preview, finish and delete buttons are
 * hidden.
 */
package com.media.editor.fragment;

import android.app.Dialog;
import android.view.View;

import com.media.editor.record.RecordProjectManager;
import com.qihoo.recorder.business.CombineSegment;

import java.io.File;
import java.util.List;

/**
 * Confirms the delete: the last recorded segment and its file go, and recording may go on from
 * where it now ends.
 */
class SureClickListener implements View.OnClickListener {
    final Fragment_Separate fragment;
    final Dialog dialog;

    SureClickListener(Fragment_Separate fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog closes first, so it also goes away when there is nothing to delete.
        dialog.dismiss();
        List<CombineSegment> segments = fragment.cameraView.getQHRecoderV2().getSegments();
        if (segments == null || segments.isEmpty()) {
            return;
        }
        CombineSegment last = segments.remove(segments.size() - 1);
        if (last.path != null) {
            new File(last.path).delete();
        }
        // The removed take's duration is taken off, clamped at 0; for example pauseTime 3000 with
        // duration 5000 gives 0.
        fragment.pauseTime = Math.max(0, fragment.pauseTime - last.duration);
        fragment.cameraView.setPauseTime(fragment.pauseTime);
        fragment.recordingComplete = false;
        fragment.recordButton.setSegmentTimes(fragment.cameraView.getQHRecoderV2().getSegmentTimes());
        // Progress is a percentage of nDuration, multiplied before the integer division; for
        // example pauseTime 6000 and nDuration 15000 give 40.
        fragment.recordButton.setProgress((int) (fragment.pauseTime * 100 / fragment.jsScreenInfo.nDuration));
        fragment.mFileItem.listSegments = segments;
        // The project file is saved with the shortened list so the deleted take is not restored
        // later.
        RecordProjectManager.getInstance().saveProjectFile(fragment.mFileItem);
        if (segments.isEmpty()) {
            fragment.previewButton.setVisibility(View.GONE);
            fragment.finishButton.setVisibility(View.GONE);
            fragment.deleteButton.setVisibility(View.GONE);
        }
    }
}
