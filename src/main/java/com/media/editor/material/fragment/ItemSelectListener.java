package com.media.editor.material.fragment;

import com.media.editor.material.adpter.FocusChangeAdapter;
import com.media.editor.material.bean.FocusChangeItemBean;

/**
 * A tapped focus item becomes the saved choice with its intensity, and is committed.
 */
class ItemSelectListener implements FocusChangeAdapter.ItemSelectListener {
    final FragmentDialogFocusChange dialog;

    ItemSelectListener(FragmentDialogFocusChange dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(int position) {
        if (dialog.dataList == null || position < 0 || position >= dialog.dataList.size()) {
            return;
        }
        dialog.clearSelection();
        FocusChangeItemBean item = dialog.dataList.get(position);
        item.setSelected(true);
        dialog.adapter.notifyDataSetChanged();
        dialog.savedFocusType = item.getId();
        dialog.savedFocusIntensity = item.getFocusIntensity();
        // The first item is "none": it has no intensity to adjust.
        dialog.levelPanel.setEnable(position != 0);
        dialog.levelPanel.applyProgress(dialog.savedFocusIntensity);
        dialog.selectedItem = item;
        dialog.commitSelection();
    }
}
