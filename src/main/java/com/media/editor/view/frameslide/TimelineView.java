/*
 * Maps a set of media clips onto a horizontal strip of square thumbnail segments and converts
 * between milliseconds and strip pixels. updateScale derives the ms-per-pixel ratios from the end
 * time and the width that computeTimelineWidth returns. layoutClips then builds a ClipLayout of
 * ClipSegment pieces for each clip, pulling clips earlier by the transition overlaps it gets from
 * EditorController. The hit-test, rect and playhead queries read those layouts and add
 * getLeftPadding to turn strip pixels into view x. adjustClipEdge moves a selected clip's trim
 * bounds in 40 ms steps, snaps them to the playhead with a short vibration, and runs layout again
 * through refreshLayout. Conversions return 0 until updateScale has run with a non-zero end time,
 * and layout builds nothing until setTrackHeight gives a positive height.
 */
package com.media.editor.view.frameslide;

import android.content.Context;
import android.graphics.Rect;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;

import com.media.editor.MediaApplication;
import com.media.editor.fragment.ClipInfo;
import com.media.editor.fragment.ClipLayout;
import com.media.editor.fragment.TimelineConfig;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.MediaStyle;
import com.media.editor.video.EditorController;
import com.media.editor.video.data.StickerObject;
import com.qihoo.vue.configs.QhTransitionClip;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class TimelineView {
    // 时基计算所用的刻度配置
    private TimelineConfig timelineRef;
    /**
     * Scale config read by getFrameCount and frameToTime and committed in refreshLayout;
     * initTimeline creates it with a unit time of 1000.
     */
    public TimelineConfig timebase;
    /** Zoom steps of this strip; see ScaleController. */
    public final ScaleController scaleController = new ScaleController(this);
    /**
     * Sticker maps whose end times can push the total time past the clips' own duration in
     * computeEndTime, except in cover edit mode.
     */
    protected Map<Integer, StickerObject> stickers;
    protected Map<Integer, StickerObject> extraStickers;
    /**
     * Width used by getLeftPadding and getAddButtonRect. It starts as the display width and
     * setScreenWidth can override it, while cachedScreenWidth keeps the display value that
     * getItemsInView uses.
     */
    protected int screenWidth = 0;
    private Context mContext;
    /**
     * Layout results keyed by clip index and rebuilt from scratch by every layoutClips call;
     * lookups such as getClipStartTime assume the keys run from 0 to size-1.
     */
    private TreeMap<Integer, ClipLayout> clipLayouts = new TreeMap<>();
    /**
     * Source clips keyed by index. layoutClips replaces this with the map it is given, so the
     * caller and this view share one map, including the transition fields written into it.
     */
    protected TreeMap<Integer, ClipInfo> clipInfos = new TreeMap<>();
    private int trackHeight = 0;
    private int cachedScreenWidth = 0;
    /**
     total clip duration, in millis
     */
    public long totalDuration = 0; // ms
    /**
     * Playhead in strip pixels. getPlayheadTime converts it with pixelsToTime; findItemAtCursor
     * subtracts getLeftPadding from it, while the other lookups compare it directly with layout
     * pixels.
     */
    public int playhead = 0;
    /**
     * -1 means no clip is selected; adjustClipEdge reads the clip at this index and returns false
     * when there is none.
     */
    private int selectedIndex = -1; // 默认不选中任何 clip
    private boolean compactMode = false;
    private boolean cacheDurationEnabled = false;
    /**
     * Last width computed by computeTimelineWidth or timeToPixel, and the end time it was computed
     * from.
     */
    long cachedPixelX = -1;
    long lastTotalTime = -1;
    /**
     * Reciprocal ratios set by updateScale. Both stay 0 until it runs with a non-zero end time and
     * width, and until then toPixels and pixelsToTime return 0.
     */
    private double msPerPixel = 0;
    public double pixelsPerMs = 0;
    /**
     * Pixel offset from the clip start to the playhead; only a start-edge snap to the playhead
     * sets it.
     */
    public int trimOffset = 0;
    private boolean coverEditMode;
    // 过渡开关：false 时不查询过渡
    public boolean transitionsEnabled = true;

    public TimelineView(Context context) {
        // initTimeline must run before timelineRef is aliased to timebase. mContext must be set
        // before getScreenWidth, which reads the window service through it. A later initTimeline
        // call replaces only timebase and leaves timelineRef on the first config.
        initTimeline();
        mContext = context;
        timelineRef = timebase;
        screenWidth = getScreenWidth();
    }

    /**
     * 启用时长缓存
     */
    public void enableDurationCache() {
        // Once enabled, every computeDuration call also stores its result in the static
        // cachedDuration, which all instances share.
        this.cacheDurationEnabled = true;
    }

    public void initTimeline() {
        timebase = new TimelineConfig();
        timebase.setUnitTime(1000);
    }

    public void enableCompactMode() {
        compactMode = true;
    }

    public void setTransitionsEnabled(boolean enabled) {
        this.transitionsEnabled = enabled;
    }

    public List<QhTransitionClip> getTransitions() {
        // A null result makes layoutClips and getTransitionDuration ignore transitions entirely.
        if (!transitionsEnabled) return null;
        return EditorController.getInstance().getTransition();
    }

    /**
     recompute the time/pixel ratios from the end time and the timeline width,
     return the timeline width in pixels
     */
    public int updateScale() {
        // Both calls pass false, so no tail adjustment is applied. Example: an end time of 10000
        // ms over a 2000-pixel width gives msPerPixel 5 and pixelsPerMs 0.2.
        double stopTime = computeEndTime(false);
        double timelinePixelWidth = computeTimelineWidth(false);

        // This guard avoids a division by zero; with the ratios zeroed, later layoutClips calls
        // stop early.
        if (stopTime == 0 || timelinePixelWidth == 0) {
            msPerPixel = 0;
            pixelsPerMs = 0;
            return 0;
        }
        msPerPixel = stopTime / timelinePixelWidth;
        pixelsPerMs = timelinePixelWidth / stopTime;
        return (int) timelinePixelWidth;
    }

    public TreeMap<Integer, ClipInfo> getClipInfos() {
        return clipInfos;
    }
    public TreeMap<Integer, ClipLayout> getClipLayouts() {
        return clipLayouts;
    }


    /**
     lay out all clips and their segments in timeline pixels, taking transition overlaps into account
     */
    public void layoutClips(View hostView, TreeMap<Integer, ClipInfo> datas, boolean updated) {
        // Layout restarts from an empty map, so clips missing from datas also lose their layout.
        // totalDuration is zeroed here and refilled by computeDuration.
        clipLayouts.clear();
        totalDuration = 0;
        clipInfos = datas;

        List<QhTransitionClip> listTransitions = getTransitions();
        // Both counters start at -1 so the increment for the first clip puts it at pixel 0 and
        // time 0. Each later clip then starts one pixel and one millisecond after the previous
        // clip's end, before any transition shift.
        int timelinePixel = -1;
        long distance = -1;
        if (updated)	// recompute the scale first
            updateScale();
        // Without a track height or a non-zero scale there is no thumbnail size. The method then
        // returns with clipLayouts empty and hostView not invalidated.
        if (trackHeight <= 0) {
            return;
        }
        // Milliseconds covered by one square thumbnail whose width equals the track height; for
        // example, trackHeight 100 at msPerPixel 10 gives 1000 ms.
        long timePerPixel = pixelsToTime(trackHeight);
        if (timePerPixel == 0) {
            return;
        }

        // Keys are read as 0..size-1; a null entry is skipped but still uses up its index.
        for (int clipIndex = 0; clipIndex < clipInfos.size(); clipIndex++) { // iterate for one clip
            ClipInfo rawClip = clipInfos.get(clipIndex);
            if (rawClip == null)
                continue;

            timelinePixel++;
            distance++;

            // Transition marks are reset on every pass; the next clip's transition, if any, writes
            // this clip's transitionOut.
            rawClip.transitionIn = -1;
            rawClip.transitionOut = -1;

            if (listTransitions != null) { // transitions exists
                QhTransitionClip transition = findTransitionClip(listTransitions, clipIndex);
                // A transition joining clip i-1 and clip i makes them overlap. Clip i starts
                // dbTime milliseconds earlier in both time and pixels, and that length is recorded
                // on both clips.
                if (transition != null && clipIndex > 0) { // transition on this clip
                    clipInfos.get(clipIndex-1).transitionOut = (long) transition.dbTime;
                    rawClip.transitionIn = (long) transition.dbTime;
                    distance -= (long) transition.dbTime; // transition overlaps
                    timelinePixel -= toPixels((long) transition.dbTime); // shift by transition time
                }
            }

            ClipLayout layoutClip = new ClipLayout();

            layoutClip.startPixel = timelinePixel;
            layoutClip.mClipInfo = rawClip;
            layoutClip.clipIndex = clipIndex;
            layoutClip.startTime = distance;

            // startTime walks source time from frameTime toward coverTime in thumbnail-sized
            // steps. stopTime follows the same position scaled by dbSpeed and is stored as each
            // segment's timeDiff.
            long startTime = rawClip.frameTime;
            long stopTime = startTime;
            int itemIndex = 0;
            boolean done = false;
            // The loop runs at least once, so even a clip whose coverTime is not past frameTime
            // gets one segment. Example with timePerPixel 1000, frameTime 0 and coverTime 2500:
            // two full 1000 ms segments, then a last one of 500 ms and toPixels(500) pixels.
            do {
                // Done when one more full step would reach or pass coverTime; an exact 2000 ms
                // clip gives two segments, and the second is the final one.
                done = (startTime + timePerPixel < rawClip.coverTime) ? false : true;

                ClipSegment segmentClip = new ClipSegment();
                segmentClip.startIndex = clipIndex;
                segmentClip.endIndex = itemIndex;
                segmentClip.left = timelinePixel;
                segmentClip.startTime = distance;
                segmentClip.filePath = rawClip.coverPath;
                segmentClip.timeDiff = stopTime;

                if (!done) {
                    segmentClip.width = trackHeight;
                    startTime += timePerPixel;
                    stopTime += timePerPixel * rawClip.dbSpeed;

                    segmentClip.duration = timePerPixel;
                } else {
                    // The last segment covers only the remaining time, so its width comes from
                    // that time instead of trackHeight.
                    segmentClip.width = (int)toPixels(rawClip.coverTime - startTime);
                    segmentClip.duration = (rawClip.coverTime - startTime);
                }

                layoutClip.segments.put(itemIndex++, segmentClip);
                // The next left edge is recomputed from the absolute time instead of by adding
                // widths, so truncation in toPixels does not build up across segments.
                timelinePixel = (int) toPixels(segmentClip.duration + distance);
                distance += segmentClip.duration;
            } while(!done);

            // endPixel is the left edge a further segment would have, i.e. the pixel of this
            // clip's end time.
            layoutClip.endPixel = timelinePixel;
            clipLayouts.put(clipIndex, layoutClip);
        }
        // refreshLayout passes null, so only direct callers get a redraw from here.
        if (hostView != null)
            hostView.invalidate();
    }

    public int getLeftPadding() {
        // Layout pixels start at 0, and this padding is added to turn them into view x. Time 0
        // therefore sits half a screen in, or screenWidth/segmentDivisor in compact mode.
        if (compactMode)
			return screenWidth / BitmapUtils.segmentDivisor; // single clip project mode
        return screenWidth/2;
    }

    public FrameIndex findItemAt(int screenX, int screenY, int headHeight) {
        // Y must lie in the track band from headHeight to headHeight+trackHeight inclusive. The x
        // tests are strict, so a point exactly on a clip or segment edge matches nothing.
        if ((screenY < headHeight) || (screenY > headHeight + trackHeight)) {
			return null;
		} else {
			for (int index : clipLayouts.keySet()) {
				ClipLayout clip = clipLayouts.get(index);
				if (screenX > clip.startPixel + getLeftPadding()
						&& screenX < clip.endPixel + getLeftPadding()) {

					TreeMap<Integer, ClipSegment> frames = clipLayouts.get(index).segments;
					if (frames != null) {
						// Scanning items in reverse order
						for (int i = frames.size() - 1; i >= 0; i--) {
							if (screenX > frames.get(i).left + getLeftPadding()
									&& screenX < frames.get(i).left
											+ frames.get(i).width + getLeftPadding()) {
								// Found item at position
								FrameIndex found = new FrameIndex();
								// startIndex holds the clip key and endIndex the segment index
								// within that clip.
								found.startIndex = index;
								found.endIndex = i;
								return found;
							}
						}
					}
				}
			}
		}
        return null;
    }

    public long getClipDuration(){
        return computeDuration(true);
    }

    public int getSelectedIndex(){
        return selectedIndex;
    }
    /**
     * Returns true when the playhead time lies where a clip begins before the previous non-null
     * clip's computed end (start < dis). That is the overlap layoutClips creates for a transition.
     */
    public boolean isPlayheadInGap(){
        boolean ret = false;
        long time = getPlayheadTime();
        long dis = 0;
        for(int i=0; i<getClipLayouts().size(); i++){
            ClipLayout clip = getClipLayouts().get(i);
            if(clip == null)
                continue;
            long start = clip.startTime;
            // stop is the layout start plus the trimmed length, with no dbSpeed scaling.
            long stop = clip.startTime + clip.mClipInfo.coverTime -clip.mClipInfo.frameTime;

            if(start<dis&&time>=start&&time<=dis)
                return true;
            else
                dis = stop;
        }
        return ret;
    }
    public long getPlayheadTime(){
        return pixelsToTime(playhead);
    }

    public final static long SNAP_STEP_MS = 40;
    /**
     * Returns a pixel count, not a time: the pixel moves by one toward the side where its
     * round-trip time landed. At pixelsPerMs 0.2, time 13 gives pixel 2, which converts back to 10
     * < 13, so 3 is returned.
     */
    public long snapToFrame(long time) {
        long pixel = toPixels(time);
        long back = pixelsToTime((int) pixel);
        if(back<time){
            pixel++;
        }else if(back>time){
            pixel--;
        }
        return pixel;
    }

    /** 拖动选中片段的起点(flagHome)或终点，按 40ms 对齐并吸附到播放头；返回值表示是否未被边界截断 */
    public boolean adjustClipEdge(int screenX, long scroll, boolean flagHome) {
        // The selected index must name a clip; with -1 or a missing key the drag changes nothing
        // and returns false.
        ClipInfo info = getClipInfos().get(getSelectedIndex());
        boolean needSnap = false;
        if (info == null) {
            return false;
        }
        // Pointer x converted to time, plus the scroll time, gives the dragged edge's absolute
        // time.
        long offsetTime = pixelsToTime(screenX);
        long flag = offsetTime + scroll;
        // Rounds to the nearest multiple of SNAP_STEP_MS, with halves going down: 1234 becomes
        // 1240, and both 1215 and 1220 become 1200.
        long remainder = flag % SNAP_STEP_MS;
        long delta = 0;
        if (remainder != 0) {
            flag -= remainder;
        }
        if (remainder > SNAP_STEP_MS / 2) {
            flag += SNAP_STEP_MS;
        }
        // head is the timeline start of the clip whose layout index is info.cropY.
        // getClipStartTime returns 0 when that index is out of range and -1 when its layout is
        // missing.
        long head = getClipStartTime(info.cropY);

        // The start edge is kept at least SNAP_STEP_MS before trimEnd and at most totalWidth -
        // SNAP_STEP_MS; a negative flag leaves delta at 0. needSnap is true only if none of these
        // limits was hit. Example: trimEnd 5000 and flag 4980 move flag to 4960 with needSnap
        // false.
        if (flagHome) { // start edge
            boolean inRange;
            if (flag >= info.trimEnd) {
                flag = info.trimEnd;
                inRange = false;
            } else {
                inRange = true;
            }
            if (info.trimEnd - flag < SNAP_STEP_MS) {
                flag = info.trimEnd  - SNAP_STEP_MS;
                inRange = false;
            }
            if (flag < 0) {
                inRange = false;
            } else {
                delta = flag;
            }
            if (delta >= totalWidth - SNAP_STEP_MS) {
                delta = totalWidth - SNAP_STEP_MS;
            } else {
                needSnap = inRange;
            }
        } else { // end edge
            // The end edge stays at least SNAP_STEP_MS after trimStart and not below SNAP_STEP_MS,
            // and is capped at totalWidth / dbSpeed - SNAP_STEP_MS; hitting any of these clears
            // needSnap.
            if(flag - info.trimStart < SNAP_STEP_MS) {
                flag = info.trimStart + SNAP_STEP_MS;
                needSnap = false;
            } else {
                needSnap = true;
            }
            if (flag < SNAP_STEP_MS) {
                delta = SNAP_STEP_MS;
                needSnap = false;
            } else {
                delta = flag;
            }
            if (delta >= totalWidth * 1.0f / info.dbSpeed - 40.0) {
                delta = (long)(totalWidth * 1.0f / info.dbSpeed) - SNAP_STEP_MS;
                needSnap = false;
            }
        }

        // adsorption to playhead
        if (!compactMode) {
            long refdis;
            // lastDistance starts above 200, so the first call anchors on the playhead time. While
            // the previous distance is 200 ms or less, the stored lastAnchorTime is used instead,
            // so the anchor stays fixed during a snap.
            if(lastDistance > 200) {// reset
                refdis = getPlayheadTime();
            } else {
                refdis = lastAnchorTime;
            }
            // distance is how many ms the proposed edge lies from the anchor on the timeline; the
            // start edge uses the unrounded offsetTime instead of delta.
            int distance = (int)(refdis - (head + delta - info.trimStart));
            int threshold = 200;

            if (flagHome) {
                distance = (int)(refdis - (head + offsetTime));
            }
            distance = Math.abs(distance);

            // Snapping happens only while the edge is approaching the anchor, or holding still
            // after a snap, and is within 200 ms of it. Moving away clears vibrated, so the
            // dragged values below apply again.
            if (distance < lastDistance || ((distance == lastDistance) && vibrated)) {
                if (distance < threshold) { // vibrate
                    if (flagHome) {
                        // target is the anchor's offset from the clip start plus scroll. It is
                        // applied only if it stays at least SNAP_STEP_MS from coverTime and more
                        // than SNAP_STEP_MS from trimEnd, and the vibration fires once until the
                        // edge moves away.
                        long temp = refdis - head;
                        long target = temp + scroll;
                        if ((info.coverTime - target >= SNAP_STEP_MS) && (info.trimEnd - target > SNAP_STEP_MS)) { // not too close
                            info.trimStart = target;
                            info.frameTime = target;
                            trimOffset = (int) toPixels(temp);
                            if (!vibrated) {
                                vibrated = true;
                                vibrate(8);
                            }
                        }
                    } else {
                        long temp = refdis - head;
                        // The snap is skipped when the new end (temp + trimStart) would be less
                        // than SNAP_STEP_MS past frameTime, or when temp is at most SNAP_STEP_MS.
                        if (((temp + info.trimStart) - info.frameTime < SNAP_STEP_MS) || (((temp + info.trimStart) - info.trimStart <= SNAP_STEP_MS))) { // too close
                            // ignore
                        } else {
                            flag = refdis - head + info.trimStart;
                            info.trimEnd = flag;
                            info.coverTime = flag;
                            if (!vibrated) {
                                vibrated = true;
                                vibrate(8);
                            }
                        }
                    }
                    lastAnchorTime = refdis;
                }
            } else {
                vibrated = false;
            }
            // Stored on every call so the next call can tell approach from retreat.
            lastDistance = Math.abs(distance);
        }

        // After a snap vibrated stays true, and the snapped values are kept instead of delta. In
        // compact mode only the trim bounds change; frameTime and coverTime keep their values.
        if (!vibrated) {
            if (flagHome) {
                info.trimStart = delta;
                if (!compactMode)
                    info.frameTime = delta;
            } else {
                info.trimEnd = delta;
                if (!compactMode)
                    info.coverTime = delta;
            }
        }
        // Runs layout again with a scale commit, so the new bounds reach clipLayouts.
        refreshLayout(true);
        return needSnap;
    }
    /**
     * Snap state carried between adjustClipEdge calls; the starting lastDistance only needs to
     * exceed the 200 ms threshold.
     */
    private long lastDistance = 43200000;
    private long lastAnchorTime = 0;
    private boolean vibrated = false;
    public void vibrate(long time) {
        // The Vibrator is fetched from the application context on first use and reused after that.
        if (vibrator == null) {
            vibrator = (Vibrator) MediaApplication.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(time);
    }
    Vibrator vibrator;

    /**
     * Returns the layout's start time, -1 for an in-range index without a layout, and 0 when the
     * index is out of range. A 0 result is therefore ambiguous between an out-of-range index and a
     * clip that starts at 0.
     */
    public long getClipStartTime(int index) {
        if (index >= 0 && index < clipLayouts.size()) {
            ClipLayout clip = clipLayouts.get(index);
            if (clip != null) {
                return clip.startTime;
            } else
                return -1;
        }
        return 0;
    }


    /**
     get clip width in pixels
     */
    public int getClipLength(int index) {
        // Width of the clip's segments in strip pixels, without the padding; 0 for unknown
        // indexes.
        if (index >= 0 && index < clipLayouts.size()) {
            ClipLayout clip = clipLayouts.get(index);
            if (clip != null) {
                return clip.endPixel - clip.startPixel;
            }
        }
        return 0;
    }

    public ClipSegment getItem(int groupIndex, int itemIndex) {
        ClipLayout clip = clipLayouts.get(groupIndex);
        if (clip != null && clip.segments != null) {
            return clip.segments.get(itemIndex);
        }
        return null;
    }

    public Rect getClipRect(int index, int top) {
        // View-coordinate bounds of a laid-out clip, one track tall and starting at top; null when
        // the index has no layout.
        ClipLayout layout = clipLayouts.get(index);
        if (layout != null) {
			return new Rect(getLeftPadding() + layout.startPixel, top, getLeftPadding() + layout.endPixel, top
					+ trackHeight);
        }
        return null;
    }

    /**
     * Unlike getClipRect, this ignores clipLayouts and places clips end to end by trimmed length,
     * with no transition overlap or one-pixel step. It returns null if any clip up to the index is
     * missing. Example: padding 540, pixelsPerMs 0.1 and lengths 2000 and 3000 put clip 1 from 740
     * to 1040.
     */
    public Rect getClipSegmentRect(int index, int top) {
        int count = clipInfos.size();
        if (index < 0 || index >= count) {
            return null;
        }
        int clipHead = getLeftPadding();
        int height = trackHeight;
        int i = 0;
        while (i < count) {
            ClipInfo f = clipInfos.get(i);
            if (f == null) {
                return null;
            }
            int clipRight = clipHead + (int) toPixels(f.coverTime - f.frameTime);
            if (index == i) {
                return new Rect(clipHead, top, clipRight, top + height);
            }
            clipHead = clipRight;
            i++;

        }
        return null;
    }

    public void setStickers(Map<Integer, StickerObject> fontstickers) {
        stickers = fontstickers;
    }

    public void setExtraStickers(Map<Integer, StickerObject> extra) {
        extraStickers = extra;
    }

    public int getScreenWidth() {
        // Only a positive cached width short-circuits, so a zero display width is looked up again
        // on the next call.
        if (cachedScreenWidth > 0) {
            return cachedScreenWidth;
        }
        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        cachedScreenWidth = manager.getDefaultDisplay().getWidth();
        return cachedScreenWidth;
    }

    public void setTrackHeight(int height) {
        trackHeight = height;
    }

    public void setPlayhead(int left) {
        playhead = left;
    }

    public void setScreenWidth(int width) {
        screenWidth = width;
    }

    public long getTotalTime() {
        return computeEndTime(true);
    }

    /**
     * Sums the trimmed lengths of all clips, whose keys 0..size-1 must all exist. It subtracts
     * 3000 ms when isfixend is set and the controller's last clip is a tail, then subtracts the
     * total transition time. Example: 5000 + 4000 with a tail and 500 ms of transitions gives
     * 5500.
     */
    public long computeDuration(boolean isfixend){
        // The reset just before the check makes the branch run on every call, so the sum is
        // rebuilt each time.
        totalDuration = 0;
        if (totalDuration <= 0){
            if (clipInfos != null) {
                totalDuration = 0;
                for (int i=0; i<clipInfos.size(); i++) {
                    totalDuration += (clipInfos.get(i).coverTime - clipInfos.get(i).frameTime);
                }

                if (isfixend){
                    List<MediaData> clipList = EditorController.getInstance().getClipList();
                    if (clipList != null && clipList.size() >= 1 && clipList.get(clipList.size() - 1).mediaStyle ==  MediaStyle.tail) {
                        totalDuration -= 3000;
                    }
                }
            }
        }
        long duration = totalDuration - getTransitionDuration();
        // When transitions exceed the clip total, they are not subtracted.
        if (duration < 0) {
            duration =  totalDuration;
        }
        if (cacheDurationEnabled) cachedDuration = duration;
        return duration;
    }
    public static long cachedDuration = 0;
    /**
     * The end time is the larger of the clip duration and the latest sticker end in either map;
     * cover edit mode returns the clip duration alone.
     */
    public long computeEndTime(boolean isfixend) {

        long time = computeDuration(isfixend);

        if (coverEditMode) // ignore sticker end times in cover edit mode
            return time;

        // check time line stickers
        long duration = 0;
        if (stickers != null && stickers.size() > 0) {
            for (Integer i : stickers.keySet()) {
                StickerObject sticker = stickers.get(i);
                if (sticker != null) {
                    duration = sticker.getEndTime();
                    if (duration > time) {
                        time = duration;
                    }
                }
            }
        }

        // check extra stickers
        duration = 0;
        if (extraStickers != null && extraStickers.size() > 0) {
            for (Integer i : extraStickers.keySet()) {
                StickerObject sticker = extraStickers.get(i);
                if (sticker != null) {
                    duration = sticker.getEndTime();
                    if (duration > time) {
                        time = duration;
                    }
                }
            }
        }
        return time;
    }

    private long getTransitionDuration() {
        List<QhTransitionClip> listTransitions = getTransitions();
        if (listTransitions == null) return 0;
        long transitionDuration = 0;
        for (int transitionIndex = 0; transitionIndex < listTransitions.size(); transitionIndex++) {
            // Each dbTime is truncated to whole ms before it is added.
            transitionDuration += (long) listTransitions.get(transitionIndex).dbTime;
        }
        return transitionDuration;
    }

    /**
     return timeline width in pixels
     */
    public long computeTimelineWidth(boolean forceupdate) {
        // With forceupdate, the tail's 3000 ms that computeDuration removed is added back to the
        // end time.
        long stopTime = computeEndTime(forceupdate);

        if (forceupdate) {
            List<MediaData> clipList = EditorController.getInstance().getClipList();
            if (clipList != null && clipList.size() >= 1 && clipList.get(clipList.size() - 1).mediaStyle ==  MediaStyle.tail) {
                stopTime += 3000;
            }
        }

        lastTotalTime = stopTime;
        float startTime = 0;
        long widthPixel = 0;
        // timePerPixel holds the ms of one scale unit, and timePerQuadruplePixel the pixel width
        // of one unit, i.e. the zoom level times the major scale.
        float timePerPixel = timelineRef.getTimePerUnit();
        float timePerQuadruplePixel = 0;
        for (int timelineIndex = 0; timelineIndex < timelineRef.getZoomLevel(); timelineIndex++) {
            timePerQuadruplePixel += timelineRef.getMajorScale();
        }
        // Adds whole units until the next one would reach stopTime, then adds the remainder
        // proportionally. Example: 1000 ms per unit at zoom 2 and major scale 30 gives 60 px per
        // unit, so 2500 ms yields 60 + 60 + 500*60/1000 = 150. A stop time of 0 gives 0, and the
        // loop needs a positive unit time to end.
        while (true) {
            float nextTime = startTime + timePerPixel;
            if (nextTime >= stopTime) {
                return cachedPixelX = (long) (widthPixel + (stopTime - startTime) * timePerQuadruplePixel / timePerPixel);
            }
            widthPixel = (long) (widthPixel + timePerQuadruplePixel);
            startTime = nextTime;
        }
    }

    public Rect getItemRect(FrameIndex index, int top) {
        // Bounds of one thumbnail segment in view x, or null when either index is unknown.
        ClipSegment item = getItem(index.startIndex, index.endIndex);
        if (item != null) {
            Rect bounds = new Rect();
            bounds.left = item.left + getLeftPadding();
            bounds.right = bounds.left + item.width
                    ;
			bounds.top = top;
            bounds.bottom = bounds.top + trackHeight;
            return bounds;
        }
        return null;
    }


    /**
     * Inclusive test of the raw playhead against the selected clip's layout pixels; false when
     * nothing is selected.
     */
    public boolean isPlayheadInClip(){
        boolean ret = false;
        int index = getSelectedIndex();
        if(index>=0){
            ClipLayout clip = getClipLayouts().get(index);
            if(clip!=null&&clip.startPixel<=playhead&&clip.endPixel>=playhead){
                ret = true;
            }
        }
        return ret;
    }

    public FrameIndex findItemAtCursor() {
        // Converts the playhead to strip pixels, clamped at 0. Bounds are half-open, so a shared
        // edge belongs to the right-hand segment.
        int index = Math.max(0, playhead - getLeftPadding());
        for (int clipIndex : clipLayouts.keySet()) {
			ClipLayout clip = clipLayouts.get(clipIndex);
            if (clip == null) continue;
			if (index >= clip.startPixel && index < clip.endPixel) {
                TreeMap<Integer, ClipSegment> frames = clipLayouts.get(clipIndex).segments;
                if (frames != null) {
                    // Scanning items in reverse order
                    for (int i = frames.size() - 1; i >= 0; i--) {
						if (index >= frames.get(i).left && index < frames.get(i).left
									+ frames.get(i).width) {
							FrameIndex indexItem = new FrameIndex();
							indexItem.startIndex = clipIndex;
							indexItem.endIndex = i;
							return indexItem;
						}
					}
				}
            }
        }
        return null;
    }

    public int getPlayheadClipIndex(){
        // Falls back to clip 0 when the playhead is in no segment.
        FrameIndex f = findItemContainingPlayhead();
        if(f!=null)
            return f.startIndex;
        return 0;
    }

    public ClipInfo getClipInfo(int index) {
        if (clipInfos.containsKey(index)) {
            return clipInfos.get(index);
        }
        return null;
    }

    /**
     * Finds the first transition whose videoFirst is clipIndex - 1 and videoSecond is clipIndex,
     * which is the one joining this clip to the one before it.
     */
    public QhTransitionClip findTransitionClip(List<QhTransitionClip> transitionClips, int clipIndex) {
        if (!transitionsEnabled) return null;
        if (transitionClips == null) return null;
        for (int i=0; i<transitionClips.size(); i++) {
            if ((clipIndex == transitionClips.get(i).videoSecond) && ((clipIndex - 1) ==  transitionClips.get(i).videoFirst)) {
                return transitionClips.get(i);
            }
        }
        return null;
    }

    public int getFrameCount() {
        // Ceiling division: with 1000 ms per unit, a 5500 ms duration gives 6.
        long duration = getClipDuration();
        long msPerFrame = timebase.getTimePerUnit();
        int frameCount = (int)(duration / msPerFrame);
        if ((duration % msPerFrame) != 0) {
			frameCount += 1;
		}
        return frameCount;
    }

    /**
     * 单片模式下返回第一个 ClipInfo；多片模式下返回 null
     */
    public ClipInfo getFirstClipIfSingle() {
        if (compactMode && getClipInfos() != null && !getClipInfos().isEmpty()) {
            return getClipInfos().get(Integer.valueOf(0));
        }
        return null;
    }


    /**
     * Collects segments from the one under the cursor onward, across later clips, and stops at the
     * first one that starts past playhead - padding + cachedScreenWidth. The list is empty when
     * the cursor is over no segment, and setScreenWidth has no effect here.
     */
    public List<FrameIndex> getItemsInView() {
        List<FrameIndex> frames = new ArrayList<FrameIndex>();
        FrameIndex index = findItemAtCursor();
        if (index != null) {
			for (int i = index.startIndex; i < clipLayouts.size(); i++) {
				ClipLayout clip = clipLayouts.get(i);
				for (int j = (i == index.startIndex) ? index.endIndex : 0; j < clip.segments
						.size(); j++) {
					ClipSegment item = clip.segments.get(j);
					if (item != null && item.left > playhead - getLeftPadding()
							+ cachedScreenWidth) {
						return frames;
					}
					FrameIndex tmp = new FrameIndex();
					tmp.startIndex = i;
					tmp.endIndex = j;
					frames.add(tmp);
				}
			}

        }
        return frames;
    }



    /**
     * Compares the raw playhead, without subtracting padding, against inclusive clip bounds,
     * allowing one extra pixel past each segment's right edge. Segments are scanned forward, so
     * the earlier of two touching segments wins.
     */
    public FrameIndex findItemContainingPlayhead() {
        for (int clipIndex : clipLayouts.keySet()) {
            ClipLayout clip = clipLayouts.get(clipIndex);
            if (playhead >= clip.startPixel && playhead <= clip.endPixel) {
				TreeMap<Integer, ClipSegment> frames = clipLayouts.get(clipIndex).segments;
				if (frames != null) {
					for (int i = 0; i < frames.size(); i++) {
						if (playhead >= frames.get(i).left
								&& playhead <= frames.get(i).left
										+ frames.get(i).width + 1) {
							FrameIndex indexItem = new FrameIndex();
							indexItem.startIndex = clipIndex;
							indexItem.endIndex = i;
							return indexItem;
						}
					}
				}
            }
        }
        return null;
    }

    /**
     * One entry per layout index, each pointing at that clip's first segment.
     */
    public List<FrameIndex> getAllItems() {
        List<FrameIndex> frames = new ArrayList<FrameIndex>();
        for (int i = 0; i < clipLayouts.size(); i++) {
            FrameIndex tmp = new FrameIndex();
            tmp.endIndex = 0;
            tmp.startIndex = i;
            frames.add(tmp);
        }

        return frames;
    }

    /**
     * Same unit walk as computeTimelineWidth but over getTotalTime, without adding the tail time
     * back; it also refreshes lastTotalTime and cachedPixelX.
     */
    public long timeToPixel() {
        long totalTime = lastTotalTime = getTotalTime();

        float startTime = 0;
        long pixelWidth = 0;
        float timePerPixel = timelineRef.getTimePerUnit();

        float timePerQuadruplePixel = 0;
        for (int timelineIndex = 0; timelineIndex < timelineRef.getZoomLevel(); timelineIndex++) {
            timePerQuadruplePixel += timelineRef.getMajorScale();
        }
        while (true) {
            float nextTime = startTime + timePerPixel;
            if (nextTime >= totalTime) {
                return cachedPixelX = (long) (pixelWidth + (totalTime - startTime) * timePerQuadruplePixel / timePerPixel);
            }
            pixelWidth = (long) (pixelWidth + timePerQuadruplePixel);
            startTime = nextTime;
        }
    }

    /**
     * Returns a pixel width, not a time. The time is measured at a fixed scale swapped into
     * timebase: the major scale at index 2 and the last major level. The original major, zoom
     * level and major scale are restored just before the return.
     */
    public long frameToTime(long time) {

        float stopTime = time;

        float startTime = 0;


        // 临时切换刻度进行计算，结束后恢复
        int originalMajor = timebase.getMajor();
        int originalZoomLevel = timebase.getZoomLevel();
        float originalMajorScale = timebase.getMajorScale();
        timebase.setMajorScale(timebase.getMajorScaleAt(2));
        timebase.setMajor(timebase.getMajorCount()-1);


        long timelineWidth = 0;

        float timePerPixel = timebase.getTimePerUnit();

        float timePerQuadruplePixel = 0;
        for (int timelineIndex = 0; timelineIndex < timebase.getZoomLevel(); timelineIndex++) {
            timePerQuadruplePixel += timebase.getMajorScale();
        }
        while (true) {
            float nextTime = startTime + timePerPixel;
            if (nextTime >= stopTime) {
                // 恢复原始刻度
                timebase.setZoomLevel(originalZoomLevel);
                timebase.setMajor(originalMajor);
                timebase.setMajorScale(originalMajorScale);
                return (long) (timelineWidth + (stopTime-startTime)*timePerQuadruplePixel/timePerPixel);
            }
            timelineWidth = (long) (timelineWidth + timePerQuadruplePixel);
            startTime = nextTime;
        }
    }

    /**
     * View x for a time: the left padding plus the time's pixel offset.
     */
    public long timeToX(long time) {
        long x = this.getLeftPadding();

        x += toPixels(time);
        return x;
    }

    /** Scroll position that puts time under the playhead. */
    public long timeToScrollX(long time) {
        return toPixels(time);
    }

    /**
     * Both conversions truncate toward zero and use the ratios from the last updateScale.
     */
    public long toPixels(long time) {
        return (long) (time * pixelsPerMs);
    }

    public long pixelsToTime(int pixel) {
        return (long)(pixel * msPerPixel);
    }

    public Rect getSingleClipRect(int bottom) {
        // Applies only in compact mode with exactly one clip. The bounds run from trimStart to
        // trimEnd in view x and from 0 to bottom; if key 0 holds null, an empty Rect is returned
        // instead of null.
        if (compactMode) {
            TreeMap<Integer, ClipInfo> clips = clipInfos;
            if (clips != null && clips.size() == 1) {
                Rect bounds = new Rect();
                ClipInfo id = clips.get(0);
                if (id != null) {
					int value = (int) toPixels(id.trimStart);
					bounds.left = value + getLeftPadding();
                    bounds.right = (int) toPixels(id.trimEnd)
							+ getLeftPadding();
					bounds.top = 0;	// top start from zero
					bounds.bottom = bottom;
				}
                return bounds;
            }
        }
        return null;
    }

    /**
     * Upper limit that adjustClipEdge clamps dragged edges against, compared directly with ms
     * values; set fluently through withTotalWidth.
     */
    private long totalWidth = 0;
    public TimelineView withTotalWidth(long width) {
        this.totalWidth = width;
        return this;
    }

    /**
     * Thumbnail count by ceiling division of the trimmed length by one thumbnail's ms, matching
     * layoutClips for positive lengths. A zero thumbnail time makes the long division throw
     * ArithmeticException.
     */
    public int getSegmentCount(int clipIndex) {
        ClipInfo clip = clipInfos.get(clipIndex);
        int itemCount = 0;

        if (clip != null) {
            long time = pixelsToTime(trackHeight);
            int bitmapCount = (int)((clip.coverTime - clip.frameTime)/time);
            itemCount = bitmapCount;
            if (((clip.coverTime - clip.frameTime)) % time != 0) {
                itemCount++;
			}
        }
        return itemCount;
    }

    /**
     * Same count, but returns 0 for a missing clip or a zero thumbnail time. A zero-length clip
     * counts 0 here, though layoutClips still builds one segment for it.
     */
    public int getSegmentCountSafe(int clipIndex) {
        ClipInfo clip = clipInfos.get(clipIndex);
        if (clip == null) {
            return 0;
        }
        long time = pixelsToTime(trackHeight);
        long length = clip.coverTime - clip.frameTime;
        if (time == 0) {
            return 0;
        }
        int itemCount = (int) (length / time);
        return length % time != 0 ? itemCount + 1 : itemCount;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setCoverEdit(boolean coverEdit) {
        coverEditMode = coverEdit;
    }

    public void refreshLayout(boolean updated) {
        // With updated set, the timebase scale is committed before layoutClips recomputes the
        // ratios; no host view is passed, so nothing is invalidated.
        if (updated)
            timebase.commitScale();
        layoutClips(null, clipInfos, updated);
    }


    public FrameIndex newItem(int index) {
        FrameIndex focus = new FrameIndex();
        focus.endIndex = 0;
        focus.startIndex = index;
        return focus;
    }


    /**
     * Strict bounds on the raw playhead, so a playhead exactly on a clip edge returns null.
     */
    public ClipInfo getClipAtPlayhead() {
        for (int clipIndex : getClipLayouts().keySet()) {
            ClipLayout clip = getClipLayouts().get(clipIndex);
            if (clip == null) continue;
			if (playhead > clip.startPixel && playhead < clip.endPixel) {
                return getClipLayouts().get(clipIndex).mClipInfo;
            }
        }
        return null;
    }

    /**
     * 获取 add 按钮区域的 Rect
     *
     * @param topY            泳道/贴图顶部 Y
     * @param headHeight      贴图区域高度
     * @param showLeftPointer 为 true 时使用带指针的按钮图
     * @return add 按钮区域
     */

    public Rect getAddButtonRect(final int topY, final int playhead,final int headHeight, boolean showLeftPointer) {
        // density converts the 8 dp inset to pixels.
        float density = mContext.getResources().getDisplayMetrics().density;
        // With no layouts, getClipRect is asked for index -1 and returns null, which selects the
        // no-clip branch.
        Rect last = clipLayouts != null
                ? getClipRect(clipLayouts.size() - 1, topY) : null;
        Rect addRect = new Rect();
        if (last == null) {
            // 无 clip 时，add 按钮垂直居中
            int t = topY + (headHeight - BitmapUtils.videoAddIcon1.getWidth()) / 2;
            addRect = new Rect(0, t, 0, t + BitmapUtils.videoAddIcon1.getWidth());
            addRect.left = screenWidth / 2;
            addRect.right = addRect.left + (showLeftPointer ? BitmapUtils.videoAddIcon2 : BitmapUtils.videoAddIcon1).getWidth();
        }else {
            // 有 clip 时：与最后一个 clip 垂直居中对齐
            long adjx = (long) (this.playhead + screenWidth - 8 * density);
            long adjWidth = BitmapUtils.videoAddIcon3.getWidth();
            if (adjWidth > BitmapUtils.videoAddIcon4.getWidth()) {
                adjWidth = BitmapUtils.videoAddIcon4.getWidth();
            }
            if (adjWidth < BitmapUtils.videoAddIcon3.getWidth()) {
                adjWidth = BitmapUtils.videoAddIcon3.getWidth();
            }
            addRect.right = (int) adjx;
            addRect.left = (int) (adjx - adjWidth);
            // The height keeps videoAddIcon3's aspect ratio at the chosen width, and the rect is
            // centered vertically on the last clip's rect.
            int h = addRect.width() * BitmapUtils.videoAddIcon3.getHeight() / BitmapUtils.videoAddIcon3.getWidth();
            addRect.top = last.centerY() + (-h/2);
            addRect.bottom = addRect.top + h;

        }
        return addRect;
    }




}
