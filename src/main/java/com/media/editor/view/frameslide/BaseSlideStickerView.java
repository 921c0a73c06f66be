/*
 * Implements a timeline track that shows sticker and audio items and lets the user select them,
 * trim either edge, or long-press and move a whole item. Touch-down is examined in
 * onInterceptTouchEvent, which decides between edge trimming and nothing; onLongClick can then
 * switch to whole-item moving, and onTouchEvent turns each move into dragSelected or
 * moveSelectedBy and commits the result on release. Both edit paths share the time-based snapping
 * in snapToPoint, which uses the playhead and a snap-point table rebuilt at each press. Both also
 * share the neighbour bounds from computeBounds and the low-level edits trimStart and trimEnd.
 * Subclasses supply hit testing, selection, drawing and applyChanges.
 */
package com.media.editor.view.frameslide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.media.editor.MediaApplication;
import com.media.editor.fragment.ClipInfo;
import com.media.editor.fragment.Fragment_FrameSlide;
import com.media.editor.helper.EventTracker;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.MaterialManager;
import com.media.editor.material.audio.music.MusicBean;
import com.media.editor.material.audio.sound.SoundBean;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.StickerController;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.PIPVideoSticker;
import com.media.editor.video.data.StickerObject;
import com.media.editor.view.OnSlideScrollListener;
import com.media.editor.view.SlideHorizontalScrollView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class BaseSlideStickerView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener, OnSlideScrollListener {
    /**
     * Message code used for slide redraws posted to mHandler.
     */
    public static final int MSG_UPDATE_SLIDE = 1006;
    @SuppressLint("UseSparseArrays")
    protected Map<Integer, StickerObject> stickers = new HashMap();
    protected List<StickerObject> stickerList = new ArrayList();
    private StickerController stickerController = StickerController.getInstance();
    AutoDragThread autoDragThread;
    /**
     * Snap targets keyed by timeline time: clip boundaries and the edges of every item except the
     * selected one. They are rebuilt at each press by rebuildTimePoints.
     */
    private TreeMap<Long, DoubleStateValue> timePoints = new TreeMap();
    /**
     * Snap state for the playhead position, kept separately from timePoints and reset by
     * syncCurrentPoint whenever the playhead moves.
     */
    private DoubleStateValue currentPoint = new DoubleStateValue();
    /**
     * Id of the selected item, or -1 when nothing is selected; every edit path checks for -1
     * before touching the map.
     */
    protected int selectedId = -1;
    /**
     * Touch-down coordinates in view pixels; drags are measured as offsets from these, not from
     * the previous move event.
     */
    public float downX = 0.0F;
    protected float downY = 0.0F;
    float lastX = 0.0F;
    float lastY = 0.0F;
    private long downTime = 0L;
    protected TimelineView dataController;
    protected boolean isEditing = false;
    protected boolean longPressed = false;
    protected boolean dragStart;
    protected boolean dragEnd;
    boolean hasPending = false;
    /**
     * In edge-trim mode this holds the dragged edge's time at touch-down. onLongClick stores the
     * down x pixel here instead.
     */
    private long dragBaseTime = 0L;
    /**
     * Play offset of the selected audio item at touch-down; trims compute the new offset relative
     * to it.
     */
    private long playOffsetBase = 0L;
    /**
     * Start time of the item when a long-press move began; moveSelectedBy adds the drag offset to
     * this.
     */
    private long longPressBase = 0L;
    /**
     * Nearest neighbour boundaries found by computeBounds; -1 means there is no neighbour on that
     * side, so that edge is unconstrained.
     */
    private long minStartBound = -1L;
    private long maxEndBound = -1L;
    protected float posX = 0.0F;
    protected float posY = 0.0F;
    SlideHorizontalScrollView scrollView;
    boolean isAdjusting;
    int pendingCount = 0;
    boolean selectionLocked = false;
    protected int scrollX;
    protected long selectTime = 0L;
    protected Fragment_FrameSlide frameSlideFragment;
    @SuppressLint({"HandlerLeak"})
    Handler mHandler = new SlideStickerHandler2(this);
    protected MovieFrameListener movieFrameListener;
    /**
     * Set on every touch-down and cleared on every release in onTouchEvent, so onLongClick only
     * acts while a press is still in progress.
     */
    private boolean clickable = true;

    public BaseSlideStickerView(Context context) {
        super(context);
    }

    public BaseSlideStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseSlideStickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the snapped time for an edge at targetTime, or -1 when nothing is close. The
     * playhead is tried first, but not while auto-scroll is adjusting. After that, points are
     * tried in ascending time order until one reports an active snap. A snapped start is placed
     * one unit after the point and a snapped end one unit before it. trimStart and trimEnd reject
     * an edge that sits exactly on a neighbour bound, so this keeps a snap onto a neighbour's edge
     * from being refused. A playhead snap gets no such offset.
     */
    private long snapToPoint(StickerObject sticker, long targetTime, boolean snapToStart) {
        long mValue = -1L;
        Iterator iterator;
        if (!this.isAdjusting) {
            this.syncCurrentPoint();
            this.currentPoint.primary = snapToStart;
            mValue = this.snapPoint(this.currentPoint, targetTime);
            if (mValue >= 0L) {
                return mValue;
            }
        }

        if (this.timePoints != null) {
            iterator = this.timePoints.keySet().iterator();

            // Stops at the first point whose snap is active, so points after it keep their state
            // from earlier calls.
            while (iterator.hasNext()) {
                long key = (Long) iterator.next();
                DoubleStateValue value = this.timePoints.get(key);
                value.primary = snapToStart;
                mValue = this.snapPoint(value, targetTime);
                if (value.getActiveFlag()) {
                    if (snapToStart) {
                        ++mValue;
                    } else {
                        --mValue;
                    }
                    break;
                }
            }
        }

        return mValue;
    }

    /**
     * Snaps only while the edge is not moving away from the point: the new distance must be below
     * the stored one, or equal to it with the snap already active. It must also be under 200.
     * Example: point 5000, stored distance 300, target 4850 gives distance 150, which snaps and
     * returns 5000, vibrating on the first engage. A following target of 4800 gives 200, which is
     * larger than the stored 150, so the snap is released and -1 returned. The distance is stored
     * on every call for the next comparison.
     */
    private long snapPoint(DoubleStateValue stateValue, long mTmpTime) {
        long mValue = -1L;
        long mDiff = Math.abs(stateValue.duration - mTmpTime);
        if (mDiff < stateValue.getActiveTime() || mDiff == stateValue.getActiveTime() && stateValue.getActiveFlag()) {
            if (mDiff < 200L) {
                mValue = stateValue.duration;
                if (!stateValue.getActiveFlag()) {
                    stateValue.setActiveFlag(true);
                    this.dataController.vibrate(8L);
                }
            }
        } else {
            stateValue.setActiveFlag(false);
        }
        stateValue.setActiveTime(Math.abs(mDiff));
        return mValue;
    }

    /**
     * Ends any auto-scroll and resynchronises the playhead snap point, so the next snap attempt
     * starts from fresh state.
     */
    final void resetDrag() {
        if (this.autoDragThread != null) {
            this.autoDragThread.stopScroll();
        }
        isAdjusting = false;
        this.autoDragThread = null;
        this.syncCurrentPoint();
    }

    /**
     * Gives the time of the edge being trimmed. The selected id must be present in the map.
     */
    private long getSelectedEdgeTime() {
        Map<Integer, StickerObject> mStickers = this.stickers;
        return this.dragStart ? mStickers.get(this.selectedId).getStartTime() : mStickers.get(this.selectedId).getEndTime();
    }

    /**
     * Searches only audio items. minStartBound becomes the latest end among items that end at or
     * before the selected start, and maxEndBound becomes the earliest start among items that begin
     * at or after the selected end. Example: selected 4000–6000 with neighbours 1000–3000,
     * 2000–3500 and 7000–9000 gives bounds 3500 and 7000. Items overlapping the selected one set
     * no bound.
     */
    private void computeBounds() {
        Map<Integer, StickerObject> mStickers = this.stickers;
        if (mStickers != null && mStickers.containsKey(this.selectedId)) {
            this.minStartBound = -1L;
            this.maxEndBound = -1L;
            BaseAudioBean base = (BaseAudioBean) this.stickers.get(this.selectedId);
            Iterator iterator = this.stickers.keySet().iterator();

            while (iterator.hasNext()) {
                int i = (Integer) iterator.next();
                if (this.stickers.get(i) instanceof BaseAudioBean) {
                    BaseAudioBean temp = (BaseAudioBean) this.stickers.get(i);
                    if (i != this.selectedId) {
                        if (base.getStartTime() >= temp.getEndTime() && (this.minStartBound == -1L || this.minStartBound < temp.getEndTime())) {
                            this.minStartBound = temp.getEndTime();
                        }

                        if (base.getEndTime() <= temp.getStartTime() && (this.maxEndBound == -1L || this.maxEndBound > temp.getStartTime())) {
                            this.maxEndBound = temp.getStartTime();
                        }
                    }
                }
            }
        }

    }

    /**
     * Clip boundaries are cumulative play lengths. Clips of 3000 and 2000 give points 0, 3000 and
     * 5000, the last being the total. The selected item is left out so that it never snaps to
     * itself. Equal times collapse into one entry because the map is keyed by time.
     */
    private boolean rebuildTimePoints() {
        this.timePoints.clear();
        this.timePoints = null;
        this.timePoints = new TreeMap();
        long time = 0L;

        int i;
        for (i = 0; i < this.dataController.getClipInfos().size(); ++i) {
            ClipInfo clip = this.dataController.getClipInfos().get(i);
            if (clip != null) {
                DoubleStateValue value = new DoubleStateValue();
                value.duration = time;
                this.timePoints.put(time, value);
                time += clip.clipEnd - clip.clipStart;
            }
        }

        DoubleStateValue value = new DoubleStateValue();
        value.duration = time;
        this.timePoints.put(time, value);
        Map<Integer, StickerObject> mStickers = this.stickers;
        Iterator keyIterator = mStickers.keySet().iterator();

        while (keyIterator.hasNext()) {
            int key = (Integer) keyIterator.next();
            StickerObject sticker = mStickers.get(key);
            if (sticker != null && key != this.selectedId) {
                value = new DoubleStateValue();
                value.duration = sticker.getStartTime();
                this.timePoints.put(sticker.getStartTime(), value);
                value = new DoubleStateValue();
                value.duration = sticker.getEndTime();
                this.timePoints.put(sticker.getEndTime(), value);
            }
        }

        this.syncCurrentPoint();
        // drop points that lie closer than 500 to the previous one
        ArrayList duplicates = new ArrayList();
        // prevTime advances to every point, removed or not, so a chain of close points is thinned
        // against its neighbour. Example: 0, 300, 700, 1500 keeps 0 and 1500, and 700 is dropped
        // although it lies 700 away from 0. The start value of -1000 keeps the first non-negative
        // point.
        long prevTime = -1000L;
        Iterator timeIterator = this.timePoints.keySet().iterator();

        while (timeIterator.hasNext()) {
            long tt = (Long) timeIterator.next();
            if (tt - prevTime < 500L) {
                duplicates.add(tt);
            }

            prevTime = tt;
        }

        // Removal happens after the scan because changing the TreeMap while iterating its key set
        // would fail.
        for (i = 0; i < duplicates.size(); ++i) {
            this.timePoints.remove(duplicates.get(i));
        }

        return true;
    }

    private void syncCurrentPoint() {
        // State is reset only when the playhead has actually moved, so repeated calls during one
        // drag keep the snap's engaged state.
        if (this.currentPoint.duration != this.dataController.getPlayheadTime()) {
            this.currentPoint.duration = this.dataController.getPlayheadTime();
            this.currentPoint.primaryTime = 0L;
            this.currentPoint.secondaryTime = 0L;
            this.currentPoint.primaryFlag = false;
            this.currentPoint.secondaryFlag = false;
        }

    }

    /**
     * dx is the horizontal pixel offset from touch-down, and dy is not used. A long press moves
     * the whole item and an edge grab trims. The result feeds onTouchEvent's decision to start
     * auto-scroll.
     */
    final boolean dispatchDrag(int dx, int dy) {
        return this.longPressed ? this.moveSelectedBy(dx) : (!this.dragEnd && !this.dragStart ? false : this.dragSelected(dx));
    }

    private long getPlayOffTime() {
        return ((BaseAudioBean) this.stickers.get(this.selectedId)).getPlayOffsetTime();
    }

    /**
     * Only one auto-scroll thread runs at a time; a second request is ignored until resetDrag
     * clears it.
     */
    private void startAutoScroll(boolean left) {
        if (this.autoDragThread == null) {
            this.autoDragThread = (new AutoDragThread(this.mHandler)).setScrollLeft(left);
            this.autoDragThread.start();
        }

    }

    public void setFrameSlideFragment(Fragment_FrameSlide fragment) {
        this.frameSlideFragment = fragment;
    }

    public void SetMovieFrameListener(MovieFrameListener movieFrameListener) {
        this.movieFrameListener = movieFrameListener;
    }

    public void setScrollView(SlideHorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    /**
     * Refuses any start that does not lie strictly after the previous neighbour's end, and keeps
     * at least one unit of length by capping the start at end minus 1. The offset is clamped to
     * the range from 0 to offset plus duration. With dragBaseTime 4000, playOffsetBase 1000 and a
     * new start of 4500, the offset becomes 1500. During a long-press move the offset stays at
     * playOffsetBase.
     */
    private boolean trimStart(long startTime, int dx) {
        Map<Integer, StickerObject> mStickers = this.stickers;
        if (this.stickers != null && this.stickers.containsKey(this.selectedId)) {
            if (this.minStartBound != -1L && this.minStartBound >= startTime) {
                return false;
            } else {
                StickerObject stempSticker = mStickers.get(this.selectedId);
                BaseAudioBean base = (BaseAudioBean) this.stickers.get(this.selectedId);
                mStickers.get(this.selectedId).setStartTime(Math.min(startTime, stempSticker.getEndTime() - 1L));
                base.getPlayOffsetTime();
                // The play offset follows the actual change of the start since touch-down,
                // measured from the offset captured then, so trimming the start also skips into
                // the audio. It is kept non-negative.
                long desTime = this.longPressed ? this.playOffsetBase : this.playOffsetBase + (stempSticker.getStartTime() - this.dragBaseTime);
                if (desTime < 0L) {
                    desTime = 0L;
                } else if (desTime > base.getPlayOffsetTime() + base.getDuration()) {
                    desTime = base.getPlayOffsetTime() + base.getDuration() - 1L;
                }

                ((BaseAudioBean) this.stickers.get(this.selectedId)).setPlayOffsetTime(desTime);
                this.applyChanges(false);
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Refuses any end that does not lie strictly before the next neighbour's start, and keeps the
     * end at least one unit after the start.
     */
    private boolean trimEnd(long endTime, int dx) {
        Map<Integer, StickerObject> mStickers = this.stickers;
        if (this.stickers != null && this.stickers.containsKey(this.selectedId)) {
            if (this.maxEndBound != -1L && this.maxEndBound <= endTime) {
                return false;
            } else {
                BaseAudioBean base = (BaseAudioBean) this.stickers.get(this.selectedId);
                mStickers.get(this.selectedId).setEndTime(Math.max(endTime, base.getStartTime() + 1L));
                this.applyChanges(false);
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * The new edge time is the edge time at touch-down plus the pixel offset converted to time.
     * handled turns false whenever a clamp applies. onTouchEvent only starts auto-scroll while it
     * is true, so scrolling pauses once the edge is pinned.
     */
    private boolean dragSelected(int dx) {
        Map<Integer, StickerObject> mStickers = this.stickers;
        if (this.selectedId != -1 && mStickers.get(this.selectedId) != null) {
            long newTime = this.dragBaseTime + this.dataController.pixelsToTime(dx);
            long startTime = mStickers.get(this.selectedId).getStartTime();
            long endTime = mStickers.get(this.selectedId).getEndTime();
            StickerObject sticker = mStickers.get(this.selectedId);
            long totalTime = this.dataController.getTotalTime();
            boolean handled = true;
            long orgDuration;
            boolean limitedByDuration;
            // media stickers can't grow beyond their source duration
            if (!(sticker instanceof SoundBean) && !(sticker instanceof MusicBean) && !(sticker instanceof PIPVideoSticker)) {
                orgDuration = 0L;
                limitedByDuration = false;
            } else {
                orgDuration = sticker.getOrgDuration();
                limitedByDuration = true;
            }

            if (this.dragStart) {
                if (newTime < 0L) {
                    newTime = 0L;
                    handled = false;
                } else {
                    handled = true;
                }

                // The start may reach the end here; trimStart still caps it at end minus 1.
                if (newTime > endTime) {
                    newTime = endTime;
                    handled = false;
                }

                if (limitedByDuration && endTime - newTime > orgDuration) {
                    newTime = endTime - orgDuration;
                    handled = false;
                }

                long mValue = this.snapToPoint(this.stickers.get(this.selectedId), newTime, true);
                if (mValue >= 0L) {
                    // The bound check inside trimStart may refuse the value; that refusal does not
                    // change handled.
                    this.trimStart(mValue, dx);
                } else {
                    this.trimStart(newTime, dx);
                }
            } else {
                if (newTime < startTime) {
                    newTime = startTime;
                    handled = false;
                }

                // The end is limited by the source left after the play offset. Example: start
                // 2000, source 8000 and offset 1000 allow an end of at most 9000.
                if (limitedByDuration && newTime - startTime > orgDuration - this.playOffsetBase) {
                    newTime = startTime + orgDuration - this.playOffsetBase;
                    handled = false;
                }

                long mValue = this.snapToPoint(this.stickers.get(this.selectedId), newTime, false);
                if (mValue >= 0L) {
                    this.trimEnd(mValue, dx);
                } else {
                    this.trimEnd(newTime, dx);
                }
            }

            // Trimming can change the total timeline length, and the slides are then resized to
            // the new pixel width.
            if (this.dataController.getTotalTime() != totalTime) {
                this.refreshTotalTime();
            }

            if (this.movieFrameListener != null) {
                this.movieFrameListener.onStickerTimeChanged(mStickers.get(this.selectedId), mStickers.get(this.selectedId).getStartTime(), mStickers.get(this.selectedId).getEndTime());
            }

            this.applyChanges(false);
            return handled;
        } else {
            return false;
        }
    }

    /**
     * Resizes the slide views to the pixel width that dataController.timeToPixel reports.
     */
    public void refreshTotalTime() {
        if (this.frameSlideFragment != null) {
            this.frameSlideFragment.resizeSlides((int) this.dataController.timeToPixel());
        }

    }

    /**
     * Gate checked by onClick; when false, taps do nothing.
     */
    protected abstract boolean canInteract();

    /** True while an item of this track is being dragged or trimmed. */
    public boolean isBusy() {
        return longPressed || dragStart || dragEnd;
    }

    public void setEditing(boolean editing) {
        isEditing = editing;
    }

    public boolean hasStickers() {
        // Both checks test the same thing: true when at least one item exists.
        return this.stickers.size() != 0 && !this.stickers.isEmpty();
    }

    /**
     * The listener is told about the deselection before setSelected(-1), so it still receives the
     * old id and item.
     */
    public void clearSelection() {
        this.longPressed = false;
        this.isEditing = false;
        this.hasPending = false;
        this.dragStart = false;
        this.dragEnd = false;
        this.selectionLocked = false;
        if (this.movieFrameListener != null && this.selectedId != -1) {
            this.movieFrameListener.onStickerSelected(false, this.selectedId, this.stickers.get(this.selectedId));
        }

        this.setSelected(-1);
    }

    /**
     * Returns -1 when the point is on no edge of the selection, 0 for the start edge, and any
     * other value for the end edge.
     */
    protected abstract int getEdgeAt(int x, int y);

    protected abstract int getStickerIdAt(int x, int y);

    /**
     * The arguments are not used. The redraw is always posted as MSG_UPDATE_SLIDE.
     */
    public void scheduleRedraw(int what, int arg1) {
        // sendEmptyMessageAtTime takes an absolute uptime, and 20 ms has already passed, so the
        // message is handled as soon as the queue reaches it.
        this.mHandler.sendEmptyMessageAtTime(MSG_UPDATE_SLIDE, 20L);
    }

    protected abstract boolean isInsideSticker(int x, int y);

    public abstract void applyChanges(boolean force);

    /**
     * A tap on another sticker selects it. A tap on the selected sticker, or on empty space
     * outside it, deselects; on empty space it also ends sticker mode. A tap on empty space inside
     * the selected sticker's area changes nothing.
     */
    @Override
    public void onClick(View view) {
        // Uses the touch-down position recorded in onInterceptTouchEvent, not the click view, to
        // find what was tapped.
        if (canInteract()) {
            if (this.movieFrameListener != null) {
                // Any tap on this track first clears the frame selection.
                this.movieFrameListener.onFrameSelected(-1);
            }

            int nextId = this.getStickerIdAt((int) this.downX, (int) this.downY);
            // In sticker mode this track lies over the whole timeline, so the frame strip never
            // gets the tap that takes it back to video mode: a tap where no sticker lies does.
            this.frameSlideFragment.resetSlides(nextId == -1 && this.frameSlideFragment.getCurrentMode() == Fragment_FrameSlide.MODE_STICKER);
            if (nextId != -1) {
                if (nextId == this.selectedId) {
                    if (this.movieFrameListener != null) {
                        this.movieFrameListener.onStickerSelected(false, this.selectedId, this.stickers.get(nextId));
                    }

                    this.setSelected(-1);
                    return;
                }

                // selectTime records when the new selection happened.
                if (this.movieFrameListener != null && nextId != this.selectedId) {
                    this.movieFrameListener.onStickerSelected(true, nextId, this.stickers.get(nextId));
                    this.selectTime = System.currentTimeMillis();
                }

                this.setSelected(nextId);
            } else {
                boolean isInside = false;
                if (this.selectedId != -1) {
                    isInside = this.isInsideSticker((int) this.downX, (int) this.downY);
                }

                if (this.selectedId != -1 && !isInside) {
                    if (this.movieFrameListener != null) {
                        this.movieFrameListener.onStickerSelected(false, this.selectedId, this.stickers.get(nextId));
                    }

                    this.setSelected(-1);
                } else if (this.selectedId != -1 && isInside) {
                }
            }

        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Touch-down is seen here because this view is a parent; the edit mode is chosen before
        // onTouchEvent gets the moves.
        int action = event.getAction();
        boolean handled = false;
        // Only ACTION_DOWN, ACTION_UP and ACTION_CANCEL are inspected here. Moves are handled in
        // onTouchEvent.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                this.clickable = true;
                // Playback is paused on every press so the playhead stays put while snap points
                // and offsets are captured.
                PlayerLayoutControler.getInstance().pause();
                this.downX = event.getX();
                this.downY = event.getY();
                this.downTime = System.currentTimeMillis();
                this.dragEnd = false;
                this.dragEnd = false;
                this.longPressed = false;
                this.isEditing = false;
                if (this.selectedId != -1) {
                    int edge = this.getEdgeAt((int) this.downX, (int) this.downY);
                    boolean isInside = false;
                    if (this.selectedId != -1) {
                        isInside = this.isInsideSticker((int) this.downX, (int) this.downY);
                    }

                    // Snap points are rebuilt only when something is selected, which leaves out
                    // that item's own edges.
                    this.rebuildTimePoints();
                    if (edge != -1 && this.selectedId != -1 && this.stickers.get(this.selectedId) != null) {
                        this.computeBounds();
                        this.isEditing = true;
                        // Edge 0 selects the start; any other edge id selects the end.
                        this.dragStart = edge == 0;
                        this.dragEnd = edge != 0;
                        // The edge time and play offset are captured now; every later move is
                        // computed from these values and the offset from downX, so rounding does
                        // not add up.
                        this.dragBaseTime = this.getSelectedEdgeTime();
                        this.playOffsetBase = this.getPlayOffTime();
                    } else if (isInside && this.selectedId != -1 && this.stickers.get(this.selectedId) != null) {
                        // a press inside the selected sticker is left to the long click
                        break;
                    } else {
                        this.isEditing = false;
                    }
                } else {
                    this.isEditing = false;
                }

                if (this.movieFrameListener != null) {
                    this.movieFrameListener.onUserInteraction();
                }
                handled = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.isEditing = false;
                this.resetDrag();
                // Removing before posting keeps a single pending 1007 message, delivered 50 ms
                // after the last release.
                this.mHandler.removeMessages(1007);
                this.mHandler.sendEmptyMessageDelayed(1007, 50L);
                handled = true;
                break;
            default:
                break;
        }

        // While editing, the scroll view is told not to intercept, so horizontal moves trim or
        // move the item instead of scrolling the timeline.
        if (handled || this.longPressed) {
            if (this.isEditing) {
                this.scrollView.requestDisallowInterceptTouchEvent(true);
            } else {
                this.scrollView.requestDisallowInterceptTouchEvent(false);
            }
        }

        // The result comes from the superclass, so this method only sets state and never claims
        // the gesture for itself.
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onLongClick(View view) {
        // clickable is false after a release, and such a long click is then reported as consumed
        // without doing anything.
        if (!this.clickable) {
            return true;
        } else {
            this.clickable = true;
            // An edge trim chosen at touch-down takes priority over moving the item.
            if (this.isEditing) {
                return false;
            } else {
                this.dragEnd = false;
                this.dragEnd = false;
                this.longPressed = false;
                this.isEditing = false;
                if (this.selectedId != -1) {
                    int edge = this.getEdgeAt((int) this.downX, (int) this.downY);
                    boolean isInside = false;
                    if (this.selectedId != -1) {
                        isInside = this.isInsideSticker((int) this.downX, (int) this.downY);
                    }

                    this.rebuildTimePoints();
                    // An edge hit only rebuilds snap points here. Move mode starts only when the
                    // press is inside the selected item but not on an edge.
                    if (edge == -1 || this.selectedId == -1 || this.stickers.get(this.selectedId) == null) {
                        if (isInside && this.selectedId != -1 && this.stickers.get(this.selectedId) != null) {
                            this.computeBounds();
                            this.playOffsetBase = this.getPlayOffTime();
                            this.longPressed = true;
                            this.isEditing = true;
                            // In move mode this holds a pixel position, not a time; moving uses
                            // longPressBase instead.
                            this.dragBaseTime = (long) this.downX;
                            this.longPressBase = this.stickers.get(this.selectedId).getStartTime();
                            // The mask is shown while moving and hidden again on release.
                            this.frameSlideFragment.setMaskVisible(true);
                        } else {
                            this.isEditing = false;
                        }
                    }
                } else {
                    this.isEditing = false;
                }

                if (this.movieFrameListener != null) {
                    this.movieFrameListener.onUserInteraction();
                }

                if (this.longPressed) {
                    if (this.isEditing) {
                        this.scrollView.requestDisallowInterceptTouchEvent(true);
                        this.dataController.vibrate(10L);
                    } else {
                        this.scrollView.requestDisallowInterceptTouchEvent(false);
                    }
                }

                this.invalidate();
                // Returning false leaves the long click not reported as consumed.
                return false;
            }
        }
    }

    @Override
    public void onSlideScrollChanged(int scrollX, int oldScrollX, int maxX) {
        // The scroll position is kept so the auto-scroll edge test in ACTION_MOVE knows which part
        // of the track is on screen.
        this.scrollX = scrollX;
        this.invalidate();
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent event) {
        boolean forceStop;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cleared on release so that a late long click is ignored; the next touch-down
                // sets it again.
                this.clickable = false;
                if (this.isEditing && this.selectedId != -1) {
                    this.frameSlideFragment.setMaskVisible(false);
                    // A release within 10 px of the press and under 200 ms counts as a tap and
                    // drops the selection instead of committing an edit.
                    if (Math.abs(event.getX() - this.downX) < 10.0F && Math.abs(event.getY() - this.downY) < 10.0F && System.currentTimeMillis() - this.downTime < 200L) {
                        this.clearSelection();
                        this.invalidate();
                        return false;
                    }

                    // The edited timing is pushed to the shared sticker controller for the same
                    // id.
                    Map<Integer, BaseSticker> mStickerMap = this.stickerController.getStickerMap();
                    if (mStickerMap.containsKey(this.selectedId)) {
                        BaseSticker mSticker = mStickerMap.get(this.selectedId);
                        if (mSticker != null) {
                            StickerController.getInstance().updateSticker(mSticker, false);
                        }
                    }

                    Map<Integer, StickerObject> mStickers = this.stickers;
                    if (this.stickers != null && this.stickers.containsKey(this.selectedId)) {
                        StickerObject sticker = mStickers.get(this.selectedId);
                        if (sticker instanceof BaseAudioBean) {
                            // For audio, playback is stopped and re-seeked to the playhead before
                            // moveAudio commits the new placement.
                            PlayerLayoutControler.getInstance().stop();
                            PlayerLayoutControler.getInstance().needSeek(this.dataController.getPlayheadTime());
                            MaterialManager.getInstance().moveAudio((BaseAudioBean) sticker);
                            // Only trims are logged, not moves. The title is URL-encoded, and if
                            // encoding fails the raw title is sent.
                            if (this.dragStart || this.dragEnd) {
                                HashMap<String, String> map = new HashMap<>();
                                String nameStr = ((BaseAudioBean) sticker).getTitle();

                                try {
                                    nameStr = URLEncoder.encode(nameStr, "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }

                                map.put("name", nameStr);
                                map.put("id", ((BaseAudioBean) sticker).webId);
                                if (!MediaApplication.isStatDisabled()) {
                                    EventTracker.onEvent(this.getContext(), "qhme_video_edit_music_clip", map);
                                }
                            }
                        }
                    }

                    this.invalidate();
                } else {
                    this.frameSlideFragment.setMaskVisible(false);
                }

                // This branch runs when no edit was under way; it only resets the drag and
                // refreshes the split button.
                if (!this.isEditing || this.selectedId == -1) {
                    this.mHandler.removeMessages(1007);
                    this.mHandler.sendEmptyMessageDelayed(1007, 50L);
                    this.resetDrag();
                    this.frameSlideFragment.refreshSplitButton();
                    break;
                } else {
                    // In this branch isEditing is known to be true, so forceStop is true and the
                    // method returns false after clearing every edit flag.
                    forceStop = this.isEditing || this.longPressed;
                    this.dragStart = false;
                    this.dragEnd = false;
                    this.isEditing = false;
                    this.longPressed = false;
                    this.mHandler.removeMessages(1007);
                    this.mHandler.sendEmptyMessageDelayed(1007, 50L);
                    this.resetDrag();
                    this.frameSlideFragment.refreshSplitButton();
                    return !forceStop;
                }
            case MotionEvent.ACTION_MOVE:
                if (this.movieFrameListener != null) {
                    this.movieFrameListener.onUserInteraction();
                }

                // Without an active edit, a pending state leaves the move to the default view
                // handling.
                if (!this.isEditing && this.hasPending) {
                    return super.onTouchEvent(event);
                }

                forceStop = false;
                if (!this.isAdjusting) {
                    // Drag updates are skipped while auto-scroll is adjusting, and the offset is
                    // always taken from touch-down.
                    forceStop = this.dispatchDrag((int) (event.getX() - this.downX), (int) (event.getY() - this.downY));
                }

                this.invalidate();
                // The margin is 1/16 of the screen width. With width 1080 the margin is 67; at
                // scrollX 2000, x above 3013 scrolls right, x at most 2067 scrolls left, and
                // anything between stops auto-scroll. Scrolling starts only when the drag was not
                // clamped.
                if (event.getX() + (float) (NewFrameSlideView.screenWidth / 16) > (float) (this.scrollX + NewFrameSlideView.screenWidth)) {
                    if (!this.isAdjusting) {
                        this.lastX = event.getX();
                        this.lastY = event.getY();
                        if (forceStop) {
                            this.startAutoScroll(false);
                        }
                    }
                } else if (event.getX() - (float) (NewFrameSlideView.screenWidth / 16) > (float) this.scrollX) {
                    this.resetDrag();
                } else if (!this.isAdjusting) {
                    this.lastX = event.getX();
                    this.lastY = event.getY();
                    if (forceStop) {
                        this.startAutoScroll(true);
                    }
                }
                break;
        }

        return super.onTouchEvent(event);
    }

    public void setDataController(TimelineView dataController) {
        this.dataController = dataController;
    }

    protected abstract void setSelected(int id);

    /**
     * dt is the pixel offset from touch-down. The new start is the start at long-press plus that
     * offset, clamped to 0 through the clip duration, and the item keeps its length td. Example:
     * clip duration 30000, base 28000 and an offset of 5000 time units clamp the start to 30000
     * with the end at 30000 plus td.
     */
    public boolean moveSelectedBy(int dt) {
        Map<Integer, StickerObject> mStickers = this.stickers;
        if (this.selectedId != -1 && this.stickers.get(this.selectedId) != null) {
            long tt = this.dataController.pixelsToTime(dt);
            long st = mStickers.get(this.selectedId).getStartTime();
            long td = mStickers.get(this.selectedId).getEndTime() - st;
            long ptime = this.dataController.getClipDuration();
            long totalTime = this.dataController.getTotalTime();
            long newStartTime = this.longPressBase + tt;
            long newEndTime = newStartTime + td;
            long mValue = -1L;
            boolean handled = false;
            if (newStartTime <= 0L) {
                newEndTime = 0L + td;
                newStartTime = 0L;
                handled = false;
            } else if (newStartTime > ptime) {
                newEndTime = ptime + td;
                newStartTime = ptime;
                handled = false;
            } else {
                handled = true;
            }

            // Moving left snaps the leading start edge, and moving right snaps the trailing end
            // edge; the other edge follows at distance td.
            if (dt < 0) {
                mValue = this.snapToPoint(this.stickers.get(this.selectedId), newStartTime, true);
            }

            if (mValue >= 0L) {
                handled = this.trimStart(mValue, 0);
                if (!handled) {
                    return false;
                }

                // On a start snap the start is set first, then the end, since setting the end
                // first against the old start could be clamped.
                handled = this.trimEnd(mValue + td, 0);
                if (!handled) {
                    return false;
                }
            } else {
                if (dt > 0) {
                    mValue = this.snapToPoint(this.stickers.get(this.selectedId), newEndTime, false);
                }

                if (mValue >= 0L) {
                    // On an end snap the end is set first, because the start must not be capped by
                    // the old end.
                    handled = this.trimEnd(mValue, 0);
                    if (!handled) {
                        return false;
                    }

                    handled = this.trimStart(mValue - td, 0);
                    if (!handled) {
                        return false;
                    }
                }
            }

            if (mValue == -1L) {
                // Moving right extends the end before the start, and moving left moves the start
                // before the end. In each case the first edge set is the one moving away from the
                // other, so the minimum-length caps in trimStart and trimEnd never shorten the
                // item.
                if (dt > 0) {
                    handled = this.trimEnd(newEndTime, 0);
                    if (!handled) {
                        return false;
                    }

                    handled = this.trimStart(newStartTime, 0);
                    if (!handled) {
                        return false;
                    }
                } else {
                    handled = this.trimStart(newStartTime, 0);
                    if (!handled) {
                        return false;
                    }

                    handled = this.trimEnd(newEndTime, 0);
                    if (!handled) {
                        return false;
                    }
                }
            }

            if (this.dataController.getTotalTime() != totalTime) {
                this.refreshTotalTime();
            }

            if (this.movieFrameListener != null) {
                this.movieFrameListener.onStickerTimeChanged(this.stickers.get(this.selectedId), this.stickers.get(this.selectedId).getStartTime(), this.stickers.get(this.selectedId).getEndTime());
            }

            this.applyChanges(false);
            // Any refused trim has already returned false, so handled holds the last trim's true
            // result here even if a clamp above set it to false.
            return handled;
        } else {
            return false;
        }
    }
}
