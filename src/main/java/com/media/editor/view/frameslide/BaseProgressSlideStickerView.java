/*
 * Lets the user pick one segment of the shared progress sticker on a timeline strip and move its
 * boundaries by dragging an edge handle, or start a long-press drag on its body. On a press,
 * onInterceptTouchEvent records the position, hit-tests the selected segment and, on an edge,
 * stores that edge's time. onTouchEvent moves then go through handleDragMove and
 * updateDragStickerTime, which rewrite the neighbouring items' endTime and report the new range to
 * movieFrameListener. Near a screen edge an AutoDragThread starts, and release clears the flags
 * and queues message 1007 on mHandler. Subclasses supply hit testing and selection, and
 * dataController, scrollView and frameSlideFragment must be set before any touch arrives.
 */
package com.media.editor.view.frameslide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.media.editor.Course.CourseLogger;
import com.media.editor.fragment.ClipInfo;
import com.media.editor.fragment.Fragment_FrameSlide;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.data.ProgressSticker;
import com.media.editor.video.data.StickerObject;
import com.media.editor.view.OnSlideScrollListener;
import com.media.editor.view.SlideHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

/**
 * Subclasses decide where tags, edge handles and the selected body lie on screen and how selection
 * is shown, while this class keeps the drag state and edits the sticker times.
 */
public abstract class BaseProgressSlideStickerView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener, OnSlideScrollListener {
    /**
     * Message code that postDelayedRedraw queues on mHandler.
     */
    public static final int MSG_REDRAW = 1006;
    protected MovieFrameListener movieFrameListener;
    protected Fragment_FrameSlide frameSlideFragment;
    /**
     * Source of clip infos, playhead time, pixel/time conversion and vibration, used in nearly
     * every drag path, so it must be set before the first touch.
     */
    protected TimelineView dataController;
    protected int scrollX;
    /**
     * isLeftDrag and isRightDrag name the edge being dragged; they come from hitTestDragMode on
     * press, where mode 0 means left and any other non -1 mode means right.
     */
    @SuppressLint("UseSparseArrays")
    protected boolean isLeftDrag = false;
    protected boolean isRightDrag = false;
    /**
     * Timeline times at clip boundaries, rebuilt by rebuildSnapPoints on each press that lands
     * while a tag is selected.
     */
    private TreeMap<Long, DoubleStateValue> snapPoints = new TreeMap<>();
    /**
     * Follows the playhead time and is reset by syncTempSnapPoint whenever the playhead has moved.
     */
    private DoubleStateValue tempSnapPoint = new DoubleStateValue();
    /**
     * While true, ACTION_MOVE skips handleDragMove, so only the auto-scroll path changes the view.
     */
    boolean autoScrolling;

    AutoDragThread autoScrollThread;
    SlideHorizontalScrollView scrollView;
    /**
     * Index into progressSticker.texts of the selected segment, or -1 when nothing is selected.
     */
    protected int selectedTag = -1;

    /* 按下时的 pixel 位置 */
    public float downX = 0;
    protected float downY = 0;
    float lastX = 0;
    float lastY = 0;
    private long downTime = 0;

    protected boolean isDraggingSticker = false;
    protected boolean isLongPressDrag = false;

    boolean isInputBlocked = false;

    /**
     * For an edge drag this is the edge's time at press, to which each move adds the converted
     * pixel offset; for a long-press drag it holds the pressed x pixel instead.
     */
    private long dragStartOffset = 0;
    private long playOffStart = 0;
    private long firstTimeCache = 0;

    /**
     * Range from updateDragBounds, reset to -1 before each computation.
     */
    private long minDragTime = -1;
    private long maxDragTime = -1;

    protected float pendingScaleX = 0;
    protected float pendingScaleY = 0;
    int pendingCount = 0;

    boolean isPendingSeek = false;


    /**
     * Wall-clock milliseconds at which onClick last selected a different tag.
     */
    protected long lastSelectTime = 0;

    public BaseProgressSlideStickerView(Context context) {
        super(context);
    }

