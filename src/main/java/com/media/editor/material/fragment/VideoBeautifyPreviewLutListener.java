/*
 * Same LUT name handling as VideoBeautifyLutListener, but bound to a preview view fixed at
 * construction instead of the dialog's current previewView.
 */
package com.media.editor.material.fragment;

import com.media.editor.material.lut.LutPanelListener;
import com.media.editor.video.PlayerFilterPreviewView;

/**
 * 预览LUT监听器
 */
class VideoBeautifyPreviewLutListener implements LutPanelListener {
    final FragmentDialogVideoBeautify beautifyDialog;
    /**
     * Captured once, so later changes to the dialog's previewView do not redirect this listener;
     * null here disables every callback.
     */
    final PlayerFilterPreviewView previewView;

    VideoBeautifyPreviewLutListener(FragmentDialogVideoBeautify dialog, 
            PlayerFilterPreviewView previewView) {
        this.beautifyDialog = dialog;
        this.previewView = previewView;
    }

    @Override
    public void onLutLoaded(String lutPath, String lutName) {
        if (previewView != null) {
            previewView.addLutName(lutName, lutPath);
        }
    }

    @Override
    public void onLutLoadStart() {
        if (previewView != null) {
            previewView.removeLutName();
        }
    }

    @Override
    public void onLutLoadEnd() {
        // 全部载入结束，名称已在 onLutLoaded 中显示
    }
}
