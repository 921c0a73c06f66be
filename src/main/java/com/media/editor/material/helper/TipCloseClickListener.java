/*
 * Click handler that closes the credit task tip: it sets the tip layout to GONE first, then
 * forwards the clicked view to the optional TipClickListener.
 */
package com.media.editor.material.helper;

import android.view.View;

class TipCloseClickListener implements View.OnClickListener {
    final CreditTaskTipHelper helper;
    final CreditTaskTipHelper.TipClickListener listener;

    TipCloseClickListener(CreditTaskTipHelper creditTaskTipHelper, CreditTaskTipHelper.TipClickListener tipClickListener) {
        this.helper = creditTaskTipHelper;
        this.listener = tipClickListener;
    }

    @Override
    public void onClick(View view) {
        this.helper.tipLayout.setVisibility( View.GONE);
        if (this.listener != null) {
            this.listener.onTipClick(view);
        }
    }
}
