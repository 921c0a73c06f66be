/*
 * Fills a horizontal list of sticker cards for the row whose type code is 26. Each card shows a
 * cover thumbnail at a fixed width, a title with a short-name fallback, an optional round flag
 * image and a VIP badge. Binding stores the bean, position and listener on the StickerViewHolder,
 * and the StickerClickListener attached when the holder is created reads them on each tap. Unlike
 * the music and sound-effect cards, there are no track rows and no count label.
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

import com.bumptech.glide.Glide;
import com.media.editor.R;
import com.media.editor.maincutsame.sticker.StickerStoreBean;
import com.media.editor.util.DensityUtil;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.ScreenUtil;

import java.util.List;

public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, View.OnLongClickListener{
    private Context context;
    private List<StickerStoreBean> stickers;
    private int width;
    private RecommendClickListener listener;

    /**
     * The list reference is kept as given and read as StickerStoreBean; null entries are skipped
     * at bind.
     */
    public StickerAdapter(Context context, List stickers) {
        this.context = context;
        this.stickers = stickers;
        // Same sizing as the music cards: the width less 24 dp, divided by 1.1, so 1080 px with 72
        // px of margin gives 916 px.
        width = (int)((ScreenUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 24)) / 1.1f);
    }

    public void setListener(RecommendClickListener listener) {
        this.listener = listener;
    }

    public List<StickerStoreBean> getData() {
        return stickers;
    }

    @Override
    public int getItemCount() {
        // A null list shows no cards.
        return stickers == null ? 0 : stickers.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null list or a null bean returns early, leaving the holder's earlier content.
        if(stickers == null)
            return;

        StickerStoreBean bean = stickers.get(position);
        if(bean == null)
            return;

        StickerViewHolder realHolder = (StickerViewHolder) holder;
        realHolder.position = position;
        realHolder.bean = bean;
        realHolder.listener = listener;

        // The width goes on the cover, whose parent must be a ConstraintLayout for this cast to
        // hold.
        ConstraintLayout.LayoutParams cl = (ConstraintLayout.LayoutParams) realHolder.cover.getLayoutParams();
        cl.width = width;
        realHolder.cover.setLayoutParams(cl);
        // The placeholder shows until the thumbnail loads.
        ImageLoader.loadUrlWithPlaceholder(context, realHolder.bean.getThumb(), realHolder.cover, R.drawable.list_comment_default_bg_w);
        if (!TextUtils.isEmpty(realHolder.bean.getTitle())) {
            realHolder.titleView.setText(realHolder.bean.getTitle());
        }else{
            realHolder.titleView.setText(realHolder.bean.getShortname());
        }

        // A non-empty flag is loaded by Glide and cropped to a circle; the icon is made visible at
        // once while the image arrives asynchronously, and an empty flag hides it so a recycled
        // holder shows no earlier flag.
        if (!TextUtils.isEmpty(bean.getFlag())) {
            Glide.with(context).load(realHolder.bean.getFlag()).error(0).placeholder(0)
                    .apply(new com.bumptech.glide.request.RequestOptions().transform(new com.bumptech.glide.load.resource.bitmap.CircleCrop())).into(realHolder.flagIcon);
            realHolder.flagIcon.setVisibility(View.VISIBLE);
        } else {
            realHolder.flagIcon.setVisibility(View.GONE);
        }

        // Only a vip value of exactly 1 shows the badge; other nonzero values hide it, unlike the
        // music and sound-effect cards, which show it for any nonzero value.
        if(bean.getVip() == 1){
            realHolder.vipIcon.setVisibility(View.VISIBLE);
        }else{
            realHolder.vipIcon.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, as RecyclerView adds item views itself.
        View view = LayoutInflater.from(context).inflate(R.layout.recommend_sticker_item_new,parent,false);
        StickerViewHolder holder = new StickerViewHolder(view);

        return  holder;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    public static class StickerViewHolder extends RecyclerView.ViewHolder{
        TextView titleView;
        ImageView vipIcon;
        ImageView cover;
        ImageView flagIcon;

        /**
         * Rewritten on every bind and read by StickerClickListener when tapped.
         */
        int position;
        StickerStoreBean bean;
        RecommendClickListener listener;

        public StickerViewHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.item_iv);
            titleView = (TextView) itemView.findViewById(R.id.item_title);
            vipIcon = (ImageView) itemView.findViewById(R.id.vip);
            flagIcon = itemView.findViewById(R.id.flag_icon);

            // One listener per holder, reused across every bean the holder shows.
            itemView.setOnClickListener(new StickerClickListener(this));
        }

    }
}
