/*
 * Base FrameLayout for an ad video player that takes TorchVideoView callbacks and hands them to a
 * Layouter, an AdTracker and subclass hooks. The constructor runs in a fixed order: it creates the
 * video view, then calls initViews, setupPlayer and resetLayout, and with auto-play it starts
 * playback as not manually paused. Prepared, complete and error events go first to the layouter,
 * when one is set, and then to the matching onPlay hook. Progress goes only to the layouter and
 * the tracker. destroy marks the player so touches stop reaching onTouch, and release stops the
 * video and empties the view tree.
 */
package com.ak.torch.videoplayer.base;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.ak.torch.base.adapter.AdapterBase;
import com.ak.torch.common.bridge.BridgeObject;
import com.ak.torch.videoplayer.PlayerCallback;
import com.ak.torch.videoplayer.PlayerController;
import com.ak.torch.videoplayer.widget.CoverLayer;
import com.ak.torch.videoplayer.widget.TorchVideoView;
import com.ak.torch.videoplayer.widget.WidgetOptions;

/**
 * The view that plays an ad's video: a video view under a cover layer, with a layouter that
 * follows the playback, a view controller for the cover's widgets and a tracker that reports to
 * the ad. Subclasses make the parts (initViews) and set up the video (setupPlayer).
 */
public abstract class BasePlayer extends FrameLayout implements TorchVideoView.Listener {
    protected final Activity activity;
    protected final AdapterBase adapter;
    protected final boolean isAutoPlay;
    protected TorchVideoView videoView;
    protected AdTracker adTracker;
    protected BridgeObject bridge;
    /**
     * Set only by destroy and never cleared; while true, touches still reach child views but not
     * onTouch.
     */
    protected boolean destroyed;
    protected PlayerController playerController;
    protected CoverLayer coverLayer;
    protected WidgetOptions widgetOptions;
    protected ViewController viewController;
    protected Layouter layouter;
    private PlayerCallback playerCallback;

    protected BasePlayer(Activity activity, AdapterBase adapter, boolean isAutoPlay) {
        super(activity);
        this.activity = activity;
        this.adapter = adapter;
        this.isAutoPlay = isAutoPlay;
        videoView = new TorchVideoView(activity);
        // initViews runs before setupPlayer and resetLayout, so those two can use the parts it
        // builds. layouter, coverLayer and adTracker stay null until a subclass assigns them,
        // which is why each callback below checks them for null.
        initViews();
        setupPlayer();
        resetLayout();
        if (isAutoPlay) {
            // false means the user has not paused it, so TorchVideoView-style play actually starts
            // the video here.
            play(false);
        }
    }

    public abstract void onPlayStart();

    public abstract void onPlayPause();

    public abstract void onPlayResume();

    public abstract void onPlayStop();

    public abstract void onPlayError();

    public abstract void onPlayBuffering();

    public abstract void onPlayComplete();

    public abstract void onTouch(MotionEvent ev);

    public abstract void performAdClick(View clickView);

    public abstract void setBridgeObject(BridgeObject object);

    public abstract void setMutual(boolean isMutual);

    public abstract void buffer();

    public abstract void onMutualTouch(MotionEvent ev);

    public abstract void setMutualView(View mutualView);

    public abstract void play(boolean isManualPause);

    public abstract void pause();

    public abstract void onVerifyTouch(MotionEvent ev);

    public abstract void setVerifyPlayView(View verifyPlayView);

    public abstract void continuePlay(boolean isManualPause);

    public abstract void stop();

    public abstract void setActivateView(View activateView);

    public abstract void setMute(boolean isMute);

    public abstract boolean isMute();

    public abstract void full();

    public abstract void restore();

    public abstract int getCurrentPosition();

    public abstract boolean isFull();

    public abstract void initViews();

    public abstract void setupPlayer();

    public abstract void resetLayout();

    public AdapterBase getAdapter() {
        return adapter;
    }

    public Activity getActivity() {
        return activity;
    }

    public PlayerCallback getPlayerCallback() {
        return playerCallback;
    }

    public void setPlayerCallback(PlayerCallback playerCallback) {
        this.playerCallback = playerCallback;
    }

    /**
     * The widgets over the video.
     */
    public CoverLayer getWidgets() {
        return coverLayer;
    }

    public ViewController getViewController() {
        return viewController;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!destroyed) {
            onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onVideoPrepared() {
        // The layouter hears of preparation before the subclass's onPlayStart hook runs.
        if (layouter != null) layouter.onPrepared();
        onPlayStart();
    }

    @Override
    public void onVideoProgress(int position, int duration) {
        if (layouter != null) layouter.onProgress(position, duration);
        // Progress has no subclass hook; the tracker gets only the position, in milliseconds as
        // reported by the video view.
        if (adTracker != null) adTracker.trackProgress(position);
    }

    @Override
    public void onVideoComplete() {
        // The layouter is told of the end before onPlayComplete, as with the other events.
        if (layouter != null) layouter.onEnd(1);
        onPlayComplete();
    }

    @Override
    public void onVideoError(int what) {
        if (layouter != null) layouter.onError(what);
        onPlayError();
    }

    /**
     * Stops the video and takes the views away.
     */
    public void release() {
        // TorchVideoView.release cancels its progress polling, drops its listener and stops
        // playback, so no more callbacks arrive here.
        if (videoView != null) {
            videoView.release();
        }
        removeAllViews();
    }

    /**
     * destroy does not touch the video view or the child views, and release does not set destroyed
     * or stop the tracker; tearing down fully needs both.
     */
    public void destroy() {
        destroyed = true;
        if (adTracker != null) adTracker.destroy();
        if (layouter != null) layouter.destroy();
        // Cleared so getPlayerCallback returns null after destroy.
        playerCallback = null;
    }
}
