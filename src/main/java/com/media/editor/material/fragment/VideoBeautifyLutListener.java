/*
 * Keeps the dialog's preview view in step with LUT loading: the name is removed when a load starts
 * and each loaded name and path is added.
 */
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
    public void onLutLoaded(String lutPath, String lutName) {
        // previewView is read from the dialog on each event, so a view set later is used; with
        // none set, events are ignored.
        if (beautifyDialog.previewView != null) {
            beautifyDialog.previewView.addLutName(lutName, lutPath);
        }
    }

    @Override
    public void onLutLoadStart() {
        if (beautifyDialog.previewView != null) {
            beautifyDialog.previewView.removeLutName();
        }
    }

    @Override
    public void onLutLoadEnd() {
        // 全部载入结束，名称已在 onLutLoaded 中显示
    }
}
