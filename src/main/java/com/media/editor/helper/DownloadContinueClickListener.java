/*
 * Handles the continue button of the no-Wi-Fi download prompt: it clears the waiting flag, closes
 * the prompt and starts the download again with the same listener.
 */
package com.media.editor.helper;

import android.view.View;

class DownloadContinueClickListener implements View.OnClickListener {
    final FileDownloadHelperListener listenerOwner;
    DownloadContinueClickListener(FileDownloadHelperListener ownerObj){
        listenerOwner = ownerObj;
    }
    @Override
    public void onClick(View v) {
        listenerOwner.helper.waitingWifiConfirm = false;
        listenerOwner.helper.commonBottomDialogUtil.dismiss();
        // wifiCheck is false here, so the new task's pending callback does not raise the prompt
        // again.
        listenerOwner.helper.downloadFile(listenerOwner.activity, listenerOwner.url, listenerOwner.filePath, false, listenerOwner.listener);
        if (listenerOwner.listener != null) {
            listenerOwner.listener.dialogSure();
        }
    }
}
