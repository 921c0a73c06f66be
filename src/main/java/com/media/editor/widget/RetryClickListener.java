package com.media.editor.widget;

import android.view.View;

/**
 * Click handler for LoadingDialog's retry button: it calls onRetry when a callback is set and
 * leaves the dialog open.
 */
class RetryClickListener implements View.OnClickListener {
    final LoadingDialog dialog;

    RetryClickListener(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.callback != null){
            dialog.callback.onRetry();
        }
    }
}
