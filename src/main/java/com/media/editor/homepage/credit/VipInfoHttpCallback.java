/*
 * Routes the HttpCallback results of BaseHttp.getVipInfo to onVipInfoFailure or onVipInfoResponse
 * on CreditProfileNetHelper. It carries the progress bar passed to requestVipInfo.
 */
package com.media.editor.homepage.credit;

import android.widget.ProgressBar;

import com.media.editor.http.HttpCallback;

class VipInfoHttpCallback extends HttpCallback {

    final CreditProfileNetHelper helper;
    final ProgressBar progressBar;

    VipInfoHttpCallback(CreditProfileNetHelper helper, ProgressBar progressBar) {
        this.helper = helper;
        this.progressBar = progressBar;
    }

    @Override
    public void onFailure(int errorCode, String errMsg) {
        helper.onVipInfoFailure(progressBar, errorCode, errMsg);
    }

    @Override
    public void onResponse(String response) {
        helper.onVipInfoResponse(progressBar, response);
    }
}