    public BaseProgressSlideStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseProgressSlideStickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private long findSnapTime(StickerObject stickerObject,long time, boolean snapStart) {
        long value = -1;

        if (!autoScrolling) {
            syncTempSnapPoint();
            tempSnapPoint.primary = snapStart;
            value = snapPointTime(tempSnapPoint, time);
            if (value >= 0) return value;
        }
        if (snapPoints != null) {
            Set<Long> keys = snapPoints.keySet();
            for (Long k : keys) {
                DoubleStateValue sp = snapPoints.get(k);
                sp.primary = snapStart;
                value = snapPointTime(sp, time);
                if (sp.getActiveFlag()) {
                    return snapStart ? value + 1 : value - 1;
                }
            }
        }

        return value;
    }

    private long snapPointTime(DoubleStateValue pt, long time) {
        long offset = Math.abs(pt.duration - time);
        long retVal = -1;
        if (offset < pt.getActiveTime() || offset == pt.getActiveTime() && pt.getActiveFlag()) {
            if (offset < 200) {
                retVal = pt.duration;
                boolean trigger = !pt.getActiveFlag();
                pt.setActiveFlag(true);
                if (trigger) {
                    dataController.vibrate(8);
                }
            } else {
                retVal = -1;
            }
        } else {
            retVal = -1;
            pt.setActiveFlag(false);
        }
        pt.setActiveTime(Math.abs(offset));
        return retVal;
    }

    /**
     * Drops the thread reference so the next startAutoScroll creates a fresh thread, then resyncs
     * tempSnapPoint because the playhead may have moved while scrolling.
     */
    final void stopAutoScroll() {
        if (autoScrollThread != null) {
            autoScrollThread.stopScroll();
        }
        autoScrolling = false;
        autoScrollThread = null;
        syncTempSnapPoint();
    }

    /**
     * A segment's left edge is its first time and its right edge its end time, so this returns the
     * time that a drag of the chosen edge starts from.
     */
    private long getSelectedEdgeTime() {
        if (isLeftDrag) {
            return editor_context.getInstance().progressSticker.getFirstTime(selectedTag);
        } else {
            return editor_context.getInstance().progressSticker.getEndTime(selectedTag);
        }
    }

    /**
     * For tags 0 and 1 the lower bound is 0; otherwise it is the first time of the previous item.
     * The upper bound is the selected item's end time for the last item, otherwise the next item's
     * end time. With four items and tag 2, the bounds are firstTime(1) and endTime(3). The fields
     * are reset to -1 first, so the later checks always take the computed values.
     */
    private void updateDragBounds() {
        minDragTime = -1;
        maxDragTime = -1;

        ProgressSticker progressLogo = editor_context.getInstance().progressSticker;
        if (progressLogo == null)
            return;
        long minValue;
        long maxValue;
        if (selectedTag <= 1) {
            minValue = 0;
        } else {
            minValue = progressLogo.getFirstTime(selectedTag - 1);
        }
        if (selectedTag == progressLogo.texts.size() - 1) {
            maxValue = progressLogo.getEndTime(selectedTag);
        } else {
            maxValue = progressLogo.getEndTime(selectedTag + 1);
        }
        if (minDragTime == -1 || minDragTime < minValue) {
            minDragTime = minValue;
        }
        if (maxDragTime == -1 || maxDragTime > maxValue) {
            maxDragTime = maxValue;
        }
    }

    private long getPlayOffTime() {
        return 0;
    }

