/*
 * Draws a trim selection over a frame strip with two draggable handles and turns handle drags into
 * a selected duration in milliseconds. Handle positions are leftMove and rightMove pixel offsets
 * from a 40 dp rest inset; the duration is the inner width times dyDp, a milliseconds-per-pixel
 * scale rebuilt from selDuration after each drag. Pushing a handle past its limit drives an
 * AutoScroller whose messages reach SlideHandlerCallback through the view's handler.
 * setFragment_intercept and setMediaData must be called before dragging: without a fragment no
 * seeking happens, and without media data canDragMore refuses every widening. On release the
 * result goes to the fragment and slide view, then the offsets reset.
 */
package com.media.editor.intercept;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.media.editor.R;
import com.media.editor.scan.MediaScanner;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.view.frameslide.BitmapUtils;
import com.media.editor.view.frameslide.TimelineView;

import java.text.DecimalFormat;

public class SplitSlideView extends View {

    private static final String TAG = "SplitSlideView";
    private Paint paint;
    /**
     * Pixel offsets of the left and right handles from their rest positions; negative means moved
     * left. Both return to 0 when a touch ends.
     */
    float leftMove,rightMove;
    private int leftEdge;
    private int rightEdge;
    private int screenWidth;
    private float density;
    private TimelineView dataController;
    private Rect textBounds;
    private Rect trackBounds;
    private long maxDuration;//每段最大时长
    public boolean draggingLeft = false; // 是否拖动左侧
    public boolean draggingRight = false; // 是否拖动右侧
    private float lastTouchX;
    private String durationText;
    private MediaData mediaData;
    /**
     * Selected span in ms, recomputed on every handle move from the edge distance and dyDp.
     */
    private long selDuration;
    /**
     * Milliseconds per pixel. Example with density 3 and a 1080 px screen: 15000 ms over 1080 -
     * 336 = 744 px gives about 20.16; a 1080 px wide view at rest has 1080 - 240 - 96 = 744 px
     * inside the handles, so the formula gives back the same 15000 ms.
     */
    private float dyDp;
    /**
     * False once the selection has hit its minimum; switches the frame to the alarm patch.
     */
    private boolean enable = true;
    /**
     * First visible item of the slide view captured on touch down, exposed through
     * getScroll_first.
     */
    private int scrollFirst = 0;
    InterceptVideoSlideView slideView;
    /**
     * Non-null only while an auto-scroll runs; startScroll creates it and stopScroll drops it.
     */
    private AutoScroller scroller;
    private Handler handler = new Handler(new SlideHandlerCallback(this));
    private Fragment_Intercept fragment;
    private DecimalFormat df = new DecimalFormat("0.00");


    public SplitSlideView(Context context) {
        super(context, null);
        initView(context);
    }

