/*
 * Dismisses the same moreFuncTip as PrimaryActionListener but clears the progress-tips guide flag
 * instead, and keeps the tip reference.
 */
package com.media.editor.helper;

import android.view.View;

class SecondaryActionListener implements ImageTipHelper.ImageTipListener {
    final GuideTipManager owner;

    SecondaryActionListener(GuideTipManager manager) {
        this.owner = manager;
    }

    @Override
    public void onClick(View view) {
        owner.moreFuncTip.dismiss();
        AudioEditFlags.getInstance().setProgressTipsGuide(false);
    }
}
