/*
 * Logs the anchor view's size and edges under the "mtest" tag. Then, if the tip helper reached
 * through the holder is enabled, it makes the tip layout visible, positions it, starts its
 * animation and sets pendingDismiss to true.
 */
package com.media.editor.material.helper;

import android.util.Log;
import android.view.View;

class AnchorShowRunnable implements Runnable {
    final ImageTipHolder helper;

    AnchorShowRunnable(ImageTipHolder helper) {
        this.helper = helper;
    }

    public void run() {
        Log.d("mtest","anchorView width: "+helper.tipHelper.anchorView.getWidth()+" anchorView height: "+helper.tipHelper.anchorView.getHeight());
        Log.d("mtest","anchorView getLeft: "+helper.tipHelper.anchorView.getLeft()+" anchorView getRight: "+helper.tipHelper.anchorView.getRight()
        +" top: "+ helper.tipHelper.anchorView.getTop()+" bottom: "+helper.tipHelper.anchorView.getBottom());
        if (helper.tipHelper.enabled) {
            helper.tipHelper.tipLayout.setVisibility(View.VISIBLE);
            helper.tipHelper.updatePosition();
            helper.tipHelper.startAnimation();
            // TipShowRunnable checks this flag, so once it is set a later TipShowRunnable does
            // nothing.
            helper.tipHelper.pendingDismiss = true;
        }
    }
}
