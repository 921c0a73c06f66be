/*
 * Sends originalType and originalIntensity back through the select listener, skipped when none is
 * set; unlike FocusChangeApplyListener it never calls confirmEdit or logs an event.
 */
package com.media.editor.material.fragment;

import android.view.View;

/**
 * 按钮点击事件监听器
 * 恢复原始焦点参数并关闭对话框
 */
class FocusChangeConfirmListener implements View.OnClickListener {
    final FragmentFocusChange focusChange;

    FocusChangeConfirmListener(FragmentFocusChange dialog) {
        this.focusChange = dialog;
    }

    @Override
    public void onClick(View v) {
        // 恢复到原始参数
        if (focusChange.selectListener != null) {
            focusChange.selectListener.onFocusSelected(focusChange.originalType, focusChange.originalIntensity);
        }
        // 关闭对话框
        focusChange.dismiss();
    }
}
