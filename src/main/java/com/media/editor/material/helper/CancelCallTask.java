/*
 * Runnable posted by startAdUnlockFlow that cancels the remaining-time request after its 5 second
 * delay and clears the loading indicator.
 */
package com.media.editor.material.helper;

import com.media.editor.helper.EditorHelper;

import common.logger.Logger2;

import okhttp3.Call;

class CancelCallTask implements Runnable {
    final VoiceToWordsUnlocker unlocker;
    final Call call;

    CancelCallTask(VoiceToWordsUnlocker u, Call call) {
        super();
        this.unlocker = u;
        this.call = call;
    }

    @Override
    public void run() {
        // A call that already completed still passes this check.
        if (this.call != null && !call.isCanceled()) {
            this.call.cancel();
            EditorHelper.getInstance().dismissLoading();
            Logger2.e("mtest", "5取消任务 isExecuted  ");
        }
    }
}
