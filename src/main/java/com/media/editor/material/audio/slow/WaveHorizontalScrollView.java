/*
 * Horizontal scroller for the audio wave that pauses the shared player whenever a touch starts and
 * reports scroll changes together with whether the user is touching. When a drag points past a
 * scroll edge, it shifts its child by half the finger movement and animates the child back when
 * the finger lifts. After setOutOnTouchListener and activateOutTouch, touch events go to an
 * OutTouchListener instead of scrolling, and a copy of the last event can be replayed every 10 ms
 * through mHandler while the finger stays down. setPer moves the wave to follow playback, but only
 * while userTouching is false.
 */
package com.media.editor.material.audio.slow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.media.editor.Course.CourseLogger;
import com.media.editor.video.PlayerLayoutControler;

public class WaveHorizontalScrollView extends HorizontalScrollView {

    private LottieAnimationView playerImageView;
    private View contentView;
    /**
     * Holds the child's bounds from before the first overscroll of a drag; an empty rect means the
     * child is in its normal place.
     */
    private Rect contentBounds = new Rect();
    /**
     * Raw x of the previous move event, used for the overscroll delta.
     */
    private float lastRawX;
    /**
     * View-relative x of the latest dispatched event; setOutOnTouchListener copies it into
     * touchStartX.
     */
    private float lastTouchX;

    /**
     * Set on touch down or by setOutOnTouchListener and cleared on up, cancel or pointer-up;
     * dispatchOutTouch keeps replaying only while it is true.
     */
    public boolean touchDownMark = false;
    private float touchStartX;
    private OutTouchListener outTouchListener;
    /**
     * This class sets it on touch down and never clears it; SlowIntoControl.toPlay resets it.
     */
    public boolean userTouching = false;
    /**
     * A copy made with MotionEvent.obtain, because the framework reuses the event it passes in;
     * the timer replays this copy.
     */
    private MotionEvent outMotionEvent;
    private boolean outTouchActive = false;

    public interface ScrollListener {
        void onScrolled(int scrollX, boolean fromUser);
    }

    private ScrollListener scrollListener;
    private View waveView;
    /**
     * Turns the overscroll shift on or off; every finger-up sets it back to true.
     */
    private boolean commEnabled = true;

    /**
     * The default onOutTouch does nothing; callers subclass it. initData resets dataReady and
     * timestamp, and startX is set by setOutOnTouchListener.
     */
    public static class OutTouchListener {
        public void onOutTouch(View view, float x, MotionEvent motionEvent) {

        }

        public boolean dataReady = false;
        public float startX;
        public long timestamp;

        public void initData() {
            dataReady = false;
            timestamp = 0L;
        }
    }

    /**
     * Bound to the main looper so the replayed events run on the UI thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mRunnable = new ScrollToPositionTask(this);


    public WaveHorizontalScrollView(Context context) {
        super(context);
        init(context);
    }

    public WaveHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {

    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Precondition: contentBounds is set, as isContentMoved checks. The child is laid out again at
     * its saved bounds and the rect is emptied, so a later drag saves fresh bounds.
     */
    public void restoreContent() {
        TranslateAnimation anim = new TranslateAnimation(contentView.getLeft(), contentBounds.left, 0, 0);
        anim.setDuration(200);
        contentView.startAnimation(anim);
        contentView.layout(contentBounds.left, contentBounds.top, contentBounds.right, contentBounds.bottom);
        contentBounds.setEmpty();
    }

    public boolean isContentMoved() {
        return !contentBounds.isEmpty();
    }

    /**
     * Example: a 3000 px child in a 1080 px view has a maximum scroll of 1920.
     */
    public boolean isAtScrollEdge() {
        int maxScroll = contentView.getMeasuredWidth() - getWidth();
        int scrollX = getScrollX();
        return scrollX == 0 || scrollX == maxScroll;
    }

    public void activateOutTouch(){
        outTouchActive = true;
    }

