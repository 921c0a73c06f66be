/*
 * Shows the credit task tip once. It runs only while the helper is enabled and no tip is already
 * pending dismissal. It positions the tip, starts its animation and sets pendingDismiss, so later
 * runs do nothing.
 */
package com.media.editor.material.helper;

import android.view.View;

class TipDisplayTask implements Runnable {
    final CreditTaskTipHelper helper;

    TipDisplayTask(CreditTaskTipHelper creditTaskTipHelper) {
        this.helper = creditTaskTipHelper;
    }

    @Override
    public void run() {
        if (!this.helper.pendingDismiss && this.helper.enabled) {
            // With a visibility checker, a blocked state skips the tip entirely; otherwise the
            // layout is set INVISIBLE instead of VISIBLE before positioning.
            if (this.helper.visibilityChecker != null) {
                if (!this.helper.visibilityChecker.isBlocked()) {
                    this.helper.tipLayout.setVisibility(View.INVISIBLE);
                    this.helper.updatePosition();
                    this.helper.startAnimation();
                    this.helper.pendingDismiss = true;
                    return;
                }
                return;
            }
            this.helper.tipLayout.setVisibility(View.VISIBLE);
            this.helper.updatePosition();
            this.helper.startAnimation();
            this.helper.pendingDismiss = true;
        }
    }
}
