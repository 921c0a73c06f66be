package com.media.editor.detailpage;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.media.editor.R;
import com.media.editor.fragment.BaseFragment;
import com.media.editor.homepage.VideoListRecommend;
import com.media.editor.http.BaseHttp;
import com.media.editor.http.HttpCallback;
import com.media.editor.util.ImageLoader;
import com.media.editor.video.VideoDetailActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Detail page of one video: the video on top, which grows out of its thumbnail when the page
 * opens and shrinks away when it is left, and below it the video and comment tabs. The page is
 * given the video by setVideoInfo; its details come from the server (DetailDataCallback).
 */
public class DetailFragment extends BaseFragment {
    private static final long ANIMATION_MILLIS = 300;

    String videoId;
    private String videoUrl;
    String mThumb;
    /** The details once loaded; null until then. */
    VideoListRecommend videoRecommend;
    boolean dataLoaded;
    boolean isAnimating;
    private boolean loading;

    /** The frame moved during the animations, the video frame sized in it, and its thumbnail. */
    View videoContainer;
    View videoView;
    ImageView thumbView;
    /** The view the player tracks; its tag is the video played. */
    View trackView;
    DetailPagerAdapter pagerAdapter;
    private ProgressBar loadingView;
    private ImageView likeView;
    private TextView titleView;

    /** Animation distances: from the thumbnail's place and size to the full-width video. */
    float deltaX;
    float deltaY;
    float scaleX = 1f;
    float scaleY = 1f;
    float deltaWidth;
    float deltaHeight;

    /** The video to show: its id, play address and thumbnail address. */
    public void setVideoInfo(String videoId, String videoUrl, String thumb) {
        this.videoId = videoId;
        this.videoUrl = videoUrl;
        this.mThumb = thumb;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setClickable(true);

        FrameLayout containerFrame = new FrameLayout(context);
        FrameLayout videoFrame = new FrameLayout(context);
        thumbView = new ImageView(context);
        thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        trackView = new View(context);
        videoFrame.addView(trackView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // the thumbnail keeps its size under the video frame the animations resize from it (inside
        // that frame, it grew with it every frame and pushed the actions and the tabs to 0 px)
        containerFrame.addView(thumbView, new FrameLayout.LayoutParams(width, width * 9 / 16));
        containerFrame.addView(videoFrame, new FrameLayout.LayoutParams(width, width * 9 / 16));
        loadingView = new ProgressBar(context);
        containerFrame.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        root.addView(containerFrame);
        videoContainer = containerFrame;
        videoView = videoFrame;

        LinearLayout actions = new LinearLayout(context);
        titleView = new TextView(context);
        actions.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        likeView = new ImageView(context);
        likeView.setImageResource(R.drawable.home_find_detail_like);
        likeView.setOnClickListener(new LikeClickListener(this));
        actions.addView(likeView);
        ImageView shareView = new ImageView(context);
        shareView.setImageResource(R.drawable.share_wx_timeline);
        shareView.setOnClickListener(new ShareClickListener(this));
        actions.addView(shareView);
        ImageView postView = new ImageView(context);
        postView.setImageResource(R.drawable.add_sticker_selector);
        postView.setOnClickListener(new EventPostClickListener(this));
        actions.addView(postView);
        root.addView(actions);

        ViewPager pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        pagerAdapter = new DetailPagerAdapter(getChildFragmentManager());
        pager.setAdapter(pagerAdapter);
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        VideoListRecommend track = new VideoListRecommend();
        try {
            track.id = Integer.parseInt(videoId);
        } catch (Exception e) {
            // a non-numeric id stays 0
        }
        track.url = videoUrl;
        track.thumb = mThumb;
        trackView.setTag(track);
        ImageLoader.loadUrl(getContext(), mThumb, thumbView);
        loadVideo(videoId, true);
    }

    /**
     * Plays the video in the page's tracked view. Until the details are in, they are asked for
     * first; showAfterLoad then plays the enter animation, which ends by calling this again.
     */
    void loadVideo(String videoId, boolean showAfterLoad) {
        if (videoId == null || getActivity() == null) {
            return;
        }
        if (!dataLoaded) {
            if (!loading) {
                setLoading(true);
                BaseHttp.getVideoDetail(getContext(), videoId, new DetailDataCallback(this, showAfterLoad));
            }
            return;
        }
        com.dratalia.videoplayer.tracker.d tracker = com.dratalia.videoplayer.tracker.f.o(getActivity());
        if (tracker != null) {
            tracker.MA();
        }
    }

    /** Loads the details again, keeping the page as it is. */
    void refreshData() {
        if (videoId == null || loading) {
            return;
        }
        setLoading(true);
        BaseHttp.getVideoDetail(getContext(), videoId, new DetailDataCallback(this, false));
    }

    void setLoading(boolean loading) {
        this.loading = loading;
        if (loadingView != null && loading) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /** Shows the loaded details: title and like state. */
    void onDataLoaded() {
        if (videoRecommend == null || titleView == null) {
            return;
        }
        titleView.setText(videoRecommend.name);
        likeView.setImageResource(videoRecommend.liked ? R.drawable.zan_y : R.drawable.home_find_detail_like);
    }

    /** Grows the video from its thumbnail size and place to the full-width frame. */
    void playEnterAnimation() {
        if (videoView == null || isAnimating) {
            return;
        }
        int[] startLocation = new int[2];
        thumbView.getLocationOnScreen(startLocation);
        int[] targetLocation = new int[2];
        videoContainer.getLocationOnScreen(targetLocation);
        deltaX = targetLocation[0] - startLocation[0];
        deltaY = targetLocation[1] - startLocation[1];
        ViewGroup.LayoutParams params = videoView.getLayoutParams();
        // from the thumbnail's set size: it may not be laid out yet
        deltaWidth = params.width - thumbView.getLayoutParams().width;
        deltaHeight = params.height - thumbView.getLayoutParams().height;
        scaleX = 1f;
        scaleY = 1f;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ANIMATION_MILLIS);
        animator.addUpdateListener(new DetailExitAnimatorUpdater(this, startLocation));
        animator.addListener(new DetailEnterAnimatorListener(this));
        animator.start();
    }

    /** Shrinks the video away and then closes the page. */
    public void leavePage() {
        if (videoView == null || getActivity() == null) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ANIMATION_MILLIS);
        animator.addUpdateListener(new DetailZoomAnimatorUpdater(this, videoContainer.getTranslationX(),
                videoContainer.getTranslationY(), videoView.getWidth(), videoView.getHeight()));
        animator.addListener(new DetailAnimatorEndListener(this, new DetailCloseAnimatorListener(this)));
        animator.start();
    }

    /** Likes the video, or takes the like back, and tells the server. */
    void onLikeClick() {
        if (videoRecommend == null) {
            return;
        }
        videoRecommend.liked = !videoRecommend.liked;
        videoRecommend.like += videoRecommend.liked ? 1 : -1;
        onDataLoaded();
        BaseHttp.postVoteInfo(getContext(), videoRecommend.liked ? "1" : "0", videoRecommend.id, new HttpCallback());
    }

    /** Shares the video to the WeChat timeline; type is the share source reported with it. */
    void share(int type) {
        if (videoRecommend == null || !(getActivity() instanceof VideoDetailActivity)) {
            return;
        }
        ((VideoDetailActivity) getActivity()).shareTo(type, SHARE_MEDIA.WEIXIN_CIRCLE, videoRecommend, null);
    }
}