    /**
     * Adds one point at the start of each non-null clip, stepping by coverTime minus frameTime,
     * plus one at the end of the last clip. Points less than 500 after the previous key are then
     * removed. Clips of 1000, 300 and 2000 give 0, 1000, 1300 and 3300, and 1300 is dropped.
     */
    private boolean rebuildSnapPoints() {
        snapPoints.clear();
        snapPoints = null;
        snapPoints = new TreeMap<>();
        long time = 0;
        for (int i = 0; i < dataController.getClipInfos().size(); i++) {
            ClipInfo clipInfo = dataController.getClipInfos().get(i);
            if (clipInfo != null) {
                DoubleStateValue pt = new DoubleStateValue();
                pt.duration = time;
                snapPoints.put(time, pt);
                // A null ClipInfo is skipped without advancing time, so later points do not count
                // it.
                long duration = clipInfo.coverTime - clipInfo.frameTime;
                time += duration;
            }
        }
        DoubleStateValue pt = new DoubleStateValue();
        pt.duration = time;
        snapPoints.put(time, pt);
        syncTempSnapPoint();

        // drop snap points closer than 500 to the previous one
        long prev = -1000;
        Set<Long> keys = snapPoints.keySet();
        List<Long> invalidKeys = new ArrayList<>();
        for (Long k : keys) {
            if (k - prev < 500) {
                invalidKeys.add(k);
            }
            prev = k;
        }
        // Keys are removed after the loop because removing them while iterating keySet would throw
        // ConcurrentModificationException.
        for (int i = 0; i < invalidKeys.size(); i++) {
            snapPoints.remove(invalidKeys.get(i));
        }

        return true;
    }

    /**
     * Clears the primary and secondary state only when the playhead time differs, so repeated
     * calls at the same playhead keep it.
     */
    private void syncTempSnapPoint() {
        if (tempSnapPoint.duration != dataController.getPlayheadTime()) {
            tempSnapPoint.duration = dataController.getPlayheadTime();
            tempSnapPoint.primaryTime = 0;
            tempSnapPoint.secondaryTime = 0;
            tempSnapPoint.primaryFlag = false;
            tempSnapPoint.secondaryFlag = false;
        }
    }

    /**
     * A long-press body drag sets neither edge flag, so it returns false here and never starts
     * auto-scroll from onTouchEvent.
     */
    final boolean handleDragMove(int offsetX, int offsetY) {
        if (!isRightDrag && !isLeftDrag) return false;
        return updateDragStickerTime(offsetX);
    }

    /**
     * Starts at most one thread; while one exists, later calls keep the first direction.
     */
    private void startAutoScroll(boolean toLeft) {
        if (autoScrollThread == null) {
            autoScrollThread = new AutoDragThread(mHandler).setScrollLeft(toLeft);
            autoScrollThread.start();
        }
    }

    /**
     * The selected segment's left edge is stored as the previous item's endTime. It is held no
     * lower than the endTime two items back, or 0 when the selection is item 1. For example, with
     * tag 2, texts[0].endTime 1000 and a request of 800, texts[1].endTime becomes 1000. For tag 0
     * nothing changes.
     */
    private boolean updatePreviousEndTime(long endTime, int offsetX) {
        ProgressSticker progressLogo = editor_context.getInstance().progressSticker;
        if (progressLogo != null) {
            List<ProgressSticker.Item> textArray = progressLogo.texts;
            int selectIndex = selectedTag;

            if (selectIndex > 0) {
                long lower = 0;
                ProgressSticker.Item pre = textArray.get(selectIndex - 1);
                if (selectIndex != 1) {
                    lower = textArray.get(selectIndex - 2).endTime;
                }
                if (endTime < lower) {
                    endTime = lower;
                }
                pre.endTime = endTime;
            }
        }

        return true;
    }

    /**
     * The selected segment's right edge is its own endTime, capped at the next item's endTime so
     * the next item cannot end up with negative length. The last item is left unchanged.
     */
    private boolean updateCurrentEndTime(long endTime, int offsetX) {
        ProgressSticker progressLogo = editor_context.getInstance().progressSticker;
        if (progressLogo != null) {
            List<ProgressSticker.Item> textArray = progressLogo.texts;
            if (selectedTag < textArray.size() - 1) {
                ProgressSticker.Item preText = textArray.get(selectedTag);
                ProgressSticker.Item curText = textArray.get(selectedTag + 1);
                if (endTime > curText.endTime) {
                    endTime = curText.endTime;
                }
                preText.endTime = endTime;
            }
        }
        return true;
    }

