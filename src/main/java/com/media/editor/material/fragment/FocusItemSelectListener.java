package com.media.editor.material.fragment;

import com.media.editor.material.adpter.FocusChangeAdapter;
import com.media.editor.material.bean.FocusChangeItemBean;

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
    public void onItemSelected(int position) {
        // 清除所有选中状态
        focusChange.clearSelection();
        
        // 选中当前项
        ((FocusChangeItemBean) focusChange.dataList.get(position)).setSelected(true);
        focusChange.adapter.notifyDataSetChanged();
        
        // 保存焦点类型和参数
        focusChange.savedFocusType = ((FocusChangeItemBean) focusChange.dataList.get(position)).getId();
        focusChange.savedFocusIntensity = ((FocusChangeItemBean) focusChange.dataList.get(position)).getFocusIntensity();
        
        // 更新SeekBar
        focusChange.seekBarView.setSeekBarProgress(focusChange.savedFocusIntensity);
        
        // 根据选中项设置SeekBar状态
        if (position == 0) {
            // 第一项：禁用SeekBar
            focusChange.seekBarView.setSeekBarEnable(false);
            focusChange.seekBarView.clearSignProgress();
        } else {
            // 其他选项：启用SeekBar并设置进度
            focusChange.seekBarView.setSeekBarEnable(true);
            focusChange.seekBarView.setSignProgress(focusChange.savedFocusIntensity);
        }
        
        // 提交选择
        focusChange.commitSelection();
        
        // 更新选中的实体
        focusChange.selectedItem = (FocusChangeItemBean) focusChange.dataList.get(position);
    }
}
