/*
 * Negative button of the enjoy dialog: dismisses manager.enjoyDialog, then opens the feedback
 * dialog through the same manager.
 */
package com.media.editor.market;

import android.view.View;

class NotReallyClickListener implements View.OnClickListener {
    final MarketDialogs manager;

    NotReallyClickListener(MarketDialogs manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(final View v) {
        manager.enjoyDialog.dismiss();
        manager.showFeedbackDialog();
    }
}
