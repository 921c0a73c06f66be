/*
 * Forwards the captured row position to the adapter's onRename when a menu action listener is set,
 * then dismisses the menu dialog either way.
 */
package com.media.editor.homepage;

import android.view.View;

class RenameDraftClickListener implements View.OnClickListener {
    final MoreMenuClickListener owner;

    RenameDraftClickListener(MoreMenuClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.adapter.menuActionListener != null) {
            owner.adapter.menuActionListener.onRename(owner.position);
        }
        owner.adapter.popupDialog.dismiss();
    }
}
