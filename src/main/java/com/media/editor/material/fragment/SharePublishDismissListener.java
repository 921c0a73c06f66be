/*
 * Only dismisses the publish dialog; unlike SharePublishCloseListener it logs no event and leaves
 * the share source untouched.
 */
package com.media.editor.material.fragment;

import android.view.View;

/**
 * 对话框关闭按钮点击事件监听器
 */
class SharePublishDismissListener implements View.OnClickListener {
    final FragmentDialogSharePublish publishDialog;

    SharePublishDismissListener(FragmentDialogSharePublish dialog) {
        this.publishDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // 关闭对话框
        publishDialog.dismiss();
    }
}
