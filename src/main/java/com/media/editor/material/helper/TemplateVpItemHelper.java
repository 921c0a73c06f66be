/*
 * Requests a template by id, with a bounded retry per task key. loadTemplate shows a toast and
 * retries after 3 s when the network is down; otherwise it sends the request and lets the response
 * callback retry at once on failure. retryCounts holds, per task key string, how many retries have
 * been scheduled.
 */
package com.media.editor.material.helper;

import android.content.Context;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.http.BaseHttp;
import com.media.editor.util.NetworkUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

import common.MainThreadHandler;

import java.util.HashMap;

public class TemplateVpItemHelper {
    private final String TAG = "TemplateVpFragmentItemHelper";
    HashMap<String, Integer> retryCounts = new HashMap<>();

    public TemplateVpItemHelper() {

    }

    /**
     * Trace for one key: the first call stores 1 and posts, the second stores 2 and posts, and the
     * third sees 2, removes the key and gives up. So each key gets at most two retries before its
     * count resets. type and message do not affect the result.
     */
    final void scheduleRetry(int type, String message, long taskDelay, Context context, String id, long ifTaskKey) {
        if (retryCounts != null) {
            if (retryCounts.containsKey("" + ifTaskKey)) {
                int count = retryCounts.get("" + ifTaskKey);
                if (count >= 2) {
                    retryCounts.remove("" + ifTaskKey);
                    return;
                } else {
                    retryCounts.put("" + ifTaskKey, count + 1);
                }
            } else {
                retryCounts.put("" + ifTaskKey, 1);
            }
        }

        // The retry is posted to the main thread after taskDelay milliseconds and calls
        // loadTemplate again.
        MainThreadHandler.postDelayed(new TemplateVpRetryTask(this, context, id, ifTaskKey), taskDelay);

    }

    public void loadTemplate(final Context context, String id, final long ifTaskKey) {
        if (!NetworkUtil.isNetworkConnected(MediaApplication.getContext())) {
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.maybe_net_disconnect));
            scheduleRetry(0, "无网", 3000L, context, id, ifTaskKey);
            return;
        }

        BaseHttp.requestTemplate(id, new TemplateVpResponseCallback(this, ifTaskKey, context, id));
    }
}
