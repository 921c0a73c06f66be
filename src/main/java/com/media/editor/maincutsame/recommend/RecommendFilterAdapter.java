/*
 * Adapter for the filter beans of one recommendation section. Each cell shows a thumbnail sized to
 * a fixed share of the screen width, a title, an English-name subtitle and a VIP badge. The data
 * list and the listener are stored by reference and copied into each holder at bind time. Taps
 * reach the listener through FilterViewHolder and FilterItemClickListener.
 */
package com.media.editor.maincutsame.recommend;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.R;
import com.media.editor.maincutsame.filter.MainFilterBean;
import com.media.editor.util.DensityUtil;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.ScreenUtil;

import java.util.List;

/**
 * 滤镜
 */

public class RecommendFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {


    private List<MainFilterBean> filters;
    private Context context;
    private RecommendClickListener listener;
    private int width;

    /**
     * The untyped list is stored as is. width leaves 36dp of margin and fits about 3.3 cells
     * across. For example, on a 1080px screen where 36dp is 108px, (1080 - 108) / 3.3 = 294.5,
     * which truncates to 294px.
     */
    public RecommendFilterAdapter(Context context, List filters) {
        this.context = context;
        this.filters = filters;
        int size = DensityUtil.dip2px(context, 36);
        width = (int)((ScreenUtil.getScreenWidth(context) - size) / 3.3f);
    }


    public void setListener(RecommendClickListener listener) {
        this.listener = listener;
    }


    public List<MainFilterBean>  getData() {
        return filters;
    }


    @Override
    public int getItemCount() {
        return filters == null ? 0 : filters.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so each id identifies a slot rather than a bean.
        return position;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null list or a null bean leaves the holder unbound, so a recycled holder keeps
        // whatever it showed last.
        if (filters == null) {
            return;
        }

        MainFilterBean mainFilterBean = filters.get(position);
        if (mainFilterBean == null) {
            return;
        }
        FilterViewHolder viewHolder = (FilterViewHolder) holder;
        viewHolder.position = position;
        // The holder keeps the bean and the listener so that FilterItemClickListener can report
        // the tap without asking the adapter.
        viewHolder.filterBean = mainFilterBean;
        viewHolder.listener = listener;
        // Only the thumbnail width is overridden. item_iv must carry ConstraintLayout parameters,
        // or this cast fails.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)viewHolder.thumbView.getLayoutParams();
        params.width = width;
        viewHolder.thumbView.setLayoutParams(params);

        // The placeholder drawable shows until the thumbnail has loaded.
        ImageLoader.loadUrlWithPlaceholder(context, viewHolder.filterBean.getThumb(), viewHolder.thumbView, R.drawable.list_comment_default_bg_w);
        // Falls back to the short name when the title is null or empty.
        if(!TextUtils.isEmpty(viewHolder.filterBean.getTitle())){
            viewHolder.titleView.setText(viewHolder.filterBean.getTitle());
        }else {
            viewHolder.titleView.setText(viewHolder.filterBean.getShortname());
        }
        // The badge is visible only when getVip() returns exactly 1. Any other value, 0 or 2 for
        // example, hides it with GONE.
        boolean vip = (viewHolder.filterBean.getVip() == 1);
        viewHolder.vipBadge.setVisibility(vip ? View.VISIBLE : View.GONE);
        // The subtitle is set from the English name with no fallback, unlike the title.
        viewHolder.subtitleView.setText(viewHolder.filterBean.getEnglishname());
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, and every cell inflates the recommend_filter_item layout.
        View view = LayoutInflater.from(context).inflate(R.layout.recommend_filter_item, parent, false);
        FilterViewHolder holder = new FilterViewHolder(view);
        return holder;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }


    /**
     * Empty, so a click delivered to the adapter does nothing. Cell taps go through
     * FilterItemClickListener instead.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Holds the views, looked up once per cell, plus the bean, position and listener from the
     * latest bind.
     */
    public static class FilterViewHolder extends RecyclerView.ViewHolder {

        RecommendClickListener listener;
        int               position;
        final ImageView         thumbView;
        final TextView          titleView;
        final TextView          subtitleView;
        MainFilterBean          filterBean;
        ImageView vipBadge;

        public FilterViewHolder(View itemView) {
            super(itemView);

            thumbView = (ImageView) itemView.findViewById(R.id.item_iv);

            titleView = (TextView) itemView.findViewById(R.id.item_title);
            subtitleView = (TextView) itemView.findViewById(R.id.item_title_sub);
            vipBadge = itemView.findViewById(R.id.vip);
            // The click listener reads the holder's fields when the tap happens, so it reports
            // whatever was bound last.
            itemView.setOnClickListener(new FilterItemClickListener(this));
        }
    }

    /**
     * Returns false, so a long press is not consumed.
     */
    @Override
    public boolean onLongClick(View v) {
        return false;
    }

}