    /**
     * The new edge time is the edge time at press plus pixelsToTime of the finger's total x
     * offset, so moves do not accumulate error. For example, a start of 2000 and an offset
     * converting to -500 gives 1500. A left edge is clamped to 0 through the selected item's end
     * time. A right edge is held at or above the selected item's first time and, unless the item
     * is last, at or below the next item's end time. Any clamping returns false, which stops
     * onTouchEvent from starting auto-scroll.
     */
    private boolean updateDragStickerTime(int offsetX) {
        CourseLogger.info("wjw100", "moveTag-UpdateDragStickerTime-select->" + selectedTag + "  left->" + isLeftDrag);

        if (selectedTag == -1) {
            return false;
        } else {
            ProgressSticker progressLogo = editor_context.getInstance().progressSticker;
            if (progressLogo != null) {
                long endTime = dragStartOffset + dataController.pixelsToTime(offsetX);
                long minValue = progressLogo.getFirstTime(selectedTag);
                long maxValue = progressLogo.getEndTime(selectedTag);
                boolean result = true;
                if (isLeftDrag) {
                    if (endTime < 0) {
                        endTime = 0;
                        result = false;
                    }
                    if (endTime > maxValue) {
                        endTime = maxValue;
                        result = false;
                    }

                    if (!updatePreviousEndTime(endTime, offsetX)) {
                        result = false;
                    }

                } else {
                    if (endTime < minValue) {
                        endTime = minValue;
                        result = false;
                    }
                    if (selectedTag < progressLogo.texts.size() - 1) {
                        maxValue = progressLogo.getEndTime(selectedTag + 1);
                        if (endTime > maxValue) {
                            endTime = maxValue;
                            result = false;
                        }
                    }

                    if (!updateCurrentEndTime(endTime, offsetX)) {
                        result = false;
                    }
                }

                // Reports the selected range after every accepted move, even when the value was
                // clamped.
                if (movieFrameListener != null) {
                    movieFrameListener.onStickerRangeChanged(editor_context.getInstance().progressSticker,
                            editor_context.getInstance().progressSticker.getFirstTime(selectedTag),
                            editor_context.getInstance().progressSticker.getEndTime(selectedTag));
                }
                return result;
            }
        }
        return false;
    }

    public void setFrameSlideFragment(Fragment_FrameSlide frameSlideFragment) {
        this.frameSlideFragment = frameSlideFragment;
    }

    public void SetMovieFrameListener(MovieFrameListener movieFrameListener) {
        this.movieFrameListener = movieFrameListener;
    }

    public void setDataController(TimelineView dataController) {
        this.dataController = dataController;
    }

