/*
 * Main-thread task posted by onRestTimeFailure. It hides the optional progress bar, then reports
 * the code and message to restTimeInf.onRestTimeError when that listener is set. The offline path
 * uses code -1; empty or unparseable bodies use 401.
 */
package com.media.editor.homepage.credit;

import android.view.View;
import android.widget.ProgressBar;

class RestTimeFailureTask implements Runnable {

    final CreditProfileNetHelper helper;
    final ProgressBar progressBar;
    final int code;
    final String errMsg;

    RestTimeFailureTask(CreditProfileNetHelper helper, ProgressBar progressBar, int code, String errMsg) {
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
        if (helper.restTimeInf != null) {
            helper.restTimeInf.onRestTimeError(code, errMsg);
        }
    }
}
