/*
 * Receives the outcome of the ad-unlock report sent by VoiceToWordsUnlocker.reportAdUnlock and
 * only clears the loading indicator. Neither path reports an unlock result, because onEvent runs
 * the quota check right after sending the report without waiting.
 */
package com.media.editor.material.helper;

import com.media.editor.helper.EditorHelper;
import com.media.editor.material.listener.AdUnlockCallback;

class AdUnlockListener implements AdUnlockCallback {
    final VoiceToWordsUnlocker unlocker;

    AdUnlockListener(VoiceToWordsUnlocker unlocker) {
        super();
        this.unlocker = unlocker;
    }

    @Override
    public void onAdUnlockReported() {
        // The dismiss is skipped once the bound fragment is gone or detached from its activity.
        if(this.unlocker.fragment != null && this.unlocker.fragment.getActivity() != null && this.unlocker.fragment.getContext() != null) {
            EditorHelper.getInstance().dismissLoading();
        }
    }

    @Override
    public void onAdUnlockReportFailed(int errorCode, String errorMsg) {
        if(this.unlocker.fragment != null && this.unlocker.fragment.getActivity() != null && this.unlocker.fragment.getContext() != null) {
            EditorHelper.getInstance().dismissLoading();
        }
    }
}
