/*
 * Click handler that only dismisses the edit fragment's shared bottom dialog and changes nothing
 * else.
 */
package com.media.editor.fragment;

import android.view.View;

class CommonDialogCloseListener implements View.OnClickListener {

    final Fragment_Edit fragment;

    CommonDialogCloseListener(Fragment_Edit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.commonBottomDialogUtil.dismissDialog();
    }

}
