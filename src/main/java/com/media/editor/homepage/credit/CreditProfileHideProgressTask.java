/*
 * Main-thread task that hides the given progress bar and does nothing when the bar is null.
 * CreditProfileNetHelper queues it from onVipInfoResponse before the VIP result task.
 */
package com.media.editor.homepage.credit;

import android.view.View;
import android.widget.ProgressBar;

class CreditProfileHideProgressTask implements Runnable {

    final CreditProfileNetHelper helper;
    final ProgressBar progressBar;

    CreditProfileHideProgressTask(CreditProfileNetHelper helper, ProgressBar progressBar) {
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
