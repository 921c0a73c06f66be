/*
 * Applies a click on a focus list row: only that row stays selected, its id and stored intensity
 * become the dialog's current selection, the seek bar is synced and enabled by position, and the
 * choice is committed through confirmSelection.
 */
package com.media.editor.material.fragment;

import com.media.editor.material.adpter.FocusChangeAdapter;

/**
 * 焦点类型选择事件监听器
 * 负责处理焦点列表项的选择操作
 */
class FocusItemSelectListener implements FocusChangeAdapter.ItemSelectListener {
    final FragmentFocusChange focusChange;

    FocusItemSelectListener(FragmentFocusChange dialog) {
        this.focusChange = dialog;
    }

    @Override
    public void onItemClick(int position) {
        // 清除所有选中状态
        focusChange.clearSelection();
        
        // 选中当前项
        focusChange.dataList.get(position).setSelected(true);
        // Selection is cleared and set before the refresh, so the redraw shows a single selected
        // row.
        focusChange.focusAdapter.notifyDataSetChanged();
        
        // 保存焦点类型和参数
        focusChange.selectedType = focusChange.dataList.get(position).getId();
        // The bar is filled from the row's stored intensity, which FocusSeekBarListener writes
        // back, so a row keeps its last strength.
        focusChange.selectedIntensity = focusChange.dataList.get(position).getFocusIntensity();
        
        // 更新SeekBar
        focusChange.seekBarLayout.setSeekBarProgress(focusChange.selectedIntensity);
        
        // 根据选中项设置SeekBar状态
        if (position == 0) {
            // 第一项：禁用SeekBar
            focusChange.seekBarLayout.setSeekBarEnable(false);
            // Row 0 gets a disabled bar with no marker, so its intensity cannot be changed.
            focusChange.seekBarLayout.clearSignProgress();
        } else {
            // 其他选项：启用SeekBar并设置进度
            focusChange.seekBarLayout.setSeekBarEnable(true);
            // Any other row marks its intensity on the bar.
            focusChange.seekBarLayout.setSignProgress(focusChange.selectedIntensity);
        }
        
        // 提交选择
        focusChange.confirmSelection();
        
        // 更新选中的实体
        focusChange.selectedItem = focusChange.dataList.get(position);
    }
}
