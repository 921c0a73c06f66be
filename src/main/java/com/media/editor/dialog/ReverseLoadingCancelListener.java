package com.media.editor.dialog;

import com.media.editor.commonui.PageStateLayout;

/**
 * Cancelling the loading state stops the reversal and closes the dialog.
 */
class ReverseLoadingCancelListener implements PageStateLayout.OnLoadingCancelListener {
    final DialogFragmentVideoReverse dialog;

    ReverseLoadingCancelListener(DialogFragmentVideoReverse dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel() {
        if (dialog.reverseHelper != null) {
            dialog.reverseHelper.cancel();
        }
        dialog.dismissAllowingStateLoss();
    }
}
