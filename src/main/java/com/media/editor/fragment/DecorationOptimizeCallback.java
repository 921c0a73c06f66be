/*
 * Receives the result of preparing the picked decoration media and hands the prepared list to the
 * picker's finishSelect.
 */
package com.media.editor.fragment;

import com.media.editor.helper.AlertDialogHelper;
import com.media.editor.scan.MediaBean;

import java.util.List;

/**
 * The decoration medium, prepared, finishes the pick.
 */
class DecorationOptimizeCallback implements AlertDialogHelper.MediaSelectListener {
    final Fragment_SelectItems owner;

    DecorationOptimizeCallback(Fragment_SelectItems owner) {
        this.owner = owner;
    }

    @Override
    public void onMediaSelected(List<MediaBean> mediaBeanList) {
        owner.finishSelect(mediaBeanList);
    }

    /**
     * Cancelling does nothing here, so the picker is not finished.
     */
    @Override
    public void onCancel() {
    }
}
