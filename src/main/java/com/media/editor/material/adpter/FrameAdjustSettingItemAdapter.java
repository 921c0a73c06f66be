/*
 * Binds FrameAdjustSettingBean.SettingsBean entries to RecyclerView rows that show an icon, a name
 * and a value. The gap between rows is computed from the screen width so that a fixed number of
 * 50dp items fit and the last visible one is cut in half. Every bound holder is recorded by
 * position in a SparseArray. That lets clickItem simulate a tap on a row from code, which goes
 * through the same FrameAdjustSettingItemViewClickListener as a real tap. Selection lives in each
 * bean, and binding only shows it.
 */
package com.media.editor.material.adpter;

import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.material.bean.FrameAdjustSettingBean;
import com.media.editor.util.DensityUtil;
import com.media.editor.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 画面调节 设置 列表 Adapter
 */

public class FrameAdjustSettingItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String tag = "FrameAdjustSettingItemAdapter";
    /**
     * Package-private and null until setOnItemClickListener is called.
     */
    FrameAdjustSettingClickListener itemClickListener;
    private List<FrameAdjustSettingBean.SettingsBean> items;
    /**
     * Maps a position to the holder most recently bound there. A recycled holder can stay under an
     * old key after it is bound elsewhere.
     */
    private SparseArray<RecyclerView.ViewHolder> holders;

    /**
     * A null list becomes an empty one; a non-null list is kept by reference.
     */
    public FrameAdjustSettingItemAdapter(List<FrameAdjustSettingBean.SettingsBean> items) {
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
        holders = new SparseArray<>();
    }

    public interface FrameAdjustSettingClickListener {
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
        baseView = LayoutInflater.from(MediaApplication.getAppContext()).inflate(R.layout.item_list_frame_adjust_setting, parent, false);
        holder = new NormalViewHolder(baseView);
        return holder;
    }

    /**
     * Does nothing for a negative or too-large position, or when no holder is cached there. The
     * holder must still be laid out at that position, because a stale SparseArray entry may point
     * to a holder that is now showing another row. Only a row currently bound can be clicked this
     * way.
     */
    public void clickItem(int position) {
        if (items == null || (items.size() <= position) || position <= -1) {
            return;
        }
        RecyclerView.ViewHolder viewHolder = getViewHolder(position);
        if (viewHolder == null || viewHolder.getLayoutPosition() != position) return;
        if (viewHolder != null) {
            ((NormalViewHolder) viewHolder).rootView.performClick();
        }

    }


    /**
     * Returns null when no holder has been bound at that position yet.
     */
    public RecyclerView.ViewHolder getViewHolder(int position) {
        if (holders == null) {
            return null;
        }
        return holders.get(position);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder baseHolder, final int position) {
        if (items.size() <= 0 || items.size() <= position) {
            return;
        }
        // Records the holder on every binding, so the newest holder for a position replaces the
        // older one.
        holders.put(position, baseHolder);

        // The spacing values are computed again on every binding from the current screen width.
        int SCREEN_PADDING = DensityUtil.dip2px(MediaApplication.getAppContext(),32);//屏幕左右padding
        int ITEM_WITDH = DensityUtil.dip2px(MediaApplication.getAppContext(),50);//item宽
        // Integer division counts how many whole items fit. For example, with a screen width of
        // 1080 and dip2px giving 96 and 150, this is 984 / 150 = 6.
        int ITEM_COUNT_IN_SCREEN = (DensityUtil.getScreenWidth(MediaApplication.getAppContext()) - SCREEN_PADDING) / ITEM_WITDH;//一屏幕显示Item个数
        int ITEM_EXPRESSION = 2;//最后一个item只显示 1/ITEM_EXPRESSION，参与计算的时候要转成float型
        // Width left after 5.5 items, shared over the 5 gaps. With the numbers above: (984 - 5.5 *
        // 150) / 5 = 159 / 5 = 31.8, and it is cut to 31 where it is used.
        float SPACE_PER_ITEM = (((DensityUtil.getScreenWidth(MediaApplication.getAppContext()) - SCREEN_PADDING) - ((ITEM_COUNT_IN_SCREEN - 1F / ITEM_EXPRESSION) * ITEM_WITDH)) / (ITEM_COUNT_IN_SCREEN - 1));//平均每两个item间距

        // The first row has no left margin; every other row takes the computed gap.
        if (position == 0) {
            RecyclerView.LayoutParams params0 = (RecyclerView.LayoutParams) ((NormalViewHolder) baseHolder).rootView.getLayoutParams();
            params0.leftMargin = DensityUtil.dip2px(MediaApplication.getAppContext(),0);
            ((NormalViewHolder) baseHolder).rootView.setLayoutParams(params0);
        } else {
            RecyclerView.LayoutParams params0 = (RecyclerView.LayoutParams) ((NormalViewHolder) baseHolder).rootView.getLayoutParams();
            params0.leftMargin = (int) (SPACE_PER_ITEM);
            ((NormalViewHolder) baseHolder).rootView.setLayoutParams(params0);
        }

        FrameAdjustSettingBean.SettingsBean bean = items.get(position);
        // A selected bean shows its selected drawable and marks both the name and the value as
        // selected. The other branch uses the normal drawable and clears both, so recycled rows
        // are reset.
        if (bean.isSelected()) {
            ImageLoader.loadDrawable(MediaApplication.getAppContext(), bean.getSelectedDrawableId(), ((NormalViewHolder) baseHolder).iconView, R.drawable.default_cover);
            ((NormalViewHolder) baseHolder).nameView.setText(items.get(position).getName());
            ((NormalViewHolder) baseHolder).nameView.setSelected(true);
            ((NormalViewHolder) baseHolder).valueView.setSelected(true);
        } else {
            ImageLoader.loadDrawable(MediaApplication.getAppContext(), bean.getDrawableId(), ((NormalViewHolder) baseHolder).iconView, R.drawable.default_cover);
            ((NormalViewHolder) baseHolder).nameView.setText(items.get(position).getName());
            ((NormalViewHolder) baseHolder).nameView.setSelected(false);
            ((NormalViewHolder) baseHolder).valueView.setSelected(false);
        }
        ((NormalViewHolder) baseHolder).valueView.setText(items.get(position).getValueSmall());


        ((NormalViewHolder) baseHolder).rootView.setOnClickListener(new FrameAdjustSettingItemViewClickListener(this,position));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Rows already bound read this field at tap time, so no rebinding is needed after it changes.
     */
    public void setOnItemClickListener(FrameAdjustSettingClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Keeps the row's root, icon, name and value views so binding does not have to search for them
     * again.
     */
    public class NormalViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rootView;
        public ImageView iconView;
        public TextView nameView;
        public TextView valueView;

        public NormalViewHolder(View itemView) {
            super(itemView);

            rootView = (RelativeLayout) itemView.findViewById(R.id.rl);
            iconView = (ImageView) itemView.findViewById(R.id.iv);
            nameView = (TextView) itemView.findViewById(R.id.tvName);
            valueView = (TextView) itemView.findViewById(R.id.tvValue);
        }
    }
}
