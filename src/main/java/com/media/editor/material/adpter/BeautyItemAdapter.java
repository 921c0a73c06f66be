/*
 * Binds a list of BeautySettingBean presets to RecyclerView rows that show an icon, a name and a
 * selection mark. Only one index is treated as selected, and callers set it from outside through
 * setSelectedPosition. Each row's tap goes to a BeautyItemViewClickListener built from this
 * adapter and the row position, and that listener can reach the package-private itemClickListener.
 * Setting the selection or the listener does not refresh any rows, so callers must notify the
 * adapter themselves.
 */
package com.media.editor.material.adpter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.material.bean.BeautySettingBean;
import com.media.editor.util.DensityUtil;
import com.media.editor.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 美颜预设 列表 Adapter
 */

public class BeautyItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String tag = "BeautyItemAdapter";
    /**
     * Package-private and null until setOnItemClickListener is called.
     */
    BeautyItemClickListener itemClickListener;
    private List<BeautySettingBean> items;
    /**
     * -1 matches no row, so no selection mark is shown until a real position is set.
     */
    private int selectedPosition = -1;

    /**
     * A null list becomes an empty one, so getItemCount and onBindViewHolder never see null. A
     * non-null list is kept by reference, so the caller's later changes show up after a notify
     * call.
     */
    public BeautyItemAdapter(List<BeautySettingBean> items) {
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
    }

    public interface BeautyItemClickListener {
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
        // Inflates with the application context and attachToRoot false, because RecyclerView
        // attaches the row itself.
        baseView = LayoutInflater.from(MediaApplication.getAppContext()).inflate(R.layout.item_list_frame_beauty_pre_setting, parent, false);
        holder = new NormalViewHolder(baseView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder baseHolder, final int position) {
        // Skips binding for a position outside the current list.
        if (items.size() <= 0 || items.size() <= position) {
            return;
        }
        // Sets the left margin by position: 0dp for position 0, 20dp for position 1, and 5dp for
        // every later row. Position 0 is changed again further down.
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
        BeautySettingBean bean = items.get(position);
        // A null entry returns after the margin is set, so the icon, text, mark and click listener
        // from the holder's previous binding stay as they were.
        if (bean == null) {
            return;
        }
        ImageLoader.loadDrawable(MediaApplication.getAppContext(), bean.drawableId, ((NormalViewHolder) baseHolder).iconView, R.drawable.default_cover);
        ((NormalViewHolder) baseHolder).nameView.setText(items.get(position).strName);

        // The mark is visible only when this row's position equals selectedPosition, and the
        // name's selected state follows it.
        if (position == selectedPosition) {
            ((NormalViewHolder) baseHolder).selectedView.setVisibility(View.VISIBLE);
            ((NormalViewHolder) baseHolder).nameView.setSelected(true);
        } else {
            ((NormalViewHolder) baseHolder).selectedView.setVisibility(View.GONE);
            ((NormalViewHolder) baseHolder).nameView.setSelected(false);
        }
        // Replaces the 0dp set above, so both the first and second rows end up with a 20dp left
        // margin.
        if (position == 0) {
            RecyclerView.LayoutParams params0 = (RecyclerView.LayoutParams) ((NormalViewHolder) baseHolder).rootView.getLayoutParams();
            params0.leftMargin = DensityUtil.dip2px(MediaApplication.getAppContext(),20);
            ((NormalViewHolder) baseHolder).rootView.setLayoutParams(params0);
        }
        ((NormalViewHolder) baseHolder).rootView.setOnClickListener(new BeautyItemViewClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(BeautyItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Only stores the index; call notifyDataSetChanged or a similar method afterwards so the old
     * and new rows are redrawn.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Looks up the child views once per inflated row, so binding does not have to search for them
     * again.
     */
    public class NormalViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rootView;
        public ImageView iconView;
        public ImageView selectedView;
        public TextView nameView;

        public NormalViewHolder(View itemView) {
            super(itemView);

            rootView = (RelativeLayout) itemView.findViewById(R.id.rl);
            iconView = (ImageView) itemView.findViewById(R.id.iv);
            selectedView = (ImageView) itemView.findViewById(R.id.ivSelected);
            nameView = (TextView) itemView.findViewById(R.id.tvName);
        }
    }
}
