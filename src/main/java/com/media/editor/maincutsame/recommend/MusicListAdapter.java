/*
 * Fills a horizontal list of music collection cards, one per MusicStoreBean, for the
 * recommendation row whose type code is 29. Each bind copies the bean, position and the adapter's
 * listener into the MusicViewHolder, and the MusicItemClickListener installed when the holder is
 * created reads them at tap time. A card shows a cover thumbnail, a title, a track count, a VIP
 * badge and up to three track rows, each hidden when it has no title. Because holders are reused
 * across beans, every visibility and text is set in both branches of each check, so nothing from
 * an earlier bean lingers.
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
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.R;
import com.media.editor.maincutsame.music.MusicStoreBean;
import com.media.editor.util.DensityUtil;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.ScreenUtil;

import java.util.List;

public class MusicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, View.OnLongClickListener{
    private Context context;
    private List<MusicStoreBean> musicList;
    private int width;
    private RecommendClickListener listener;

    /**
     * The list reference is kept as given, and its elements are read as MusicStoreBean, so it must
     * hold only that type (null entries are skipped at bind).
     */
    public MusicListAdapter(Context context, List musicList) {
        this.context = context;
        this.musicList = musicList;
        // Card width is the screen width minus 24 dp, divided by 1.1; for example, a 1080 px
        // screen where 24 dp is 72 px gives (1080 - 72) / 1.1 = 916 px.
        width = (int)((ScreenUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 24)) / 1.1f);
    }

    /**
     * Holders receive the listener only when bound, so setting it later reaches only cards bound
     * afterwards.
     */
    public void setListener(RecommendClickListener listener) {
        this.listener = listener;
    }

    public List<MusicStoreBean> getData() {
        return musicList;
    }

    @Override
    public int getItemCount() {
        // A null list shows no cards.
        return musicList == null ? 0 : musicList.size();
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
        // A null list or a null bean returns early and leaves the holder showing whatever it was
        // last bound to.
        if(musicList == null)
            return;

        MusicStoreBean bean = musicList.get(position);
        if(bean == null)
            return;

        // These three fields are what MusicItemClickListener reads when the card is tapped.
        MusicViewHolder realHolder = (MusicViewHolder) holder;
        realHolder.position = position;
        realHolder.bean = bean;
        realHolder.listener = listener;

        // The width goes on the whole item view; the cast holds because inflating against the
        // RecyclerView parent gives RecyclerView.LayoutParams.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) realHolder.itemView.getLayoutParams();
        params.width = width;
        realHolder.itemView.setLayoutParams(params);
        ImageLoader.loadUrlWithPlaceholder(context, realHolder.bean.getThumb(), realHolder.cover, R.drawable.list_comment_default_bg_w);
        // A null or empty title falls back to the short name.
        if (!TextUtils.isEmpty(realHolder.bean.getTitle())) {
            realHolder.titleView.setText(realHolder.bean.getTitle());
        }else{
            realHolder.titleView.setText(realHolder.bean.getShortname());
        }

        // INVISIBLE instead of GONE keeps the label's space, so cards with and without a count
        // keep the same layout.
        if (bean.getAmount() > 0) {
            realHolder.countView.setVisibility(View.VISIBLE);
            realHolder.countView.setText(String.format("共%d首歌", bean.getAmount()));

        } else {
            realHolder.countView.setVisibility(View.INVISIBLE);
        }

        // Any nonzero vip value shows the badge.
        if(bean.getVip() != 0){
            realHolder.vipIcon.setVisibility(View.VISIBLE);
        }else{
            realHolder.vipIcon.setVisibility(View.GONE);
        }

        List<MusicStoreBean.MusicTrack> list = bean.getList();
        if(list != null) {
            // Always binds exactly three rows from the first three tracks; with two tracks, i = 2
            // fails list.size() > 2, so the third row is hidden, and a null track entry hides its
            // row too.
            for(int i = 0; i < 3; i++) {
                MusicStoreBean.MusicTrack track = null;
                if(list.size() > i) {
                    track = list.get(i);
                }
                if(track != null) {
                    realHolder.bindRow(i, track.title, track.author);
                } else {
                    realHolder.bindRow(i, null, null);
                }
            }
        } else {
            // A missing track list hides all three rows.
            realHolder.bindRow(0, null , null);
            realHolder.bindRow(1, null , null);
            realHolder.bindRow(2, null , null);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; passing the parent
        // still supplies the layout params that bind later casts.
        View view = LayoutInflater.from(context).inflate(R.layout.recommend_music_store_item,parent,false);
        MusicViewHolder holder = new MusicViewHolder(view);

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

    public static class MusicViewHolder extends RecyclerView.ViewHolder{
        TextView titleView;
        ImageView vipIcon;
        TextView countView;

        TextView list1Title;
        TextView list1Index;
        TextView list1Desc;

        TextView list2Title;
        TextView list2Index;
        TextView list2Desc;

        TextView list3Title;
        TextView list3Index;
        TextView list3Desc;
        ImageView cover;

        /**
         * Rewritten on each bind; the holder's click listener reads them, so a tap always reports
         * the bean currently shown.
         */
        int position;
        MusicStoreBean bean;
        RecommendClickListener listener;

        public MusicViewHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.item_iv);
            titleView = (TextView) itemView.findViewById(R.id.item_title);
            vipIcon = (ImageView) itemView.findViewById(R.id.item_vip);
            countView = (TextView) itemView.findViewById(R.id.item_count);

            list1Title = (TextView) itemView.findViewById(R.id.list_1_title);
            list1Index = (TextView) itemView.findViewById(R.id.list_1_index);
            list1Desc = (TextView) itemView.findViewById(R.id.list_1_desc);

            list2Title = (TextView) itemView.findViewById(R.id.list_2_title);
            list2Index = (TextView) itemView.findViewById(R.id.list_2_index);
            list2Desc = (TextView) itemView.findViewById(R.id.list_2_desc);

            list3Title = (TextView) itemView.findViewById(R.id.list_3_title);
            list3Index = (TextView) itemView.findViewById(R.id.list_3_index);
            list3Desc = (TextView) itemView.findViewById(R.id.list_3_desc);

            // One listener per holder, created here and reused across every bean the holder is
            // bound to.
            itemView.setOnClickListener(new MusicItemClickListener(this));
        }

        /**
         * Rows 0 and 1 select the first and second view sets; any other value falls through to the
         * third. A null or empty title hides the row's title, index and description together;
         * otherwise all three are shown, and the description is set even if it is null.
         */
        public void bindRow(int row, String title, String desc) {
            TextView vTitle;
            TextView vIndex;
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
