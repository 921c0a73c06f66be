/*
 * RecyclerView adapter for a list that mixes date header rows with video rows. Each WorkListItem's
 * type chooses the view type, the layout inflated, and how the row is bound. Video rows show the
 * title, duration, cover, play, like and comment counts, and open VideoDetailActivity when tapped.
 * The "self" extra is added to that intent only after setHasSelfFlag(true).
 */
package com.media.editor.homepage.my;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.commonui.BaseRecyclerAdapter;
import com.media.editor.homepage.VideoListBean;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.utils;
import com.media.editor.video.VideoDetailActivity;

public class WorkListAdapter extends BaseRecyclerAdapter {

    /**
     * When false, openVideoDetail leaves out the "self" extra entirely, whatever self holds.
     */
    private boolean hasSelfFlag;
    private boolean self;
    private boolean worksMode;

    public WorkListAdapter(Context context) {
        super(context);
    }

    /**
     * Returns null for any view type other than TYPE_TIME and TYPE_WORK.
     */
    public ItemViewHolder inflateHolder(ViewGroup parent, int viewType) {
        ItemViewHolder holder = null;
        if (viewType == WorkListItem.TYPE_TIME) {
            holder = new TimeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_work_time,parent,false));
        } else if (viewType == WorkListItem.TYPE_WORK) {
            holder = new WorkItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_work_media,parent,false));
        }
        return holder;
    }

    public void bindItem(ItemViewHolder holder, int position) {
        WorkListItem item = (WorkListItem) getItemAt(position);
        if (item == null) {
            return;
        }
        int type = item.getType();
        // Both the item type and the holder class are checked, so a holder of the other kind is
        // left unbound instead of causing a ClassCastException.
        if (type == WorkListItem.TYPE_TIME && holder instanceof TimeViewHolder) {
            TimeViewHolder timeViewHolder = (TimeViewHolder) holder;
            timeViewHolder.timeTextView.setText(item.getTimeText());
        } else if (type == WorkListItem.TYPE_WORK && holder instanceof WorkItemViewHolder) {
            final WorkItemViewHolder workItemViewHolder = (WorkItemViewHolder) holder;
            final VideoListBean video = item.getVideo();
            if (video == null) {
                return;
            }

            workItemViewHolder.titleTextView.setText(video.v_title);
            workItemViewHolder.durationTextView.setText(video.getDurationFormat());
            // The theme variant "A" picks the _w placeholder drawable and any other variant picks
            // _b. The same drawable is used whether or not the cover URL is present.
            if (TextUtils.isEmpty(video.v_thumb_url)){
                if("A".equals(MainActivity.homeThemeVariant)) {
                    workItemViewHolder.coverImage.setImageResource(R.drawable.list_comment_default_bg_w);
                } else {
                    workItemViewHolder.coverImage.setImageResource(R.drawable.list_comment_default_bg_b);
                }
            } else {
                if("A".equals(MainActivity.homeThemeVariant)) {
                    ImageLoader.loadBitmapUrl(mContext, video.v_thumb_url, workItemViewHolder.coverImage,R.drawable.list_comment_default_bg_w);
                } else {
                    ImageLoader.loadBitmapUrl(mContext, video.v_thumb_url, workItemViewHolder.coverImage,R.drawable.list_comment_default_bg_b);
                }
            }
            //点赞 & 播放次数
            String pnum;
            try {
                // When play_num is present, its formatted value is shown with any 万 replaced by W.
                // For example, play_num "abc" throws NumberFormatException and falls back to
                // getPnumFormat, just as a null value does.
                pnum = video.play_num == null ? video.getPnumFormat() : utils.formatWanInt(Integer.parseInt(video.play_num)).replace("万","W");
            } catch (NumberFormatException e) {
                pnum = video.getPnumFormat();
            }
            workItemViewHolder.playTextView.setText(pnum);
            // A non-null like_total is shown exactly as received, with no formatting.
            String likeString = video.like_total == null ? video.getLikeFormat() : video.like_total;
            workItemViewHolder.likeTextView.setText(likeString);
            workItemViewHolder.commentTextView.setText(video.getCommentFormat());
            // A new listener is set on each bind, so a recycled row always opens the video it
            // shows now.
            workItemViewHolder.itemView.setOnClickListener(new WorkItemClickListener(this, video, workItemViewHolder));
        }
    }

    /**
     * workViewHolder and position are accepted but not read; only the video id and the optional
     * self flag reach the intent.
     */
    public void openVideoDetail(VideoListBean video, WorkItemViewHolder workViewHolder, int position) {
        if (video == null) {
            return;
        }
        // Navigation happens only when the adapter was built with a MainActivity context; any
        // other context makes the tap do nothing.
        if (this.mContext instanceof MainActivity) {
            Intent intent = new Intent(this.mContext, VideoDetailActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is set on the intent before it is started from the adapter's
            // context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("videoId", video.id);
            if (hasSelfFlag){
                intent.putExtra("self",self);
            }
            this.mContext.startActivity(intent);
        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    /**
     * Returns TYPE_TIME (1) or TYPE_WORK (2) from the item, and 0 when no item exists at the
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        WorkListItem item = (WorkListItem) getItemAt(position);
        if (item != null) {
            return item.getType();
        }
        return 0;
    }

    public void setHasSelfFlag(boolean hasSelfFlag) {
        this.hasSelfFlag = hasSelfFlag;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    /**
     * Set by the works tab (true) and the likes tab (false).
     */
    public void setWorksMode(boolean worksMode) {
        this.worksMode = worksMode;
    }

    /**
     * Removes the row at position.
     */
    public void removeData(int position) {
        // Out-of-range positions, including negative ones, are ignored. The RecyclerView is not
        // notified here.
        if (position >= 0 && position < getData().size()) {
            getData().remove(position);
        }
    }

    /**
     * Redraws the list after rows were removed.
     */
    public void refreshData() {
        notifyDataSetChanged();
    }
}
