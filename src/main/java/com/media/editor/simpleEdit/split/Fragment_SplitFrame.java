/*
 * Builds the time-selection panel of the split-screen editor. It hosts a Fragment_SplitAxis as a
 * child, places two DragView handles over it and keeps the begin and end labels in step with the
 * strip's playhead. The start time comes from the axis playhead unless reSetStartTime has stored
 * an override, and the end time is that start plus selDuration. Scroll and drag callbacks from the
 * axis arrive through SplitChangeListener; they seek the shared player when it is not playing and
 * refresh the labels. init must be called before the view is created, because onCreateView returns
 * the view passed to init, and setAxisData needs the axis created in onViewCreated.
 */
package com.media.editor.simpleEdit.split;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.fragment.ClipInfo;
import com.media.editor.helper.EventTracker;
import com.media.editor.simpleEdit.Fragment_SplitScreen;
import com.media.editor.simpleEdit.SplitSingleData;
import com.media.editor.util.TimeFormatUtil;
import com.media.editor.video.PlayerLayoutControler;

public class Fragment_SplitFrame extends Fragment implements SplitChangeListener {
    View rootView;
    private View panelView;
    private View timeEditLayout;

    private Context mContext;
    Fragment_SplitAxis axisFragment;
    SplitFrameCallback splitController;

    Fragment_SplitScreen splitScreen;

    TextView beginTimeText;
    TextView endTimeText;

    private SplitSingleData splitData;
    /** The selected length; INVALID_DURATION until a selection is made. */
    public static final long INVALID_DURATION = -1;
    private long selDuration = INVALID_DURATION;

    /**
     * Integer.MIN_VALUE means no override; any other value replaces the axis playhead as the start
     * time.
     */
    private long startTimeOverride = Integer.MIN_VALUE;

    /**
     * refreshTimeByDrag treats this value from the right handle as no difference and falls back to
     * selDuration.
     */
    public static long NO_DIFF = -100000;

    int slideState = 0;

    DragView leftDragView;
    DragView rightDragView;
    View frontShadowBg;

    /**
     * Full media length, taken from the media bean in setAxisData.
     */
    public long duration;
    /**
     * While true, refreshTime leaves the begin label unchanged.
     */
    public boolean isBeginTimeLocked = false;

    private boolean drag_mark = false;

    /**
     * The child transaction is committed asynchronously, so the axis view does not exist yet. The
     * setters here, including setSplitFrame after the commit, only store references that the axis
     * reads later in its own onViewCreated. Each handle is tied to the axis, its own label and its
     * partner handle and label, and gets runnables for drag-down, drag-done and moving.
     */
    private void initViews(final View view) {
        splitController = new SplitFrameCallback();
        FragmentTransaction ft = this.getChildFragmentManager().beginTransaction();
        axisFragment = new Fragment_SplitAxis();
        axisFragment.setSplitController(splitController);
        axisFragment.setAllowSeek(true);
        axisFragment.setContext(mContext);
        ft.replace(R.id.fragment_container_1, axisFragment);
        ft.commitAllowingStateLoss();

        axisFragment.setSplitFrame(this);

        beginTimeText = view.findViewById(R.id.tv_video_begin);
        endTimeText = view.findViewById(R.id.tv_video_end);
        frontShadowBg = view.findViewById(R.id.front_shadow_bg);
        frontShadowBg.setOnClickListener(new SplitFrameClickListener(this));

        leftDragView = view.findViewById(R.id.iv_time_sel_left);
        leftDragView.setSplitAxis(axisFragment, true);
        leftDragView.setTextView(beginTimeText);
        leftDragView.setDragDownRunable(new SplitFrameHideTask(this));
        leftDragView.setDragDoneRunable(new DragViewLeftTask(this));
        leftDragView.setMoveingRunable(new DragViewLeftEndTask(this));

        rightDragView = view.findViewById(R.id.iv_time_sel_right);
        rightDragView.setSplitAxis(axisFragment, false);
        rightDragView.setTextView(endTimeText);
        rightDragView.setDragDownRunable(new SplitFrameShowTask(this));
        rightDragView.setDragDoneRunable(new DragViewRightTask(this));
        rightDragView.setMoveingRunable(new DragViewRightEndTask(this));

        leftDragView.setPairedViews(rightDragView, endTimeText);
        rightDragView.setPairedViews(leftDragView, beginTimeText);

        axisFragment.setOnSplitScrollListener(this);
    }

    /**
     * Seeks the shared player only during a drag and only when it is not STARTED, so scrolling
     * during playback does not seek.
     */
    private void seekIfNeeded(long lOffset, boolean dragging) {
        if (dragging) {
            if (PlayerLayoutControler.getInstance().getCurState() != PlayerLayoutControler.PLAY_STATE.STARTED) {
                PlayerLayoutControler.getInstance().seekTo(lOffset);
            }
        }
    }

    /**
     * Must run before the fragment creates its view: it supplies the root view that onCreateView
     * returns, along with the context.
     */
    public void init(Fragment_SplitScreen splitScreen, SplitSingleData data, View inflatedView) {
        this.splitScreen = splitScreen;
        mContext = splitScreen.getContext();
        splitData = data;
        rootView = inflatedView;
    }

