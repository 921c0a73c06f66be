/*
 * Builds the recommend feed's list rows entirely in code and wires their tags so that
 * Fragment_Recommend.onClick can reach an item from any tapped part. Video rows are recycled
 * through convertView and rebound to the item at their position. Ad items get a separate row type
 * holding an ADCardViewHolder. releaseAd removes every ad item and clears the static adLoaded
 * flag. The two static helpers run the like animations on views passed in.
 */
package com.media.editor.homepage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dratalia.videoplayer.videomanage.controller.VideoRelativeLayout;
import com.dratalia.videoplayer.videomanage.player.RatioImageView;
import com.media.editor.R;

import java.util.List;

/**
 * List adapter of the recommend feed (Fragment_Recommend), plus the feed's shared state flags.
 * A video row is a VideoRelativeLayout tagged with its cover (view_tracker) and, under
 * positionTagKey, with its position; the cover is tagged with its VideoListRecommend, and the
 * clickable parts of the row carry the cover as tag, as Fragment_Recommend.onClick reads them.
 * Ad items are shown in ADCardViewHolder rows.
 */
public class RecommendState extends BaseAdapter {
    /** Tag key under which a video row keeps its list position. */
    public static final int positionTagKey = R.id.view_tracker_root;
    /** Set when the feed list must be loaded again the next time it shows. */
    public static boolean needRefresh = false;
    /** Whether the feed's ad item has been loaded into the list. */
    public static boolean adLoaded = false;

    /**
     * ListView requires view types in the range 0 to getViewTypeCount() - 1, so these must stay 0
     * and 1.
     */
    private static final int TYPE_VIDEO = 0;
    private static final int TYPE_AD = 1;

    private final Context context;
    private final List<VideoListRecommend> list;
    private final Fragment_Recommend fragment;

    public RecommendState(Context context, List<VideoListRecommend> list, Fragment_Recommend fragment) {
        this.context = context;
        this.list = list;
        this.fragment = fragment;
    }

    /** Holder of an ad row: the ad's images go into image_group. */
    public static class ADCardViewHolder {
        public ViewGroup image_group;
        /**
         * Kept even when image_group is still null, in which case it is not attached to any view.
         */
        private View.OnClickListener listener;

        public void setListener(View.OnClickListener listener) {
            this.listener = listener;
            if (image_group != null) {
                image_group.setOnClickListener(listener);
            }
        }
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types keep video rows and ad rows in separate recycling pools, so a convertView
        // normally matches its item's kind.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).isAd ? TYPE_AD : TYPE_VIDEO;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoListRecommend item = list.get(position);
        if (item.isAd) {
            // An ad item takes its row from getAdView, and none of the video binding below runs
            // for it.
            return getAdView(convertView);
        }
        VideoRelativeLayout row;
        // Anything other than a VideoRelativeLayout is discarded and a new row is built.
        if (convertView instanceof VideoRelativeLayout) {
            row = (VideoRelativeLayout) convertView;
        } else {
            row = createVideoRow();
        }
        // The row's tag is the cover view set in createVideoRow, which saves a view lookup on each
        // bind.
        RatioImageView cover = (RatioImageView) row.getTag();
        // A recycled cover is retagged with the current item, so a click resolves to the row's
        // present data and not to an item it showed earlier.
        cover.setTag(item);
        // The item records the list position it was last shown at, and the row keeps the same
        // number under positionTagKey.
        item.adPosition = position;
        row.setTag(positionTagKey, position);
        ((TextView) row.findViewById(R.id.play_area_title)).setText(item.name);
        ((TextView) row.findViewById(R.id.comment_count)).setText(item.comment);
        ((TextView) row.findViewById(R.id.layout_author_info)).setText(item.nickname);
        // showThumb wins when present; for example, if showThumb is null and thumb is set, thumb
        // is loaded. If both are null, no image request is made.
        String thumb = item.showThumb != null ? item.showThumb : item.thumb;
        if (thumb != null) {
            Glide.with(context).load(thumb).into(cover);
        }
        return row;
    }

    private VideoRelativeLayout createVideoRow() {
        VideoRelativeLayout row = new VideoRelativeLayout(context);
        // The row's id and the child ids set below are the ones getView and the click handling
        // look up.
        row.setId(R.id.view_tracker_root);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        FrameLayout coverFrame = new FrameLayout(context);
        RatioImageView cover = new RatioImageView(context);
        cover.setId(R.id.view_tracker);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverFrame.addView(cover, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView play = new ImageView(context);
        play.setId(R.id.play_area_play);
        // The play icon is centered over the cover inside the same frame.
        coverFrame.addView(play, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        content.addView(coverFrame);
        TextView title = new TextView(context);
        title.setId(R.id.play_area_title);
        content.addView(title);
        TextView author = new TextView(context);
        author.setId(R.id.layout_author_info);
        content.addView(author);
        TextView comments = new TextView(context);
        comments.setId(R.id.comment_count);
        content.addView(comments);
        row.addView(content, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Every part of the row, cover included, sends clicks to the fragment. All parts except
        // the cover are tagged with the cover, and the cover's own tag is the item set in getView.
        for (View v : new View[]{row, cover, play, title, author, comments}) {
            if (v != cover) {
                v.setTag(cover);
            }
            v.setOnClickListener(fragment);
        }
        return row;
    }

    private View getAdView(View convertView) {
        // Only a RelativeLayout carrying an ADCardViewHolder is reused, so a video row is never
        // handed back for an ad.
        if (convertView instanceof RelativeLayout && convertView.getTag() instanceof ADCardViewHolder) {
            return convertView;
        }
        RelativeLayout adRow = new RelativeLayout(context);
        ADCardViewHolder holder = new ADCardViewHolder();
        holder.image_group = new FrameLayout(context);
        adRow.addView(holder.image_group);
        // The holder is kept as the row's tag, which is how reuse is recognized and how callers
        // reach image_group.
        adRow.setTag(holder);
        return adRow;
    }

    /** Drops the ad the list shows; the next load asks for a new one. */
    public void releaseAd() {
        adLoaded = false;
        // Walking backwards means removing an item does not shift the indices still to be visited.
        // For example, ads at 2 and 5 are removed as 5 and then 2.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).isAd) {
                list.remove(i);
            }
        }
        // The list is edited in place, so the ListView must be told to rebind.
        notifyDataSetChanged();
    }

    /** Pops the like icon once (a short scale up and back). */
    public static void animateLikeIcon(Context context, Animation.AnimationListener listener, ImageView likeIcon) {
        if (likeIcon == null) {
            return;
        }
        // The icon scales from 1 to 1.3 on both axes around its own center.
        ScaleAnimation animation = new ScaleAnimation(1f, 1.3f, 1f, 1.3f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(150);
        // One reverse repeat runs 150 ms up and 150 ms back, 300 ms in total, and returns to
        // normal size.
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setAnimationListener(listener);
        likeIcon.startAnimation(animation);
    }

    /** Shows the like effect image and fades it out. */
    public static void showLikeEffect(Context context, final ImageView effectView) {
        if (effectView == null) {
            return;
        }
        effectView.setVisibility(View.VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        // Fades from fully opaque to fully transparent over 800 ms.
        animation.setDuration(800);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Without fillAfter the view snaps back to full opacity when the animation ends,
                // so it is hidden here to keep it from reappearing.
                effectView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        effectView.startAnimation(animation);
    }
}
