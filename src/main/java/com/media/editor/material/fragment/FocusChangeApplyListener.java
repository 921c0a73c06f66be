/*
 * Handles the apply button of the focus change dialog: it confirms the edit on the shared editor
 * context, reports the selected type and intensity when statistics are enabled, and dismisses the
 * dialog.
 */
package com.media.editor.material.fragment;

import android.view.View;

import com.media.editor.MediaApplication;
import com.media.editor.helper.EventTracker;
import com.media.editor.uiInterface.editor_context;

import java.util.HashMap;

/**
 * 应用按钮点击事件监听器
 * 负责处理应用按钮的点击事件，确认当前焦点参数并记录统计
 */
class FocusChangeApplyListener implements View.OnClickListener {
    final FragmentFocusChange focusChange;

    FocusChangeApplyListener(FragmentFocusChange dialog) {
        this.focusChange = dialog;
    }

    @Override
    public void onClick(View v) {
        // Confirmation runs before reporting, so the edit is kept even if reporting throws.
        editor_context.getInstance().confirmEdit();
        
        // Exceptions from reporting are printed and swallowed so dismiss still runs.
        try {
            // 记录镜头变化应用事件
            if (focusChange.getContext() != null && !MediaApplication.isStatisticsDisabled()) {
                HashMap<String, String> params = new HashMap<>();
                params.put("index", focusChange.selectedType + "");
                params.put("intensity", focusChange.selectedIntensity + "");
                EventTracker.onEvent(focusChange.getContext(), 
                        "qhme_video_edit_kenburns_selected", params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // 关闭对话框
        focusChange.dismiss();
    }
}
