/*
 * Feeds a grid of recommended videos. Each cell shows a thumbnail, a rank badge for the first
 * three positions, an avatar, a nickname and a duration, and opens that video's detail page when
 * tapped. Cells are reused through a RecommendItemHolder kept in the view's tag, and setVideos
 * swaps the whole list. RecommendClickListener reads the adapter's context and fragment.
 */
package com.media.editor.detailpage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.homepage.VideoListRecommend;
import com.media.editor.util.DensityUtil;
import com.media.editor.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class VideoRecommendAdapter extends BaseAdapter {
    private String TAG = VideoRecommendAdapter.class.getSimpleName();
    private LayoutInflater inflater;
    private List<VideoListRecommend> videos;
    /**
     * Package-visible fields that RecommendClickListener reads.
     */
    Context mContext = null;
    Fragment fragment;
    int width = 200;

    public VideoRecommendAdapter(Context context, Fragment fragment) {
        this.mContext = context;
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(context);
        videos = new ArrayList<>();
        // The 200 default is replaced here with the result of dp2px(100f).
        width = com.scwang.smartrefresh.layout.d.c.dp2px(100f);
    }
    /**
     * Positions 0, 1 and 2 get the detail_1, detail_2 and detail_3 badges. Any other position gets
     * null, which getView uses to hide the badge.
     */
    private Drawable getRankDrawable(int position){
        if(position==0){
            return mContext.getDrawable(R.drawable.detail_1);
        }else if(position==1){
            return mContext.getDrawable(R.drawable.detail_2);
        }else if(position==2){
            return mContext.getDrawable(R.drawable.detail_3);
        }
        return null;
    }
    /**
     * Stores the caller's list itself and does not notify observers.
     */
    public void setVideos(List<VideoListRecommend> videos) {
        this.videos = videos;
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int position) {
        return getVideo(position);
    }

    /**
     * The position doubles as the id, so ids follow positions rather than videos.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        RecommendItemHolder holder = null;
        // A new cell inflates the layout and caches its views in a holder stored as the view's
        // tag. A reused cell gets the holder back from the tag.
        if (view == null) {
            holder = new RecommendItemHolder();
            view = this.inflater.inflate(R.layout.relative_video_grid_item, parent, false);
            holder.thumbView = (ImageView) view.findViewById(R.id.video_item);
            holder.rankView = (ImageView) view.findViewById(R.id.video_rank);
            holder.iconView = (ImageView) view.findViewById(R.id.relative_video_icon);
            holder.nameView = (TextView) view.findViewById(R.id.relative_video_name);
            holder.durationView = (TextView) view.findViewById(R.id.relative_video_time);
            view.setTag(holder);
        } else {
            holder = (RecommendItemHolder) view.getTag();
        }
        // Even positions get 16 dp of left padding and odd ones 16 dp of right padding; for
        // example, position 0 pads left and position 1 pads right. Both branches set all four
        // sides, so a reused cell drops the padding of its old position.
        if (position % 2 == 0) {
            view.setPadding(DensityUtil.dip2px(mContext, 16), 0, 0, 0);
        } else {
            view.setPadding(0, 0, DensityUtil.dip2px(mContext, 16), 0);
        }
        // Covers a position past the end of the list: the cell is then returned without new data.
        if(videos.size() > position) {
            final VideoListRecommend video = videos.get(position);
            ImageLoader.loadUrlSimple(MediaApplication.getContext(), video.thumb, holder.thumbView, R.drawable.common_default_icon_big);
            Drawable rankDrawable = getRankDrawable(position);
            if(rankDrawable != null){
                // Visibility is set in both branches because a reused cell may still show a badge
                // from positions 0 to 2.
                holder.rankView.setImageDrawable(rankDrawable);
                holder.rankView.setVisibility(View.VISIBLE);
            } else {
                holder.rankView.setVisibility(View.GONE);
            }
            ImageLoader.loadUrlCropped(MediaApplication.getContext(), video.avatar, holder.iconView);
            holder.nameView.setText(video.nickname);
            holder.durationView.setText(video.duration);
            // A new listener on each bind ties the tap to this position's video, not to the video
            // the reused view showed before.
            view.setOnClickListener(new RecommendClickListener(this, video));
        }
        return view;
    }
    class RecommendItemHolder {
        ImageView thumbView;
        ImageView rankView;
        ImageView iconView;
        TextView nameView;
        TextView durationView;
    }

    /**
     * Returns null for a null list or an index outside 0 to size − 1.
     */
    public VideoListRecommend getVideo(int i) {
        if(videos != null) {
            if (i >= 0 && i < videos.size()){
                return videos.get(i);
            }
        }
        return null;
    }



}
