/*
 * Click handler for the music-mute guide tip: dismisses GuideTipManager's muteTip, clears its
 * guide flag in AudioEditFlags, and drops the reference.
 */
package com.media.editor.helper;

import android.view.View;

class DismissTipListener implements ImageTipHelper.ImageTipListener {
    final GuideTipManager owner;

    DismissTipListener(GuideTipManager manager) {
        this.owner = manager;
    }

    @Override
    public void onClick(View view) {
        owner.muteTip.dismiss();
        AudioEditFlags.getInstance().setMusicMuteGuide(false);
        owner.muteTip = null;
    }
}
