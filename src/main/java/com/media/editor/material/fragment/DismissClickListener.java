/*
 * Does the same as CancelClickListener: sets clearOnDestroy to false, then closes the editor.
 */
package com.media.editor.material.fragment;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final FragmentSubtitleViewEdit editView;

    DismissClickListener(FragmentSubtitleViewEdit editView) {
        this.editView = editView;
    }

    @Override
    public void onClick(View view) {
        editView.clearOnDestroy = false;
        editView.close();
    }
}
