package com.media.editor.homepage.helper;

import android.content.Context;
import android.view.View;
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

    /** The progress bar, when given, shows while the report runs. */
    public void reportAdUnlock(Context context, final ProgressBar progressBar) {
        if (context == null) {
            return;
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        BaseHttp.reportXFAdUnlock(new HttpCallback() {
            @Override
            public void onResponse(String response) {
                MainThreadHandler.post(() -> {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    if (callback != null) {
                        callback.onAdUnlockReported();
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                MainThreadHandler.post(() -> {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    if (callback != null) {
                        callback.onAdUnlockReportFailed(code, msg);
                    }
                });
            }
        });
    }
}
