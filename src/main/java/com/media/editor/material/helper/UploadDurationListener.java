/*
 * Receives the reply to the usage upload in reportTransferTime, where duration is already whole
 * seconds. Both outcomes report a denied result to the callback; success also shows a toast with
 * the consumed seconds, for example 95 followed by the second unit.
 */
package com.media.editor.material.helper;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.homepage.helper.CreditToast;
import com.media.editor.material.listener.UploadDurationCallback;
import com.media.editor.util.ResourceUtil;

import common.logger.Logger2;

class UploadDurationListener implements UploadDurationCallback {
    final VoiceToWordsUnlocker unlocker;
    final long duration;

    UploadDurationListener(VoiceToWordsUnlocker unlocker, long duration) {
        super();
        this.unlocker = unlocker;
        this.duration = duration;
    }

    @Override
    public void onIncreaseScoreSuccess() {
        unlocker.notifyUnlockResult(false);
        // The toast is skipped once the fragment is detached, though the result was already
        // reported.
        if(unlocker.fragment!=null && unlocker.fragment.getActivity()!=null && unlocker.fragment.getContext()!=null) {
            CreditToast.show(MediaApplication.getContext(), ResourceUtil.getString(R.string.voice_transfer_suc_consumed), duration+ ResourceUtil.getString(R.string.second), 0);
        }
    }

    @Override
    public void onIncreaseScoreError(int errorCode, String errorMsg) {
        unlocker.notifyUnlockResult(false);
        Logger2.g("mtest", errorMsg+" 转写上报时长失败");
    }
}
