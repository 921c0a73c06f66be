/*
 * Runs the same display steps as TipDisplayTask, reached through TempPathHelper's helper, but
 * without the pendingDismiss check. Each run while enabled therefore repositions the tip and
 * restarts its animation.
 */
package com.media.editor.material.helper;

import android.view.View;

class TipVisibilityTask implements Runnable {
    final TempPathHelper owner;

    TipVisibilityTask(TempPathHelper tempPathHelper) {
        this.owner = tempPathHelper;
    }

    @Override
    public void run() {
        if (this.owner.helper.enabled) {
            if (this.owner.helper.visibilityChecker != null) {
                // When a visibility checker is set and reports blocked, nothing is shown; when it
                // is unblocked, the layout is set INVISIBLE instead of VISIBLE.
                if (!this.owner.helper.visibilityChecker.isBlocked()) {
                    this.owner.helper.tipLayout.setVisibility(View.INVISIBLE);
                    this.owner.helper.updatePosition();
                    this.owner.helper.startAnimation();
                    this.owner.helper.pendingDismiss = true;
                    return;
                }
                return;
            }
            this.owner.helper.tipLayout.setVisibility(View.VISIBLE);
            this.owner.helper.updatePosition();
            this.owner.helper.startAnimation();
            this.owner.helper.pendingDismiss = true;
        }
    }
}
