package com.media.editor.fragment;

import com.media.editor.widget.LoadingDialog2;

/**
 * Closing the editor's loading dialog closes it; nothing else waits on it.
 */
class LoadingDialogListener implements LoadingDialog2.LoadingCallback {
    final Fragment_Edit fragment;

    LoadingDialogListener(Fragment_Edit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void close() {
        fragment.loadingDialog.dismiss();
    }

    @Override
    public void onDismiss() {
    }
}
