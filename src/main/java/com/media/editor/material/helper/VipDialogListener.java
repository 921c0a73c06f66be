/*
 * Connects the VIP dialog shown by showVipDialog back to the unlocker; both callbacks end with a
 * denied result, since this dialog never grants use directly.
 */
package com.media.editor.material.helper;

import com.media.editor.dialog.DialogFraVoiceToWordsVip;
import com.media.editor.vip.VipManager;

class VipDialogListener implements DialogFraVoiceToWordsVip.Callback {
    final VoiceToWordsUnlocker unlocker;

    VipDialogListener(VoiceToWordsUnlocker unlocker) {
        super();
        this.unlocker = unlocker;
    }

    @Override
    public void onOpenVip() {
        VipManager.getInstance().checkVipAndShow("ksubtitle");
        unlocker.notifyUnlockResult(false);
    }

    @Override
    public void destroy() {
        // Closing the dialog signals cancellation before the denied result.
        if(unlocker.callback != null) {
            unlocker.callback.onUnlockCancelled();
        }

        unlocker.notifyUnlockResult(false);
    }
}
