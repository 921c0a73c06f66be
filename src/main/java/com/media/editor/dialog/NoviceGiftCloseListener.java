/*
 * Close-button handler of a DialogFragmentNoviceGift; it only dismisses the owner, with no
 * callback.
 */
package com.media.editor.dialog;

import android.view.View;

/**
 * Close: closes the dialog.
 */
class NoviceGiftCloseListener implements View.OnClickListener {
    final DialogFragmentNoviceGift owner;

    NoviceGiftCloseListener(DialogFragmentNoviceGift owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
