package com.media.editor.fragment;

import com.media.editor.dialog.LoadingDialog;

/**
 * The wait for the reference video was cancelled: the preview is left.
 */
class LoadingCancelListener implements LoadingDialog.CancelListener {
    final Fragment_Separate_Preview fragment;

    LoadingCancelListener(Fragment_Separate_Preview fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        FragmentNavigator.pop(fragment);
    }
}
