/*
 * Cancel handler: sets clearOnDestroy to false before closing the editor, the opposite of what
 * ConfirmClickListener sets.
 */
package com.media.editor.material.fragment;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final FragmentSubtitleViewEdit editView;

    CancelClickListener(FragmentSubtitleViewEdit editView) {
        this.editView = editView;
    }

    @Override
    public void onClick(View view) {
        editView.clearOnDestroy = false;
        editView.close();
    }
}
