/*
 * Main-thread task that hides the given progress bar if there is one. onCreditProfileResponse
 * queues it ahead of the credit profile success or failure task.
 */
package com.media.editor.homepage.credit;

import android.view.View;
import android.widget.ProgressBar;

class VipHideProgressTask implements Runnable {

    final CreditProfileNetHelper helper;
    final ProgressBar progressBar;

    VipHideProgressTask(CreditProfileNetHelper helper, ProgressBar progressBar) {
        this.helper = helper;
        this.progressBar = progressBar;
    }

    @Override
    public void run() {
        if (null != this.progressBar) {
            this.progressBar.setVisibility(View.GONE);
        }
    }
}
