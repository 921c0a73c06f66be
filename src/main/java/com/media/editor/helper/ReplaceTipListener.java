/*
 * Click handler for the back-toolbar guide tip: notifies the frame slide's guide listener first,
 * then dismisses the tip, clears its guide flag and drops the reference.
 */
package com.media.editor.helper;

import android.view.View;

class ReplaceTipListener implements ImageTipHelper.ImageTipListener {
    final GuideTipManager owner;

    ReplaceTipListener(GuideTipManager manager) {
        this.owner = manager;
    }

    @Override
    public void onClick(View view) {
        owner.frameSlide.guideListener.onBackToolbarGuideClick();
        owner.backToolbarTip.dismiss();
        AudioEditFlags.getInstance().setBackMainToolbarGuide(false);
        owner.backToolbarTip = null;
    }
}
