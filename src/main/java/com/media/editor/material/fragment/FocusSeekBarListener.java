/*
 * Tracks the focus intensity while the seek bar moves and commits it only when the drag ends.
 */
package com.media.editor.material.fragment;

import android.widget.SeekBar;

/**
 * SeekBar拖动事件监听器
 * 负责处理焦点强度调整的滑动条操作
 */
class FocusSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final FragmentFocusChange focusChange;

    FocusSeekBarListener(FragmentFocusChange dialog) {
        this.focusChange = dialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // 拖动过程中保存焦点强度
        focusChange.selectedIntensity = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // 开始拖动（暂不处理）
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // 停止拖动时提交选择并保存强度
        focusChange.confirmSelection();
        // selectedItem must already be set by a row click; the intensity is saved on it after
        // confirmSelection so reselecting that row restores it.
        focusChange.selectedItem.setFocusIntensity(focusChange.selectedIntensity);
    }
}
