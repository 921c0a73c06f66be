package com.media.editor.simpleEdit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.media.editor.fragment.ClipInfo;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.view.SlideHorizontalScrollView;
import com.media.editor.view.frameslide.BaseVideoSlideView;

import java.util.TreeMap;

/**
 * Timeline under the simple editor's preview: the current clip's frames in a scrolling strip.
 * The range trimmed on it is the clip's crop window; scrolling it seeks the player.
 */
public class Fragment_SimpleAxis extends Fragment {

    /** The selected range of the clip, in ms. */
    public static class Segment {
        public long startTime;
        public long endTime;
    }

    Context mContext;
    private Fragment_SimpleEdit callback;
    SlideHorizontalScrollView mSlidePanel;
    BaseVideoSlideView slideView;
    View overlayView;
    /** The clip shown on the axis, installed by SlideLayoutListener once the strip has a size. */
    ClipInfo mClipInfo;
    private MediaData media;
    private final Segment segment = new Segment();

    public void setContext(Context context) {
        mContext = context;
    }

    public void setCallback(Fragment_SimpleEdit callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(mContext);
        mSlidePanel = new SlideHorizontalScrollView(mContext);
        slideView = new BaseVideoSlideView(mContext);
        slideView.setAxisFragment(this);
        slideView.setHorizontalScrollView(mSlidePanel);
        mSlidePanel.setSlideView(slideView);
        mSlidePanel.addView(slideView);
        overlayView = new View(mContext);
        root.addView(mSlidePanel);
        root.addView(overlayView);
        mSlidePanel.getViewTreeObserver().addOnGlobalLayoutListener(new SlideLayoutListener(this));
        return root;
    }

    /** Shows the clip; its crop window, or the whole clip when it has none, becomes the range. */
    public void loadMedia(MediaData md) {
        media = md;
        mClipInfo = new ClipInfo();
        mClipInfo.videoPath = md.path;
        mClipInfo.sourceStart = md.beginTime;
        mClipInfo.sourceEnd = md.endTime;
        mClipInfo.durationMs = md.endTime - md.beginTime;
        mClipInfo.trimStart = md.endCropTime > 0 ? md.beginCropTime : md.beginTime;
        mClipInfo.trimEnd = md.endCropTime > 0 ? md.endCropTime : md.endTime;
        setClipRange(0, mClipInfo.trimStart, mClipInfo.trimEnd);
        if (slideView != null && slideView.getWidth() > 0) {
            TreeMap<Integer, ClipInfo> clips = new TreeMap<>();
            clips.put(0, mClipInfo);
            slideView.setClips(clips);
            slideView.invalidate();
        }
    }

    /** The selected range, or null before a clip is loaded. */
    public Segment getCurrentSegment() {
        return media == null ? null : segment;
    }

    /** Selects ms from the range's start, at most to the clip's end; -1 selects the whole clip. */
    public void setDuration(int ms) {
        if (media == null) {
            return;
        }
        long start = ms < 0 ? media.beginTime : segment.startTime;
        long end = ms < 0 ? media.endTime : Math.min(start + ms, media.endTime);
        mClipInfo.trimStart = start;
        mClipInfo.trimEnd = end;
        setClipRange(0, start, end);
        if (slideView != null) {
            slideView.invalidate();
        }
    }

    /** Sets the range trimmed on the axis as the clip's crop window. */
    public void setClipRange(int index, long start, long end) {
        segment.startTime = start;
        segment.endTime = end;
        if (media != null) {
            media.beginCropTime = start;
            media.endCropTime = end;
        }
    }

    /** Scrolls the strip to the pixel offset of the play position. */
    public void setPosition(int scrollX) {
        if (mSlidePanel != null) {
            mSlidePanel.post(new ScrollRunnable(this, scrollX));
        }
    }

    public void seekToTime(long time) {
        if (callback != null && callback.plController != null) {
            callback.plController.seekTo(time);
        }
    }
}
