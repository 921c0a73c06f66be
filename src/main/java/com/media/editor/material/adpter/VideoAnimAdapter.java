/*
 * Lists video animations in a RecyclerView, where position 0 is a "none" entry drawn with a plain
 * rounded background and icon, while later positions show a loaded thumbnail, title, download
 * state, selection mark and VIP tag. Every bind records its holder in a position-keyed cache,
 * which clickItem uses to tap an item from code after checking the holder's stored index still
 * matches. Taps go through VideoAnimClickListener to the registered item click listener with the
 * bound position.
 */
package com.media.editor.material.adpter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.drawing.RoundBackgroundDrawable;
import com.media.editor.material.bean.DownloadStatus;
import com.media.editor.material.bean.VideoAnimBean;
import com.media.editor.material.view.CustomRoundAngleImageView;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.ScreenUtil;
import com.media.editor.view.ProgressWheel;
import com.media.editor.vip.VipManager;

import java.util.ArrayList;
import java.util.List;

public class VideoAnimAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<VideoAnimBean.ListBean> dataList;

    /**
     * Last holder bound at each position; entries are overwritten on rebind but never removed, so
     * a cached holder may since show another position.
     */
    private SparseArray<RecyclerView.ViewHolder> holderCache;

    /**
     * Package-private so VideoAnimClickListener can read it when an item is tapped.
     */
    VideoAnimItemClickListener itemClickListener;

    public interface VideoAnimItemClickListener {
        void onItemClick(int position, View view);
    }

    public class VideoAnimViewHolder extends RecyclerView.ViewHolder {

        public ImageView downloadIcon;

        public int index;

        public ImageView noneIcon;

        public RelativeLayout bgLayout;

        public RelativeLayout rootLayout;

        public ImageView selectedIcon;

        public ProgressWheel progress;

        public CustomRoundAngleImageView thumb;

        public TextView titleText;
        public ImageView vip_tag;

        public VideoAnimViewHolder(View view) {
            super(view);
            this.rootLayout = (RelativeLayout) view.findViewById(R.id.rlRoot);
            this.bgLayout = (RelativeLayout) view.findViewById(R.id.rlbg);
            this.thumb = (CustomRoundAngleImageView) view.findViewById(R.id.ivBg);
            this.downloadIcon = (ImageView) view.findViewById(R.id.ivDownload);
            this.progress = (ProgressWheel) view.findViewById(R.id.progressWheel);
            this.vip_tag = (ImageView) view.findViewById(R.id.vip_tag);
            this.titleText = (TextView) view.findViewById(R.id.tvName);
            this.selectedIcon = (ImageView) view.findViewById(R.id.ivSelected);
            this.noneIcon = (ImageView) view.findViewById(R.id.ivNone);
        }
    }

    public VideoAnimAdapter(Context context, List<VideoAnimBean.ListBean> list) {
        this.context = context;
        // A null list becomes an empty one, so the methods below never see a null list.
        this.dataList = list == null ? new ArrayList<>() : list;
        this.holderCache = new SparseArray<>();
    }

    public void setItemClickListener(VideoAnimItemClickListener videoAnimItemClickListener) {
        this.itemClickListener = videoAnimItemClickListener;
    }

    @Override
    public int getItemCount() {
        return this.dataList == null ? 0 : this.dataList.size();
    }

    @Override
    public int getItemViewType(int i) {
        // Every item uses the same layout, so there is a single view type.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Positions beyond the current data are skipped and not cached.
        if (this.dataList.size() <= 0 || this.dataList.size() <= i) {
            return;
        }
        // Cached before any view work, so clickItem can find the holder for this position.
        this.holderCache.put(i, viewHolder);
        VideoAnimBean.ListBean listBean = this.dataList.get(i);
        VideoAnimViewHolder videoAnimViewHolder = (VideoAnimViewHolder) viewHolder;
        videoAnimViewHolder.index = i;
        // Every item gets 4dp on the left and none on the right; only the last item, when it is
        // not position 0, gets 4dp on the right below.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) videoAnimViewHolder.rootLayout.getLayoutParams();
        layoutParams.leftMargin = ScreenUtil.dpToPx(4.0f);
        layoutParams.rightMargin = 0;
        // The position is fixed into the listener at bind time; a rebind replaces the listener
        // with the new position.
        videoAnimViewHolder.itemView.setOnClickListener(new VideoAnimClickListener(this, i, viewHolder));
        // Position 0 is the no-animation entry and returns early after its own setup.
        if (i == 0) {
            RoundBackgroundDrawable roundBackgroundDrawable = new RoundBackgroundDrawable(Color.parseColor("#14ffffff"));
            roundBackgroundDrawable.updateCornerRadius(ScreenUtil.dpToPx(4.0f), false);
            // Image and both background forms are cleared first so a recycled holder's thumbnail
            // does not show behind the rounded drawable.
            videoAnimViewHolder.thumb.setImageBitmap(null);
            videoAnimViewHolder.thumb.setImageDrawable(null);
            videoAnimViewHolder.thumb.setBackgroundResource(0);
            videoAnimViewHolder.thumb.setBackground(null);
            videoAnimViewHolder.thumb.setBackground(roundBackgroundDrawable);
            videoAnimViewHolder.noneIcon.setVisibility(View.VISIBLE);
            videoAnimViewHolder.titleText.setText(listBean.getTitle());
            videoAnimViewHolder.downloadIcon.setVisibility(View.GONE);
            videoAnimViewHolder.progress.setVisibility(View.GONE);
            if (listBean.isSelected()) {
                videoAnimViewHolder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                videoAnimViewHolder.selectedIcon.setVisibility(View.GONE);
            }
            // The first entry's VIP tag visibility is set with false rather than from the bean.
            VipManager.getInstance().setViewVisibility(videoAnimViewHolder.vip_tag, false);
            return;
        }
        // Undoes the position-0 look, since a holder used for position 0 can be recycled into
        // another position.
        videoAnimViewHolder.noneIcon.setVisibility(View.GONE);
        videoAnimViewHolder.thumb.setBackground(null);
        if (i == this.dataList.size() - 1) {
            layoutParams.rightMargin = ScreenUtil.dpToPx(4.0f);
        }
        if (this.dataList.size() > 0 && this.dataList.size() > i) {
            ImageLoader.loadUrlSimple(this.context, listBean.getThumb(), videoAnimViewHolder.thumb, R.drawable.material_item_default);
            videoAnimViewHolder.titleText.setText(listBean.getTitle());
            // An item with no JSON is marked NOT_NEED on the bean itself, which keeps its download
            // icon hidden on this and later binds.
            if (TextUtils.isEmpty(listBean.getJson())) {
                listBean.setDownloadStatus(DownloadStatus.NOT_NEED);
            }
            // The download icon shows only for NONE and the progress wheel only for DOWNLOADING;
            // other statuses hide both.
            if (listBean.getDownloadStatus() == DownloadStatus.NONE) {
                videoAnimViewHolder.downloadIcon.setVisibility(View.VISIBLE);
            } else {
                videoAnimViewHolder.downloadIcon.setVisibility(View.GONE);
            }
            if (listBean.getDownloadStatus() == DownloadStatus.DOWNLOADING) {
                videoAnimViewHolder.progress.setVisibility(View.VISIBLE);
            } else {
                videoAnimViewHolder.progress.setVisibility(View.GONE);
            }
            if (listBean.isSelected()) {
                videoAnimViewHolder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                videoAnimViewHolder.selectedIcon.setVisibility(View.GONE);
            }
            // Unlike the first entry, the VIP tag here follows the bean's vip value.
            VipManager.getInstance().updateViewVisibility(videoAnimViewHolder.vip_tag, listBean.getVip());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VideoAnimViewHolder(LayoutInflater.from(MediaApplication.getContext()).inflate(R.layout.item_rv_video_anim, viewGroup, false));
    }

    /**
     * Taps an already bound item in code through its click listener. It does nothing for negative
     * or out-of-range positions, or for positions never bound or whose holder now shows another item.
     */
    public void clickItem(int i) {
        RecyclerView.ViewHolder viewHolder;
        // Example: if position 3's holder was rebound to position 9, clickItem(3) finds index 9
        // and returns; otherwise performClick runs VideoAnimClickListener as a real tap would.
        if (this.dataList == null || this.dataList.size() <= i || i <= -1 || (viewHolder = getViewHolder(i)) == null || viewHolder == null
                || ((VideoAnimViewHolder) viewHolder).index != i) {
            return;
        }
        ((VideoAnimViewHolder) viewHolder).itemView.performClick();
    }

    public RecyclerView.ViewHolder getViewHolder(int i) {
        // Returns the cached holder unchecked; callers must compare its index with i, as clickItem
        // does.
        return this.holderCache == null ? null : this.holderCache.get(i);
    }
}
