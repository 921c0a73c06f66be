/*
 * Draws the background-music lane of a timeline editor and decides which touches on it count:
 * clips with waveforms, fade curves, beat marks, a selection frame and time labels. reloadAudios
 * fills the inherited stickers map and a start-sorted stickerList from MaterialManager.
 * applyChanges turns cached wave bytes into per-pixel level arrays, and onDraw reads those arrays.
 * onSlideStateChanged switches between select mode and a collapsed lane and starts the height and
 * offset animations. Drawing and hit tests take every y from expandedHeight + trackOffsetBottom -
 * trackOffsetTop and every x from dataController, so dataController and frameSlideFragment must be
 * set before any touch or draw.
 */
package com.media.editor.view.frameslide;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.media.editor.Course.CourseLogger;
import com.media.editor.R;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.fragment.Fragment_FrameSlide;
import com.media.editor.helper.AudioEditFlags;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.MaterialManager;
import com.media.editor.material.audio.music.MusicBean;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.TimeFormatUtil;
import com.media.editor.video.EditorController;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.data.StickerObject;
import com.qihoo.vue.configs.QhElement;
import com.qihoo.vue.internal.controller.WaveLevel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Audio entries live in the inherited stickers map, keyed by hashCode or getIndex, and in
 * stickerList, sorted for neighbour lookups. Selection is the inherited selectedId, where -1 means
 * none.
 */
public class NewMusicBgSlideView extends BaseSlideStickerView {
    /**
     * Screen density. Every dp constant in this view is multiplied by it, so 26 * density is 26dp.
     */
    final float density;
    /**
     * Top of the lane before the two offsets are applied. The constructors and both branches of
     * onSlideStateChanged set it to 138dp.
     */
    float expandedHeight;
    private final float zeroInset;
    /**
     * Gap kept under the lane. getStickerIdAt's touch band and drawAudioClip's background stop
     * this far above the view's bottom.
     */
    float bottomInset;
    /**
     * Current lane height. The first collapsed layout sets it to 32dp directly, and the height
     * animations run between 32dp and 60dp.
     */
    float clipHeight;
    /**
     * This and trackOffsetBottom move the lane vertically. Every y in drawing and hit testing adds
     * trackOffsetBottom and subtracts trackOffsetTop.
     */
    float trackOffsetTop;
    float trackOffsetBottom;
    /**
     * Set only by onSlideStateChanged. When false, a tap only switches the fragment to music mode,
     * and isFreeSpaceAt always answers false.
     */
    private boolean musicSelectMode;
    /**
     * Lets the first collapsed layout set clipHeight without animating. Every later collapse
     * animates from the current height instead.
     */
    private boolean firstLayout;
    /**
     * Set when the height-up animation has run, so animateHeightDown plays at most once per
     * opening.
     */
    private boolean isOpen;
    /**
     * Records that the MODE_STICKER slide has run, so entering select mode or MODE_VIDEO plays the
     * reverse slide exactly once.
     */
    private boolean pendingCollapse;
    /**
     * When true, the four animate methods return at once and onDraw does not post the music guide
     * event.
     */
    private boolean imageAudioStyle;
    /**
     * One Paint shared by every draw helper. Each helper sets color and style before it draws, and
     * drawFades leaves it in FILL with the clip background color.
     */
    private Paint paint;
    /**
     * Recomputed at the start of every onDraw. onTouchEvent's bounds check therefore uses the
     * value from the most recent draw.
     */
    private int visibleStartX;
    /**
     * One entry per timeline pixel, each in [0, 255/256], for the left half of the wave bytes.
     * Both arrays are null until applyChanges runs with a positive width, and drawWaveform skips
     * the wave while they are null.
     */
    private double[] leftWaveLevels;
    private double[] rightWaveLevels;
    /**
     * Reused for every clip's waveform. drawWaveform resets it before use, and drawTimeLabels may
     * replace it with a fresh Path.
     */
    Path wavePath;
    /**
     * The fade paths are rebuilt only for clips whose easing flag is set. Stale contents are never
     * drawn because drawFades checks the same flags.
     */
    Path fadeInFillPath;
    Path fadeOutFillPath;
    Path fadeInEdgePath;
    Path fadeOutEdgePath;
    float[] cornerRadii;
    /**
     * drawSelectionFrame tells it to show the hint, and onDraw tells it to hide the hint on any
     * pass without a selection frame.
     */
    SlideHintListener slideHintListener;

