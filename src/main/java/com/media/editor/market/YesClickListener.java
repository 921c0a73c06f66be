/*
 * Positive button of the enjoy dialog: dismisses manager.enjoyDialog and moves on to the
 * star-rating dialog through showRateDialog.
 */
package com.media.editor.market;

import android.view.View;

class YesClickListener implements View.OnClickListener {
    final MarketDialogs manager;

    YesClickListener(MarketDialogs manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(final View v) {
        manager.enjoyDialog.dismiss();
        manager.showRateDialog();
    }
}
