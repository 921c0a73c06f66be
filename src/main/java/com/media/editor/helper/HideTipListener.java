/*
 * Click handler for the scale-axis guide tip: dismisses GuideTipManager's scaleAxisTip, clears its
 * guide flag in AudioEditFlags, and drops the reference.
 */
package com.media.editor.helper;

import android.view.View;

class HideTipListener implements ImageTipHelper.ImageTipListener {
    final GuideTipManager owner;

    HideTipListener(GuideTipManager manager) {
        this.owner = manager;
    }

    @Override
    public void onClick(View view) {
        owner.scaleAxisTip.dismiss();
        AudioEditFlags.getInstance().setScaleAxisGuide(false);
        owner.scaleAxisTip = null;
    }
}