    public void resetStartTime() {
        startTimeOverride = Integer.MIN_VALUE;
    }

    /**
     * Returns the override from reSetStartTime if one is set, else the axis playhead, or 0 when
     * there is no axis.
     */
    public long getSlideCurTime() {
        if (startTimeOverride != Integer.MIN_VALUE) {
            return startTimeOverride;
        } else {
            if (axisFragment != null) {
                return axisFragment.getCurrentSlideTime();
            }
            return 0;
        }
    }

    /**
     * Both timeToOffset results are discarded; the calls only compute offsets. Needs the axis and
     * its strip to exist.
     */
    public void logSlideTimes() {
        CourseLogger.info("dev02", "Fragment_SplitFrame-test_b-getSlideCurTime()->" + getSlideCurTime() + "-lSelDuration->" + selDuration
                + "-right-time->" + (getSlideCurTime() + selDuration) + "-getScrollX()->" + axisFragment.getSlideHorizontalScrollView().getScrollX());

        axisFragment.getSplitVideoSlideView().timeToOffset(axisFragment.getSplitVideoSlideView().seekTime);
        axisFragment.getSplitVideoSlideView().timeToOffset(getSlideCurTime());
    }

    //get the edit panel view
    public View getPanelView() {
        return panelView;
    }

    public boolean isDragMarked() {
        return drag_mark;
    }

    public void notifySplitScreen() {
        splitScreen.hideCurCoverBitmap();
    }

    /**
     * Logs only in debug mode and only once the axis holds a clip.
     */
    public void logClipInfo() {
        if (!ViewUtil.isDebugMode(mContext)) {
            return;
        }
        ClipInfo clipInfo = axisFragment.getClipInfo();
        if (clipInfo == null) {
            return;
        }
        CourseLogger.info("dev02", "Fragment_SplitFrame-test_a-clipInfo.lStartTime->" + clipInfo.frameTime
                + "-clipInfo.lEndTime->" + clipInfo.coverTime
                + "-clipInfo.lStartClipTime->" + clipInfo.durationMs
                + "-clipInfo.lEndClipTime->" + clipInfo.sourceStart
                + "-clipInfo.lStartCropTime->" + clipInfo.sourceEnd
                + "-clipInfo.lEndCropTime->" + clipInfo.timelinePosition);
    }

    /**
     * The duration parameter becomes the selected length, while this.duration comes from the media
     * bean. selDuration is set before resetMediaData because it is passed on to it. The override
     * is cleared so the labels then follow the new playhead.
     */
    public void setAxisData(SplitSingleData data, long duration, final long lastPlayOffsetTime) {
        this.duration = data.mediaBean.duration;

        setSelDuration(duration, "setAxisData");
        splitData = data;
        axisFragment.resetMediaData(splitData, selDuration, lastPlayOffsetTime);
        startTimeOverride = Integer.MIN_VALUE;

        refreshTime("setAxisData");
        splitScreen.setTimeLimit(selDuration);
        CourseLogger.info("dev02", "Fragment_SplitFrame-setAxisData-duration->" + duration
                + "-getSlideCurTime()->" + getSlideCurTime() + "-lSelDuration->" + selDuration);
    }

    public void refreshTimeByDrag(DragView dragView, boolean move_mark) {
        long time = 0;

        CourseLogger.info("dev02", "Fragment_SplitFrame-test_b-refreashTimeByDrag-move_mark->" + move_mark
                + "-getSlideCurTime()->" + getSlideCurTime() + "-lSelDuration->" + selDuration
                + "-dragView.isLeft->" + dragView.isLeft
                + "-getSlideCurTime()->" + getSlideCurTime()
                + "-dragView.getStartTime()->" + dragView.getStartTime());

        // The left label shows the playhead plus the handle's start time, clamped at 0. A playhead
        // of 2000 ms with a start of -3000 ms shows 0. The player seeks only while the handle
        // moves.
        if (dragView.isLeft) {
            time = getSlideCurTime() + dragView.getStartTime();

            if (time < 0)
                time = 0;

            CourseLogger.info("dev02", "Fragment_SplitFrame-refreashTimeByDrag-left--time_left->" + time);
            if (move_mark) {
                seekIfNeeded(time, true);
            }
            beginTimeText.setText(TimeFormatUtil.formatTimeWithCentis(time));
        } else {
            // The right label shows the playhead plus the right handle's in-panel difference while
            // moving. It shows the playhead plus selDuration when not moving or when that
            // difference is NO_DIFF.
            time = rightDragView.getDragDiffInside_right();

            CourseLogger.info("dev02", "Fragment_SplitFrame-refreashTimeByDrag-right--time->" + time);

            if (time == NO_DIFF || !move_mark) {
                endTimeText.setText(TimeFormatUtil.formatTimeWithCentis(getSlideCurTime() + selDuration));
            } else {
                endTimeText.setText(TimeFormatUtil.formatTimeWithCentis(getSlideCurTime() + time));
            }
        }
    }

