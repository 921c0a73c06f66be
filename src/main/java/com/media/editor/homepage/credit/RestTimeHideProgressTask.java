/*
 * Main-thread task that onRestTimeResponse queues before delivering the result. It hides the given
 * progress bar and does nothing when the bar is null.
 */
package com.media.editor.homepage.credit;

import android.view.View;
import android.widget.ProgressBar;

class RestTimeHideProgressTask implements Runnable {

    final CreditProfileNetHelper helper;
    final ProgressBar progressBar;

    RestTimeHideProgressTask(CreditProfileNetHelper helper, ProgressBar progressBar) {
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
