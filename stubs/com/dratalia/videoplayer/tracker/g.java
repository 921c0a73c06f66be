/* Stand-in for the list video player SDK (com.dratalia.videoplayer), which is not served: */
package com.dratalia.videoplayer.tracker;

import android.app.Activity;

/** The tracker the SDK creates for an activity (see {@link f#k}). */
public class g extends VideoTracker {

    /** Whether the controller shows the total time; landscape video. */
    private boolean playShowTotal, landscapeVideo;

    g(Activity activity) {
        super(activity);
    }

    /** Plays without the top mask (opening the detail page). */
    public void Nn() {
        videoView.setTopMaskVisible(false);
    }

    public VideoPlayerView MM() {
        return videoView;
    }

    public VideoPlayerView getVideoPlayerView() {
        return videoView;
    }

    public void setPlayShowTotal(boolean show) {
        playShowTotal = show;
    }

    public void cC(boolean landscape) {
        landscapeVideo = landscape;
    }

    /** Lays the follower out for the current mode (float window after a move-in). */
    public void Mv() {
        refreshLayout();
    }
}
