/*
 * On click, calls onVipClicked when the owner has a listener. It then dismisses either way, so a
 * dialog with no listener still closes.
 */
package com.media.editor.dialog;

import android.view.View;

/**
 * "Become VIP": reports it and closes the dialog.
 */
class RemoveWatermarkVipListener implements View.OnClickListener {
    final DialogRemoveWatermark owner;

    RemoveWatermarkVipListener(DialogRemoveWatermark owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onVipClicked();
        }
        owner.dismiss();
    }
}