    /**
     * All three constructors set the same defaults, so a change to one must be copied to the other
     * two.
     */
    public NewMusicBgSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getContext().getResources().getDisplayMetrics().density;
        zeroInset = 0 * density;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        musicSelectMode = false;
        expandedHeight = 138 * density;
        bottomInset = 6 * density;
        firstLayout = true;
        wavePath = new Path();
        fadeInFillPath = new Path();
        fadeOutFillPath = new Path();
        fadeInEdgePath = new Path();
        fadeOutEdgePath = new Path();
        cornerRadii = new float[]{0, 0, 0, 0, 0, 0, 10, 10};
    }

    public NewMusicBgSlideView(Context context) {
        super(context);
        density = getContext().getResources().getDisplayMetrics().density;
        zeroInset = 0 * density;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        musicSelectMode = false;
        expandedHeight = 138 * density;
        bottomInset = 6 * density;
        firstLayout = true;
        wavePath = new Path();
        fadeInFillPath = new Path();
        fadeOutFillPath = new Path();
        fadeInEdgePath = new Path();
        fadeOutEdgePath = new Path();
        cornerRadii = new float[]{0, 0, 0, 0, 0, 0, 10, 10};
    }

    public NewMusicBgSlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getContext().getResources().getDisplayMetrics().density;
        zeroInset = 0 * density;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        musicSelectMode = false;
        expandedHeight = 138 * density;
        bottomInset = 6 * density;
        firstLayout = true;
        wavePath = new Path();
        fadeInFillPath = new Path();
        fadeOutFillPath = new Path();
        fadeInEdgePath = new Path();
        fadeOutEdgePath = new Path();
        cornerRadii = new float[]{0, 0, 0, 0, 0, 0, 10, 10};
    }

    /**
     * Store this before any touch or draw: canInteract, select, setSelected and onDraw call
     * frameSlideFragment without a null check.
     */
    @Override
    public void setFrameSlideFragment(Fragment_FrameSlide editor) {
        frameSlideFragment = editor;
    }

    @Override
    public void setDataController(TimelineView dataController) {
        this.dataController = dataController;
    }

    /**
     * Outside select mode, a tap only switches the fragment to music mode and lets scrollToEdge
     * report the playhead, then returns false. In select mode it always returns true, and it
     * reports a tap on an empty track or in free space with checkEdge set.
     */
    @Override
    protected boolean canInteract() {
        boolean interact;

        if (!musicSelectMode) {
            frameSlideFragment.setEditMode(Fragment_FrameSlide.MODE_MUSIC);
            scrollToEdge(-1, false);
            interact = false;
        } else {
            //音素材为空或者手指位置为空白区域
            if (stickers.isEmpty() || isFreeSpaceAt((int) downX, 0)) {
                // Measures the finger from screen centre. With screenWidth 1080 and downX 700 this
                // is 160 pixels, converted to time next.
                int fingerPos = (int) (downX - NewFrameSlideView.screenWidth / 2);
                long time = dataController.pixelsToTime(fingerPos);
                scrollToEdge(time, true);
            }
            interact = true;
        }
        return interact;
    }

    @Override
    public void onPointerDown(MotionEvent event) {

    }

    @Override
    public void onPointerMove(MotionEvent event) {

    }

    @Override
    public void onPointerUp(MotionEvent event) {

    }

    /**
     * Runs the base handler first, then forces the result to false when the down point lies
     * outside the lane's band. It does the same when the point lies outside the drawn horizontal
     * extent, whose right limit comes from the latest music end or the clip duration.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CourseLogger.i("audio100", " musicBgSlideView-onTouchEvent1:");
        boolean flag = super.onTouchEvent(event);
        // 获取当前音乐的最大结束位置
        List<BaseAudioBean> list = MaterialManager.getInstance().getAudioList();
        long maxDuring = 0;
        if (list != null && list.size() > 0) {
            // Only MusicBean entries set the right limit; other BaseAudioBean kinds in the list
            // are ignored.
            List<BaseAudioBean> sliceMusicBeans = new ArrayList<>();
            for (BaseAudioBean item : list) {
                if (item instanceof MusicBean) {
                    sliceMusicBeans.add(item);
                }
            }
            if (sliceMusicBeans.size() > 0) {
                // After sorting by start time, the last entry has the latest start, and its end
                // time in pixels becomes the limit.
                sort(sliceMusicBeans);
                maxDuring = dataController.toPixels(sliceMusicBeans.get(sliceMusicBeans.size() - 1).getEndTime());
            }
        }
        // Never lets the limit fall below the clip duration, so a missing or short music list
        // still accepts touches across the whole video.
        if (maxDuring < dataController.toPixels(dataController.getClipDuration())) {
            maxDuring = dataController.toPixels(dataController.getClipDuration());
        }

        //触点不在音频轨道范围内时不处理
        if (downY < expandedHeight + trackOffsetBottom - trackOffsetTop
                || downY > expandedHeight + trackOffsetBottom - trackOffsetTop + clipHeight
                || downX < visibleStartX - BitmapUtils.leftInset
                || downX > (visibleStartX + NewFrameSlideView.screenWidth / 2 > maxDuring ? (maxDuring + NewFrameSlideView.screenWidth / 2 + BitmapUtils.leftInset) : (visibleStartX + NewFrameSlideView.screenWidth + BitmapUtils.leftInset))) {
            // Worked case with screenWidth 1080 and a 2000-pixel limit: at visibleStartX 540, 1080
            // is not past 2000, so the right bound is 540 + 1080 + leftInset. At 1600 the sum 2140
            // is past the limit, so the bound becomes 2000 + 540 + leftInset.
            CourseLogger.i("audio100", " musicBgSlideView-onTouchEvent2:");
            flag = false;
        } else {
            CourseLogger.i("audio100", " musicBgSlideView-onTouchEvent3:");
        }
        return flag;
    }

    /**
     * 切换到音乐轨道
     */
    public void select() {
        // Also reports the playhead time with checkEdge false, unlike the select-mode tap path in
        // canInteract.
        frameSlideFragment.setEditMode(Fragment_FrameSlide.MODE_MUSIC);
        frameSlideFragment.onMusicTrackClick(dataController.getPlayheadTime(), false);
    }

    /**
     * Reports the playhead only for taps right of screen centre and left of the active area's end.
     * That end is scrollX + screenWidth, capped at the clip-duration pixels plus half a screen.
     * With screenWidth 1080, scrollX 0 and a 3000-pixel clip, the end is 1080, so a tap at x 800
     * is reported.
     */
    private void scrollToEdge(long time, boolean checkEdge) {
        long rightEdgeTime = scrollX + NewFrameSlideView.screenWidth;
        long activeAreaStartTime = dataController.toPixels(dataController.getClipDuration());
        long activeAreaEndTime;
        if (rightEdgeTime > NewFrameSlideView.screenWidth / 2 + activeAreaStartTime) {
            activeAreaEndTime = activeAreaStartTime + (NewFrameSlideView.screenWidth / 2);
        } else {
            activeAreaEndTime = rightEdgeTime;
        }

        if (downX > NewFrameSlideView.screenWidth / 2 && downX < activeAreaEndTime) {
            frameSlideFragment.onMusicTrackClick(dataController.getPlayheadTime(), checkEdge);
        }

    }

    /**
     * Picks the audio with the latest end time and lets it run to its natural end, start +
     * orgDuration - playOffsetTime, without passing player duration minus 40. Example: start 1000,
     * orgDuration 10000, offset 2000 gives 9000. With the current end at 6000 and player duration
     * 8000, the new end is 7960, and MaterialManager.moveAudio is told.
     */
    public void extendLastAudioToDuration() {
        //更新最后一个音乐的结束时间
        long mostEndTime = 0;
        BaseAudioBean musicBean = null;
        for (Integer integer : stickers.keySet()) {
            if (stickers.get(integer) instanceof com.media.editor.material.BaseAudioBean) {
                com.media.editor.material.BaseAudioBean sticker = (com.media.editor.material.BaseAudioBean) stickers.get(integer);
                if (sticker != null && sticker.getEndTime() > mostEndTime) {
                    mostEndTime = sticker.getEndTime();
                    musicBean = sticker;
                }
            }
        }
        if (musicBean != null) {
            long endTime = musicBean.getStartTime() + musicBean.getOrgDuration() - musicBean.getPlayOffsetTime();
            if (endTime > musicBean.getEndTime()) {
                musicBean.setEndTime(Math.min(PlayerLayoutControler.getInstance().getDuration() - 40, endTime));
                MaterialManager.getInstance().moveAudio(musicBean);
            }
        }
    }

    /**
     * Animates the lane from 32dp to 60dp over 250 ms. The listener receives this view and handles
     * each animated value.
     */
    public void animateHeightUp() {
        if (imageAudioStyle) {
            return;
        }
        ValueAnimator anim = ValueAnimator.ofFloat(32 * density, 60 * density);
        anim.addUpdateListener(new MusicBgClipAnimListener(this));
        anim.setDuration(250);
        anim.start();
    }

    /**
     * Reverse of animateHeightUp: 60dp down to 32dp over 250 ms with its own listener type.
     */
    public void animateHeightDown() {
        if (imageAudioStyle) {
            return;
        }
        ValueAnimator anim = ValueAnimator.ofFloat(60 * density, 32 * density);
        anim.addUpdateListener(new MusicBgClipAnimListener2(this));
        anim.setDuration(250);
        anim.start();
    }

    /**
     * Runs 0 to 34dp over 250 ms. animateFadeOut uses the same listener type, so only the start
     * and end values set the direction.
     */
    public void animateFadeIn() {
        if (imageAudioStyle) {
            return;
        }
        ValueAnimator anim = ValueAnimator.ofFloat(0f, 34 * density);
        anim.addUpdateListener(new MusicBgOffsetListener(this));
        anim.setDuration(250);
        anim.start();
    }

    public void animateFadeOut() {
        if (imageAudioStyle) {
            return;
        }
        ValueAnimator anim = ValueAnimator.ofFloat(34 * density, 0f);
        anim.addUpdateListener(new MusicBgOffsetListener(this));
        anim.setDuration(250);
        anim.start();
    }

    public void setNotifySlideHintListener(SlideHintListener slideHintListener) {
        this.slideHintListener = slideHintListener;
    }

    /**
     * True when the latest audio end reaches back to within 40 units before time. With a latest
     * end of 5000, time 5030 gives 5000 >= 4990, true, and time 5050 gives false. An empty track
     * has a latest end of 0, which always gives false.
     */
    public boolean hasAudioAfter(long time) {
        long mostEndTime = 0;
        for (Integer integer : stickers.keySet()) {
            if (stickers.get(integer) instanceof com.media.editor.material.BaseAudioBean) {
                com.media.editor.material.BaseAudioBean sticker = (com.media.editor.material.BaseAudioBean) stickers.get(integer);
                if (sticker != null && sticker.getEndTime() > mostEndTime) {
                    mostEndTime = sticker.getEndTime();
                }
            }
        }
        return mostEndTime > 0 && mostEndTime >= time - 40;
    }

    /**
     * Returns the first audio whose half-open span [start, end) holds time, in map iteration
     * order. It reports that audio to movieFrameListener when it is not already selected, but
     * leaves selectedId unchanged.
     */
    public BaseAudioBean findAudioAt(long time) {
        for (Integer integer : stickers.keySet()) {
            if (stickers.get(integer) instanceof com.media.editor.material.BaseAudioBean) {
                com.media.editor.material.BaseAudioBean sticker = (com.media.editor.material.BaseAudioBean) stickers.get(integer);
                if (time >= sticker.getStartTime() && time < sticker.getEndTime()) {
                    if (sticker.getIndex() != selectedId && movieFrameListener != null && sticker.getIndex() != selectedId) {
                        movieFrameListener.onStickerSelected(true, sticker.getIndex(), stickers.get(sticker.getIndex()));
                    }
                    return sticker;
                }
            }
        }
        return null;
    }

    /**
     * Returns true when some audio covers time. Selection changes only after more than 1000 ms
     * since selectTime, which keeps it from flickering right after a manual pick. When the guard
     * has passed, covering time selects that audio and sets selectionLocked.
     */
    public boolean updateSelectionAt(long time) {
        for (Integer integer : stickers.keySet()) {
            if (stickers.get(integer) instanceof com.media.editor.material.BaseAudioBean) {
                com.media.editor.material.BaseAudioBean sticker = (com.media.editor.material.BaseAudioBean) stickers.get(integer);
                if (time >= sticker.getStartTime() && time < sticker.getEndTime()) {
                    if ((System.currentTimeMillis() - selectTime) > 1 * 1000) {
                        if (sticker.getIndex() != selectedId) {
                            if (movieFrameListener != null && sticker.getIndex() != selectedId) {
                                movieFrameListener.onStickerSelected(true, sticker.getIndex(), stickers.get(sticker.getIndex()));
                            }
                            setSelected(sticker.getIndex());
                        }
                        selectionLocked = true;
                    }
                    return true;
                }
            }
        }

        // No audio covers time. If a lock was held, listeners get -1, and unless a drag or edit is
        // running the music panel is hidden and the selection is cleared.
        if ((System.currentTimeMillis() - selectTime) > 1 * 1000) {
            if (selectionLocked) {
                if (movieFrameListener != null) {
                    movieFrameListener.onSelectIndex(-1);
                }
                if (!dragStart && !dragEnd && !isEditing) {
                    frameSlideFragment.onMusicSlideShown(false);
                    setSelected(-1);
                }
            }
            selectionLocked = false;
        }
        return false;
    }

    /**
     * Progress and subtitle modes hide the lane and skip everything else, including the wave
     * rebuild. In other modes the lane is shown, and leaving select mode clears the selection
     * first.
     */
    public void onSlideStateChanged(boolean selectMode, boolean checkEdge, int activeType) {
        musicSelectMode = selectMode;
        if (activeType == Fragment_FrameSlide.MODE_PROGRESS || activeType == Fragment_FrameSlide.MODE_SUBTITLE) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            if (!selectMode) {
                clearSelection();
            }
            if (musicSelectMode) {
                // Both branches reset expandedHeight to 138dp, so any earlier change to it is
                // dropped on every state switch.
                expandedHeight = 138 * density;
                if (pendingCollapse) {
                    animateFadeOut();
                    pendingCollapse = false;
                }
                // Entering select mode first undoes a pending sticker slide, then grows the lane.
                animateHeightUp();
                isOpen = true;
            } else {
                expandedHeight = 138 * density;
                if (firstLayout) {
                    clipHeight = 32 * density;
                    invalidate();
                    firstLayout = false;
                } else {
                    // MODE_STICKER slides the track down and marks a collapse as pending. A
                    // later MODE_VIDEO, or entering select mode, slides it back.
                    if (activeType == Fragment_FrameSlide.MODE_STICKER) {
                        animateFadeIn();
                        pendingCollapse = true;
                    }
                    if (activeType == Fragment_FrameSlide.MODE_VIDEO && pendingCollapse) {
                        animateFadeOut();
                        pendingCollapse = false;
                    }
                    // The lane shrinks only if it was opened, so repeated collapsed states do not
                    // restart the animation.
                    if (isOpen) {
                        animateHeightDown();
                        isOpen = false;
                    }
                }
            }
            // Rebuilds the wave levels after every visible state change, since the timeline pixel
            // width may have changed.
            applyChanges(false);
        }
    }

    /**
     * Returns 0 for the left handle, 1 for the right handle, and -1 otherwise. Only the selected
     * clip has handles. Each handle is a 26dp zone just outside the clip's start or end x,
     * strictly inside the lane band. At density 3 and startX 1000, the left zone is 922 < x <
     * 1000.
     */
    @Override
    protected int getEdgeAt(int x, int y) {
        if (selectedId == -1) {
            return -1;
        }

        int width = NewFrameSlideView.screenWidth;
        // Visible window begins half a screen left of scrollX and reaches 1.625 screen widths
        // right of that start. A clip counts as visible when either end lies in that window.
        int visibleStartPixels = scrollX - NewFrameSlideView.screenWidth / 2;
        StickerObject sticker = stickers.get(selectedId);
        if (sticker == null) {
            return -1;
        }
        long startX = dataController.timeToX(sticker.getStartTime());
        long endX = dataController.timeToX(sticker.getEndTime());

        if (startX >= visibleStartPixels && startX < visibleStartPixels + width + NewFrameSlideView.screenWidth / 2 + NewFrameSlideView.screenWidth / 8 ||
                endX > visibleStartPixels && endX < visibleStartPixels + width + NewFrameSlideView.screenWidth / 2 + NewFrameSlideView.screenWidth / 8) {
            // 判断是否在左缘
            if (x > startX - 26 * density && x < startX && y > expandedHeight + trackOffsetBottom - trackOffsetTop + 0 && y < expandedHeight + trackOffsetBottom - trackOffsetTop + clipHeight - 0) {
                return 0;
            }

            // 判断是否在右缘
            if (x > endX && x < endX + 26 * density && y > expandedHeight + trackOffsetBottom - trackOffsetTop + 0 && y < expandedHeight + trackOffsetBottom - trackOffsetTop + clipHeight - 0) {
                return 1;
            }
        }
        return -1;
    }

    /**
     * Returns the key of the first sticker, in map order, whose pixel span widened by 40dp left
     * and 22dp right holds x. The y band runs from the lane top down to bottomInset above the
     * view's bottom, a taller band than isInsideSticker's.
     */
    @Override
    protected int getStickerIdAt(int x, int y) {
        Map<Integer, StickerObject> target = stickers;
        for (Integer integer : target.keySet()) {
            StickerObject sticker = target.get(integer);
            long startX = dataController.timeToX(sticker.getStartTime());
            long endX = dataController.timeToX(sticker.getEndTime());
            if (x > startX - 40 * density && x < endX + 22 * density && y > expandedHeight + trackOffsetBottom - trackOffsetTop && y < getHeight() - bottomInset) {
                return integer.intValue();
            }
        }
        return -1;
    }

    /**
     * Uses the same widened spans but only the lane band for y, and answers true only when the
     * matching sticker is the selected one. Overlapping spans of other stickers do not stop the
     * search.
     */
    @Override
    protected boolean isInsideSticker(int x, int y) {
        if (selectedId == -1) {
            return false;
        }
        Map<Integer, StickerObject> target = stickers;
        for (Integer integer : target.keySet()) {
            StickerObject sticker = target.get(integer);
            long startX = dataController.timeToX(sticker.getStartTime());
            long endX = dataController.timeToX(sticker.getEndTime());
            if (x > startX - 40 * density && x < endX + 22 * density && y > expandedHeight + trackOffsetBottom - trackOffsetTop + 0 && y < expandedHeight + trackOffsetBottom - trackOffsetTop + clipHeight - 0) {
                if (integer.intValue() == selectedId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only x is tested. It answers true when x is outside every sticker's widened span, so an
     * empty track in select mode is all free space.
     */
    protected boolean isFreeSpaceAt(int x, int y) {
        if (!musicSelectMode) {
            return false;
        }
        Map<Integer, StickerObject> target = stickers;
        for (Integer integer : target.keySet()) {
            StickerObject sticker = target.get(integer);
            long startX = dataController.timeToX(sticker.getStartTime());
            long endX = dataController.timeToX(sticker.getEndTime());
            if (x > startX - 40 * density && x < endX + 22 * density) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns whatever the map holds for selectedId, so null when that id has no entry.
     */
    public StickerObject getSelectSticker() {
        return stickers.get(selectedId);
    }

    /**
     * Bounds are strict on both sides, so a playhead exactly at a clip's start or end matches
     * nothing.
     */
    public StickerObject getSplitePosSticker() {
        // 当前播放时间点
        long currentPos = dataController.getPlayheadTime();
        for (Integer index : stickers.keySet()) {
            if(stickers.get(index) instanceof BaseAudioBean) {
                BaseAudioBean audioBean = (BaseAudioBean)stickers.get(index);
                if (currentPos > audioBean.getStartTime() && currentPos < audioBean.getEndTime()) {
                    return audioBean;
                }
            }
        }
        return null;
    }

    /**
     * Maps every timeline pixel covered by an audio to one wave sample. The arrays are cleared
     * first, so a zero or negative width leaves them null and no waveform is drawn. Where clips
     * overlap, the clip later in map order overwrites the levels.
     */
    @Override
    public void applyChanges(boolean reload) {
        leftWaveLevels = null;
        rightWaveLevels = null;

        int totalWidth = (int) dataController.timeToPixel();
        if (totalWidth <= 0) {
            return;
        }
        dataController.updateScale();
        leftWaveLevels = new double[totalWidth];
        rightWaveLevels = new double[totalWidth];

        for (Integer integer : stickers.keySet()) {
            if(stickers.get(integer) instanceof BaseAudioBean) {
                BaseAudioBean audioBean = (BaseAudioBean) stickers.get(integer);
                byte[] array = WaveLevel.getInstance().getMusicWave(audioBean.getFilePath());
                if (array != null && array.length > 0) {
                    // The wave bytes hold two equal halves: left-channel samples at [0, length)
                    // and right-channel samples at [length, 2 * length).
                    int length = array.length / 2;
                    long fullDuration = audioBean.getOrgDuration();
                    if (fullDuration > 0) {
                        long orgPixelWidth = dataController.toPixels(fullDuration);
                        long pixelWidth = dataController.toPixels(audioBean.getDuration());
                        // Samples per pixel of the untrimmed audio. With 1000 samples over 2000
                        // pixels the factor is 0.5, so pixel 100 past left with cutOffset 200
                        // reads sample (100 + 200) * 0.5 = 150.
                        double scaleFactor = (double) length / orgPixelWidth;

                        int left = (int) dataController.toPixels(audioBean.getStartTime());
                        // Clamped so the clip's last pixels never index past the per-pixel arrays.
                        int right = (int) Math.min(left + pixelWidth, leftWaveLevels.length);
                        // Skips the trimmed head, so the first drawn pixel shows the sample at the
                        // play offset rather than at the file start.
                        int cutOffset = (int) dataController.toPixels(audioBean.getPlayOffsetTime());

                        for (int i = left; i < right; i++) {
                            int offset = (int) ((i - left + cutOffset) * scaleFactor);
                            if (offset >= 0 && offset < length) {
                                byte levelLeft = array[offset];
                                byte levelRight = array[offset + length];

                                // Guards the writes, so a clip placed before pixel 0 or past the
                                // array is partly skipped instead of throwing.
                                if (i >= 0 && i < totalWidth) {
                                    // & 0xFF reads the byte as unsigned 0..255, and dividing by
                                    // 256 gives a level below 1.
                                    leftWaveLevels[i] = (levelLeft & 0xFF) / 256.0;
                                    rightWaveLevels[i] = (levelRight & 0xFF) / 256.0;
                                }
                            }
                        }
                    }
                }
            }
        }
        invalidate();
    }

    /**
     * Drawing order matters: placeholder bar, unselected clips, dim overlay, then the selected
     * clip. The selected clip therefore stays undimmed above the overlay. With a selection in
     * select mode, time labels and the frame follow; otherwise the hint is hidden.
     */
    @SuppressLint("DefaultLocale")
    @Override
    protected void onDraw(Canvas canvas) {
        if (isInEditMode()) {
            return;
        }

        // Clamped so drawing never starts left of screenWidth / 2, even when scrollX is smaller.
        visibleStartX = Math.max(scrollX, NewFrameSlideView.screenWidth / 2);
        int width = NewFrameSlideView.screenWidth;

        long visibleEndX = visibleStartX + width;
        // The bar ends at the clip-duration pixels plus half a screen, or at the visible end,
        // whichever is smaller. With screenWidth 1080 and scrollX 0, the visible end is 1620, and
        // a 3000-pixel clip leaves the bar ending at 1620.
        long activeAreaStartPixels = dataController.toPixels(dataController.getClipDuration());
        long activeAreaEndPixels;
        if (visibleEndX > activeAreaStartPixels + (NewFrameSlideView.screenWidth / 2)) {
            activeAreaEndPixels = activeAreaStartPixels + (NewFrameSlideView.screenWidth / 2);
        } else {
            activeAreaEndPixels = visibleEndX;
        }
        this.drawPlaceholderBar(canvas, 0, visibleStartX, activeAreaEndPixels);
        this.drawAudioBeans(canvas, visibleEndX, 0, false);
        this.drawDimOverlay(canvas);
        this.drawAudioBeans(canvas, visibleEndX, 0, true);
        if (musicSelectMode && selectedId != -1 && stickers.get(selectedId) != null) {
            long startX, endX, lstartX, lEndX;
            if(stickers.get(selectedId) instanceof BaseAudioBean) {
                BaseAudioBean sticker = (BaseAudioBean) stickers.get(selectedId);
                startX = dataController.timeToX(sticker.getStartTime());
                endX = dataController.timeToX(sticker.getEndTime());
                CourseLogger.i("audio100", " lstartX:" + startX + "  lEndX:" + endX+"  obj.getEndTime()： "+sticker.getEndTime()+"  startTme:"+sticker.getStartTime());
                startX = Math.max(startX, visibleStartX);
                endX = Math.min(endX , visibleEndX);
                if (startX >= visibleStartX && startX < visibleStartX + NewFrameSlideView.screenWidth + NewFrameSlideView.screenWidth/2 + NewFrameSlideView.screenWidth/8 ||
                        endX > visibleStartX && endX < visibleStartX + NewFrameSlideView.screenWidth + NewFrameSlideView.screenWidth/2 + NewFrameSlideView.screenWidth/8 ||
                        (startX < visibleStartX && endX > visibleStartX + NewFrameSlideView.screenWidth + NewFrameSlideView.screenWidth/2 + NewFrameSlideView.screenWidth/8)) {
                    lstartX = Math.max(startX, visibleStartX);
                    lEndX = Math.min(endX, visibleEndX);
                } else {
                    // Returning here also skips the guide handling below for this frame.
                    return;
                }
                this.drawTimeLabels(sticker, canvas, 0, lstartX, lEndX);
                this.drawSelectionFrame(sticker, canvas, (int) lstartX, 0, (int) (lEndX - lstartX));
                // The static flag is cleared before acting, so the guide sequence runs once. It
                // resets the selection, switches to video mode and selects clip 0. The event is
                // posted only when no guide is showing and imageAudioStyle is off.
                if (AudioEditFlags.scaleAxisPending && AudioEditFlags.getInstance().isScaleAxisGuideNeeded()) {
                    AudioEditFlags.scaleAxisPending = false;
                    frameSlideFragment.resetSelection();
                    frameSlideFragment.setEditMode(Fragment_FrameSlide.MODE_VIDEO);
                    frameSlideFragment.setSelectedClip(0);
                    if (frameSlideFragment.getEditState() != null && !frameSlideFragment.getEditState().guideShowing && !imageAudioStyle) {
                        EventBusHelper.post(new EventbusEvents.MusicGuideEvent());
                    }
                }
            }

        } else {
            if (slideHintListener != null) {
                slideHintListener.showHint(false);
            }
        }
    }

    /**
     * Fills the lane from startX to endX with 4dp corners, then draws the music icon and a tip
     * label starting at sx, screen centre plus scrollX. The icon needs at least one editor clip
     * and room before endX.
     */
    private void drawPlaceholderBar(Canvas canvas, int pos, int startX, long endX) {
        paint.setColor(Color.parseColor("#0FFFFFFF"));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        if (musicSelectMode) {
            canvas.drawRoundRect(startX, pos + expandedHeight + trackOffsetBottom - trackOffsetTop, (int) endX, pos + expandedHeight + trackOffsetBottom + clipHeight - trackOffsetTop, 4 * density, 4 * density, paint);
        } else {
            canvas.drawRoundRect(startX, pos + expandedHeight + trackOffsetBottom - trackOffsetTop, (int) endX, pos + expandedHeight + trackOffsetBottom + clipHeight - trackOffsetTop, 4 * density, 4 * density, paint);
        }
        paint.setTextSize(12 * density);
        paint.setColor(Color.parseColor("#99FFFFFF"));
        int sx = NewFrameSlideView.screenWidth / 2 + scrollX;
        if (EditorController.getInstance().getClipList().size() >= 1 && sx + 7 * density < endX) {
            // (laneTop * 2 + clipHeight - h) / 2 equals laneTop + (clipHeight - h) / 2, which
            // centres the icon vertically in the lane.
            canvas.drawBitmap(BitmapUtils.musicDefault, sx + 7 * density, (int) ((expandedHeight + trackOffsetBottom - trackOffsetTop) * 2 + clipHeight - BitmapUtils.musicDefault.getHeight()) / 2, paint);
        }

        String tip;
        if (musicSelectMode) {
            tip = ResourceUtil.getString(R.string.click_select_music);
        } else {
            tip = ResourceUtil.getString(R.string.music);
        }
        Rect bounds = new Rect();
        paint.getTextBounds(tip, 0, tip.length(), bounds);
        int dw = (int) (sx + 35 * density);
        // Baseline that centres the text's measured bounds in the lane. Subtracting bounds.top,
        // which is negative for text above the baseline, moves the baseline down into place.
        int dh = (int) ((expandedHeight + trackOffsetBottom - trackOffsetTop) * 2 + clipHeight - bounds.height()) / 2 - bounds.top;

        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(9 * density);
        // Fades the tip as the bar end cuts into it. At density 3, a text width of 100, sx 540 and
        // endX 650, alpha = 255 - 95 * 255 / 205, which truncates to 136. It reaches 0 once endX
        // is at or left of sx.
        if (endX < dw + bounds.width()) {
            int alpah = (int) (255 - (sx + 35 * density + bounds.width() - endX) * 255 / (35 * density + bounds.width()));
            // 防止alpah小于零
            if (alpah <= 0) {
                alpah = 0;
            }
            paint.setAlpha(alpah);
        } else {
            paint.setAlpha(255);
        }
        canvas.drawText(tip, dw, dh, paint);
    }

    /**
     * Called twice per frame: active true draws only the selected clip, active false draws all
     * others. When the gap to a neighbour in start order is under the music_margin spacing, each
     * side gives up half the shortfall. A 2-pixel gap with 6-pixel spacing moves both edges in by
     * 2.
     */
    private void drawAudioBeans(Canvas canvas, long endX, int pos, boolean active) {
        int spacing = getContext().getResources().getDimensionPixelSize(R.dimen.music_margin);
        BaseAudioBean prevSticker = null;
        BaseAudioBean nextSticker = null;
        for (int i = 0; i < stickerList.size(); i++) {
            if (stickerList.get(i) != null && stickerList.get(i) instanceof BaseAudioBean) {
                BaseAudioBean sticker = (BaseAudioBean) stickerList.get(i);
                if (sticker != null && ((active && sticker.getIndex() == selectedId) || (!active && sticker.getIndex() != selectedId))) {
                    long startX = dataController.timeToX(sticker.getStartTime());
                    long endPixels = dataController.timeToX(sticker.getEndTime());
                    if (startX >= visibleStartX && startX < visibleStartX + NewFrameSlideView.screenWidth + NewFrameSlideView.screenWidth / 2 + NewFrameSlideView.screenWidth / 8 ||
                            endPixels > visibleStartX && endPixels < visibleStartX + NewFrameSlideView.screenWidth + NewFrameSlideView.screenWidth / 2 + NewFrameSlideView.screenWidth / 8 ||
                            (startX < visibleStartX && endPixels > visibleStartX + NewFrameSlideView.screenWidth + NewFrameSlideView.screenWidth / 2 + NewFrameSlideView.screenWidth / 8)) {

                        // The neighbours come from stickerList's sort order. reloadAudios adds
                        // only BaseAudioBean entries to that list, so these casts hold.
                        if (i > 0) {
                            prevSticker = (BaseAudioBean) stickerList.get(i - 1);
                        } else {
                            prevSticker = null;
                        }
                        if (i < stickerList.size() - 1) {
                            nextSticker = (BaseAudioBean) stickerList.get(i + 1);
                        } else {
                            nextSticker = null;
                        }

                        if (prevSticker != null) {
                            long prevDistance = dataController.toPixels(sticker.getStartTime() - prevSticker.getEndTime());
                            if (prevDistance < spacing) {
                                startX += (spacing - prevDistance) / 2;
                            }
                        }
                        if (nextSticker != null) {
                            long nextDistance = dataController.toPixels(nextSticker.getStartTime() - sticker.getEndTime());
                            if (nextDistance < spacing) {
                                endPixels -= (spacing - nextDistance) / 2;
                            }
                        }
                        // Clamps the clip to the visible start and the given end before drawing.
                        drawAudioClip(sticker, canvas, pos, (int) Math.max(startX, visibleStartX), (int) Math.min(endPixels, endX), active);
                    }
                }
            }
        }
    }

    /**
     * Covers the whole view while editing without a handle drag. onDraw calls it between the two
     * clip passes, so only unselected clips are dimmed.
     */
    private void drawDimOverlay(Canvas canvas) {
        if (isEditing && !dragStart && !dragEnd) {
            paint.setColor(Color.parseColor("#99000000"));
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        }
    }

    /**
     * The save here is popped by the final restore in drawWaveform. The background and waveform
     * are clipped to the clip shape, but the icon and title drawn afterwards are not. The selected
     * clip gets square corners and the others 4dp corners.
     */
    private void drawAudioClip(BaseAudioBean sticker, Canvas canvas, int pos, int startX, int endX, boolean active) {
        canvas.save();
        Path selected = new Path();
        if (active) {
            selected.addRoundRect(startX, pos + expandedHeight + trackOffsetBottom - trackOffsetTop, endX, pos + expandedHeight + trackOffsetBottom + clipHeight - trackOffsetTop, 0 * density, 0 * density, Path.Direction.CCW);
        } else {
            selected.addRoundRect(startX, pos + expandedHeight + trackOffsetBottom - trackOffsetTop, endX, pos + expandedHeight + trackOffsetBottom + clipHeight - trackOffsetTop, 4 * density, 4 * density, Path.Direction.CCW);
        }
        canvas.clipPath(selected);

        int left = startX;
        if (!active) {
            paint.setColor(Color.parseColor("#FF353538"));
        } else {
            paint.setColor(Color.parseColor("#0D4738"));
        }
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // The rectangle reaches bottomInset above the view's bottom, but the clip path limits it
        // to the lane.
        canvas.drawRect(new Rect(left, (int) (pos + expandedHeight + trackOffsetBottom - trackOffsetTop),
                endX, (int) (getHeight() - pos - bottomInset - trackOffsetTop)), paint);

        drawWaveform(sticker, canvas, pos, startX, endX, active);
        paint.setColor(Color.rgb(0, 39, 71));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        Bitmap icon = null;
        // A pitch-change icon needs a nonzero inflexion type and audible volume. Zero volume shows
        // the mute icon, and everything else shows the normal icon.
        if (sticker.getInflexionType() > 0 && sticker.getVolume() > 0) {
            icon = BitmapUtils.musicChange;
        } else if (sticker.getVolume() == 0) {
            icon = BitmapUtils.musicMute;
        } else {
            icon = BitmapUtils.musicOn;
        }
        // Draws the icon only when its height fits in the space right of left + 8dp, using height
        // as the size test.
        if (icon.getHeight() < endX - (left + 8 * density)) {
            canvas.drawBitmap(icon, left + 8 * density,
                    (int) ((expandedHeight + trackOffsetBottom - trackOffsetTop) * 2 + clipHeight - icon.getHeight()) / 2, paint);
        }


        paint.setTextSize(12 * density);
        paint.setColor(Color.rgb(255, 255, 255));
        String title = sticker.getText();
        Rect bounds = new Rect();
        if (title != null && title.length() != 0) {
            paint.getTextBounds(title, 0, title.length(), bounds);
            // Titles are placed 36dp from the clip start. If the measured width exceeds the room
            // up to endX, the title is ellipsized with a 12dp TextPaint, the same size used to
            // draw it.
            if (bounds.width() > endX - (left + 38 * density)) {
                TextPaint textPaint = new TextPaint();
                textPaint.setTextSize(12 * density);
                title = TextUtils.ellipsize(title, textPaint, endX - (left + 38 * density), TextUtils.TruncateAt.END).toString();
            }
            int dw = (int) (left + 36 * density);
            int dh = (int) ((expandedHeight + trackOffsetBottom - trackOffsetTop) * 2 + clipHeight - bounds.height()) / 2 - bounds.top;
            canvas.drawText(title, dw, dh, paint);
        }
    }

    /**
     * Draws the left channel above the centre line and the right channel below it as one filled
     * path, reading level index x - screenWidth / 2. The selected clip is shifted by posX - posY,
     * the same shift the frame and beat marks use.
     */
    private void drawWaveform(BaseAudioBean sticker, Canvas canvas, int pos, int startX, int endX, boolean active) {

        int offset;
        if (active) {
            offset = (int) (posX - posY);
        } else {
            offset = 0;
        }
        // bottom is twice the lane's centre y, so bottom / 2 below is the centre line the waveform
        // grows from.
        int bottom = (int) ((expandedHeight + trackOffsetBottom - trackOffsetTop) * 2 + clipHeight);
        if (leftWaveLevels != null && leftWaveLevels.length > 0) {
            wavePath.reset();
            wavePath.moveTo(startX + offset, bottom / 2);
            int right = Math.min(leftWaveLevels.length, endX - NewFrameSlideView.screenWidth / 2);
            boolean hasWave = false;
            for (int i = startX - NewFrameSlideView.screenWidth / 2; i < right; i++) {
                // Half-height is clipHeight * level * volume / 150 / 2, and zero volume counts as
                // 1 so a muted clip still shows a faint wave. With clipHeight 96, level 0.5 and
                // volume 100, the point sits 16 pixels above centre.
                wavePath.lineTo(i + NewFrameSlideView.screenWidth / 2 + offset, (float) ((bottom - this.clipHeight * leftWaveLevels[i] * (sticker.getVolume() == 0 ? 1 : sticker.getVolume()) / 150) / 2));
                if (leftWaveLevels[i] > 0) {
                    hasWave = true;
                }
            }
            wavePath.lineTo(right + NewFrameSlideView.screenWidth / 2 + offset - 1, bottom / 2);
            wavePath.lineTo(startX + offset, bottom / 2);

            wavePath.moveTo(startX + offset, bottom / 2);
            for (int i = startX - NewFrameSlideView.screenWidth / 2; i < right; i++) {
                wavePath.lineTo(i + NewFrameSlideView.screenWidth / 2 + offset, (float) ((bottom + this.clipHeight * rightWaveLevels[i] * (sticker.getVolume() == 0 ? 1 : sticker.getVolume()) / 150) / 2));
                if (rightWaveLevels[i] > 0) {
                    hasWave = true;
                }
            }
            wavePath.lineTo(right + NewFrameSlideView.screenWidth / 2 + offset - 1, bottom / 2);
            paint.setStyle(Paint.Style.FILL);
            // If every level in range is zero, a flat rectangle in the clip color is drawn instead
            // of an empty path.
            if (hasWave) {
                if (active) {
                    paint.setColor(Color.parseColor("#2AA378"));
                } else {
                    paint.setColor(Color.parseColor("#FF717178"));
                }
                canvas.drawPath(wavePath, paint);
            } else {
                paint.setColor(Color.parseColor("#FF353538"));
                canvas.drawRect(new Rect(startX, (int) (expandedHeight + trackOffsetBottom - trackOffsetTop),
                        right + startX - 1, (int) (expandedHeight + trackOffsetBottom + clipHeight - trackOffsetTop)), paint);
            }
        }
        // Fades are painted over the waveform while the clip path from drawAudioClip is still
        // active.
        drawFades(sticker, active, canvas);
        long clipDuration = this.dataController.getClipDuration();
        long totalTime = this.dataController.getTotalTime();
        // Covers audio running past the clip duration: the exceed mark is tiled from the
        // duration's x to the total time's x. Tiles left of scrollX minus one tile width are
        // skipped, and the loop stops past the screen's right edge.
        if (clipDuration < totalTime && sticker.getEndTime() > clipDuration) {
            canvas.save();
            int clipStartX = (int) this.dataController.timeToX(clipDuration);
            int clipEndX = (int) this.dataController.timeToX(totalTime);
            canvas.clipRect(clipStartX, expandedHeight + trackOffsetBottom - trackOffsetTop, clipEndX, expandedHeight + trackOffsetBottom + clipHeight - trackOffsetTop);
            Bitmap mutedWaveBitmap = BitmapUtils.musicExceedMark;
            int bitmapWidth = mutedWaveBitmap.getWidth();
            Rect bitmapBounds = new Rect();
            bitmapBounds.bottom = (int)(expandedHeight + trackOffsetBottom + clipHeight - trackOffsetTop);
            bitmapBounds.top = (int)(expandedHeight + trackOffsetBottom - trackOffsetTop);
            while (clipStartX < clipEndX && clipStartX <= this.scrollX + NewFrameSlideView.screenWidth) {
                if (clipStartX >= this.scrollX - bitmapWidth) {
                    bitmapBounds.left = clipStartX;
                    bitmapBounds.right = clipStartX + bitmapWidth;
                    canvas.drawBitmap(mutedWaveBitmap, null, bitmapBounds, paint);
                }
                clipStartX += bitmapWidth;
            }
            canvas.restore();
        }
        // Pops the save from drawAudioClip, so the beat marks below and the icon and title drawn
        // afterwards are outside the clip path.
        canvas.restore();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        if (active) {
            paint.setColor(Color.parseColor("#20AB7A"));
        } else {
            paint.setColor(Color.parseColor("#FF717178"));
        }

        paint.setStrokeWidth(density);
        long markBaseX = dataController.timeToX(sticker.getStartTime());
        for (int i = 0; i < sticker.audioMarkTimes.size(); i++) {
            // Beat mark position is the mark time minus the play offset, in pixels, added to the
            // clip's start x. A mark at 5000 with offset 2000 where toPixels(3000) is 300 lands
            // 300 pixels right of the clip start.
            long playOffsetTime = dataController.toPixels(sticker.audioMarkTimes.get(i) - sticker.getPlayOffsetTime());
            long offsetXValue = markBaseX + playOffsetTime + offset;
            float markRadius = 2 * density;
            long startPixels = dataController.timeToX(sticker.getStartTime());
            long endPixels = dataController.timeToX(sticker.getEndTime());
            startPixels = Math.max(startPixels, visibleStartX);
            endPixels = Math.min(endPixels, endX);
            if (startPixels >= visibleStartX && startPixels < visibleStartX + NewFrameSlideView.screenWidth + NewFrameSlideView.screenWidth / 2 + NewFrameSlideView.screenWidth / 8 ||
                    endPixels > visibleStartX && endPixels < visibleStartX + NewFrameSlideView.screenWidth + NewFrameSlideView.screenWidth / 2 + NewFrameSlideView.screenWidth / 8 ||
                    (startPixels < visibleStartX && endPixels > visibleStartX + NewFrameSlideView.screenWidth + NewFrameSlideView.screenWidth / 2 + NewFrameSlideView.screenWidth / 8)) {
                startPixels = Math.max(startPixels, visibleStartX);
                endPixels = Math.min(endPixels, endX);
                // Draws only marks strictly inside the visible part of the clip, as dots 3dp under
                // the lane.
                if (offsetXValue > startPixels && offsetXValue < endPixels) {
                    canvas.drawCircle(offsetXValue, expandedHeight + trackOffsetBottom + clipHeight + 3 * density + markRadius - trackOffsetTop, markRadius, paint);
                }
            }
        }

    }

    /**
     * The border extends 16dp past each side of the clip, is shifted by posX - posY, and is
     * clipped to the visible screen from scrollX to scrollX + screenWidth. Drawing it also turns
     * the hint on.
     */
    private void drawSelectionFrame(StickerObject object, Canvas canvas, int sx, int pos, long width) {

        Rect closeRect = new Rect((int) (sx - 16 * density + posX - posY), (int) (pos + expandedHeight + 0 + trackOffsetBottom - trackOffsetTop),
                (int) (sx + width + 16 * density + posX - posY), (int) (pos + expandedHeight + 0 + trackOffsetBottom - trackOffsetTop + clipHeight));
        canvas.save();
        canvas.clipRect(scrollX, closeRect.top, scrollX + NewFrameSlideView.screenWidth, closeRect.bottom);
        BitmapUtils.selectBorderPatch.draw(canvas, closeRect);
        canvas.restore();
        if (slideHintListener != null) {
            slideHintListener.showHint(true);
        }

    }

    /**
     * Uses a local Paint that hides the field for text. The short divider lines pass this.paint,
     * so their color and width come from the shared paint as last set.
     */
    private void drawTimeLabels(BaseAudioBean sticker, Canvas canvas, int pos, long startX, long endX) {
        long startTime = sticker.getStartTime();
        long endTime = sticker.getEndTime();
        Paint paint = new Paint();
        Rect bounds = new Rect();
        paint.setAntiAlias(true);
        paint.setTextSize(11 * this.density);

        String text;
        int dw;
        int dh;
        Rect boxRect;
        float lineStartY;
        // While the end handle is dragged, the end time sits in a box centred over endX, 12dp of
        // padding per side, from 45.5dp to 5.5dp above the lane top.
        if (dragEnd) {
            //draw end time
            text = TimeFormatUtil.formatTime((int) endTime);
            paint.getTextBounds(text, 0, text.length(), bounds);
            paint.setColor(Color.parseColor("#141414"));
            dw = (int) (endX - (bounds.width() / 2));
            dh = (int) ((this.expandedHeight + this.trackOffsetBottom - this.trackOffsetTop) - 28.5 * this.density - bounds.height() / 2 - bounds.top);
            boxRect = new Rect((int) (endX - bounds.width() / 2 - 12.0f * this.density),
                    (int) ((this.expandedHeight + this.trackOffsetBottom - this.trackOffsetTop) - 45.5 * this.density),
                    (int) (endX + bounds.width() / 2 + 12.0f * this.density),
                    (int) ((this.expandedHeight + this.trackOffsetBottom - this.trackOffsetTop) - 5.5 * this.density));
            BitmapUtils.dragTimeBgPatch.draw(canvas, boxRect);
            canvas.drawText(text, dw, dh, paint);
            paint.setStrokeWidth(2 * this.density);
            lineStartY = (pos + expandedHeight + trackOffsetBottom - trackOffsetTop) - 10 * density;
            canvas.drawLine(endX, lineStartY, endX, (pos + expandedHeight + trackOffsetBottom - trackOffsetTop) - 4 * density, this.paint);
        } else if (dragStart || this.isEditing) {
            text = TimeFormatUtil.formatTime((int) startTime);
            if (text.isEmpty()) {
                text = "00:00.00";
            }
            paint.getTextBounds(text, 0, text.length(), bounds);
            paint.setColor(Color.parseColor("#141414"));
            dw = (int) Math.max(startX - bounds.width() / 2 - 12.0f * this.density, this.scrollX);
            dh = (int) ((this.expandedHeight + this.trackOffsetBottom - this.trackOffsetTop) - 28.5 * this.density - bounds.height() / 2 - bounds.top);
            boxRect = new Rect(dw, (int) ((this.expandedHeight + this.trackOffsetBottom - this.trackOffsetTop) - 45.5 * this.density),
                    (int) (dw + 24.0f * this.density + bounds.width()),
                    (int) ((this.expandedHeight + this.trackOffsetBottom - this.trackOffsetTop) - 5.5 * this.density));
            BitmapUtils.dragTimeBgPatch.draw(canvas, boxRect);
            canvas.drawText(text, (int) (dw + 12.0f * this.density), dh, paint);
            paint.setStrokeWidth(2 * this.density);
            lineStartY = (pos + expandedHeight + trackOffsetBottom - trackOffsetTop) - 10 * density;
            // 竖线固定在中间
            canvas.drawLine(dw + boxRect.width() / 2, lineStartY, dw + boxRect.width() / 2, (pos + expandedHeight + trackOffsetBottom - trackOffsetTop) - 4 * density, this.paint);
        }
        // Durations of 60000 or more use formatTime, shorter ones formatSeconds, and "s" is
        // appended in both cases. Start 1000 and end 31000 give formatSeconds(30000) followed by
        // "s".
        text = ((int) endTime - sticker.getStartTime()) >= 60000 ? TimeFormatUtil.formatTime((int) (endTime - sticker.getStartTime())) :
                TimeFormatUtil.formatSeconds((int) (endTime - sticker.getStartTime()));
        text += "s";
        if (text != null && text.length() != 0) {
            paint.getTextBounds(text, 0, text.length(), bounds);
            float boxWidth = 6 * density + bounds.width();
            float boxHeight = 6 * density + bounds.height();
            // Skips the duration badge when the visible clip is no wider than the badge.
            if (endX - startX <= boxWidth) {
                return;
            }
            wavePath = new Path();
            paint.setStyle(Paint.Style.FILL);
            // The badge was measured at 11dp and the text is drawn at 10dp, so the text sits
            // inside the box with some slack.
            paint.setTextSize(10 * density);
            paint.setColor(Color.parseColor("#4D000000"));
            wavePath.addRoundRect(endX - boxWidth - 2 * density, expandedHeight + trackOffsetBottom - trackOffsetTop + 0 + 2 * density,
                    endX - 2 * density, expandedHeight + trackOffsetBottom - trackOffsetTop + 0 + boxHeight + 2 * density,
                    2 * density, 2 * density, Path.Direction.CW);
            canvas.drawPath(wavePath, paint);
            paint.setColor(Color.WHITE);
            canvas.drawText(text, (int) (endX - boxWidth + 3 * density - 2 * density), (int) (expandedHeight + trackOffsetBottom - trackOffsetTop + 0 + 3 * density - bounds.top + 2 * density), paint);
        }
    }

    /**
     * Converts fade lengths from frames to ms at QhElement.FPS, then to pixels. Fill and edge
     * paths are built and drawn only for sides whose easing flag is set. Paint is left in FILL
     * with the clip background color afterwards.
     */
    private void drawFades(BaseAudioBean sticker, boolean active, Canvas canvas) {
        if (sticker == null) {
            return;
        }
        long inMs = QhElement.frame_to_ms(sticker.getFadeInTime(), QhElement.FPS);
        long outMs = QhElement.frame_to_ms(sticker.getFadeOutTime(), QhElement.FPS);

        long inWidth = (int) dataController.toPixels(inMs);
        long outWidth = (int) dataController.toPixels(outMs);
        long left = dataController.timeToX(sticker.getStartTime());
        long right = dataController.timeToX(sticker.getEndTime());
        if (sticker.getEaseIn()) {
            // Build the fade-in curves
            buildFadeIn(left, (int) inWidth);
        }
        if (sticker.getEaseOut()) {
            buildFadeOut(right, (int) outWidth);
        }

        paint.setColor(Color.parseColor("#3E000000"));
        paint.setStyle(Paint.Style.FILL);
        if (sticker.getEaseIn()) {
            canvas.drawPath(fadeInFillPath, paint);
        }
        if (sticker.getEaseOut()) {
            canvas.drawPath(fadeOutFillPath, paint);
        }
        paint.setColor(Color.parseColor("#1FFFFFFF"));
        paint.setStrokeWidth(density * 0.5f);
        paint.setStyle(Paint.Style.STROKE);
        if (sticker.getEaseIn()) {
            canvas.drawPath(fadeInEdgePath, paint);
        }
        if (sticker.getEaseOut()) {
            canvas.drawPath(fadeOutEdgePath, paint);
        }

        if (!active) {
            paint.setColor(Color.parseColor("#FF353538"));
        } else {
            paint.setColor(Color.parseColor("#0D4738"));
        }
        paint.setStyle(Paint.Style.FILL);

    }

    /**
     * The fill path holds two shapes that run from the lane centre at leftX along a curve to leftX
     * + fadeWidth at the top or bottom edge, then back to leftX. That shades the corner the fade
     * cuts off, and the edge path repeats just the two curves. Fades wider than 10dp put the
     * control point 10dp in; narrower ones put it at leftX for a sharper bend.
     */
    public void buildFadeIn(long leftX, int fadeWidth) {
        int centerY = (int) ((expandedHeight + trackOffsetBottom - trackOffsetTop) * 2 + clipHeight) / 2;

        fadeInFillPath.reset();
        fadeInFillPath.moveTo(leftX, centerY);
        if (fadeWidth > 10 * density) {
            fadeInFillPath.quadTo(leftX + 10 * density, expandedHeight + trackOffsetBottom - trackOffsetTop, leftX + fadeWidth, expandedHeight + trackOffsetBottom - trackOffsetTop);
        } else {
            fadeInFillPath.quadTo(leftX, expandedHeight + trackOffsetBottom - trackOffsetTop, leftX + fadeWidth, expandedHeight + trackOffsetBottom - trackOffsetTop);
        }

        fadeInFillPath.lineTo(leftX, expandedHeight + trackOffsetBottom - trackOffsetTop);
        fadeInFillPath.lineTo(leftX, centerY);
        if (fadeWidth > 10 * density) {
            fadeInFillPath.quadTo(leftX + 10 * density, expandedHeight + trackOffsetBottom - trackOffsetTop + clipHeight, leftX + fadeWidth, expandedHeight + trackOffsetBottom - trackOffsetTop + clipHeight);
        } else {
            fadeInFillPath.quadTo(leftX, expandedHeight + trackOffsetBottom - trackOffsetTop + clipHeight, leftX + fadeWidth, expandedHeight + trackOffsetBottom - trackOffsetTop + clipHeight);
        }
        fadeInFillPath.lineTo(leftX, expandedHeight + trackOffsetBottom - trackOffsetTop + clipHeight);
        fadeInFillPath.lineTo(leftX, centerY);

        fadeInEdgePath.reset();
        fadeInEdgePath.moveTo(leftX, centerY);
        if (fadeWidth > 10 * density) {
            fadeInEdgePath.quadTo(leftX + 10 * density, expandedHeight + trackOffsetBottom - trackOffsetTop, leftX + fadeWidth, expandedHeight + trackOffsetBottom - trackOffsetTop);
        } else {
            fadeInEdgePath.quadTo(leftX, expandedHeight + trackOffsetBottom - trackOffsetTop, leftX + fadeWidth, expandedHeight + trackOffsetBottom - trackOffsetTop);
        }
        fadeInEdgePath.moveTo(leftX, centerY);
        if (fadeWidth > 10 * density) {
            fadeInEdgePath.quadTo(leftX + 10 * density, expandedHeight + trackOffsetBottom - trackOffsetTop + clipHeight, leftX + fadeWidth, expandedHeight + trackOffsetBottom - trackOffsetTop + clipHeight);
        } else {
            fadeInEdgePath.quadTo(leftX, expandedHeight + trackOffsetBottom - trackOffsetTop + clipHeight, leftX + fadeWidth, expandedHeight + trackOffsetBottom - trackOffsetTop + clipHeight);
        }
    }


    /**
     * Mirror of buildFadeIn: the curves run left from rightX to rightX - fadeWidth, with control
     * points 10dp in from rightX on wide fades.
     */
    public void buildFadeOut(long rightX, int fadeWidth) {
        int centerY = (int) ((expandedHeight + trackOffsetBottom - trackOffsetTop) * 2 + clipHeight) / 2;

        fadeOutFillPath.reset();
        fadeOutFillPath.moveTo(rightX, centerY);
        if (fadeWidth > 10 * density) {
            fadeOutFillPath.quadTo(rightX - 10 * density, expandedHeight + trackOffsetBottom - trackOffsetTop, rightX - fadeWidth, expandedHeight + trackOffsetBottom - trackOffsetTop);
        } else {
            fadeOutFillPath.quadTo(rightX, expandedHeight + trackOffsetBottom - trackOffsetTop, rightX - fadeWidth, expandedHeight + trackOffsetBottom - trackOffsetTop);
        }
        fadeOutFillPath.lineTo(rightX, expandedHeight + trackOffsetBottom - trackOffsetTop);
        fadeOutFillPath.lineTo(rightX, centerY);
        if (fadeWidth > 10 * density) {
            fadeOutFillPath.quadTo(rightX - 10 * density, expandedHeight + trackOffsetBottom - trackOffsetTop + clipHeight, rightX - fadeWidth, expandedHeight + trackOffsetBottom - trackOffsetTop + clipHeight);
        } else {
            fadeOutFillPath.quadTo(rightX, expandedHeight + trackOffsetBottom - trackOffsetTop + clipHeight, rightX - fadeWidth, expandedHeight + trackOffsetBottom - trackOffsetTop + clipHeight);
        }
        fadeOutFillPath.lineTo(rightX, expandedHeight + trackOffsetBottom - trackOffsetTop + clipHeight);
        fadeOutFillPath.lineTo(rightX, centerY);

        fadeOutEdgePath.reset();
        fadeOutEdgePath.moveTo(rightX, centerY);
        if (fadeWidth > 10 * density) {
            fadeOutEdgePath.quadTo(rightX - 10 * density, expandedHeight + trackOffsetBottom - trackOffsetTop, rightX - fadeWidth, expandedHeight + trackOffsetBottom - trackOffsetTop);
        } else {
            fadeOutEdgePath.quadTo(rightX, expandedHeight + trackOffsetBottom - trackOffsetTop, rightX - fadeWidth, expandedHeight + trackOffsetBottom - trackOffsetTop);
        }
        fadeOutEdgePath.moveTo(rightX, centerY);
        if (fadeWidth > 10 * density) {
            fadeOutEdgePath.quadTo(rightX - 10 * density, expandedHeight + trackOffsetBottom - trackOffsetTop + clipHeight, rightX - fadeWidth, expandedHeight + trackOffsetBottom - trackOffsetTop + clipHeight);
        } else {
            fadeOutEdgePath.quadTo(rightX, expandedHeight + trackOffsetBottom - trackOffsetTop + clipHeight, rightX - fadeWidth, expandedHeight + trackOffsetBottom - trackOffsetTop + clipHeight);
        }
    }

    /**
     * When true, the height and slide animations are skipped and onDraw posts no music guide
     * event.
     */
    public void setImageAudioStyle(boolean streach) {
        imageAudioStyle = streach;
    }

    /** Selects the audio on the track; null clears the selection. */
    public void selectAudio(BaseAudioBean audio) {
        setSelected(audio == null ? -1 : audio.getIndex());
    }

    /**
     * Any real index also switches the fragment to music mode. -1 only clears the selection and
     * redraws.
     */
    @Override
    protected void setSelected(int index) {
        this.selectedId = index;
        if (selectedId != -1) {
            frameSlideFragment.setEditMode(Fragment_FrameSlide.MODE_MUSIC);
        }
        invalidate();
    }

    /**
     * Rebuilds the track from MaterialManager's list. With an event, the list copy matching its
     * file path (case-insensitive) and start time is skipped. The event itself is then added under
     * getIndex, selected, and confirmed by a runnable 100 ms later.
     */
    public void reloadAudios(BaseAudioBean event) {
        stickers.clear();
        dataController.setExtraStickers(stickers);

        List<BaseAudioBean> list = MaterialManager.getInstance().getAudioList();
        for (int i = 0; i < list.size(); i++) {
            BaseAudioBean obj = list.get(i);
            if (event != null
                    && event.getFilePath().equalsIgnoreCase(obj.getFilePath())
                    && event.getStartTime() == obj.getStartTime()) {
                continue;
            }
            // Only type-0 audio with a start at or after 0 and a positive duration enters the map,
            // keyed by hashCode.
            if (obj.getType() == 0
                    && obj.getStartTime() >= 0
                    && obj.getDuration() > 0) {
                stickers.put(obj.hashCode(), obj);
            }
        }
        if (event != null) {
            if (event.getType() == 0) {
                for (Integer integer : this.stickers.keySet()) {
                    if (this.stickers.get(integer) instanceof com.media.editor.material.BaseAudioBean) {
                        com.media.editor.material.BaseAudioBean sticker = (com.media.editor.material.BaseAudioBean) this.stickers.get(integer);
                        // Trims the event so it ends where any kept audio starting inside it
                        // begins. An event from 2000 to 8000 and an audio starting at 5000 leave
                        // the event ending at 5000, and MaterialManager is told.
                        if (event.getStartTime() <= sticker.getStartTime() && event.getEndTime() >= sticker.getStartTime()) {
                            event.setEndTime(sticker.getStartTime());
                            MaterialManager.getInstance().moveAudio(event);
                        }
                    }
                }
                stickers.put(event.getIndex(), event);
            }
            // Selection moves to the event even when its type keeps it out of the map.
            setSelected(event.getIndex());
            new Handler(Looper.getMainLooper()).postDelayed(new MusicBgSelectRunnable(this), 100);
        }

        stickerList.clear();
        for (Integer integer : stickers.keySet()) {
            if (stickers.get(integer) instanceof BaseAudioBean) {
                BaseAudioBean audio = (BaseAudioBean) stickers.get(integer);
                byte[] array = WaveLevel.getInstance().getMusicWave(audio.getFilePath());
                if (array == null) {
                    MusicWaveCallback callback = new MusicWaveCallback(this);
                    // When no wave data is cached and a load is already running, only its callback
                    // is replaced. Otherwise the levels are rebuilt from current data and an async
                    // load is requested.
                    if (WaveLevel.getInstance().isWaveLoading()) {
                        WaveLevel.getInstance().replaceCallback(callback);
                    } else {
                        applyChanges(true);
                        WaveLevel.getInstance().getMusicWaveAsync(audio.getFilePath(), callback);
                    }
                } else {
                    applyChanges(false);
                }
                stickerList.add(audio);
            }
        }
        StickerStartTimeComparator comparator = new StickerStartTimeComparator(this);
        // drawAudioBeans relies on this order to find each clip's neighbours.
        Collections.sort(stickerList, comparator);

        // After the rebuild, the scale and total time are refreshed before the redraw.
        dataController.updateScale();
        refreshTotalTime();
        invalidate();
    }

    /**
     * Sorts in place by start time. A null or empty list is left as is.
     */
    public void sort(List<BaseAudioBean> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        Collections.sort(list, new StartTimeComparator());
    }

    /**
     * Posts the refresh to the main looper, so it runs on the UI thread after the current message.
     */
    public void scheduleRefresh(BaseAudioBean sticker) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new MusicBgBeanRunnable(this, sticker));
    }

    /**
     * Raw Comparator: each element is cast to BaseAudioBean, so a list of any other type throws
     * ClassCastException.
     */
    public class StartTimeComparator implements Comparator {
        @Override
        public int compare(Object obj1, Object obj2) {
            return compareStartTimes((BaseAudioBean) obj1, (BaseAudioBean) obj2);
        }

        /**
         * Never returns 0: equal start times compare as 1.
         */
        public int compareStartTimes(BaseAudioBean sticker1, BaseAudioBean sticker2) {
            if (sticker1.getStartTime() < sticker2.getStartTime()) {
                return -1;
            } else {
                return 1;
            }
        }
    }

}
