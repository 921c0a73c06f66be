/*
 * Shows focus-change presets as a horizontal RecyclerView strip of cover images with a selection
 * marker. Each bind loads the preset's drawable resource, attaches a FocusItemClickListener for
 * that position, and sets the margins by the row's place in the list. Clicks reach the registered
 * ItemSelectListener either through that listener or through dispatchItemClick, and both paths
 * report the position the row was last bound at.
 */
package com.media.editor.material.adpter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.material.bean.FocusChangeItemBean;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class FocusChangeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<FocusChangeItemBean> dataList;
    ItemSelectListener itemClickListener;

    public FocusChangeAdapter(List<FocusChangeItemBean> items) {
        dataList = items;
        // A null list becomes empty, so getItemCount and binding never see null.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }

    }

    public void setItemClickListener(ItemSelectListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class FocusChangeViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;
        public View selectedView;
        public RelativeLayout itemLayout;

        public FocusChangeViewHolder(View v) {
            super(v);
            itemLayout = v.findViewById(R.id.rl);
            coverImage = (ImageView) v.findViewById(R.id.iv);
            selectedView = v.findViewById(R.id.vSelected);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type, so every holder is a FocusChangeViewHolder and the casts below hold.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FocusChangeItemBean itemData = dataList.get(position);
        if (dataList.size() > 0 && dataList.size() > position) {
            ImageLoader.loadResourceId(MediaApplication.getContext(), itemData.getResId(), ((FocusChangeViewHolder) holder).coverImage, R.drawable.default_cover);
        }

        ((FocusChangeViewHolder) holder).itemLayout.setOnClickListener(new FocusItemClickListener(this, position));

        // The cast holds because onCreateViewHolder inflates with the RecyclerView as parent,
        // which supplies RecyclerView params.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) ((FocusChangeViewHolder) holder).itemLayout.getLayoutParams();
        // The last item ends with 12 of right margin, the first gets 8 and the rest 4; a
        // single-item list takes the last-item branch and so gets 12 on both sides.
        if (position == dataList.size() - 1) {
            layoutParams.rightMargin = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 12);
        } else if (position == 0) {
            layoutParams.rightMargin = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 8);
        } else {
            layoutParams.rightMargin = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 4);
        }

        if (position == 0) {
            layoutParams.leftMargin = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 12);
        } else {
            // Resetting to 0 keeps a recycled holder that once showed position 0 from keeping its
            // 12 left margin.
            layoutParams.leftMargin = 0;
        }
        ((FocusChangeViewHolder) holder).itemLayout.setLayoutParams(layoutParams);

        // Both branches set visibility, because recycled holders may carry the marker from a
        // previously selected item.
        if (itemData.isSelected()) {
            ((FocusChangeViewHolder) holder).selectedView.setVisibility(View.VISIBLE);
        } else {
            ((FocusChangeViewHolder) holder).selectedView.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(MediaApplication.getContext()).inflate(R.layout.item_list_focus_change, parent, false);
        FocusChangeViewHolder vh = new FocusChangeViewHolder(v);
        return vh;
    }

    /**
     * Gives callers the same notification path a tap uses, doing nothing when no listener is set.
     */
    public void dispatchItemClick(int position) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
    }

    public interface ItemSelectListener {
        public void onItemClick(int position);
    }
}
