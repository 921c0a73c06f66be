/*
 * Lets the user select subtitle stickers on a timeline strip and drag either edge to change that
 * sticker's start or end time. On touch-down, onInterceptTouchEvent records the touch point; if a
 * selected sticker's edge is hit, it also loads that sticker's neighbour range and the edge's
 * original time. Move events in onTouchEvent then turn the horizontal finger offset into time
 * through the TimelineView and clamp it, and a finger near the visible screen border starts an
 * auto-scroll thread that posts to the handler. Start and end updates also move the adjacent
 * sticker's opposite edge so subtitles do not overlap, and report the new range to the
 * MovieFrameListener. Subclasses supply hit testing, sticker lookup and selection; the fragment,
 * scroll view and TimelineView setters must run before touches arrive, because several paths use
 * those references without null checks.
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
import com.media.editor.fragment.Fragment_FrameSlide;
import com.media.editor.material.helper.StickerHelper2;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.StickerController;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.StickerObject;
import com.media.editor.video.data.XunfeiSubtitleSticker;
import com.media.editor.view.OnSlideScrollListener;
import com.media.editor.view.SlideHorizontalScrollView;

import java.util.Map;
import java.util.TreeMap;

/**
 * 底部字幕 贴纸层base类
 */
public abstract class BaseBottomSubtitleViewSlideStickerView extends LinearLayout
        implements View.OnClickListener,
        View.OnLongClickListener,
        OnSlideScrollListener {

    /**
     * Horizontal scroll offset of the timeline in pixels, set by onSlideScrollChanged and compared
     * with the touch x to detect the auto-scroll zones near the visible edges.
     */
    protected int slideScrollOffset;

    public static final int MSG_SCROLL_UPDATE = 1006;
    /**
     * While true, move events skip onDragMove so sticker times do not change during auto-scroll;
     * stopAutoScroll resets it to false.
     */
    boolean isScrolling;

    /**
     * At most one task at a time: startAutoScroll creates one only when this is null, and
     * stopAutoScroll stops it and clears the reference so the next edge approach starts a fresh
     * one.
     */
    AutoDragThread autoScrollTask;
    SlideHorizontalScrollView scrollView;

    @SuppressLint("UseSparseArrays")

    protected Fragment_FrameSlide frameSlideFragment;

    /**
     * Converts finger offsets in pixels into timeline time and supplies the playhead time after a
     * drag.
     */
    protected TimelineView dataController;

    protected MovieFrameListener movieFrameListener;

    private NewFrameSlideView frameSlideView;
    /**
     * Which edge of the selected sticker is being dragged, set on touch-down from the hit area;
     * when both flags are false, onDragMove changes nothing.
     */
    protected boolean dragLeft;
    protected boolean dragRight;
    /**
     * Null when no neighbour range is found; then neither bound applies and no neighbour sticker
     * is adjusted.
     */
    SubtitleStickerUtils.SubtitleRange currentTagRange; // 当前字幕的范围，用于限制拖动区域

    private TreeMap<Long, DoubleStateValue> tagRangeCache = new TreeMap<Long, DoubleStateValue>();
    private DoubleStateValue tempTagRange = new DoubleStateValue();

    /**
     * Key of the selected sticker in the StickerController map, or -1 when nothing is selected.
     */
    protected int selectedTag = -1;
    /**
     * Position of the last ACTION_DOWN; move deltas and the hit test in onClick are measured from
     * it.
     */
    public float touchDownX = 0;

    protected float touchDownY = 0;
    float lastTouchX = 0;
    float lastTouchY = 0;

    private long touchDownTime = 0l;

    protected boolean isDraggingSticker = false;

    protected boolean hasLongPressed = false;

    boolean isTagHandling = false;
    /**
     * Time of the dragged edge at touch-down; each move sets the edge to this value plus
     * pixelsToTime of the total finger offset.
     */
    private long dragStartTime = 0;

    private long playOffTime = 0;
    private long playStartTime = 0;

    /**
     * Bounds copied from currentTagRange; -1 means that side has no limit.
     */
    private long rangeStartTime = -1;
    private long rangeEndTime = -1;

    protected float startOffsetX = 0;

    protected float startOffsetY = 0;

    int moveCount = 0;
    boolean isHandlingTag;
    protected long lastSelectTime = 0;// 上一次选中的时间戳

    /**
     * Receives the auto-scroll thread's messages and the delayed messages posted when a touch
     * ends.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new SlideStickerHandler(this);

    public BaseBottomSubtitleViewSlideStickerView(Context context) {
        super(context);
    }

    public BaseBottomSubtitleViewSlideStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseBottomSubtitleViewSlideStickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Can be called when no task is running; it still clears isScrolling and drops the task
     * reference.
     */
    final void stopAutoScroll() {
        if (autoScrollTask != null) {
            autoScrollTask.stop();
        }
        isScrolling = false;
        autoScrollTask = null;
    }

    /**
     * Returns the start time when the left edge is dragged and the end time otherwise, or -1 when
     * SubtitleStickerUtils has no range for the selected sticker.
     */
    private long getCurrentTagTime() {
        SubtitleStickerUtils.SubtitleRange subtitleRange = SubtitleStickerUtils.getSubtitleRange(selectedTag);
        if (subtitleRange != null) {
            return dragLeft ? subtitleRange.start : subtitleRange.end;
        }
        return -1;
    }

    /**
     * Both bounds are reset to -1 first, so a sticker without a neighbour range does not keep the
     * limits of the previously dragged one.
     */
    private void loadTagRange() {
        currentTagRange = SubtitleStickerUtils.getNeighborRange(selectedTag);
        rangeStartTime = -1;
        rangeEndTime = -1;
        if (currentTagRange != null) {
            rangeStartTime = currentTagRange.start;
            rangeEndTime = currentTagRange.end;
        }
    }

    /**
     * Only the horizontal offset is used; returns true when the new edge time needed no clamping,
     * and that result decides whether the move handler may start auto-scroll.
     */
    final boolean onDragMove(int mouseX, int mouseY) {
        if (!dragRight && !dragLeft) {
            return false;
        }
        boolean result = updateDragStickerTime(mouseX);
        return result;
    }

    private long getPlayOffTime() {
        return 0;
    }

    /**
     * Does nothing while a task exists, so repeated move events inside an edge zone do not start
     * extra threads.
     */
    private void startAutoScroll(boolean toLeft) {
        if (autoScrollTask == null) {
            autoScrollTask = new AutoDragThread(mHandler).setLeft(toLeft);
            autoScrollTask.start();
        }
    }

    /**
     * Works only on the subtitle sticker type. Below the range bound the start snaps to the bound:
     * with rangeStartTime 2000 and newStart 1500, a sticker not already starting at 2000 is
     * updated through a recursive call with 2000, and one already at 2000 returns false. The start
     * must also stay more than 10 below the end, so with end 3000 a newStart of 2995 is rejected.
     */
    private boolean updateStartTime(long newStart, int mouseX) {
        Map<Integer, BaseSticker> map = StickerController.getInstance().getStickerMap();
        if (selectedTag != -1 && map.get(selectedTag) instanceof XunfeiSubtitleSticker) {
            if (rangeStartTime != -1 && rangeStartTime > newStart) {
                long startTime = ((XunfeiSubtitleSticker) map.get(selectedTag)).getStartTime();
                if (startTime != rangeStartTime) {
                    return updateStartTime(rangeStartTime, 0);
                }
                return false;
            }
            XunfeiSubtitleSticker sticker = (XunfeiSubtitleSticker) map.get(selectedTag);
            if (newStart + 10 < sticker.getEndTime()) {
                sticker.setStartTime(newStart);
                if (frameSlideView != null) {
                    frameSlideView.invalidate();
                }
                MediaData mMedia = StickerHelper2.findMediaById(sticker.mStrMediaId);
                if (mMedia == null) {
                    return false;
                }
                // Converts timeline time into time within the source media: with newStart 5000,
                // 4000 of media before it and beginTime 200, the clip start is 1200.
                sticker.lStartTimeInClip = newStart
                        - editor_context.getInstance().getTimeBeforeMedia(mMedia.getId())
                        + mMedia.beginTime;

                if (currentTagRange != null && currentTagRange.nextSticker != null) {
                    // The neighbour's end moves to one unit before the new start, but never past
                    // startLimit: newStart 1500 with startLimit 1400 gives 1400. The clip end uses
                    // the same media offset as the dragged sticker.
                    currentTagRange.nextSticker.setEndTime(Math.min(newStart - 1, currentTagRange.startLimit));
                    currentTagRange.nextSticker.lEndTimeInClip =
                            currentTagRange.nextSticker.getEndTime()
                                    - editor_context.getInstance().getTimeBeforeMedia(mMedia.getId())
                                    + mMedia.beginTime;
                }
                return true;

            }
        }
        return false;
    }

    /**
     * Mirrors updateStartTime for the right edge: with rangeEndTime 8000, a newEnd of 8500 snaps
     * to 8000, and the end must stay more than 10 above the start.
     */
    private boolean updateEndTime(long newEnd, int mouseX) {
        Map<Integer, BaseSticker> map = StickerController.getInstance().getStickerMap();
        if (selectedTag != -1 && map.get(selectedTag) instanceof XunfeiSubtitleSticker) {
            if (rangeEndTime != -1 && rangeEndTime < newEnd) {
                long endTime = ((XunfeiSubtitleSticker) map.get(selectedTag)).getEndTime();
                if (endTime != rangeEndTime) {
                    return updateEndTime(rangeEndTime, 0);
                }
                return false;
            }
            XunfeiSubtitleSticker sticker = (XunfeiSubtitleSticker) map.get(selectedTag);
            if (newEnd > sticker.getStartTime() + 10) {
                sticker.setEndTime(newEnd);
                if (frameSlideView != null) {
                    frameSlideView.invalidate();
                }
                MediaData mMedia = StickerHelper2.findMediaById(sticker.mStrMediaId);
                if (mMedia == null) {
                    return false;
                }
                sticker.lEndTimeInClip = newEnd
                        - editor_context.getInstance().getTimeBeforeMedia(mMedia.getId())
                        + mMedia.beginTime;

                if (currentTagRange != null && currentTagRange.prevSticker != null) {
                    // The neighbour's start moves to one unit after the new end, but no earlier
                    // than endLimit: newEnd 5000 with endLimit 5200 gives 5200.
                    currentTagRange.prevSticker.setStartTime(Math.max(newEnd + 1, currentTagRange.endLimit));
                    currentTagRange.prevSticker.lStartTimeInClip =
                            currentTagRange.prevSticker.getStartTime()
                                    - editor_context.getInstance().getTimeBeforeMedia(mMedia.getId())
                                    + mMedia.beginTime;
                }
                return true;

            }
        }
        return false;
    }

    /**
     * mouseX is the finger offset since touch-down, negative when moving left. With dragStartTime
     * 3000 and an offset that converts to -500, the candidate time is 2500.
     */
    private boolean updateDragStickerTime(int mouseX) {
        CourseLogger.info("drag100", "moveTag-UpdateDragStickerTime-select->" + selectedTag + "  left->" + dragLeft);
        Map<Integer, BaseSticker> map = StickerController.getInstance().getStickerMap();
        boolean result = false;
        if (selectedTag != -1 && map.get(selectedTag) != null) {
            long deltaTime = dataController.pixelsToTime(mouseX);
            long newTime = dragStartTime + deltaTime;
            long start = map.get(selectedTag).getStartTime();
            long end = map.get(selectedTag).getEndTime();
            StickerObject stickerObject = map.get(selectedTag);

            // The left edge is clamped into 0..end; result is true only when neither clamp fired.
            // The return value of updateStartTime is not used here.
            if (dragLeft) {
                boolean withinStart = true;
                if (newTime < 0) {
                    newTime = 0l;
                    withinStart = false;
                }
                if (newTime > end) {
                    newTime = end;
                } else {
                    result = withinStart;
                }
                updateStartTime(newTime, mouseX);
            } else {
                // The right edge is only kept from going below the start; the upper limit comes
                // from rangeEndTime inside updateEndTime.
                if (newTime < start) {
                    newTime = start;
                } else {
                    result = true;
                }
                updateEndTime(newTime, mouseX);
            }

            // Times are read again from the map after the update, so the listener receives the
            // clamped values that were actually stored.
            if (movieFrameListener != null) {
                movieFrameListener.onStickerRangeChanged(
                        map.get(selectedTag),
                        map.get(selectedTag).getStartTime(),
                        map.get(selectedTag).getEndTime());
            }
        }
        return result;
    }


    public void setFrameSlideFragment(Fragment_FrameSlide frameSlideFragment) {
        this.frameSlideFragment = frameSlideFragment;
    }

    public void SetMovieFrameListener(MovieFrameListener v) {
        movieFrameListener = v;
    }

    public void setScrollView(SlideHorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    /**
     * Resizes the fragment's slides to the pixel length that the TimelineView reports from
     * timeToPixel.
     */
    public void updateFramePosition() {
        if (frameSlideFragment != null) {
            frameSlideFragment.resizeSlides((int) (dataController.timeToPixel()));
        }
    }

    protected abstract boolean isClickEnabled();

    public boolean hasStickers() {
        Map<Integer, BaseSticker> map = StickerController.getInstance().getStickerMap();
        return map.size() != 0 && (!map.isEmpty());
    }

    /**
     * The listener gets the deselection first, while selectedTag still names the sticker, and only
     * then is the selection cleared.
     */
    public void resetDragState() {
        hasLongPressed = false;
        isDraggingSticker = false;
        isTagHandling = false;
        dragLeft = false;
        dragRight = false;
        isHandlingTag = false;
        if (movieFrameListener != null && selectedTag != -1) {
            Map<Integer, BaseSticker> map = StickerController.getInstance().getStickerMap();
            movieFrameListener.onStickerSelectChanged(false, selectedTag, map.get(selectedTag));
        }
        selectSticker(-1);
    }

    /**
     * 选择贴纸
     *
     * @param index 贴纸索引
     */
    protected abstract void selectSticker(int index);


    /**
     * 检查贴纸命中区域
     *
     * @return -1=无命中, 0=左边缘, 其他=右边缘
     */
    protected abstract int getHitArea(int touchX, int touchY);

    /**
     * 查找指定坐标位置的贴纸索引
     */
    protected abstract int getStickerIndexAt(int x, int y);

    public void postScrollUpdate(int x, int y) {
        mHandler.sendEmptyMessageAtTime(MSG_SCROLL_UPDATE, (long) (50 * 0.4f));
    }

    /**
     * Returns the selected sticker key, or -1 when none is selected.
     */
    public int getMnHoverTag() {
        return selectedTag;
    }

    public abstract void updateAutoScroll(boolean scrolling);

    @Override
    public void onClick(View v) {
        // onClick gets no position, so the hit test uses the coordinates stored at touch-down.
        // Tapping the selected sticker deselects it, tapping another sticker selects it and stamps
        // lastSelectTime, and tapping empty space deselects. The clip selection is cleared and the
        // slides reset before any of this.
        if (!isClickEnabled()) return;
        if (movieFrameListener != null) {
            movieFrameListener.notifyClipSelected(-1);
        }
        frameSlideFragment.resetSlides(false);
        Map<Integer, BaseSticker> map = StickerController.getInstance().getStickerMap();
        int selectTag = getStickerIndexAt((int) touchDownX, (int) touchDownY);
        if (selectTag != -1) {
            if (selectTag == selectedTag) {
                if (movieFrameListener != null) {
                    movieFrameListener.onStickerSelectChanged(false, selectedTag, map.get(selectTag));
                }
                selectSticker(-1);
                return;
            }
            if (movieFrameListener != null && selectTag != selectedTag) {
                movieFrameListener.onStickerSelectChanged(true, selectTag, map.get(selectTag));
                lastSelectTime = System.currentTimeMillis();
            }
            selectSticker(selectTag);
        } else {
            if (selectedTag != -1) {
                if (movieFrameListener != null) {
                    movieFrameListener.onStickerSelectChanged(false, selectedTag, map.get(selectedTag));
                }
                selectSticker(-1);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean consumed = false;

        // ACTION_MASK strips the pointer index, so secondary-pointer events match their base
        // action.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN: {
                // Each touch-down pauses playback and clears all drag flags. A drag starts only
                // when a sticker is already selected and getHitArea reports an edge: 0 means the
                // left edge and any other hit value means the right edge.
                consumed = true;
                longClickEnabled = true;
                PlayerLayoutControler.getInstance().pause();
                touchDownX = event.getX();
                touchDownY = event.getY();
                touchDownTime = System.currentTimeMillis();
                dragLeft = false;
                dragRight = false;
                hasLongPressed = false;
                isDraggingSticker = false;
                if (selectedTag != -1) {
                    int area = getHitArea((int) touchDownX, (int) touchDownY);
                    if (area != -1 && selectedTag != -1) {
                        if (StickerController.getInstance().getStickerMap().get(selectedTag) != null) {
                            loadTagRange();
                            isDraggingSticker = true;
                            dragLeft = area == 0;
                            dragRight = area != 0;
                            // dragLeft must already be set, because getCurrentTagTime picks the
                            // start or the end from it.
                            dragStartTime = getCurrentTagTime();
                            playOffTime = getPlayOffTime();
                        } else {
                            isDraggingSticker = false;
                        }
                    } else {
                        isDraggingSticker = false;
                    }
                } else {
                    isDraggingSticker = false;
                }
                if (movieFrameListener != null) {
                    movieFrameListener.onSlideStopped();
                }
                break;
            }

            // Any pending 1007 message is removed before a new one is posted after 50 ms, so only
            // one stays queued.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                isDraggingSticker = false;
                stopAutoScroll();
                mHandler.removeMessages(1007);
                mHandler.sendEmptyMessageDelayed(1007, 50);
                consumed = true;
                break;
            }
        }

        // While an edge is dragged, the scroll view is told not to intercept, so horizontal moves
        // change time instead of scrolling the timeline.
        if (consumed || hasLongPressed) {
            if (isDraggingSticker) {
                // dragging sticker: keep the parent from intercepting touch events
                scrollView.requestDisallowInterceptTouchEvent(true);
            } else {
                scrollView.requestDisallowInterceptTouchEvent(false);
            }
        }
        // The LinearLayout default decides interception; this method mainly records state for
        // onTouchEvent and onClick.
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long click while long clicks are disabled; onTouchEvent
        // disables them on finger up, and the next touch-down enables them again.
        if (!longClickEnabled) {
            return true;
        }
        longClickEnabled = true;
        if (isDraggingSticker) {
            return false;
        }
        dragRight = false;
        dragRight = false;
        hasLongPressed = false;
        isDraggingSticker = false;
        if (selectedTag != -1) {
            int area = getHitArea((int) touchDownX, (int) touchDownY);
            if (area == -1 || selectedTag == -1) {
                isDraggingSticker = false;
            }
        } else {
            isDraggingSticker = false;
        }
        if (movieFrameListener != null) {
            movieFrameListener.onSlideStopped();
        }
        if (hasLongPressed) {
            if (isDraggingSticker) {
                // dragging sticker: keep the parent from intercepting touch events
                scrollView.requestDisallowInterceptTouchEvent(true);
                dataController.vibrate(10);
            } else {
                scrollView.requestDisallowInterceptTouchEvent(false);
            }
        }
        invalidate();
        return false;
    }

    @Override
    public void onSlideScrollChanged(int offset, int width, int scrollRange) {
        // 时间线滑动时改变偏移
        this.slideScrollOffset = offset;
        // Redraws so the content is drawn against the new offset.
        invalidate();
    }

    /**
     * Set to true on each touch-down and to false on each up or cancel in onTouchEvent.
     */
    private boolean longClickEnabled = true;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean consumed = true;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // move
            case MotionEvent.ACTION_MOVE: {
                if (movieFrameListener != null) {
                    movieFrameListener.onSlideStopped();
                }
                // Moves are ignored when no edge is dragged but a tag is being handled.
                if (!isDraggingSticker && isTagHandling) {
                    break;
                }
                consumed = true;
                boolean moved = false;
                ////已经滚动的时候就不在change位置
                if (!isScrolling) {
                    // The offset is measured from the touch-down point rather than the previous
                    // move, so each move sets the edge from its original time and errors do not
                    // add up.
                    int x = (int) (event.getX() - touchDownX);
                    int y = (int) (event.getY() - touchDownY);
                    moved = onDragMove(x, y);
                }
                invalidate();
                // The zones span one sixteenth of the screen width inside the right and left
                // visible edges, in content coordinates shifted by slideScrollOffset. Scrolling
                // starts only when the move actually changed the time, and it stops once the
                // finger leaves both zones.
                if ((event.getX()) + NewFrameSlideView.screenWidth / 16 > slideScrollOffset + NewFrameSlideView.screenWidth) {
                    if (!isScrolling) {
                        lastTouchX = event.getX();
                        lastTouchY = event.getY();
                        if (moved) {
                            startAutoScroll(false);
                        }
                    }
                } else if (((event.getX())) - NewFrameSlideView.screenWidth / 16 <= slideScrollOffset) {
                    if (!isScrolling) {
                        lastTouchX = event.getX();
                        lastTouchY = event.getY();
                        if (moved) {
                            startAutoScroll(true);
                        }
                    }
                } else {
                    stopAutoScroll();
                }
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                longClickEnabled = false;
                // After an edge drag, the mask is hidden and a subtitle sticker is forwarded to
                // the fragment. Playback is then stopped and a seek to the playhead is requested,
                // so the preview shows the new timing.
                if (isDraggingSticker && selectedTag != -1) {
                    frameSlideFragment.setMaskVisible(false);
                    if (movieFrameListener instanceof Fragment_FrameSlide) {
                        BaseSticker stickerObject = StickerController.getInstance().getStickerMap().get(selectedTag);
                        if (stickerObject instanceof XunfeiSubtitleSticker) {
                            ((Fragment_FrameSlide) movieFrameListener).forwardSticker(stickerObject);
                        }
                    }
                    PlayerLayoutControler.getInstance().stop();
                    PlayerLayoutControler.getInstance().needSeek(dataController.getPlayheadTime());
                } else {
                    frameSlideFragment.setMaskVisible(false);
                }
                // A drag end returns here without calling super.onTouchEvent, so View click
                // handling does not also run onClick for this release.
                if (isDraggingSticker && selectedTag != -1) {
                    if (isDraggingSticker || hasLongPressed) {
                        consumed = false;
                    }
                    dragLeft = false;
                    dragRight = false;
                    isDraggingSticker = false;
                    hasLongPressed = false;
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
                consumed = true;
                break;
            }
        }

        // All other events go to View.onTouchEvent, whose click and long-press detection deliver
        // onClick and onLongClick.
        return super.onTouchEvent(event);
    }


    public void setDataController(TimelineView controller) {
        dataController = controller;
    }

    public void setVideoSlideView(NewFrameSlideView slideView) {
        frameSlideView = slideView;
    }
}
