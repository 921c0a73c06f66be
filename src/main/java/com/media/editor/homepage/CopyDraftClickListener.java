/*
 * Forwards the row position captured by the owning menu listener to the adapter's onCopy when a
 * menu action listener is set, then dismisses the menu dialog either way.
 */
package com.media.editor.homepage;

import android.view.View;

class CopyDraftClickListener implements View.OnClickListener {
    final MoreMenuClickListener owner;

    CopyDraftClickListener(MoreMenuClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.adapter.menuActionListener != null) {
            owner.adapter.menuActionListener.onCopy(owner.position);
        }
        owner.adapter.popupDialog.dismiss();
    }
}
