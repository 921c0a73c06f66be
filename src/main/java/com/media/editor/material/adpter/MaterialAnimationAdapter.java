/*
 * Binds MaterialAnimationBean entries to RecyclerView rows with an icon, a name and a selection
 * mark. Rows are spaced from the screen width so that whole 50dp items fit and the last visible
 * one shows only half. Each bound holder is cached by position, so clickItem can trigger a row's
 * click listener from code. Real and simulated taps both go to a
 * MaterialAnimationItemViewClickListener built with this adapter and the row position. Selection
 * is read from each bean's flag.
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
import com.media.editor.material.bean.MaterialAnimationBean;
import com.media.editor.util.DensityUtil;
import com.media.editor.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 动画选择列表
 */

public class MaterialAnimationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String tag = "MaterialAnimationAdapter";
    /**
     * Package-private and null until setOnItemClickListener is called.
     */
    MaterialAnimationClickListener itemClickListener;
    private List<MaterialAnimationBean> items;
    /**
     * Holds the holder most recently bound at each position. An entry may go stale after that
     * holder is recycled to another row.
     */
    private SparseArray<RecyclerView.ViewHolder> holders;

    /**
     * A null list becomes an empty one, so count and binding never see null; a non-null list is
     * kept by reference.
     */
    public MaterialAnimationAdapter(List<MaterialAnimationBean> items) {
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
        holders = new SparseArray<>();

    }

    public interface MaterialAnimationClickListener {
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
        baseView = LayoutInflater.from(MediaApplication.getAppContext()).inflate(R.layout.item_list_material_animation, parent, false);
        holder = new NormalViewHolder(baseView);
        return holder;
    }

    /**
     * Rejects out-of-range positions and positions with no cached holder. It also rejects a cached
     * holder whose layout position has moved, since that holder now shows another row. Only then
     * does performClick run the listener that binding attached.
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
     * Returns null for a position that has not been bound yet.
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
        // Each binding overwrites the entry for this position with the current holder.
        holders.put(position, baseHolder);

        int SCREEN_PADDING = DensityUtil.dip2px(MediaApplication.getAppContext(),32);//屏幕左右padding
        int ITEM_WITDH = DensityUtil.dip2px(MediaApplication.getAppContext(),50);//item宽
        // Whole items that fit in the screen width minus padding. For example, with width 720 and
        // dip2px giving 64 and 100, this is 656 / 100 = 6.
        int ITEM_COUNT_IN_SCREEN = (DensityUtil.getScreenWidth(MediaApplication.getAppContext()) - SCREEN_PADDING) / ITEM_WITDH;//一屏幕显示Item个数
        int ITEM_EXPRESSION = 2;//最后一个item只显示 1/ITEM_EXPRESSION，参与计算的时候要转成float型
        // The width left after 5.5 items, split over 5 gaps: (656 - 550) / 5 = 21.2, which becomes
        // a 21 pixel margin below.
        float SPACE_PER_ITEM = (((DensityUtil.getScreenWidth(MediaApplication.getAppContext()) - SCREEN_PADDING) - ((ITEM_COUNT_IN_SCREEN - 1F / ITEM_EXPRESSION) * ITEM_WITDH)) / (ITEM_COUNT_IN_SCREEN - 1));//平均每两个item间距

        // Only the first row sits flush at 0; every later row gets the computed gap on its left.
        if (position == 0) {
            RecyclerView.LayoutParams params0 = (RecyclerView.LayoutParams) ((NormalViewHolder) baseHolder).rootView.getLayoutParams();
            params0.leftMargin = DensityUtil.dip2px(MediaApplication.getAppContext(),0);
            ((NormalViewHolder) baseHolder).rootView.setLayoutParams(params0);
        } else {
            RecyclerView.LayoutParams params0 = (RecyclerView.LayoutParams) ((NormalViewHolder) baseHolder).rootView.getLayoutParams();
            params0.leftMargin = (int) (SPACE_PER_ITEM);
            ((NormalViewHolder) baseHolder).rootView.setLayoutParams(params0);
        }

        // Both branches load the same resource; only the mark and the name's selected state change
        // with isSelected, and each branch sets both so recycled rows are reset.
        MaterialAnimationBean bean = items.get(position);
        if (bean.isSelected()) {
            ImageLoader.loadDrawable(MediaApplication.getAppContext(), bean.getResId(), ((NormalViewHolder) baseHolder).iconView, R.drawable.default_cover);
            ((NormalViewHolder) baseHolder).selectedView.setVisibility(View.VISIBLE);
            ((NormalViewHolder) baseHolder).nameView.setText(items.get(position).getName());
            ((NormalViewHolder) baseHolder).nameView.setSelected(true);
        } else {
            ImageLoader.loadDrawable(MediaApplication.getAppContext(), bean.getResId(), ((NormalViewHolder) baseHolder).iconView, R.drawable.default_cover);
            ((NormalViewHolder) baseHolder).selectedView.setVisibility(View.GONE);

            ((NormalViewHolder) baseHolder).nameView.setText(items.get(position).getName());
            ((NormalViewHolder) baseHolder).nameView.setSelected(false);
        }


        ((NormalViewHolder) baseHolder).rootView.setOnClickListener(new MaterialAnimationItemViewClickListener(this,position));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Bound click listeners read this field when tapped, so changing it does not need a rebind.
     */
    public void setOnItemClickListener(MaterialAnimationClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Keeps the row's root, icon, mark and name views so binding does not have to search for them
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