    public SplitSlideView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        initView(context);
    }

    public SplitSlideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(density);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        density = context.getResources().getDisplayMetrics().density;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels ;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawSelection(canvas);
        // The duration label appears only while a handle is held.
        if (draggingLeft || draggingRight) {
            drawDuration(canvas);
        }
    }

    /**
     * Marks the handle under a touch down and pauses playback; up and cancel end the drag here and
     * clear the flags before the check below, so touches starting outside both handles, and the
     * final up, return false and are not passed on to onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                markDragHandle(x);
                Fragment_Intercept fragment_intercept = fragment;
                if(fragment_intercept != null){
                    fragment_intercept.pausePlayer();
                }
                if(slideView != null){
                    scrollFirst =slideView.getFirstVisible();
                }
                Log.d(TAG,"scroll_first:"+scrollFirst);
                break;
            case MotionEvent.ACTION_UP:
                stopScroll();
                if (fragment != null) {
                    fragment.updateSplitButtons(fragment.getDurationType(mediaData, selDuration));
                    fragment.setSelDurationValue(selDuration);
                }
                syncViews(); // 保持之前的数据同步
                draggingRight = false;
                draggingLeft = false;
                enable = true;
                leftMove = 0;
                rightMove = 0;
                invalidate();
                updateDyDp();
                break;
            case MotionEvent.ACTION_CANCEL:
                stopScroll();
                draggingRight = false;
                draggingLeft = false;
                enable = true;
                leftMove = 0;
                rightMove = 0;
                invalidate();
                break;
        }
        if(draggingLeft || draggingRight){
            return super.dispatchTouchEvent(event);
        }else {
            return false;
        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each move updates the offset of the held handle, recomputes selDuration and seeks the
        // player to the time under the left edge.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                markDragHandle(lastTouchX);
                Fragment_Intercept fragment_intercept = fragment;
                if(fragment_intercept != null){
                    fragment_intercept.pausePlayer();
                }
                if(slideView != null){
                    scrollFirst =slideView.getFirstVisible();
                }
                Log.d(TAG,"scroll_first:"+scrollFirst);
                break;
            case MotionEvent.ACTION_MOVE:
                if (draggingLeft) { // 拖动的是左侧
                    // Left handle moving outward: it may widen only while canDragMore allows; past
                    // 16 dp beyond its rest position the offset is clamped and auto-scroll code 0
                    // starts instead.
                    if(event.getX() - lastTouchX < 0){
                        enable = true;
                        invalidate();
                        if(!canDragMore()){
                            ToastUtil.show(ResourceUtil.getString(R.string.drag_end));
                            stopScroll();
                            return true;
                        }
                        leftMove = leftMove + event.getX() - lastTouchX;
                        if(leftMove < -density * 16){
                            leftMove = -density * 16;
                            startScroll(0);
                        }else {
                            stopScroll();
                        }
                    }else {
                        // Left handle moving inward: refused at the minimum span; once it nears
                        // the right side (view width less label width and 96 dp) it auto-scrolls
                        // with code 2 if the right handle is already 40 dp out, and otherwise
                        // keeps moving.
                        stopScroll();
                        if(!isAboveMinDuration()){//是否大于最小时长
                            enable = false;
                            ToastUtil.show(ResourceUtil.getString(R.string.min_time));
                            invalidate();
                            return true;
                        }
                        if(leftMove >= getWidth() - (textBounds != null ? textBounds.width() : 0) - density * 96 ){
                            if(rightMove>= density * 40){
                                startScroll(2);
                            }else {
                                leftMove = leftMove + event.getX() - lastTouchX;
                            }
                        }else {
                            leftMove = leftMove + event.getX() - lastTouchX;
                        }
                    }
                    lastTouchX = event.getX();
                    // Inner width excludes 16 dp on each side. Example: density 3, edges at 120
                    // and 960 px, dyDp 20 gives (840 - 96) * 20 = 14880 ms.
                    selDuration = (long) ((rightEdge - leftEdge - density * 32) * dyDp);//更新selDuration长度
                }else if(draggingRight){
                    // Right handle moving inward mirrors the left-inward case, using auto-scroll
                    // code 3 when the left handle is already 40 dp out.
                    if(event.getX() - lastTouchX < 0){
                        stopScroll();
                        if(!isAboveMinDuration()){//是否大于最小时长
                            enable = false;
                            ToastUtil.show(ResourceUtil.getString(R.string.min_time));
                            invalidate();
                            return true;
                        }
                        if(rightMove <= -(getWidth() - (textBounds != null ? textBounds.width() : 0) - density * 96 )){
                            if(leftMove<= -density * 40){
                                startScroll(3);
                            }else {
                                rightMove = rightMove + event.getX() - lastTouchX;
                            }
                        }else {
                            rightMove = rightMove + event.getX() - lastTouchX;
                        }

                    }else {
                        // Right handle moving outward mirrors the left case but clamps at 24 dp
                        // and uses auto-scroll code 1.
                        enable = true;
                        invalidate();
                        if(!canDragMore()){
                            ToastUtil.show(ResourceUtil.getString(R.string.drag_end));
                            stopScroll();
                            return true;
                        }
                        rightMove = rightMove + event.getX() - lastTouchX;
                        if(rightMove>= density * 24){
                            rightMove = density * 24 ;
                            startScroll(1);
                        }else {
                            stopScroll();
                        }
                    }
                    lastTouchX = event.getX();
                    selDuration = (long) ((rightEdge - leftEdge - density * 32) * dyDp);//更新selDuration长度
                }
                if(fragment != null){
                    //根据左侧偏移跳转播放位置
                    long totalProgress;
                    // The seek target is the fragment's total duration shifted by the left offset
                    // in ms: leftMove of -30 px at dyDp 20 seeks 600 ms earlier.
                    if(leftMove == 0){
                        totalProgress = fragment.getTotalDuration();
                    }else {
                        totalProgress = (long)(leftMove * dyDp + fragment.getTotalDuration());
                    }
                    fragment.seekPlayer(totalProgress, true);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                stopScroll();
                if (fragment != null) {
                    fragment.updateSplitButtons(fragment.getDurationType(mediaData, selDuration));
                    fragment.setSelDurationValue(selDuration);
                }
                // Sync runs before the offsets reset so the fragment receives the final leftMove;
                // updateDyDp then rebuilds the scale from the new selDuration for the next drag.
                syncViews(); // 保持之前的数据同步
                draggingLeft = false;
                draggingRight = false;
                enable = true;
                leftMove = 0;
                rightMove = 0;
                invalidate();
                updateDyDp();
                break;
            case MotionEvent.ACTION_CANCEL:
                invalidate();
                draggingLeft = false;
                draggingRight = false;
                enable = true;
                leftMove = 0;
                rightMove = 0;
                stopScroll();
        }
        return true;
    }

    /**
     * Creates one AutoScroller per run; while it lives, later calls only change the message code
     * it sends.
     */
    private void startScroll(int direction) {
        if (scroller == null){
            scroller = new AutoScroller();
            scroller.setHandler(handler);
            scroller.setMessageWhat(direction);
            scroller.start();
        }else {
            scroller.setMessageWhat(direction);
        }
    }

    /**
     * Stops and drops the scroller and clears every pending message on the handler, so no queued
     * scroll step runs after release.
     */
    private void stopScroll(){
        if (scroller != null){
            scroller.setStopped(true);
            scroller = null;
        }
        if (handler != null){
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Decides whether the held handle may widen the selection. The cap is the media's own duration
     * for images and at least 15000 ms for videos. The left handle stops when the fragment's total
     * duration is 0; the right one stops when total duration plus the time up to the right edge
     * (less 77 dp) reaches the clip duration. Hitting the cap also pins selDuration to it.
     */
    private boolean canDragMore() {
        if(mediaData !=null && fragment != null){

            maxDuration = MediaScanner.isImage(mediaData.path) ? mediaData.duratioin : Math.max(15000L, mediaData.duratioin);

            if(draggingLeft) {
                if(fragment.getTotalDuration() == 0){
                    return false;
                }
                if(((rightEdge - leftEdge - density * 32) * dyDp) >= maxDuration){
                    setSelDuration(maxDuration);
                    return false;
                }
            }else if(draggingRight){
                if((fragment.getTotalDuration() + (rightEdge - density * 16 - density * 61) * dyDp) >= fragment.clipDuration) {
                    return false;
                }

                if(((rightEdge - leftEdge - density * 32) * dyDp) >= maxDuration){
                    setSelDuration(maxDuration);
                    return false;
                }
            }
            return true;
        }else {
            return false;
        }

    }

    /**
     * Rejects a span of 32 dp of pixels or less, or 100 ms or less, pinning selDuration to 100.
     */
    private boolean isAboveMinDuration() {
        if(rightEdge - leftEdge <= density * 32){
            setSelDuration(100);
            return false;
        }
        if(((rightEdge - leftEdge - density * 32) * dyDp) <= 100){
            setSelDuration(100);
            return false;
        }
        return true;
    }

    /**
     * Hit zones lie 36 to 60 dp in from the left edge and from the right edge; a touch in neither
     * sets no flag.
     */
    private void markDragHandle(float x) {
        if (x > density * 36 && x < density * 60)
            draggingLeft = true;
        if (x > getWidth() - density * 60 && x < getWidth() - density * 36)
            draggingRight = true;
    }

    /**
     * Recomputes leftEdge, rightEdge and trackBounds on every draw, so the edges used by the touch
     * code are those of the last frame drawn.
     */
    private void drawSelection(Canvas canvas) {
        Log.d(TAG,"leftMove:"+leftMove);
        Log.d(TAG,"rightMove:"+rightMove);
        // 左侧边界
        leftEdge = (int) (density * 40 + leftMove);
        // 右侧边界
        rightEdge = (int) (getWidth() - density * 40 + rightMove);
        trackBounds = new Rect(leftEdge, 0, rightEdge, getHeight());

        paint.setColor(Color.parseColor("#991A1A1A"));
        // Dark masks cover everything outside the handles, each reaching 8 dp under its handle;
        // the lighter inner tint is inset 16 dp horizontally and 2 dp vertically.
        Rect leftMask = new Rect(0, 0, (int) (leftEdge + density * 8), getHeight());
        canvas.drawRect(leftMask, paint);

        Rect rightMask = new Rect((int) (rightEdge - density * 8), 0, getWidth(), getHeight());
        canvas.drawRect(rightMask, paint);

        paint.setColor(Color.parseColor("#33000000"));
        Rect topMask = new Rect((int) (leftEdge + density * 16), (int) (density * 2), (int) (rightEdge - density * 16), (int) (getHeight() - density * 2));
        canvas.drawRect(topMask, paint);

        // The frame uses the alarm patch while enable is false, after the minimum span was hit.
        if( enable ){
            BitmapUtils.cutFramePatch.draw(canvas, trackBounds);
        } else {
            BitmapUtils.cutFrameAlarmPatch.draw(canvas, trackBounds);
        }
    }

    @SuppressLint("DefaultLocale")
    private void drawDuration(Canvas canvas) {
        long selDuration = getSelDuration();
        // 计算蒙版时长文本
        durationText = df.format(selDuration / 1000f) + "s";
        if (durationText.isEmpty()) return;
        // 计算文本大小
        textBounds = new Rect();
        paint.setColor(Color.WHITE);
        paint.setTextSize(density * 20);
        paint.getTextBounds(durationText, 0, durationText.length(), textBounds);
        // 计算文本位置
        if(rightEdge - leftEdge - density * 32 > textBounds.width()){
            float textLeft  = (getWidth() + rightMove + leftMove - textBounds.width()) / 2f;
            if(textLeft <= density * 16){
                textLeft = density * 16;
            }
            if(textLeft >= getWidth() - textBounds.width() - density * 16){
                textLeft = getWidth() - textBounds.width() - density * 16;
            }
            // The baseline centres the text's bounding box vertically, since textBounds.top is
            // negative above the baseline.
            canvas.drawText(durationText, textLeft, (getHeight() - textBounds.height()) / 2 - textBounds.top, paint);
        }

    }

    /**
     * Divides by the screen width less 112 dp, not the view width; call after selDuration changes
     * so later drags use the new scale.
     */
    public void updateDyDp(){
        dyDp = selDuration / (screenWidth - density * 112);
        invalidate();
    }

    /**
     * Pushes the result to the slide view and the fragment; the fragment then seeks playback back
     * to its begin time.
     */
    private void syncViews() {
        if (slideView != null) {
            slideView.seekToTime(selDuration);
            slideView.redrawClips();
            slideView.invalidate();
        }
        if (fragment != null) {
            fragment.onSlideScroll(leftMove, selDuration);
            fragment.seekToBeginTime();
        }

    }

    public int getScroll_first(){
        return scrollFirst;
    }

    public void setSelDuration(long selDuration) {
        this.selDuration = selDuration;
        invalidate();
    }

    public long getSelDuration() {
       return selDuration;
    }

    public float getDyDp() {
        return dyDp;
    }

    /**
     * Fetches the slide view and its data controller from the fragment; with a null fragment the
     * previous slide view is kept.
     */
    public void setFragment_intercept(Fragment_Intercept fragment_intercept){
        fragment = fragment_intercept;
        if(fragment != null){
            slideView = fragment.getSlideView();
        }
        if(slideView != null){
            dataController = slideView.getDataController();
        }
    }

    /**
     * canDragMore reads this; while it is null the selection can never be widened.
     */
    public void setMediaData(MediaData data) {
        mediaData = data;

    }
}
