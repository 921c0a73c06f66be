/*
 * Adapts the HttpCallback results of the credit profile request back to CreditProfileNetHelper. It
 * carries along the progress bar passed to requestCreditProfile so the helper's handlers can hide
 * it later.
 */
package com.media.editor.homepage.credit;

import android.widget.ProgressBar;

import com.media.editor.http.HttpCallback;

class CreditProfileHttpCallback extends HttpCallback {

    final CreditProfileNetHelper helper;
    final ProgressBar progressBar;

    CreditProfileHttpCallback(CreditProfileNetHelper helper, ProgressBar progressBar) {
        this.helper = helper;
        this.progressBar = progressBar;
    }

    @Override
    public void onFailure(int errorCode, String errMsg) {
        helper.onCreditProfileFailure(progressBar, errorCode, errMsg);
    }

    @Override
    public void onResponse(String response) {
        helper.onCreditProfileResponse(progressBar, response);
    }
}
