/*
 * Sends the reward ad unlock report through BaseHttp.reportXFAdUnlock and posts its success or
 * failure to the main thread for the registered callback. setAdUnlockCallback must be called
 * before the answer arrives, because the posted lambdas read the field only when they run.
 */
package com.media.editor.homepage.helper;

import android.content.Context;
import android.widget.ProgressBar;

import com.media.editor.http.BaseHttp;
import com.media.editor.http.HttpCallback;
import com.media.editor.material.listener.AdUnlockCallback;

import common.MainThreadHandler;

/**
 * Tells the server that a reward ad unlocked speech-to-text for today; the callback hears the
 * outcome on the main thread.
 */
public class AdUnlockReportHelper {
    private AdUnlockCallback callback;

    public void setAdUnlockCallback(AdUnlockCallback callback) {
        this.callback = callback;
    }

    public void reportAdUnlock(Context context, ProgressBar progressBar) {
        // With no context nothing is sent, and neither callback method is ever called.
        if (context == null) {
            return;
        }
        BaseHttp.reportXFAdUnlock(new HttpCallback() {
            @Override
            public void onResponse(String response) {
                MainThreadHandler.post(() -> callback.onAdUnlockReported());
            }

            @Override
            public void onFailure(int code, String msg) {
                MainThreadHandler.post(() -> callback.onAdUnlockReportFailed(code, msg));
            }
        });
    }
}
