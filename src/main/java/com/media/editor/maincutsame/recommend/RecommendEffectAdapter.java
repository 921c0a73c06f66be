/*
 * Adapter for the effect beans of one recommendation section. Each cell shows a thumbnail sized to
 * a fixed share of the screen width, plus a title. The data list and the listener are stored by
 * reference and copied into each holder at bind time. Taps reach the listener through
 * EffectViewHolder and EffectItemClickListener.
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
import com.media.editor.maincutsame.effect.MainEffectBean;
import com.media.editor.util.DensityUtil;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.ScreenUtil;

import java.util.List;

/**
 * 特效
 */

public class RecommendEffectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {


    private List<MainEffectBean> effects;
    private Context context;
    private RecommendClickListener listener;
    private int width;
    /**
     * The untyped list is stored as is. width leaves 36dp of margin and fits about 3.3 cells
     * across. For example, on a 1080px screen where 36dp is 108px, (1080 - 108) / 3.3 = 294.5,
     * which truncates to 294px.
     */
    public RecommendEffectAdapter(Context context, List effects) {
        this.context = context;
        this.effects = effects;
        int size = DensityUtil.dip2px(context, 36);
        width = (int)((ScreenUtil.getScreenWidth(context) - size) / 3.3f);

    }


    public void setListener(RecommendClickListener listener) {
        this.listener = listener;
    }


    public List<MainEffectBean> getData() {
        return effects;
    }


    @Override
    public int getItemCount() {
        return effects == null ? 0 : effects.size();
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
        if (effects == null) {
            return;
        }

        MainEffectBean mainEffectBean = effects.get(position);
        if (mainEffectBean == null) {
            return;
        }
        EffectViewHolder viewHolder = (EffectViewHolder) holder;
        viewHolder.position = position;
        // The holder keeps the bean and the listener so that EffectItemClickListener can report
        // the tap without asking the adapter.
        viewHolder.effectBean = mainEffectBean;
        viewHolder.listener = listener;
        // Only the thumbnail width is overridden. item_iv must carry ConstraintLayout parameters,
        // or this cast fails.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)viewHolder.thumbView.getLayoutParams();
        params.width = width;
        viewHolder.thumbView.setLayoutParams(params);

        // The placeholder drawable shows until the thumbnail has loaded.
        ImageLoader.loadUrlWithPlaceholder(context, viewHolder.effectBean.getThumb(), viewHolder.thumbView, R.drawable.list_comment_default_bg_w);
        // Falls back to the short name when the title is null or empty.
        if(!TextUtils.isEmpty(viewHolder.effectBean.getTitle())){
         viewHolder.titleView.setText(viewHolder.effectBean.getTitle());
         }else {
         viewHolder.titleView.setText(viewHolder.effectBean.getShortname());
         }
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, and every cell inflates the recommend_sticker_item layout.
        View view = LayoutInflater.from(context).inflate(R.layout.recommend_sticker_item, parent, false);
        EffectViewHolder holder = new EffectViewHolder(view);
        return holder;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }


    /**
     * Empty, so a click delivered to the adapter does nothing. Cell taps go through
     * EffectItemClickListener instead.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Holds the views, looked up once per cell, plus the bean, position and listener from the
     * latest bind.
     */
    public static class EffectViewHolder extends RecyclerView.ViewHolder {

        RecommendClickListener listener;
        int               position;
        final ImageView         thumbView;
        final TextView          titleView;
        MainEffectBean          effectBean;

        public EffectViewHolder(View itemView) {
            super(itemView);

            thumbView = (ImageView) itemView.findViewById(R.id.item_iv);
            titleView = (TextView) itemView.findViewById(R.id.item_title);
            // The click listener reads the holder's fields when the tap happens, so it reports
            // whatever was bound last.
            itemView.setOnClickListener(new EffectItemClickListener(this));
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
