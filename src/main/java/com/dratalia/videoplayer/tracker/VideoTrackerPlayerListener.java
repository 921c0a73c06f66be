/*
 * Turns player callbacks into changes on one VideoTracker's views: the video container, cover,
 * video view and loading indicator. Rendering and info code 2012 reveal the video, buffering
 * events toggle the loading indicator, and size and aspect-ratio changes go straight to the video
 * view. Completion and pause are also reported as actions carrying their time offset and the video
 * id. Completion is first broadcast through the shared PlayerEventDispatcher.
 */
package com.dratalia.videoplayer.tracker;

import android.os.Build;
import android.view.View;
import com.dratalia.videoplayer.TrackLog;
import com.dratalia.videoplayer.stats.StatsReporter;
import com.dratalia.videoplayer.utils.DebugLog;
import com.dratalia.videoplayer.videomanage.interfaces.PlayerEventDispatcher;
import com.dratalia.videoplayer.videomanage.interfaces.VideoPlayerListener;

/**
 * VideoPlayerListener for tracker, handles player callbacks and
 * updates {@link VideoTracker} UI states
 */
class VideoTrackerPlayerListener extends VideoPlayerListener {

    /**
     * Tracker whose views and reporting methods every callback drives; set once in the
     * constructor.
     */
    final VideoTracker tracker;

    VideoTrackerPlayerListener(VideoTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onInfo(VideoPlayer player, int what) {
        switch (what) {
            // The container is shown once the first frame is drawn, but the loading indicator is
            // left as it is here.
            case /*MEDIA_INFO_VIDEO_RENDERING_START*/3:
                //First frame has been rendered, show the video
                tracker.videoContainer.setVisibility(View.VISIBLE);
                TrackLog.E("dev02", "VideoTracker-addVideoPlayerListener-MEDIA_INFO_VIDEO_RENDERING_START-01->");
                break;
            // Codes 701 and 702 toggle the loading indicator without touching its percentage,
            // unlike onBufferingStart and onBufferingStop below.
            case /*MEDIA_INFO_BUFFERING_START*/ 701:
                TrackLog.E("dev02", "VideoTracker-addVideoPlayerListener-MEDIA_INFO_BUFFERING_START-01->");
                //Loading start
                tracker.showLoading(true);
                break;
            case /*MEDIA_INFO_BUFFERING_END*/ 702:
                TrackLog.E("dev02", "VideoTracker-addVideoPlayerListener-MEDIA_INFO_BUFFERING_END-01->");
                //Loading end
                tracker.showLoading(false);
                break;
            // The fullest reveal: the container is shown, the cover background cleared and loading
            // hidden. The video view is made opaque only when the tracker has not hidden the
            // video, so a hidden video stays transparent.
            case 2012:
                TrackLog.E("dev02", "VideoTracker-addVideoPlayerListener-INFO_DEVICE_RENDER_FIRST_FRAME-01->");
                tracker.videoContainer.setVisibility(View.VISIBLE);
                tracker.coverView.setBackground(null);
                if (!tracker.isVideoHidden()) {
                    tracker.videoView.setAlpha(1.0f);
                }
                tracker.showLoading(false);
                break;
            // Any other code is only logged.
            default:
                TrackLog.E("dev02", "VideoTracker-addVideoPlayerListener-onInfo-what->" + what);
                break;
        }
    }

    @Override
    public void onVideoSeeked(VideoPlayer player, int timeOffset) {

    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        TrackLog.E("dev02", "VideoTracker-onVideoSizeChanged-01->");
        // The new frame size goes to the video view unchanged; visibility is not touched here.
        tracker.videoView.setVideoSize(width, height);
    }

    @Override
    public void onVideoSarChanged(VideoPlayer player, int sarNum, int sarDen) {
        // The sample aspect ratio stays split into numerator and denominator, e.g. 4 and 3, and is
        // passed on as given.
        tracker.videoView.setVideoSampleAspectRatio(sarNum, sarDen);
    }

    /**
     * media prepared success
     *
     * @param player player
     */
    @Override
    public void onVideoPrepared(VideoPlayer player) {
        DebugLog.v(VideoTracker.TAG, "onVideoPrepared jdoe");
        if (Build.VERSION.SDK_INT < 17) {

            TrackLog.E("dev02", "VideoTracker-onVideoPrepared-01->");
        }
        // In full-screen mode the prepared handling is skipped entirely.
        if (!tracker.isFullScreen()) {
            tracker.handleVideoPrepared();
        }
    }

    /**
     * media playback completed
     *
     * @param player    player
     * @param timeOffset timeOffset
     */
    @Override
    public void onVideoCompletion(VideoPlayer player, int timeOffset) {
        TrackLog.E("dev02", "VideoTracker-onVideoCompletion-01->");
        // Completion is sent to the shared dispatcher before the video view and stats are updated.
        PlayerEventDispatcher.getInstance().onVideoCompletion(player, timeOffset);
        tracker.videoView.onPlaybackCompleted();
        //stats end play
        tracker.reportAction("action_video_completed", timeOffset + "", player.getVideoInfo().getVid());
    }

    @Override
    public void onVideoStarted(VideoPlayer player) {
        TrackLog.E("dev02", "VideoTracker-onVideoStarted-01->");
        // The container is shown on start as well as on the render info codes. The start is then
        // counted in stats before the view is told.
        tracker.videoContainer.setVisibility(View.VISIBLE);
        StatsReporter.reportVideoStarted();
        tracker.videoView.onPlaybackStarted();
        DebugLog.v(VideoTracker.TAG, "onVideoStarted jdoe");
    }

    @Override
    public void onVideoPaused(VideoPlayer player, int timeOffset) {
        TrackLog.E("dev02", "VideoTracker-onVideoPaused-01->");
        tracker.videoView.onPlaybackPaused();
        // The time offset is sent as a decimal string, e.g. 1500 becomes "1500", together with the
        // video id.
        tracker.reportAction("action_video_paused", timeOffset + "", player.getVideoInfo().getVid());
    }

    @Override
    public void onVideoStopped(VideoPlayer player, int timeOffset) {
        // Stop is only logged, and the views and stats are left unchanged.
        TrackLog.E("dev02", "VideoTracker-onVideoStopped-01->");
    }

    @Override
    public void onBufferingProgress(int decodeHandle, int percent) {
        TrackLog.E("dev02", "VideoTracker-onBufferingProgress-handle->" + decodeHandle + "-progress->" + percent);
        // The player's percent goes to the loading indicator unchanged.
        tracker.setLoadingPer(percent);
    }

    @Override
    public void onBufferingStart(int decodeHandle) {
        TrackLog.E("dev02", "VideoTracker-onBufferingStart-handle->" + decodeHandle);
        tracker.showLoading(true);
        // Shows the indicator and starts its percentage at 1.
        tracker.setLoadingPer(1);
    }

    @Override
    public void onBufferingStop(int decodeHandle) {
        TrackLog.E("dev02", "VideoTracker-onBufferingStop-handle->" + decodeHandle);
        // Hides the indicator and also sets the percentage back to 1, the same value a new
        // buffering start uses.
        tracker.showLoading(false);
        tracker.setLoadingPer(1);
    }
}
