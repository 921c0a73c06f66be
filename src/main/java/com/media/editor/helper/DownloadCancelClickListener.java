/*
 * Handles the cancel button of the no-Wi-Fi download prompt: it clears the helper's waiting flag,
 * tells the caller through dialogCancel and closes the prompt. The download was already cleared
 * when the prompt appeared, and it is not restarted.
 */
package com.media.editor.helper;

import android.view.View;

class DownloadCancelClickListener implements View.OnClickListener {
    final FileDownloadHelperListener listenerOwner;
    DownloadCancelClickListener(FileDownloadHelperListener ownerObj){
        listenerOwner = ownerObj;
    }
    @Override
    public void onClick(View v) {
        listenerOwner.helper.waitingWifiConfirm = false;
        if (listenerOwner.listener != null) {
            listenerOwner.listener.dialogCancel();
        }
        listenerOwner.helper.commonBottomDialogUtil.dismiss();
    }
}
