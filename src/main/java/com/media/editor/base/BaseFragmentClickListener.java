/*
 * Click listener with an empty body; any view given it becomes clickable, so taps stop there and
 * do nothing.
 */
package com.media.editor.base;

import android.view.View;

class BaseFragmentClickListener implements View.OnClickListener {
    final BaseDialogFragment fragment;

    BaseFragmentClickListener(BaseDialogFragment baseDialogFragment) {
        this.fragment = baseDialogFragment;
    }

    @Override
    public void onClick(View v) {
    }
}
