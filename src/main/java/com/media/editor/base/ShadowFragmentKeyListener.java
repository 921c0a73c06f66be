/*
 * Back-key filter for a BaseDialogFragment's dialog; keys other than back return false and are
 * left to the dialog.
 */
package com.media.editor.base;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ShadowFragmentKeyListener implements DialogInterface.OnKeyListener {
    final BaseDialogFragment fragment;

    ShadowFragmentKeyListener(BaseDialogFragment shadowBaseDialogFragment) {
        this.fragment = shadowBaseDialogFragment;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        int action = event.getAction();
        // Every back press is consumed here, and so is every release while dismissOnBack is false.
        // Otherwise the release notifies dismissListener, if set, with the fragment's dialog, and
        // returns false so the dialog still handles it.
        if (action == KeyEvent.ACTION_DOWN || action != KeyEvent.ACTION_UP || keyCode != KeyEvent.KEYCODE_BACK || !this.fragment.dismissOnBack) {
            return true;
        }
        if (this.fragment.dismissListener != null) {
            this.fragment.dismissListener.onDismiss(this.fragment.getDialog());
        }
        return false;
    }
}
