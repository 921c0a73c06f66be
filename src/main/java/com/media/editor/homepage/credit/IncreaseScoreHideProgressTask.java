/*
 * Serves as the score-increase success task. It hides the optional progress bar, then calls
 * increaseScoreInf.onIncreaseScoreSuccess if set. onIncreaseScoreResponse posts it for every
 * response without reading the body.
 */
package com.media.editor.homepage.credit;

import android.view.View;
import android.widget.ProgressBar;

class IncreaseScoreHideProgressTask implements Runnable {

    final CreditProfileNetHelper helper;
    final ProgressBar progressBar;

    IncreaseScoreHideProgressTask(CreditProfileNetHelper helper, ProgressBar progressBar) {
        this.helper = helper;
        this.progressBar = progressBar;
    }

    @Override
    public void run() {
        if (null != this.progressBar) {
            this.progressBar.setVisibility(View.GONE);
        }
        if (null != helper.increaseScoreInf) {
            helper.increaseScoreInf.onIncreaseScoreSuccess();
        }
    }
}