    /**
     * Does nothing when the start already equals lTime. Otherwise it stores lTime as the override,
     * which getSlideCurTime keeps returning until resetStartTime or setAxisData, and scrolls the
     * strip to the matching pixel offset.
     */
    public void reSetStartTime(long lTime) {
        CourseLogger.info("dev02", "Fragment_SplitFrame-test_b-reSetStartTime--finalTime>" + lTime
                + "-getSlideCurTime()->" + getSlideCurTime());

        if (getSlideCurTime() != lTime) {
            startTimeOverride = lTime;
            long lOffset = axisFragment.getSplitVideoSlideView().timeToOffset(lTime);
            axisFragment.getSplitVideoSlideView().getSlideHorizontalScrollView().setScrollX((int) lOffset);

            CourseLogger.info("dev02", "Fragment_SplitFrame-test_b-reSetStartTime--lOffset>" + lOffset);
        }
    }

    @Override
    public void onSeekTo(long lOffset) {
        Log.d("aa", "1 onSlideStart : " + lOffset);
    }

    /**
     * Called by the axis on each scroll change; dragging is true only while a slide is under way.
     */
    @Override
    public void onStartDrag(long lOffset, boolean dragging) {
        Log.d("aa", "1 onSlideChange : " + lOffset);
        seekIfNeeded(lOffset, dragging);
        this.refreshTime("onSlideChange");
    }

    /**
     * Records a usage event only for valid drags and only when statistics are not disabled; the
     * labels refresh either way.
     */
    @Override
    public void onEndDrag(long lOffset, boolean isValid) {
        Log.d("aa", "1 onSlideFinish : " + lOffset);
        if (isValid) {
            if (!MediaApplication.isStatDisabled()) {
                EventTracker.onEvent(getContext(), "qhme_split_screen_scroll_use");
            }
        }
        this.refreshTime("onSlideFinish");
    }

    public void onDragStateChanged(boolean isDown) {
    }

    public int[] measureView(View v) {
        int[] ret = new int[2];
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        ret[0] = v.getMeasuredWidth();
        ret[1] = v.getMeasuredHeight();
        return ret;
    }

    public long getSelDuration() {
        return selDuration;
    }

    /**
     * from_str only labels the log line.
     */
    public void setSelDuration(long tmp, String from_str) {
        CourseLogger.info("dev02", "Fragment_SplitFrame-setSelDuration-from_str->" + from_str + "-value->" + tmp);
        selDuration = tmp;
    }

    /**
     * Alpha, enabled state and visibility change together; nothing happens before onViewCreated
     * has found the layout.
     */
    public void setTimeEditVisible(boolean value) {
        if (timeEditLayout != null) {
            if (value) {
                timeEditLayout.setAlpha(1.f);
                timeEditLayout.setEnabled(true);
                timeEditLayout.setVisibility(View.VISIBLE);

            } else {
                timeEditLayout.setAlpha(0.f);
                timeEditLayout.setEnabled(false);
                timeEditLayout.setVisibility(View.GONE);
            }
        }
    }

    public void setFrontShadowVisible(boolean value) {
        if (frontShadowBg != null) {
            if (value) {
                frontShadowBg.setVisibility(View.VISIBLE);
            } else {
                frontShadowBg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The end label is always start plus selDuration: a start of 1500 ms and a selDuration of 3000
     * ms give 4500 ms.
     */
    public void refreshTime(String from_str) {

        CourseLogger.info("dev02", "Fragment_SplitFrame-test_b-refreashTime-from_str->" + from_str + "-getSlideCurTime()->" + getSlideCurTime());

        if (!isBeginTimeLocked) {
            beginTimeText.setText(TimeFormatUtil.formatTimeWithCentis(getSlideCurTime()));
        }

        endTimeText.setText(TimeFormatUtil.formatTimeWithCentis((getSlideCurTime() + selDuration)));
    }

    public void setDragMark(boolean value, String from_str) {

        CourseLogger.info("dev02", "Fragment_SplitFrame-set_drag_mark-from_str->" + from_str + "-value->" + value);

        drag_mark = value;
    }

    /**
     * Inflates nothing: it returns the view given to init, so init must have run, and it measures
     * the slidepanel child if present.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = rootView;
        View panelView = view.findViewById(R.id.slidepanel);
        if (panelView != null) {
            measureView(panelView);
        }

        if (mContext == null) {
            mContext = MediaApplication.getContext();
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * initViews runs here, so the labels and handles are looked up in the view returned by
     * onCreateView. SplitFrameClearCacheTask is posted to the main thread 500 ms later.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        panelView = view;
        timeEditLayout = view.findViewById(R.id.timeEditLayout);
        initViews(view);

        new Handler(Looper.getMainLooper()).postDelayed(new SplitFrameClearCacheTask(this), 500);
    }

    /**
     * Needs the axis and its view to exist; a disabled panel makes the axis hold back seeks until
     * the next scroll.
     */
    public void setScrollEnable(boolean value) {
        axisFragment.setScrollEnable(value);
    }
}
