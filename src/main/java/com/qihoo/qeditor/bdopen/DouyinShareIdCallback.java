/*
 * Handles the reply to the share-id request. On success the share_id value is stored on the
 * helper, and a DouyinShareRunnable is posted to share on the main thread. On failure a
 * DouyinShareRetryRunnable shares without a fresh id. The dialog from startShare is hidden on both
 * paths.
 */
package com.qihoo.qeditor.bdopen;

import android.util.Log;

import com.media.editor.helper.EditorHelper;
import com.media.editor.http.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

class DouyinShareIdCallback extends HttpCallback {
    final DouyinShareHelper shareHelper;
    DouyinShareIdCallback(DouyinShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }

    @Override
    public void onFailure(int code, String error) {
        EditorHelper.getInstance().hideDialogInChildThread();
        Log.d("DYShareHelper", error);

        shareHelper.handler.post(new DouyinShareRetryRunnable(this));
    }


    @Override
    public void onResponse(String response) {
        EditorHelper.getInstance().hideDialogInChildThread();
        if (response != null && !response.isEmpty()) {
            Log.d("DYShareHelper", response);
            try {
                JSONObject object = new JSONObject(response);
                // getString throws when share_id is missing; no share is posted for such a
                // response, nor for a null or empty one.
                shareHelper.shareId = object.getString("share_id");
                shareHelper.handler.post(new DouyinShareRunnable(this));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }



}
