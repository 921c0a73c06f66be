/*
 * Binds FrameAdjustPreSettingBean.PreSettingBean presets to RecyclerView rows that show a name and
 * a line view. Each bean carries its own selected state, and binding only reflects it, so whatever
 * changes the selection must update the beans and notify the adapter. Taps go to a
 * FrameAdjustPreSettingItemViewClickListener built with this adapter and the row position. That
 * listener can reach the package-private itemClickListener.
 */
package com.media.editor.material.adpter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.material.bean.FrameAdjustPreSettingBean;
import com.media.editor.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 画面调节 预设 列表 Adapter
 */

public class FrameAdjustPreSettingItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String tag = "FrameAdjustPreSettingItemAdapter";
    /**
     * Package-private and null until setOnItemClickListener is called.
     */
    FrameAdjustPreSettingClickListener itemClickListener;
    private List<FrameAdjustPreSettingBean.PreSettingBean> items;

    /**
     * Null becomes an empty list, so item count and binding never see null. A non-null list is
     * kept by reference and reflects the caller's later changes once the adapter is notified.
     */
    public FrameAdjustPreSettingItemAdapter(List<FrameAdjustPreSettingBean.PreSettingBean> items) {
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
    }

    public interface FrameAdjustPreSettingClickListener {
        void onItemClick(int position);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;//普通的item
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View baseView;
        RecyclerView.ViewHolder holder;
        baseView = LayoutInflater.from(MediaApplication.getAppContext()).inflate(R.layout.item_list_frame_adjust_pre_setting, parent, false);
        holder = new NormalViewHolder(baseView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder baseHolder, final int position) {
        // Ignores positions outside the current list.
        if (items.size() <= 0 || items.size() <= position) {
            return;
        }
        // Left margin by position: 0dp for position 0, 20dp for position 1, 5dp for later rows.
        // Each branch writes the margin again, so a recycled holder never keeps a margin from an
        // earlier position.
        if (position == 0) {
            RecyclerView.LayoutParams params0 = (RecyclerView.LayoutParams) ((NormalViewHolder) baseHolder).rootView.getLayoutParams();
            params0.leftMargin = DensityUtil.dip2px(MediaApplication.getAppContext(),0);
            ((NormalViewHolder) baseHolder).rootView.setLayoutParams(params0);
        } else if (position == 1) {
            RecyclerView.LayoutParams params0 = (RecyclerView.LayoutParams) ((NormalViewHolder) baseHolder).rootView.getLayoutParams();
            params0.leftMargin = DensityUtil.dip2px(MediaApplication.getAppContext(),20);
            ((NormalViewHolder) baseHolder).rootView.setLayoutParams(params0);
        } else {
            RecyclerView.LayoutParams params0 = (RecyclerView.LayoutParams) ((NormalViewHolder) baseHolder).rootView.getLayoutParams();
            params0.leftMargin = DensityUtil.dip2px(MediaApplication.getAppContext(),5);
            ((NormalViewHolder) baseHolder).rootView.setLayoutParams(params0);

        }

        // The bean is read after the margin is set, so spacing stays the same whatever the bean
        // holds.
        final FrameAdjustPreSettingBean.PreSettingBean bean = items.get(position);
        ((NormalViewHolder) baseHolder).nameView.setText(items.get(position).getName());
        // A selected bean marks the name as selected and shows the line view; an unselected one
        // clears both, so recycled rows do not keep an old highlight.
        if (bean.isSelected()) {
            ((NormalViewHolder) baseHolder).nameView.setSelected(true);
            ((NormalViewHolder) baseHolder).lineView.setVisibility(View.VISIBLE);
        } else {
            ((NormalViewHolder) baseHolder).nameView.setSelected(false);
            ((NormalViewHolder) baseHolder).lineView.setVisibility(View.GONE);
        }


        ((NormalViewHolder) baseHolder).rootView.setOnClickListener(new FrameAdjustPreSettingItemViewClickListener(this,position));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Setting the listener does not rebind rows; the click listeners created at binding read this
     * field only when a tap happens.
     */
    public void setOnItemClickListener(FrameAdjustPreSettingClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Keeps the row's root, name and line views so binding does not have to search for them again.
     */
    public class NormalViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rootView;
        public TextView nameView;
        public View lineView;

        public NormalViewHolder(View itemView) {
            super(itemView);

            rootView = (RelativeLayout) itemView.findViewById(R.id.rl);
            nameView = (TextView) itemView.findViewById(R.id.tvName);
            lineView = itemView.findViewById(R.id.viewLine);
        }
    }
}
