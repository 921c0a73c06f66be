/*
 * Lists watch history as a mix of day headers and video rows. The view type comes from each bean's
 * itemType. Headers are plain TextViews showing the title, and video rows are a code-built
 * horizontal layout of thumbnail, name and duration. A tap on a video row passes the tapped view,
 * its bind-time position and its bean to an optional listener.
 */
package com.media.editor.homepage.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.R;
import com.media.editor.homepage.bean.MyWatchHistoryBean;
import com.media.editor.util.ImageLoader;

import java.util.List;

/**
 * Rows of the watch history: a day header (item type 1) or a watched video with its cover, name
 * and duration. The list is held by reference; the owner notifies after changing it.
 */
public class MyWatchHistoryItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types returned by getItemViewType; TYPE_HEADER matches the bean's header itemType of 1.
     */
    private static final int TYPE_VIDEO = 0;
    private static final int TYPE_HEADER = 1;

    private final List<MyWatchHistoryBean> list;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, MyWatchHistoryBean bean);
    }

    public MyWatchHistoryItemAdapter(List<MyWatchHistoryBean> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Any itemType other than 1 is treated as a video row.
        return list.get(position).getItemType() == TYPE_HEADER ? TYPE_HEADER : TYPE_VIDEO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            TextView title = new TextView(parent.getContext());
            // Padding values are raw pixels, not dp.
            title.setPadding(24, 24, 24, 8);
            return new HeaderHolder(title);
        }
        return new VideoHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyWatchHistoryBean bean = list.get(position);
        // The holder's class decides the row kind, so header beans set only the title and return
        // before the video fields are read.
        if (holder instanceof HeaderHolder) {
            ((HeaderHolder) holder).title.setText(bean.getTypeTitle());
            return;
        }
        VideoHolder videoHolder = (VideoHolder) holder;
        videoHolder.name.setText(bean.getName());
        videoHolder.duration.setText(bean.getDuration());
        // The placeholder shows while the thumbnail URL loads, and stays if it never does.
        ImageLoader.loadUrlWithPlaceholder(videoHolder.itemView.getContext(), bean.getThumb(), videoHolder.thumb, R.drawable.production_item_bg);
        // The listener captures the position and bean from bind time, so a row that moves without
        // being rebound reports its old position.
        videoHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position, bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is shown as no rows.
        return list == null ? 0 : list.size();
    }

    /**
     * Header row holder whose item view is the title TextView.
     */
    static class HeaderHolder extends RecyclerView.ViewHolder {
        final TextView title;

        HeaderHolder(TextView view) {
            super(view);
            title = view;
        }
    }

    /**
     * Video row holder; its layout is built in code rather than inflated.
     */
    static class VideoHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView name;
        final TextView duration;

        VideoHolder(ViewGroup parent) {
            super(new LinearLayout(parent.getContext()));
            LinearLayout row = (LinearLayout) itemView;
            // RecyclerView.LayoutParams make the row span the list width and wrap its height.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(24, 12, 24, 12);
            thumb = new ImageView(parent.getContext());
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The thumbnail is 240 by 135 pixels, a 16:9 box.
            row.addView(thumb, new LinearLayout.LayoutParams(240, 135));
            name = new TextView(parent.getContext());
            name.setPadding(24, 0, 24, 0);
            // A zero width with weight 1 gives the name all the space left between the thumbnail
            // and the duration.
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            duration = new TextView(parent.getContext());
            row.addView(duration, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
