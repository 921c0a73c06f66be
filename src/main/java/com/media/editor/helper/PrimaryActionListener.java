/*
 * Click handler for GuideTipManager's more-functions tip. It dismisses the tip and clears the
 * create-project guide flag. When a guide listener exists, it also notifies that listener and
 * moves on to the back-toolbar tip.
 */
package com.media.editor.helper;

import android.view.View;

class PrimaryActionListener implements ImageTipHelper.ImageTipListener {
    final GuideTipManager owner;

    PrimaryActionListener(GuideTipManager manager) {
        this.owner = manager;
    }

    @Override
    public void onClick(View view) {
        owner.moreFuncTip.dismiss();
        AudioEditFlags.getInstance().setCreateProjectGuide(false);
        if (owner.frameSlide.guideListener != null) {
            owner.frameSlide.guideListener.onCreateProjectGuideClick();
            owner.showBackToolbarTip();
        }
    }
}
