package com.media.editor.homepage.recommend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dratalia.videoplayer.videomanage.player.RatioImageView;
import com.media.editor.homepage.VideoListRecommend;
import com.media.editor.util.ImageLoader;

/**
 * One page of the vertical video pager: the video's cover, which the player is moved onto when
 * the page becomes the playing one. The page that opened the pager (firstIn) takes the player
 * as soon as its view exists, and a course's pager starts playing it (resetForCourse).
 */
public class FullVideoFragmentItem extends Fragment {
    /** Set on the page the pager opened with. */
    public boolean firstIn;
    private VerticalVpCommentFragment host;
    private VideoListRecommend recommend;
    private int index;
    /** The trailing page past the list, which shows no video of its own. */
    private boolean showAd;
    private VLRelativeLayout rootLayout;
    private RatioImageView trackImage;

    public void init(VerticalVpCommentFragment host, VideoListRecommend recommend, VideoFloatController floatControl, int index) {
        this.host = host;
        this.recommend = recommend;
        this.index = index;
    }

    public void setData(boolean showAd, VideoListRecommend recommend) {
        this.showAd = showAd;
        this.recommend = recommend;
        bindCover();
    }

    public int getIndex() {
        return index;
    }

    public VideoListRecommend getRecommend() {
        return recommend;
    }

    /** The view the player plays on. */
    public View getTrackView() {
        return trackImage;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootLayout = new VLRelativeLayout(inflater.getContext());
        rootLayout.setIndex(index);
        rootLayout.setTag(this);
        trackImage = new RatioImageView(inflater.getContext());
        trackImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootLayout.addView(trackImage, params);
        bindCover();
        return rootLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (firstIn && host != null) {
            host.changeTrackView(rootLayout, trackImage, index);
            host.resetForCourse();
        }
    }

    private void bindCover() {
        if (trackImage == null || recommend == null) {
            return;
        }
        trackImage.setTag(recommend);
        trackImage.setVisibility(showAd ? View.INVISIBLE : View.VISIBLE);
        if (!showAd) {
            ImageLoader.loadUrl(getContext(), recommend.thumb, trackImage);
        }
    }
}
