/*
 * Passes the media prepared after a video pick straight to the picker's finishSelect; a cancelled
 * preparation does nothing.
 */
package com.media.editor.fragment;

import com.media.editor.helper.AlertDialogHelper;
import com.media.editor.scan.MediaBean;

import java.util.List;

/**
 * The picked media of a video pick, prepared, finish the pick.
 */
class NextShowVideoCallback implements AlertDialogHelper.MediaSelectListener {
    final Fragment_SelectItems owner;

    NextShowVideoCallback(Fragment_SelectItems owner) {
        this.owner = owner;
    }

    @Override
    public void onMediaSelected(List<MediaBean> mediaBeanList) {
        owner.finishSelect(mediaBeanList);
    }

    /**
     * Cancel makes no call on the picker.
     */
    @Override
    public void onCancel() {
    }
}
