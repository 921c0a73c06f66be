/*
 * On click, only dismisses the given bottom dialog. The stored editor reference is not read by
 * onClick.
 */
package com.media.editor.fragment;

import android.view.View;

import com.media.editor.util.CommonBottomDialog;

class PanelCloseClickListener implements View.OnClickListener {
    final CommonBottomDialog panel_quary;
    final Fragment_Edit editor;

    PanelCloseClickListener(Fragment_Edit j, CommonBottomDialog commonBottomDialog) {
        this.editor = j;
        this.panel_quary = commonBottomDialog;
    }

    @Override
    public void onClick(View v) {
        this.panel_quary.dismiss();
    }
}
