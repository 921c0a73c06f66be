package com.media.editor.homepage.task;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.media.editor.MediaApplication;
import com.media.editor.homepage.credit.CreditIncreaseNetHelper;
import com.media.editor.material.callback.CreditIncreaseCallbackApi;

/**
 * Reports a done credit task (such as a share) for the bound page, through the credit increase
 * request with the task's own credit amount.
 */
public class HomepageTaskHelper {
    private final CreditIncreaseNetHelper netHelper = new CreditIncreaseNetHelper();
    private Fragment fragment;

    public void bindFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setCallback(CreditIncreaseCallbackApi callback) {
        netHelper.setCallback(callback);
    }

    /**
     * @param cheatId    the credit task
     * @param videoId    the video the task is about
     * @param platform   the share platform, 0 for none
     * @param verifyCode the verification code, "" for none
     * @param times      how often the task was done, 0 for once
     */
    public void reportTask(int cheatId, int videoId, int platform, String verifyCode, int times) {
        Context context = fragment != null && fragment.getContext() != null
                ? fragment.getContext() : MediaApplication.getContext();
        netHelper.request(context, null, cheatId, videoId, platform, verifyCode, times, -1);
    }
}
