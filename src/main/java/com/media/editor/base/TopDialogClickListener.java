/*
 * Click listener with no body; any view it is set on becomes clickable and swallows taps.
 */
package com.media.editor.base;

import android.view.View;

class TopDialogClickListener implements View.OnClickListener {
    final BaseDialogFragment fragment;

    TopDialogClickListener(BaseDialogFragment baseTopDialogFragment) {
        this.fragment = baseTopDialogFragment;
    }

    @Override
    public void onClick(View v) {
    }
}
