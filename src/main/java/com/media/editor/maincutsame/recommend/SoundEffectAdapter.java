/*
 * Fills a horizontal list of sound-effect collection cards for the row whose type code is 30. Each
 * bind stores the bean, position and listener in the SoundEffectViewHolder, where the
 * SoundEffectClickListener attached at holder creation reads them. Instead of loading an image,
 * the cover is painted with a diagonal gradient built from the bean's comma-separated theme
 * colors, or with a stock background when none are given. Below the cover come the title, a count,
 * a VIP badge and up to three effect rows, each showing a title and a duration text.
 */
package com.media.editor.maincutsame.recommend;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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
import com.media.editor.maincutsame.soundeffect.SoundEffectBean;
import com.media.editor.util.DensityUtil;
import com.media.editor.util.ScreenUtil;

import java.util.List;

public class SoundEffectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, View.OnLongClickListener{
    private Context context;
    private List<SoundEffectBean> soundEffects;
    private int width;
    private RecommendClickListener listener;

    /**
     * The list reference is kept as given and read as SoundEffectBean; null entries are skipped at
     * bind.
     */
    public SoundEffectAdapter(Context context, List soundEffects) {
        this.context = context;
        this.soundEffects = soundEffects;
        // Width is the screen width less 24 dp, divided by 1.5; with 1080 px and 72 px of margin,
        // 1008 / 1.5 = 672 px.
        width = (int)((ScreenUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 24)) / 1.5f);
    }

    public void setListener(RecommendClickListener listener) {
        this.listener = listener;
    }

    public List<SoundEffectBean> getData() {
        return soundEffects;
    }

    @Override
    public int getItemCount() {
        // A null list shows no cards.
        return soundEffects == null ? 0 : soundEffects.size();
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
        // A null list or a null bean returns early and leaves the holder's earlier content in
        // place.
        if(soundEffects == null)
            return;

        SoundEffectBean bean = soundEffects.get(position);
        if(bean == null)
            return;

        // These fields are what SoundEffectClickListener reads on a tap.
        SoundEffectViewHolder realHolder = (SoundEffectViewHolder) holder;
        realHolder.position = position;
        realHolder.bean = bean;
        realHolder.listener = listener;

        // The width goes on the cover, not the item view, and the cast requires the cover's parent
        // to be a ConstraintLayout.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) realHolder.cover.getLayoutParams();
        params.width = width;
        realHolder.cover.setLayoutParams(params);
        if (!TextUtils.isEmpty(bean.getThemecolor())) {
            // Parts are not trimmed, so a space next to a comma makes that part fail to parse; a
            // two-part value gives a two-entry array in the same order.
            String[] colors = bean.getThemecolor().split(",");
            int[] colorArr = new int[colors.length];
            for(int i = 0; i < colors.length; i ++) {
                try {
                    colorArr[i] = Color.parseColor(colors[i]);
                } catch (Exception e) {
                    // an unparsable color stays transparent
                }
            }
            if (colorArr.length == 1) {
                // a single color is drawn as a flat gradient of that color
                colorArr = new int[]{colorArr[0], colorArr[0]};
            }
            // BL_TR runs the gradient from the bottom-left to the top-right corner; an alpha of
            // 204 out of 255 is 80% opacity.
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, colorArr);
            gradientDrawable.setAlpha(204);
            realHolder.cover.setImageDrawable(gradientDrawable);
        } else {
            // Set whenever the theme color is null or empty, so a recycled cover does not keep an
            // earlier bean's gradient.
            realHolder.cover.setImageResource(R.drawable.sound_effect_item_bg);
        }

        // A null or empty title falls back to the short name.
        if (!TextUtils.isEmpty(realHolder.bean.getTitle())) {
            realHolder.titleView.setText(realHolder.bean.getTitle());
        }else{
            realHolder.titleView.setText(realHolder.bean.getShortname());
        }

        // INVISIBLE keeps the label's space when there is no positive amount.
        if (bean.getAmount() > 0) {
            realHolder.countView.setVisibility(View.VISIBLE);
            realHolder.countView.setText(String.format("共%d个", bean.getAmount()));

        } else {
            realHolder.countView.setVisibility(View.INVISIBLE);
        }

        // Any nonzero vip value shows the badge.
        if(bean.getVip() != 0){
            realHolder.vipIcon.setVisibility(View.VISIBLE);
        }else{
            realHolder.vipIcon.setVisibility(View.GONE);
        }

        List<SoundEffectBean.SoundEffectItem> list = bean.getList();
        // Always binds three rows; a null list hides all three, and a list with one item leaves
        // rows 1 and 2 hidden.
        for(int i = 0; i < 3; i++) {
            SoundEffectBean.SoundEffectItem item = null;
            if(list != null && list.size() > i) {
                item = list.get(i);
            }
            if(item != null) {
                // The row description is the item's formatted duration text.
                realHolder.bindRow(i, item.title, item.durationformat);
            } else {
                realHolder.bindRow(i, null , null);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the item view gets RecyclerView layout
        // params.
        View view = LayoutInflater.from(context).inflate(R.layout.recommend_sound_effect_item,parent,false);
        SoundEffectViewHolder holder = new SoundEffectViewHolder(view);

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

    /**
     * Unlike the music holder, each row's index view here is an ImageView; the adapter only shows
     * and hides it along with its row.
     */
    public static class SoundEffectViewHolder extends RecyclerView.ViewHolder{
        TextView titleView;
        ImageView vipIcon;
        TextView countView;

        TextView list1Title;
        ImageView list1Index;
        TextView list1Desc;

        TextView list2Title;
        ImageView list2Index;
        TextView list2Desc;

        TextView list3Title;
        ImageView list3Index;
        TextView list3Desc;
        ImageView cover;

        /**
         * Rewritten on every bind and read by the click listener at tap time.
         */
        int position;
        SoundEffectBean bean;
        RecommendClickListener listener;

        public SoundEffectViewHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.item_iv);
            titleView = (TextView) itemView.findViewById(R.id.item_title);
            vipIcon = (ImageView) itemView.findViewById(R.id.item_vip);
            countView = (TextView) itemView.findViewById(R.id.item_count);

            list1Title = (TextView) itemView.findViewById(R.id.list_1_title);
            list1Index = (ImageView) itemView.findViewById(R.id.list_1_index);
            list1Desc = (TextView) itemView.findViewById(R.id.list_1_desc);

            list2Title = (TextView) itemView.findViewById(R.id.list_2_title);
            list2Index = (ImageView) itemView.findViewById(R.id.list_2_index);
            list2Desc = (TextView) itemView.findViewById(R.id.list_2_desc);

            list3Title = (TextView) itemView.findViewById(R.id.list_3_title);
            list3Index = (ImageView) itemView.findViewById(R.id.list_3_index);
            list3Desc = (TextView) itemView.findViewById(R.id.list_3_desc);

            // Created once per holder and reused for every bean the holder shows.
            itemView.setOnClickListener(new SoundEffectClickListener(this));
        }

        /**
         * Rows 0 and 1 pick the first and second view sets, and any other value picks the third. A
         * null or empty title hides title, index and description together; otherwise all three are
         * shown and the description is set, even if null.
         */
        public void bindRow(int row, String title, String desc) {
            TextView vTitle;
            ImageView vIndex;
            TextView vDesc;
            if(row == 0) {
                vTitle = list1Title;
                vIndex = list1Index;
                vDesc = list1Desc;
            } else if(row == 1) {
                vTitle = list2Title;
                vIndex = list2Index;
                vDesc = list2Desc;
            } else {
                vTitle = list3Title;
                vIndex = list3Index;
                vDesc = list3Desc;
            }
            if (TextUtils.isEmpty(title)) {
                vTitle.setVisibility(View.GONE);
                vIndex.setVisibility(View.GONE);
                vDesc.setVisibility(View.GONE);
            } else {
                vTitle.setVisibility(View.VISIBLE);
                vIndex.setVisibility(View.VISIBLE);
                vDesc.setVisibility(View.VISIBLE);
                vTitle.setText(title);
                vDesc.setText(desc);
            }
        }
    }
}
