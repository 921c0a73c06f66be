/*
 * Cancel button of the feedback dialog; it only dismisses manager.feedbackDialog, which
 * showFeedbackDialog must already have set.
 */
package com.media.editor.market;

import android.view.View;

class FeedbackCancelClickListener implements View.OnClickListener {
    final MarketDialogs manager;

    FeedbackCancelClickListener(MarketDialogs manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(final View v) {
        manager.feedbackDialog.dismiss();
    }
}
