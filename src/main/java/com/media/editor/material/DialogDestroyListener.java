/*
 * On click, calls the fragment's dealDestroy with true and then dismisses the fragment's bottom
 * dialog, destroying before the dialog closes.
 */
package com.media.editor.material;

import android.view.View;

class DialogDestroyListener implements View.OnClickListener {
    final CutToFragment fragment;

    DialogDestroyListener(CutToFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dealDestroy(true);
        fragment.commonBottomDialogUtil.dismiss();
    }
}
