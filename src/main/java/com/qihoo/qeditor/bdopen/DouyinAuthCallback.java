/*
 * Handles the reply to the authorization-status request sent by DouyinShareHelper.startShare. A
 * parsed authorize value goes to the main-thread handler as a DouyinAuthRunnable. A failed request
 * shares the stored path straight away, without a share id.
 */
package com.qihoo.qeditor.bdopen;

import android.app.Activity;
import android.util.Log;

import com.media.editor.helper.EditorHelper;
import com.media.editor.http.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

class DouyinAuthCallback extends HttpCallback {
    final DouyinShareHelper shareHelper;
    final Activity activity;

    DouyinAuthCallback(DouyinShareHelper shareHelper, Activity activity) {
        this.shareHelper = shareHelper;
        this.activity = activity;
    }

    @Override
    public void onFailure(int code, String error) {
        EditorHelper.getInstance().hideDialogInChildThread();
        Log.d("DYShareHelper", error);

        shareHelper.shareVideo(shareHelper.path);

    }

    @Override
    public void onResponse(String response) {

        // Stays true for a null, empty or unparsable response, so the dialog from startShare is
        // dismissed in those cases; only a parsed value other than 1 keeps it up for the share-id
        // request.
        boolean hidden = true;

        if (response != null && !response.isEmpty()) {
            Log.d("DYShareHelper", response);
            try {
                JSONObject object = new JSONObject(response);
                // A reply without the authorize key counts as 1, which starts a fresh
                // authorization rather than a share.
                int authorizeResult = object.optInt("authorize", 1);

                shareHelper.handler.post(new DouyinAuthRunnable(this,authorizeResult));

                // 请求分享id时保留加载框
                if(authorizeResult !=1) {
                    hidden = false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if(hidden) {
            EditorHelper.getInstance().hideDialogInChildThread();
        }
    }
}
