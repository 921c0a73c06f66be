package com.media.editor.dialog;

import com.media.editor.material.helper.ReversePlayHelper;
import com.media.editor.uiInterface.MediaData;

/**
 * Follows the reversal of the clip: the dialog closes when it finished or was cancelled (its
 * onDestroy reports to the caller).
 */
class ReverseResultListener implements ReversePlayHelper.ReverseEditListener {
    final DialogFragmentVideoReverse dialog;
    final MediaData data;

    ReverseResultListener(DialogFragmentVideoReverse dialog, MediaData data) {
        this.dialog = dialog;
        this.data = data;
    }

    @Override
    public void onCancel() {
        dialog.dismissAllowingStateLoss();
    }

    @Override
    public void onDataUpdated(boolean success) {
    }

    @Override
    public void onFinish(boolean success) {
        dialog.dismissAllowingStateLoss();
    }

    @Override
    public void onProgress(int progress) {
    }
}