    /**
     * This runs before any child sees the event, so touches on the spanners also pause the player.
     * The overscroll shift needs commEnabled and a child view.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        lastTouchX = event.getX();
        final int action = event.getAction();
        if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            PlayerLayoutControler.getInstance().clearSeekVector();
            PlayerLayoutControler.getInstance().dealStartPause();
            if (PlayerLayoutControler.getInstance().isPlaying()){
                PlayerLayoutControler.getInstance().initLottie(false,
                    playerImageView);
            }
        }
        if (commEnabled) {
            if (contentView == null)
                return super.dispatchTouchEvent(event);
            onContentTouch(event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With no child, contentView stays null and dispatchTouchEvent skips the overscroll shift.
        if (getChildCount() > 0)
            contentView = getChildAt(0);
    }

    /**
     * The wave is redrawn on every scroll, but the listener hears only horizontal changes, tagged
     * with userTouching.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (waveView != null) waveView.invalidate();
        if (l != oldl && scrollListener != null) scrollListener.onScrolled(l, userTouching);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // The first switch updates the flags before routing: a down ends any routing left from the
        // last gesture, and an up stops the replay timer.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                outTouchActive = false;
                touchDownMark = true;
                userTouching = true;
                PlayerLayoutControler.getInstance().clearSeekVector();
                PlayerLayoutControler.getInstance().dealStartPause();
                if (PlayerLayoutControler.getInstance().isPlaying()){
                    PlayerLayoutControler.getInstance().initLottie(false,
                        playerImageView);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP:
                commEnabled = true;
                touchDownMark = false;
                stopTimer();
                break;

            default:

        }
        boolean _return;
        // While routing is active the event goes to the listener, the view does not scroll, and
        // the event is reported as consumed.
        if (outTouchActive){
            if (outTouchListener != null) {
                outMotionEvent = MotionEvent.obtain(ev);
                outTouchListener.onOutTouch(this, touchStartX, ev);
            }
            _return = true;
        }else
            _return = super.onTouchEvent(ev);

        // Routing ends on down, up or cancel, but stays on through moves and pointer-up.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                outTouchActive = false;
                break;
        }
        return _return;
    }

    public void setComm(boolean commMark) {
        commEnabled = commMark;
    }

    /**
     * Call order: this takes its start x from the latest dispatched event, so it must follow
     * dispatchTouchEvent for the same gesture; activateOutTouch then switches routing on.
     */
    public void setOutOnTouchListener(OutTouchListener outTouchListener) {
        touchDownMark = true;
        this.outTouchListener = outTouchListener;
        this.touchStartX = lastTouchX;
        this.outTouchListener.startX = touchStartX;
        this.outTouchListener.initData();

        PlayerLayoutControler.getInstance().clearSeekVector();
        PlayerLayoutControler.getInstance().dealStartPause();
        if (PlayerLayoutControler.getInstance().isPlaying()){
            PlayerLayoutControler.getInstance().initLottie(false,
                playerImageView);
        }
    }

    /**
     * Ignored while the user is touching, so playback does not pull the wave out from under a
     * drag.
     */
    public void setPer(int curX) {
        if (userTouching) return;
        scrollTo(curX, 0);
    }

    public void setPlayerImageView(LottieAnimationView playerImageView) {
        this.playerImageView = playerImageView;
    }

    @Override
    public void setScrollX(int value) {
        super.setScrollX(value);
    }

    public void setWaveView(View waveView) {
        this.waveView = waveView;
    }

    /**
     * Removing callbacks first leaves at most one pending run of mRunnable.
     */
    public void startTimer(){
        CourseLogger.info("wjw02", "WaveHorizontalScrollView-updateTouchEvent-startTimer->");
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, 10);
    }

    public void stopTimer(){
        CourseLogger.info("wjw02", "WaveHorizontalScrollView-updateTouchEvent-stopTimer->");
        mHandler.removeCallbacks(mRunnable);
    }

    /**
     * Replays the last event to the listener and reposts mRunnable after 10 ms; once the finger is
     * up, or there is no event or listener, it stops the timer.
     */
    final void dispatchOutTouch(){
        CourseLogger.info("wjw02", "WaveHorizontalScrollView-updateTouchEvent-onTouchDownMark->" + touchDownMark);
        if (touchDownMark){
            CourseLogger.info("wjw02", "WaveHorizontalScrollView-updateTouchEvent-(mMotionEvent != null)->" + (outMotionEvent != null));
            if (outMotionEvent != null){
                CourseLogger.info("wjw02", "WaveHorizontalScrollView-updateTouchEvent-mOnOutTouchListener->" + (outTouchListener));
                if (outTouchListener != null) {
                    CourseLogger.info("wjw02", "WaveHorizontalScrollView-updateTouchEvent-do->");
                    outTouchListener.onOutTouch(this, touchStartX, outMotionEvent);
                    mHandler.postDelayed(mRunnable, 10);
                    return;
                }
            }
        }
        stopTimer();
    }


    public void onContentTouch(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = ev.getRawX();
                break;

            case MotionEvent.ACTION_MOVE:
                float currentX = ev.getRawX();
                // Finger moving left gives a positive dx. Example: raw x 500 to 480 gives dx 20.
                // HorizontalScrollView's own touch handling scrolls; here the content moves only
                // when the drag points past an edge.
                int dx = (int) (lastRawX - currentX);
                lastRawX = currentX;

                // The sign of dx picks the edge: a positive dx asks whether the view can scroll
                // further right.
                if (!canScrollHorizontally(dx)) {
                    // Bounds are saved only once per displacement, so restoreContent goes back to
                    // the real start and not to a shifted position.
                    if (contentBounds.isEmpty())
                        contentBounds.set(contentView.getLeft(),
                                contentView.getTop(),
                                contentView.getRight(),
                                contentView.getBottom());
                    // Half the delta gives resistance: a dx of 20 shifts the child 10 px to the
                    // left.
                    contentView.layout(contentView.getLeft()-dx/2,
                            contentView.getTop(),
                            contentView.getRight()-dx/2,
                            contentView.getBottom());
                }
                break;

            case MotionEvent.ACTION_UP:
                if (isContentMoved())
                    restoreContent();
                break;

            default:
                break;
        }
    }

}
