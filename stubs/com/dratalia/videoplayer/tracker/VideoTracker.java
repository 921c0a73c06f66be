/* Stand-in for the list video player SDK (com.dratalia.videoplayer), which is not served: */
package com.dratalia.videoplayer.tracker;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import com.dratalia.videoplayer.TrackLog;
import com.dratalia.videoplayer.videomanage.controller.FullScreenControllerView;
import com.dratalia.videoplayer.videomanage.controller.a_2;
import com.dratalia.videoplayer.videomanage.meta.VideoInfo;

/** A view tracker that plays a video in its follower view. */
public class VideoTracker extends ViewTracker {

    static final String TAG = "VideoTracker";

    final FrameLayout videoContainer;
    final View coverView;
    final VideoPlayerView videoView;
    final VideoPlayer player;
    private final ProgressBar loadingView;
    private a_2 controller;

    VideoTracker(Activity activity) {
        super(activity);
        videoContainer = followerView;
        videoContainer.setBackgroundColor(Color.BLACK);
        videoView = new VideoPlayerView(activity);
        videoContainer.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        coverView = new View(activity);
        videoContainer.addView(coverView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        loadingView = new ProgressBar(activity);
        loadingView.setVisibility(View.GONE);
        videoContainer.addView(loadingView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        player = new VideoPlayer(this);
        player.addListener(new VideoTrackerPlayerListener(this));
        // the SDK's own controller until a caller sets another: its callers read MD().NI() at once
        a(new a_2());
    }

    @Override
    public void a(a_2 controller) {
        if (this.controller != null && this.controller.NI() != null) {
            videoContainer.removeView(this.controller.NI());
        }
        this.controller = controller;
        controller.bind(activity, player);
        videoContainer.addView(controller.NI(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public a_2 MD() {
        return controller;
    }

    @Override
    public View ML() {
        return videoView;
    }

    @Override
    public void MA() {
        attach();
        onScrollChanged();
        showLoading(true);
        player.play(new VideoInfo(trackView == null ? null : String.valueOf(trackView.getTag())));
    }

    @Override
    public void Mz() {
        player.stop();
        trackerState.tracking = false;
        detach();
    }

    @Override
    public void startVideo() {
        player.start();
    }

    @Override
    public void setBackBtn(boolean show) {
        if (controller != null && controller.NI() != null) {
            controller.NI().setBackBtn(show);
        }
    }

    void showLoading(boolean show) {
        loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    void setLoadingPer(int percent) {
        loadingView.setProgress(percent);
    }

    boolean isVideoHidden() {
        return videoView.getVisibility() != View.VISIBLE;
    }

    /** Prepared: the video layer is put back over the tracked view. */
    void handleVideoPrepared() {
        videoContainer.setVisibility(View.VISIBLE);
        onScrollChanged();
    }

    void reportAction(String action, String timeOffset, String vid) {
        TrackLog.E(TAG, action + " offset=" + timeOffset + " vid=" + vid);
    }

    /** Passes the player's position to the controller. */
    void onProgress(int duration, int position) {
        FullScreenControllerView view = controller == null ? null : controller.NI();
        if (view != null) {
            view.onProgress(duration, position);
        }
    }
}