    public void setScrollView(SlideHorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    /**
     * Converts the timeline time to pixels through dataController and resizes the fragment's
     * slides to match.
     */
    public void syncFragmentPosition() {
        if (frameSlideFragment != null) {
            frameSlideFragment.resizeSlides((int) dataController.timeToPixel());
        }
    }

    protected abstract boolean canHandleClick();

    /** True while the progress sticker is being dragged or trimmed. */
    public boolean isBusy() {
        return isLongPressDrag || isDraggingSticker || isLeftDrag || isRightDrag;
    }

    public boolean hasStickerData() {
        return editor_context.getInstance().progressSticker != null;
    }

    /**
     * The deselect is reported before setSelectedTag(-1) so the listener still receives the old
     * index.
     */
    public void resetDragState() {
        isLongPressDrag = false;
        isDraggingSticker = false;
        isInputBlocked = false;
        isLeftDrag = false;
        isRightDrag = false;
        isPendingSeek = false;
        if (movieFrameListener != null && selectedTag != -1) {
            movieFrameListener.onStickerSelectChanged(false, selectedTag, editor_context.getInstance().progressSticker);
        }
        setSelectedTag(-1);
    }

    protected abstract void setSelectedTag(int tag);

    protected abstract int hitTestDragMode(int x, int y);

    protected abstract boolean hitTestSelectedBody(int x, int y);

    protected abstract int hitTestTag(int x, int y);

    public void postDelayedRedraw(int rightTime, int count) {
        mHandler.sendEmptyMessageAtTime(MSG_REDRAW, 20);
    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new ProgressSlideStickerHandler(this);

    /**
     * Set true on each press and false on release in onTouchEvent, so a long-click callback that
     * arrives after release returns early.
     */
    private boolean allowLongClick = true;

    @Override
    public void onClick(View v) {
        do {
            if (!canHandleClick()) {
                break;
            }
            if (movieFrameListener != null)
                movieFrameListener.notifyClipSelected(-1);
            // Uses frameSlideFragment without a null check, so setFrameSlideFragment must be
            // called before clicks arrive.
            frameSlideFragment.resetSlides(false);
            int tag = hitTestTag((int) downX, (int) downY);
            if (tag != -1) {
                if (tag == selectedTag) {
                    if (movieFrameListener != null)
                        movieFrameListener.onStickerSelectChanged(false, selectedTag, editor_context.getInstance().progressSticker);
                    setSelectedTag(-1);
                } else {
                    if (movieFrameListener != null) {
                        if (tag != selectedTag) {
                            movieFrameListener.onStickerSelectChanged(true, tag, editor_context.getInstance().progressSticker);
                            lastSelectTime = System.currentTimeMillis();
                        }
                    }
                    setSelectedTag(tag);
                }
            } else {
                boolean hitBody = false;
                if (selectedTag != -1) {
                    hitBody = hitTestSelectedBody((int) downX, (int) downY);
                }
                if (selectedTag != -1) {
                    if (!hitBody) {
                        if (movieFrameListener != null)
                            movieFrameListener.onStickerSelectChanged(false, selectedTag, editor_context.getInstance().progressSticker);
                        setSelectedTag(-1);
                    } else {
                        if (selectedTag != -1 && hitBody) {
                        }
                    }
                }
            }
        } while (false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = (ev.getAction() & MotionEvent.ACTION_MASK);
        boolean intercept = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                allowLongClick = true;
                PlayerLayoutControler.getInstance().pause();
                downX = ev.getX();
                downY = ev.getY();
                downTime = System.currentTimeMillis();
                isLeftDrag = false;
                isRightDrag = false;
                isLongPressDrag = false;
                isDraggingSticker = false;

                if (selectedTag != -1) {
                    int hitMode = hitTestDragMode((int) downX, (int) downY);
                    if (selectedTag != -1) {
                        hitTestSelectedBody((int) downX, (int) downY);
                    }
                    rebuildSnapPoints();
                    if (hitMode != -1 && selectedTag != -1) {
                        ProgressSticker progressLogo = editor_context.getInstance().progressSticker;
                        if (progressLogo != null) {
                            updateDragBounds();
                            isDraggingSticker = true;
                            isLeftDrag = (hitMode == 0);
                            isRightDrag = (hitMode != 0);
                            dragStartOffset = getSelectedEdgeTime();
                            playOffStart = getPlayOffTime();
                        } else
                            isDraggingSticker = false;
                    } else
                        isDraggingSticker = false;
                } else {
                    isDraggingSticker = false;
                }


                if (movieFrameListener != null) {
                    movieFrameListener.onSlideStopped();
                }
                intercept = true;
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDraggingSticker = false;
                stopAutoScroll();
                mHandler.removeMessages(1007);
                mHandler.sendEmptyMessageDelayed(1007, 50);
                intercept = true;
                break;
        }
        // While a drag is armed, the scroll view is told not to intercept, so horizontal scrolling
        // does not take the gesture from the handle.
        if (intercept || isLongPressDrag) {
            if (isDraggingSticker) {
                scrollView.requestDisallowInterceptTouchEvent(true);
            } else
                scrollView.requestDisallowInterceptTouchEvent(false);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onLongClick(View v) {
        if (!allowLongClick) {
            return true;
        }
        allowLongClick = true;
        if (isDraggingSticker) return false;
        isRightDrag = false;
        isRightDrag = false;
        isLongPressDrag = false;

        isDraggingSticker = false;
        if (selectedTag != -1) {
            int hitMode = hitTestDragMode((int) downX, (int) downY);
            boolean bHitBody = false;
            if (selectedTag != -1) {
                bHitBody = hitTestSelectedBody((int) downX, (int) downY);
            }
            rebuildSnapPoints();
            if (hitMode == -1 || selectedTag == -1) {
                if (bHitBody && selectedTag != -1) {
                    updateDragBounds();
                    playOffStart = getPlayOffTime();
                    if (editor_context.getInstance().progressSticker != null) {
                        firstTimeCache = editor_context.getInstance().progressSticker.getFirstTime(selectedTag);
                    }
                    isLongPressDrag = true;
                    isDraggingSticker = true;
                    dragStartOffset = (long) downX;
                    frameSlideFragment.setMaskVisible(true);
                } else
                    isDraggingSticker = false;
            }
        } else
            isDraggingSticker = false;


        if (movieFrameListener != null) {
            movieFrameListener.onSlideStopped();
        }

        if (isLongPressDrag) {
            if (isDraggingSticker) {
                scrollView.requestDisallowInterceptTouchEvent(true);
                dataController.vibrate(10);
            } else
                scrollView.requestDisallowInterceptTouchEvent(false);
        }
        invalidate();
        return false;
    }

    @Override
    public void onSlideScrollChanged(int l, int t, int oldl) {
        scrollX = l;
        invalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = (event.getAction() & MotionEvent.ACTION_MASK);
        boolean consumed = true;
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (movieFrameListener != null) {
                    movieFrameListener.onSlideStopped();
                }
                if (isDraggingSticker || !isInputBlocked) {
                    boolean dragResult = false;
                    if (!autoScrolling) {
                        // Offsets are measured from the press point, so each move recomputes from
                        // the starting edge time.
                        dragResult = handleDragMove((int) (event.getX() - downX), (int) (event.getY() - downY));
                    }
                    invalidate();
                    // The edge zone is screenWidth/16 with integer division. With a width of 1080
                    // that is 67 px, so with scrollX 500 a finger at x 1520 gives 1587 > 1580 and
                    // scrolls right. Auto-scroll starts only when the last move was not clamped.
                    if (event.getX() + NewFrameSlideView.screenWidth / 16 > (NewFrameSlideView.screenWidth + scrollX)) {
                        if (!autoScrolling) {
                            lastX = event.getX();
                            lastY = event.getY();
                            if (dragResult) {
                                startAutoScroll(false);
                            }
                        }
                    } else if (event.getX() - NewFrameSlideView.screenWidth / 16 <= scrollX) {
                        if (!autoScrolling) {
                            lastX = event.getX();
                            lastY = event.getY();
                            if (dragResult) {
                                startAutoScroll(true);
                            }
                        }
                    } else {
                        // Leaving the edge zone ends any running auto-scroll.
                        stopAutoScroll();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cleared so that a long-click fired after release is ignored.
                allowLongClick = false;
                if (isDraggingSticker && selectedTag != -1) {
                    frameSlideFragment.setMaskVisible(false);
                    if (movieFrameListener instanceof Fragment_FrameSlide) {
                        ((Fragment_FrameSlide) movieFrameListener).forwardSticker((StickerObject) null);
                    }
                    PlayerLayoutControler.getInstance().stop();
                    PlayerLayoutControler.getInstance().needSeek(dataController.getPlayheadTime());
                } else {
                    frameSlideFragment.setMaskVisible(false);
                }
                if (isDraggingSticker && selectedTag != -1) {
                    // isDraggingSticker is true in this branch, so this returns false without
                    // calling super; the release of a drag therefore never reaches the default
                    // click handling.
                    consumed = !(isDraggingSticker || isLongPressDrag);
                    isLeftDrag = false;
                    isRightDrag = false;
                    isDraggingSticker = false;
                    isLongPressDrag = false;
                    mHandler.removeMessages(1007);
                    mHandler.sendEmptyMessageDelayed(1007, 50);
                    stopAutoScroll();
                    frameSlideFragment.refreshSplitButton();
                    return consumed;
                }
                mHandler.removeMessages(1007);
                mHandler.sendEmptyMessageDelayed(1007, 50);
                stopAutoScroll();
                frameSlideFragment.refreshSplitButton();
                break;
            case MotionEvent.ACTION_DOWN:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Returns the selected index, or -1 when nothing is selected.
     */
    public int getMnHoverTag() {
        return this.selectedTag;
    }

    public abstract void setScrollDragging(boolean scrollDragging);
}
