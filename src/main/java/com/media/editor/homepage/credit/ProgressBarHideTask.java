/*
 * A Runnable that hides one progress bar with View.GONE, which also gives up its layout space.
 */
package com.media.editor.homepage.credit;

import android.view.View;
import android.widget.ProgressBar;

class ProgressBarHideTask implements Runnable {

    final ProgressBar progressBar;

    final CreditIncreaseNetHelper netHelper;

    ProgressBarHideTask(CreditIncreaseNetHelper netHelper, ProgressBar progressBar) {
        this.netHelper = netHelper;
        this.progressBar = progressBar;
    }

    @Override
    public void run() {
        // A null bar makes the run do nothing.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
