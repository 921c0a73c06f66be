/*
 * Shows a single media clip as a horizontally scrolling strip of frames and turns the panel's
 * scroll events into playhead times for one listener. resetMediaData wraps the clip in a ClipInfo
 * and hands it to SplitVideoSlideView. onViewCreated wires the strip, the scroll panel and this
 * fragment together, so media data reaches the strip only once the view exists. Scroll callbacks
 * from the panel and seek and drag callbacks from the strip pass through slideState before being
 * forwarded to the listener set with setOnSplitScrollListener.
 */
package com.media.editor.simpleEdit.split;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.media.editor.Course.CourseLogger;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.fragment.ClipInfo;
import com.media.editor.simpleEdit.SplitSingleData;
import com.media.editor.util.DensityUtil;
import com.media.editor.view.OnSlideScrollListener;
import com.media.editor.view.SlideHorizontalScrollView;
import common.logger.Logger2;

import java.util.TreeMap;

public class Fragment_SplitAxis extends Fragment implements SplitChangeListener, OnSlideScrollListener {
    Context mContext;
    private ClipInfo mClipInfo = null;

    SplitVideoSlideView splitVideoSlideView;
    SlideHorizontalScrollView mSlidePanel;

    private SplitChangeListener scrollListener;

    SplitFrameCallback splitController;
    boolean allowSeek = false;

    Fragment_SplitFrame splitFrame;
    // 0: idle, 1: sliding, 2: slide started while the panel was disabled
    int slideState = 0;

    /**
     * Returns without changes when the data, its media bean or its pip sticker is null. The clip's
     * fields are filled by copying from one another. For a bean of 5000 ms, frameTime, durationMs
     * and sourceEnd end up 0, while coverTime, sourceStart and timelinePosition end up 5000.
     */
    public void resetMediaData(SplitSingleData splitSingleData, long wavePixelWidth, long lastPlayOffsetTime) {
        if (splitSingleData == null || splitSingleData.mediaBean == null || splitSingleData.pipSticker == null) {
            return;
        }

        ClipInfo clipInfo = new ClipInfo();
        clipInfo.isFlipped = false;
        clipInfo.cropY = 0;
        clipInfo.thumbPath = splitSingleData.mediaBean.path;
        clipInfo.frameTime = 0;
        clipInfo.coverTime = splitSingleData.mediaBean.duration;
        clipInfo.durationMs = clipInfo.frameTime;
        clipInfo.sourceStart = clipInfo.coverTime;
        clipInfo.sourceEnd = clipInfo.frameTime;
        clipInfo.timelinePosition = clipInfo.coverTime;
        clipInfo.coverPath = splitSingleData.mediaBean.path;

        mClipInfo = clipInfo;

        TreeMap<Integer, ClipInfo> videoBeans = new TreeMap<>();
        videoBeans.put(0, mClipInfo);
        // Before onViewCreated the strip is null, so only mClipInfo changes and the strip does not
        // scroll to lastPlayOffsetTime.
        if (splitVideoSlideView != null) {
            splitVideoSlideView.setVideoBeans(videoBeans, wavePixelWidth);
            splitVideoSlideView.refreshFrames();
            splitVideoSlideView.invalidate();

            splitVideoSlideView.scrollToTime(lastPlayOffsetTime,true);
        }

        CourseLogger.info("dev02","Fragment_SplitAxis-resetMediaData-" +
        "lastPlayOffsetTime->"+lastPlayOffsetTime+"-splitSingleData.sticker.getPlayOffsetTime()->"
                + splitSingleData.pipSticker.getPlayOffsetTime());
    }

    public void setSplitFrame(Fragment_SplitFrame splitFrame) {
        this.splitFrame = splitFrame;
    }

    public void setSplitController(SplitFrameCallback splitController) {
        this.splitController = splitController;
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_split_axis, container, false);
        View panelView = view.findViewById(R.id.slidepanel);
        // The size returned by measureView is discarded here; the call only measures the panel.
        if (panelView != null) {
            measureView(panelView);
        }

