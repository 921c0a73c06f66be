/*
 * Main-thread task posted by onIncreaseScoreFailure. It hides the optional progress bar, then
 * passes the code and message to increaseScoreInf.onIncreaseScoreError when that listener is set.
 * Code -1 comes from the offline check; other codes come from HttpCallback.onFailure.
 */
package com.media.editor.homepage.credit;

import android.view.View;
import android.widget.ProgressBar;

class IncreaseScoreFailureTask implements Runnable {

    final CreditProfileNetHelper helper;
    final ProgressBar progressBar;
    final int code;
    final String errMsg;

    IncreaseScoreFailureTask(CreditProfileNetHelper helper, ProgressBar progressBar, int code, String errMsg) {
        this.helper = helper;
        this.progressBar = progressBar;
        this.code = code;
        this.errMsg = errMsg;
    }

    @Override
    public void run() {
        if (null != this.progressBar) {
            this.progressBar.setVisibility(View.GONE);
        }
        if (null != helper.increaseScoreInf) {
            helper.increaseScoreInf.onIncreaseScoreError(code, errMsg);
        }
    }
}
