/*
 * Finishes an unbind request started by UnbindClickListener. Every outcome closes the progress
 * dialog; success refreshes platform status and tracks an unbinding event, and failure shows a
 * toast.
 */
package com.media.editor.login;

import android.app.Activity;
import android.app.ProgressDialog;

import com.media.editor.MediaApplication;
import com.media.editor.helper.EventTracker;
import com.media.editor.http.HttpCallback;

import java.util.HashMap;

class UnbindCallback extends HttpCallback {
    final UnbindClickListener owner;
    final ProgressDialog progressDialog;

    UnbindCallback(UnbindClickListener owner, ProgressDialog progressDialog) {
        this.owner = owner;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(String result) {
        if(progressDialog != null){
            progressDialog.dismiss();
        }
        // The refresh runs for any response body and before tracking, so a tracking exception
        // cannot stop it.
        owner.fragment.refreshPlatformStatus();
        try {
            if(!MediaApplication.isTrackingDisabled()){
                HashMap<String,String> hashMap = new HashMap<>();
                hashMap.put("platform", owner.fragment.getPlatformShortName(owner.platform));
                // owner.platform names the platform whose unbind was requested.
                EventTracker.onEvent(owner.fragment.getContext(), "QEdit_unbinding",hashMap);
            }
        }catch (Exception e){

        }
    }

    @Override
    public void onFailure(int errorcode, String info) {
        if(progressDialog != null){
            progressDialog.dismiss();
        }
        // With no activity the fragment is detached, so the toast is skipped.
        Activity activity = owner.fragment.getActivity();
        if(activity != null){
            activity.runOnUiThread(new NetErrorToastTask(this));
        }

    }
}