        // Falls back to the application context when setContext was not called before the view was
        // created.
        if (mContext == null) {
            mContext = MediaApplication.getContext();
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPointerDown(MotionEvent ev) {

    }

    @Override
    public void onPointerMove(MotionEvent ev) {

    }

    @Override
    public void onPointerUp(MotionEvent ev) {

    }

    public SplitVideoSlideView getSplitVideoSlideView() {
        return splitVideoSlideView;
    }

    public ClipInfo getClipInfo() {
        return mClipInfo;
    }

    public void refreshSlide() {
        if (splitVideoSlideView != null) {
            splitVideoSlideView.invalidate();
        }
    }

    /**
     * Reads the playhead from the strip's data controller, or returns 0 before the view is
     * created.
     */
    public long getCurrentSlideTime() {
        if (splitVideoSlideView != null) {
            return splitVideoSlideView.getDataController().getPlayheadTime();
        }
        return 0L;
    }

    /**
     * Converts a pixel scroll offset to a time. Unlike the getters above it has no null check, so
     * onViewCreated must have run.
     */
    public long getTimeAt(int scrollX) {
        return splitVideoSlideView.getDataController().pixelsToTime(scrollX);
    }

    /**
     * Forwards a scroll change as onStartDrag with the current playhead time. The flag passed is
     * true in state 1, meaning a slide is under way, and false in state 0. In state 2, the seek
     * held back by onSeekTo is delivered now as onSeekTo and the state becomes 1, so later scroll
     * changes count as sliding.
     */
    @Override
    public void onSlideScrollChanged(int offsetX, int scrollX, int oldx) {
        if (scrollListener != null) {
            if (slideState == 1) {
                scrollListener.onStartDrag(splitVideoSlideView.getDataController().getPlayheadTime(), true);
            } else if (slideState == 2) {
                slideState = 1;
                if (scrollListener != null) {
                    scrollListener.onSeekTo(splitVideoSlideView.getDataController().getPlayheadTime());
                }
            } else {
                scrollListener.onStartDrag(splitVideoSlideView.getDataController().getPlayheadTime(), false);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger2.error("Slide ", "Fragment_FrameSlide  onViewCreated");

        // The layout must provide slidepanel and slideview. The strip learns its scroll parent and
        // this fragment, and the panel learns its slide view, before any scrolling happens.
        mSlidePanel = (SlideHorizontalScrollView) view.findViewById(R.id.slidepanel);
        splitVideoSlideView = (SplitVideoSlideView) view.findViewById(R.id.slideview);
        splitVideoSlideView.setParentScrollView(mSlidePanel);
        splitVideoSlideView.setSlideFrame(this);
        splitVideoSlideView.initSlide();
        splitVideoSlideView.setOnSplitScrollListener(this);
        splitVideoSlideView.setClickable(false);

        // Two lines below, the panel is cast to SplitHorizontalScrollView, so the layout's
        // slidepanel must be that class, and setSplitFrame must already have been called.
        mSlidePanel.setSlideView(splitVideoSlideView);
        mSlidePanel.setOnSlideScrollListener(this);

        ((SplitHorizontalScrollView) mSlidePanel).setFragments(splitFrame, this);
        mSlidePanel.getViewTreeObserver().addOnGlobalLayoutListener(new SplitAxisLayoutListener(this));

        mSlidePanel.scrollTo(1, 0);
        mSlidePanel.scrollTo(0, 0);

    }

    public void setContext(Context context_) {
        mContext = context_;
    }

    /**
     * Widens the strip to the content width plus 61 dp on each side, but never narrower than the
     * panel. With w = 1000 and 61 dp = 122 px the width is 1244 px; a panel measured at 1500 px
     * would raise it to 1500.
     */
    public void setSlideWidth(int w) {
        int width = w;
        if (splitVideoSlideView != null) {
            ViewGroup.LayoutParams lp = splitVideoSlideView.getLayoutParams();
            lp.width = width + DensityUtil.dip2px(getContext(), 61.0F) * 2;
            lp.width = Math.max(lp.width, mSlidePanel.getMeasuredWidth());
            splitVideoSlideView.requestLayout();
        }
    }

    /**
     * Does nothing until the strip exists; the offset is in pixels and is applied to the panel,
     * not the strip.
     */
    public void scrollToX(int offset) {
        if (splitVideoSlideView != null) {
            mSlidePanel.scrollTo(offset, 0);
        }
    }

    /**
     * Measures with no size limit in either direction and returns the natural size as {width,
     * height}.
     */
    public int[] measureView(View v) {
        int[] ret = new int[2];
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        ret[0] = v.getMeasuredWidth();
        ret[1] = v.getMeasuredHeight();
        return ret;
    }

    public SlideHorizontalScrollView getSlideHorizontalScrollView() {
        return mSlidePanel;
    }

    public void setAllowSeek(boolean value) {
        allowSeek = value;
    }

    @Override
    public void onStartDrag(long lOffset, boolean isValid) {

    }

    /**
     * Passes the end of a drag on only in state 1. A slide still in state 2, with no scroll since
     * it began, is dropped. Every call returns the state to 0.
     */
    @Override
    public void onEndDrag(long lOffset, boolean isValid) {
        if (scrollListener != null) {
            if (slideState == 1) {
                scrollListener.onEndDrag(lOffset, isValid);
            }
        }
        slideState = 0;
    }

    /**
     * Marks the start of a slide. When the panel is disabled the seek is not forwarded; instead
     * the state becomes 2, so the next scroll change delivers it.
     */
    @Override
    public void onSeekTo(long lOffset) {
        Log.d("aa", "axis start");
        slideState = 1;
        if (!mSlidePanel.isEnabled()) {
            slideState = 2;
            return;
        }
        if (scrollListener != null) {
            scrollListener.onSeekTo(lOffset);
        }
    }

    public void setOnSplitScrollListener(SplitChangeListener listener) {
        scrollListener = listener;
    }

    /**
     * Whether the panel is enabled decides, in onSeekTo, if the start of a slide is forwarded at
     * once or held until the next scroll.
     */
    public void setScrollEnable(boolean value) {
        mSlidePanel.setEnabled(value);
    }
}
