package com.media.editor.dialog;

import android.view.View;

/** A tap outside the flow tag sheet: closes it without a selection. */
class FlowTagOutsideClickListener implements View.OnClickListener {
    final MediaFlowTagDialog dialog;

    FlowTagOutsideClickListener(MediaFlowTagDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.callback != null) {
            dialog.callback.onDismiss();
        }
        dialog.dismissAllowingStateLoss();
    }
}
