/*
 * Dismisses the menu dialog held on the owning listener's adapter when the cancel button of that
 * bottom menu is tapped.
 */
package com.media.editor.homepage;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final MoreMenuClickListener owner;

    CancelClickListener(MoreMenuClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.adapter.popupDialog.dismiss();
    }
}
