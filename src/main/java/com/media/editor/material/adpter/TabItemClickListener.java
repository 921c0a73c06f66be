/*
 * Handles a click on a StickerRecyclerAdapter item. It forwards every click to itemSelectListener
 * when one is set. Only when the position differs from selectedPosition does it have the fragment
 * refresh the old and new holders, select the bean, and record the new position. The refresh runs
 * before selectedPosition is overwritten, so it still receives the previous selection.
 */
package com.media.editor.material.adpter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.material.bean.PIPMaterialBean;

class TabItemClickListener implements View.OnClickListener {
    final int position;
    final RecyclerView.ViewHolder holder;
    final PIPMaterialBean bean;
    final StickerRecyclerAdapter outerAdapter;

    TabItemClickListener(StickerRecyclerAdapter adapter, int position, RecyclerView.ViewHolder holder, PIPMaterialBean bean) {
        this.outerAdapter = adapter;
        this.position = position;
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (outerAdapter.itemSelectListener != null) {
            outerAdapter.itemSelectListener.onItemClick(position, holder.itemView);
        }
        // A repeat click on the selected item still reaches the callback above but changes nothing
        // else.
        if (outerAdapter.selectedPosition == position) {
            return;
        }
        // For example, clicking item 3 while item 1 is selected passes (3, 1), and the first
        // selection ever passes (3, -1).
        outerAdapter.fragment.refreshVisibleHolders(position, outerAdapter.selectedPosition);
        outerAdapter.fragment.selectMaterial(bean);
        outerAdapter.selectedPosition = position;
    }
}
