/*
 * Toggles the LUT dialog's apply-to-all state over the editor's clip list, using the fragment's
 * check-all layout as the stored flag.
 */
package com.media.editor.material.lut;

import android.view.View;

import com.media.editor.uiInterface.MediaData;
import com.media.editor.video.EditorController;

/**
 * Apply to all clips click listener
 */
class ApplyToAllClickListener implements View.OnClickListener {
    final LutDialogFragment fragment;

    ApplyToAllClickListener(LutDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        boolean isSelected = fragment.checkAllLayout.isSelected();
        for (MediaData mediaData : EditorController.getInstance().getClipList()) {
            // Each clip receives the state from before the toggle, so selecting all writes false
            // and deselecting writes true.
            mediaData.qhlut.is_CurVideo = isSelected;
        }

        fragment.checkAllLayout.setSelected(!isSelected);
        // Only the switch into the selected state pushes the LUT to the other clips.
        if (fragment.checkAllLayout.isSelected()) {
            fragment.updateLutsExceptCurrent();
        }
    }
}
