/*
 * Back-key filter for a BaseDialogFragment's dialog; keys other than back return false and pass
 * through.
 */
package com.media.editor.base;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BaseFragmentKeyListener implements DialogInterface.OnKeyListener {
    final BaseDialogFragment fragment;

    BaseFragmentKeyListener(BaseDialogFragment baseDialogFragment) {
        this.fragment = baseDialogFragment;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        int action = event.getAction();
        // A back release reaches the lines below only when dismissOnBack is true. There it
        // notifies dismissListener, if set, with the fragment's dialog, and returns false so the
        // dialog still sees the release.
        if (action == KeyEvent.ACTION_DOWN || action != KeyEvent.ACTION_UP || keyCode != KeyEvent.KEYCODE_BACK || !this.fragment.dismissOnBack) {
            return true;
        }
        if (this.fragment.dismissListener != null) {
            this.fragment.dismissListener.onDismiss(this.fragment.getDialog());
        }
        return false;
    }
}
