/*
 * Forwards the media list chosen in the dialog straight to the owner's finishSelect, and ignores a
 * cancel.
 */
package com.media.editor.fragment;

import com.media.editor.helper.AlertDialogHelper;
import com.media.editor.scan.MediaBean;

import java.util.List;

/**
 * The previewed medium, prepared in add mode, finishes the pick.
 */
class AddModeOptimizeCallback implements AlertDialogHelper.MediaSelectListener {
    final Fragment_SelectItems owner;

    AddModeOptimizeCallback(Fragment_SelectItems owner) {
        this.owner = owner;
    }

    @Override
    public void onMediaSelected(List<MediaBean> mediaBeanList) {
        owner.finishSelect(mediaBeanList);
    }

    @Override
    public void onCancel() {
    }
}
