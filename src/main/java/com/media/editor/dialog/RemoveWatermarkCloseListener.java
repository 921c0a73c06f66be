/*
 * Dismisses the owner directly and calls no listener method, unlike the ad and VIP buttons, which
 * call theirs first.
 */
package com.media.editor.dialog;

import android.view.View;

/**
 * Close: closes the dialog (onDestroy reports it).
 */
class RemoveWatermarkCloseListener implements View.OnClickListener {
    final DialogRemoveWatermark owner;

    RemoveWatermarkCloseListener(DialogRemoveWatermark owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
