/*
 * Cancel button of the rate dialog; it dismisses manager.rateDialog without setting the done flag
 * or logging.
 */
package com.media.editor.market;

import android.view.View;

class RateCancelClickListener implements View.OnClickListener {
    final MarketDialogs manager;

    RateCancelClickListener(MarketDialogs manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(final View v) {
        manager.rateDialog.dismiss();
    }
}
