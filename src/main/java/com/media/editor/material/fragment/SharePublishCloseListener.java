/*
 * On close, reports the share source as the label of a close event unless statistics are disabled,
 * then dismisses the publish dialog.
 */
package com.media.editor.material.fragment;

import android.text.TextUtils;
import android.view.View;

import com.media.editor.MediaApplication;
import com.media.editor.helper.EventTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * 关闭按钮点击事件监听器
 * 负责处理关闭按钮的点击事件
 */
class SharePublishCloseListener implements View.OnClickListener {
    final FragmentDialogSharePublish publishDialog;

    SharePublishCloseListener(FragmentDialogSharePublish dialog) {
        this.publishDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // 记录关闭按钮点击事件
        if (TextUtils.isEmpty(publishDialog.shareSource)) {
            // A null source is replaced with an empty string on the dialog itself, so the label is
            // never null and later reads see the empty value.
            publishDialog.shareSource = "";
        }
        
        // The dismiss below runs whether or not statistics are enabled.
        if (!MediaApplication.isStatisticsDisabled()) {
            String shareText = publishDialog.shareSource;
            Map<String, String> params = new HashMap<>();
            params.put("label", shareText);
            EventTracker.onEvent(
                    MediaApplication.getContext(),
                    "qhme_publish_close_share",
                    params
            );
        }
        
        // 关闭对话框
        publishDialog.dismiss();
    }
}
