package com.media.editor.dialog;

import android.view.View;

/** The flow tag dialog's confirm button: hands the selected tags over and closes. */
class FlowTagConfirmClickListener implements View.OnClickListener {
    final MediaFlowTagDialog dialog;

    FlowTagConfirmClickListener(MediaFlowTagDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onTagsSelected(dialog.collectSelected());
            dialog.listener.onConfirm();
        }
        dialog.dismissAllowingStateLoss();
    }
}
