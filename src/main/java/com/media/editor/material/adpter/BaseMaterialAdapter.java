/*
 * Shifts each item's background down by a fixed anchor offset unless that item's bean is selected,
 * for material lists shown in a RecyclerView. Subclasses hand over their list through setDataList
 * before any holder attaches. On each attach, the bean at the holder's adapter position decides
 * the top margin of the holder's background layout. Every holder must therefore be a
 * BaseMaterialViewHolder.
 */
package com.media.editor.material.adpter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.R;
import com.media.editor.material.bean.BaseMaterialBean;
import com.media.editor.material.helper.MaterialLayoutConfig;

import java.util.List;

public abstract class BaseMaterialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference and read on every attach, so it must be set to a non-null list before the
     * first holder attaches.
     */
    private List<? extends BaseMaterialBean> dataList;   // 数据List


    protected void setDataList(List<? extends BaseMaterialBean> list) {
        this.dataList = list;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int pos = holder.getAdapterPosition();
        // Skips RecyclerView.NO_POSITION (-1) and any position past the end of the list.
        if (pos >= 0 && dataList.size() > 0 && dataList.size() > pos) {
            if (dataList.get(pos).isSelected()) {
                RelativeLayout itemView = ((BaseMaterialViewHolder)holder).backgroundLayout;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemView.getLayoutParams();
                // A selected item drops its margin only when the margin is exactly ANCHOR_OFFSET,
                // so any other margin is left as it is; an unselected item is always pushed to the
                // offset.
                if (layoutParams.topMargin == MaterialLayoutConfig.ANCHOR_OFFSET) {
                    layoutParams.topMargin = 0;
                    itemView.requestLayout();
                }
            } else {
                RelativeLayout itemView = ((BaseMaterialViewHolder)holder).backgroundLayout;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemView.getLayoutParams();
                layoutParams.topMargin = MaterialLayoutConfig.ANCHOR_OFFSET;
                itemView.requestLayout();
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    public static abstract class BaseMaterialViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout backgroundLayout;

        public BaseMaterialViewHolder(View itemView) {
            super(itemView);
            // Item layouts must contain a RelativeLayout with id rlbg, because the attach step
            // reads its layout params.
            backgroundLayout = itemView.findViewById(R.id.rlbg);
        }

    }
}
