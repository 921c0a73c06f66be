/*
 * Button of the thanks dialog that only dismisses manager.thanksDialog, leaving the done flag
 * unset so prompts can return.
 */
package com.media.editor.market;

import android.view.View;

class ThanksCancelClickListener implements View.OnClickListener {
    final MarketDialogs manager;

    ThanksCancelClickListener(MarketDialogs manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(final View v) {
        manager.thanksDialog.dismiss();
    }
}
