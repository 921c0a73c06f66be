package com.media.editor.material.fragment;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.media.editor.helper.ShareHelper;
import com.media.editor.http.HttpCallback;

/**
 * The WeChat share of video vid: the address from the answer ({"url": ...}) replaces the
 * prepared one, then the share goes out on the UI thread.
 */
class ShareUrlCallback extends HttpCallback {
    final FragmentDialogSharePublish dialog;
    final ShareHelper.ShareParams params;

    ShareUrlCallback(FragmentDialogSharePublish dialog, ShareHelper.ShareParams params, String vid) {
        this.dialog = dialog;
        this.params = params;
    }

    @Override
    public void onResponse(String data) {
        String url = readUrl(data);
        if (!TextUtils.isEmpty(url)) {
            params.url = url;
        }
        final Activity activity = dialog.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShareHelper.shareText(activity, params, dialog.shareCallback);
            }
        });
    }

    @Override
    public void onFailure(int code, String msg) {
        onResponse(null);
    }

    /** The "url" of the answer, or null. */
    static String readUrl(String data) {
        try {
            JSONObject json = JSON.parseObject(data);
            return json == null ? null : json.getString("url");
        } catch (Exception e) {
            return null;
        }
    }
}
