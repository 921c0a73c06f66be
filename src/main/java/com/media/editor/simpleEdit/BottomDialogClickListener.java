/*
 * Closes the fragment's shared bottom dialog on a tap and does nothing else.
 */
package com.media.editor.simpleEdit;

import android.view.View;

class BottomDialogClickListener implements View.OnClickListener {
    final Fragment_SimpleEdit fragment;

    BottomDialogClickListener(final Fragment_SimpleEdit fragment) {
        this.fragment = fragment;
    }

    public void onClick(final View view) {
        this.fragment.commonBottomDialogUtil.dismiss();
    }
}
