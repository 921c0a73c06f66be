/*
 * Click handler for the loading dialog's cancel button; it dismisses the dialog and calls no
 * callback.
 */
package com.media.editor.widget;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final LoadingDialog dialog;

    CancelClickListener(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
