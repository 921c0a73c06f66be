/*
 * Click listener with an empty body; a view given it becomes clickable and so absorbs taps without
 * doing anything.
 */
package com.media.editor.base;

import android.view.View;

class ShadowFragmentClickListener implements android.view.View.OnClickListener {
    final BaseDialogFragment fragment;

    ShadowFragmentClickListener(BaseDialogFragment shadowBaseDialogFragment) {
        this.fragment = shadowBaseDialogFragment;
    }

    @Override
    public void onClick(View v) {
    }
}
