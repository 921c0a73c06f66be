/* Stand-in for the list video player SDK (com.dratalia.videoplayer), which is not served: */
package com.dratalia.videoplayer.tracker;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/** The view the tracker's video shows in, keeping the video's aspect ratio. */
public class VideoPlayerView extends FrameLayout {

    private final View topMask;
    private int videoWidth, videoHeight, sarNum = 1, sarDen = 1;
    private boolean loop;
    private Runnable loopRunnable;

    VideoPlayerView(Context context) {
        super(context);
        topMask = new View(context);
        topMask.setBackgroundColor(Color.parseColor("#66000000"));
        topMask.setVisibility(GONE);
        addView(topMask, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        requestLayout();
    }

    public void setVideoSampleAspectRatio(int num, int den) {
        if (num > 0 && den > 0) {
            sarNum = num;
            sarDen = den;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (videoWidth > 0 && videoHeight > 0) {
            int w = MeasureSpec.getSize(widthMeasureSpec);
            int h = MeasureSpec.getSize(heightMeasureSpec);
            float ratio = (float) videoWidth * sarNum / sarDen / videoHeight;
            if (w > 0 && h > 0) {
                if (w / ratio > h) {
                    w = (int) (h * ratio);
                } else {
                    h = (int) (w / ratio);
                }
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setTopMaskVisible(boolean visible) {
        topMask.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Loops the video when it completes; from names the caller. */
    public void c(boolean loop, String from) {
        this.loop = loop;
    }

    /** Runs this when a looping video completes; from names the caller. */
    public void a(Runnable loopRunnable, String from) {
        this.loopRunnable = loopRunnable;
    }

    public void onPlaybackStarted() {
        setKeepScreenOn(true);
    }

    public void onPlaybackPaused() {
        setKeepScreenOn(false);
    }

    public void onPlaybackCompleted() {
        setKeepScreenOn(false);
        if (loop && loopRunnable != null) {
            loopRunnable.run();
        }
    }
}
