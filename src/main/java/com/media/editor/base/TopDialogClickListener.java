package com.media.editor.base;

import android.view.View;

class TopDialogClickListener implements View.OnClickListener {
    final BaseTopDialogFragment fragment;

    TopDialogClickListener(BaseTopDialogFragment baseTopDialogFragment) {
        this.fragment = baseTopDialogFragment;
    }

    /**
     * Does nothing; a click that reaches it is simply dropped.
     */
    @Override
    public void onClick(View v) {
    }
}
