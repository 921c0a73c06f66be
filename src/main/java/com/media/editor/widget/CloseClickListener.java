/*
 * Click handler for LoadingDialog2's close button: it calls the callback's close when a callback
 * is set, then dismisses the dialog.
 */
package com.media.editor.widget;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final LoadingDialog2 dialog;

    CloseClickListener(LoadingDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.callback != null){
            dialog.callback.close();
        }
        dialog.dismiss();
    }
}
