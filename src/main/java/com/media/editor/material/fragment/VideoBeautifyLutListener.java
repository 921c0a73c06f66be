package com.media.editor.material.fragment;

import com.media.editor.material.lut.LutPanelListener;

/**
 * LUT面板监听器
 */
class VideoBeautifyLutListener implements LutPanelListener {
    final FragmentDialogVideoBeautify beautifyDialog;

    VideoBeautifyLutListener(FragmentDialogVideoBeautify dialog) {
        this.beautifyDialog = dialog;
    }

    @Override
    public void onLutSelected(String lutName, String lutPath) {
        // The preview may not be created yet; until then, LUT selections do nothing and are not
        // remembered.
        if (beautifyDialog.filterPreviewView != null) {
            beautifyDialog.filterPreviewView.addLutName(lutName, lutPath);
        }
    }

    @Override
    public void onLutRemoved() {
        if (beautifyDialog.filterPreviewView != null) {
            beautifyDialog.filterPreviewView.removeLutName();
        }
    }

    @Override
    public void onLutCancelled() {
        // 取消事件（暂不处理）
    }
}
