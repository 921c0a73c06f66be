/*
 * Requests a VIP activation-code redemption and reports the outcome to an ActivationCodeListener
 * on the activity's UI thread. fetchActivationCode shows loading and sends the request with an
 * ActivationCodeCallback, which calls back into dispatchSuccess or reportFailure. Those methods
 * post DispatchSuccessRunnable or DispatchFailureRunnable. With a null activity no result is
 * delivered.
 */
package com.media.editor.material.helper;

import android.app.Activity;

import com.media.editor.MediaApplication;
import com.media.editor.commonui.PageStateLayout;
import com.media.editor.http.BaseHttp;
import com.media.editor.http.HttpCallback;
import com.media.editor.material.bean.VipActivationCodeBean;
import com.media.editor.material.callback.ActivationCodeListener;
import com.media.editor.util.NetworkUtil;

public class VipActivationCodeHelper {
    Activity activity;

    /**
     * May be null; the dispatch runnables read it at run time and skip the call.
     */
    ActivationCodeListener listener;
    private final String TAG = "VipActivationCodetHelper";

    public VipActivationCodeHelper(Activity activity) {
        this.activity = activity;
    }


    void dispatchSuccess(final VipActivationCodeBean bean) {
        if(activity == null){
            return;
        }
        activity.runOnUiThread(new DispatchSuccessRunnable(this, bean));
    }

    private void dispatchFailure(final int code, final String errMsg) {
        if(activity == null){
            return;
        }
        activity.runOnUiThread(new DispatchFailureRunnable(this, code, errMsg));
    }

    final void reportFailure(int i, String str) {
        if (this.activity == null) {
            return;
        }
        dispatchFailure(i, str);
    }

    /**
     * 从服务器获取兑换码
     */
    public void fetchActivationCode(final PageStateLayout pageStateLayout, boolean fetchFromServer, String code) {
        /*读缓存*/
        if (!fetchFromServer){
            // Without fetchFromServer no request is made: the listener gets code 0 and loading is
            // never shown.
            reportFailure(0, "read from cache");
            return;
        }

        if(pageStateLayout != null){
            pageStateLayout.showLoading();
        }
        /*无网络*/
        if (!NetworkUtil.isNetworkConnected(MediaApplication.getContext())) {
            if (pageStateLayout != null) {
                pageStateLayout.hideLoading();
            }
            // When offline, loading is hidden again before the failure with code -111 is reported.
            reportFailure(-111, "network not connected");
            return;
        }

        HttpCallback callback = new ActivationCodeCallback(this, pageStateLayout);
        BaseHttp.requestVipActivationCode(code, callback);
    }


    public void setListener(ActivationCodeListener listener) {
        this.listener = listener;
    }
}
