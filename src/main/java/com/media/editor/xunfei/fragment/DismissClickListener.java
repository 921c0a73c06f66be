/*
 * Click handler that closes the held subtitle modify dialog by calling its dismiss whenever the
 * bound view is clicked.
 */
package com.media.editor.xunfei.fragment;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    private final FragmentDialogXFSubtitleModify modifyFragment;

    DismissClickListener(FragmentDialogXFSubtitleModify modifyFragment) {

        this.modifyFragment = modifyFragment;
    }

    @Override
    public void onClick(View v) {
        modifyFragment.dismiss();
    }
}
