/*
 * Handles the remaining-time reply requested in startAdUnlockFlow and picks the next step of the
 * unlock: report failure, show the rewarded-ad dialog, or pass the selected duration and remaining
 * time to checkRemainingTime. It stores the reply's remaining time on the unlocker so onEvent can
 * reuse it after the ad.
 */
package com.media.editor.material.helper;

import android.util.Log;

import com.media.editor.MediaApplication;
import com.media.editor.helper.EditorHelper;
import com.media.editor.homepage.bean.XFRestTimeBean;
import com.media.editor.material.listener.CreditQueryCallback;

class CreditQueryListener implements CreditQueryCallback {
    final VoiceToWordsUnlocker unlocker;
    final long duration;

    CreditQueryListener(VoiceToWordsUnlocker unlocker, long duration) {
        super();
        this.unlocker = unlocker;
        this.duration = duration;
    }


    @Override
    public void onRestTimeLoaded(XFRestTimeBean bean) {
        // When the fragment is gone, loading is left as it is and only a denied result is
        // reported.
        if (this.unlocker.fragment != null && this.unlocker.fragment.getActivity() != null && this.unlocker.fragment.getContext() != null) {
            EditorHelper.getInstance().dismissLoading();


            if(bean == null){
                Log.e("mtest", "语音转写剩余时长请求用户信息失败");
                unlocker.notifyUnlockResult(false);
                return;
            }
            long restTIme = bean.resttime;
            // Kept in server units; here and in onEvent it is multiplied by 1000 to compare with
            // millisecond durations, so 600 becomes 600000.
            this.unlocker.restTime = restTIme;
            if (bean.active == 1) {
                unlocker.checkRemainingTime(this.duration, restTIme*1000);
            } else {
                boolean enabled = unlocker.isAutoSubtitleEnabled();
                // The ad dialog is offered only when isOverseas is true and the cloud switch is
                // on.
                boolean showReward = !MediaApplication.isOverseas() ? false : enabled;
                if(showReward) {
                    this.unlocker.showUnlockDialog();
                }else{
                    unlocker.checkRemainingTime(this.duration, restTIme*1000);
                }
            }
        }else{
            unlocker.notifyUnlockResult(false);
        }

    }

    @Override
    public void onRestTimeError(int errorCode, String errorMsg) {
        if(this.unlocker.fragment != null && this.unlocker.fragment.getActivity() != null && this.unlocker.fragment.getContext() != null) {
            EditorHelper.getInstance().dismissLoading();
            unlocker.notifyUnlockResult(false);
        }
    }
}
