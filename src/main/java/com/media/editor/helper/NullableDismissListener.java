/*
 * Click handler for the material finger-scale guide tip: dismisses GuideTipManager's
 * materialScaleTip, clears its guide flag and drops the reference.
 */
package com.media.editor.helper;

import android.view.View;

class NullableDismissListener implements ImageTipHelper.ImageTipListener {
    final GuideTipManager owner;

    NullableDismissListener(GuideTipManager manager) {
        this.owner = manager;
    }

    @Override
    public void onClick(View view) {
        // Once the reference has been nulled, later clicks do nothing.
        if (owner.materialScaleTip == null) {
            return;
        }
        owner.materialScaleTip.dismiss();
        AudioEditFlags.getInstance().setMaterialFingerScaleGuide(false);
        owner.materialScaleTip = null;
    }
}
