/*
 * Shows the tip only when the helper is enabled and pendingDismiss is not yet set. It then reveals
 * and positions the tip layout, starts its animation and sets pendingDismiss, which stops later
 * runs.
 */
package com.media.editor.material.helper;

import android.view.View;

class TipShowRunnable implements Runnable {
    final ImageTipHelper helper;

    TipShowRunnable(ImageTipHelper helper) {
        this.helper = helper;
    }

    public void run() {
        if (!helper.pendingDismiss && helper.enabled) {
            helper.tipLayout.setVisibility(View.VISIBLE);
            helper.updatePosition();
            helper.startAnimation();
            helper.pendingDismiss = true;
        }
    }
}
