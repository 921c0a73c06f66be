/*
 * Makes one handle (left or right) of a split timeline's selection draggable, and turns the drag
 * into a change of the selected duration on the slide view. A down event records the playhead time
 * and the start position. Each move shifts the handle and its attached text view by diffX, tints
 * the handle red while the slide view rejects that offset, and starts or stops an AutoDragThread
 * near the screen edges. An up event stops auto-scroll, measures how far the playhead moved,
 * animates the handle back, and applies the pixel offset plus that playhead shift as time.
 * setSplitAxis must be called before any touch, because every touch path reads splitAxis.
 */
package com.media.editor.simpleEdit.split;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.media.editor.Course.CourseLogger;
import com.media.editor.R;
import com.media.editor.util.DensityUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.view.frameslide.AutoDragThread;

public class DragView extends AppCompatImageView {
    /**
     * 拖动的水平偏移量
     */
    float diffX = 0;
    float viewStartX = 0;
    float touchDownX;
    boolean dragging;
    boolean isLeft = true; //是否左拖动条

    Fragment_SplitAxis splitAxis;
    DragView pairedDragView;
    TextView pairedTextView;
    long selDuration = 0;
    int dragMargin;
    int minX;
    int maxX;
    TextView textView;//相对于拖动条移动的view
    Runnable movingRunnable;
    Runnable dragDoneRunnable;
    Runnable dragDownRunnable;
    long scrollXAtDown;

    long lTimeDiff = 0;//滑动偏移的时间

    long curPointTimeStart = 0;
    long curPointTimeEnd = 0;
    long curPointTimeDiff = 0;

    public static final int SCROLL_MSG_START = 1000;
    public static final int SCROLL_MSG_STOP = 1001;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new SlideMessageHandler(this);

    int scrollStep = 5;

    final boolean shouldAutoScroll() {
        return splitAxis.getSplitVideoSlideView().needAutoScroll(isLeft, (int) diffX);
    }

    private boolean canAutoScroll() {
        boolean bRet = splitAxis.getSplitVideoSlideView().isDragEnabled(isLeft, (int)diffX);
        return  bRet;
    }

    /**
     * Rescues a rejected offset: if the slide view refuses diffX, the clamped final offset it
     * reports is adopted instead. For example, if 120 is rejected and the final offset is 80,
     * diffX becomes 80 and the result is true. If the final offset is also 120, the result stays
     * false.
     */
    private boolean checkEnableFinal() {
        boolean bEnable = splitAxis.getSplitVideoSlideView().isDragEnabled(isLeft, (int)diffX);
        if (!bEnable) {
            float diffFinal = splitAxis.getSplitVideoSlideView().getFinalDiff(isLeft, (int)diffX);
            if (diffFinal != diffX) {
                diffX = diffFinal;
                bEnable = true;
            }
        }
        return bEnable;
    }

    private void onMoveDrag() {
        if (diffX > 0) {

        } else if (diffX == 0) {

        } else {

        }
        // The red drawable marks an offset the slide view will not accept; the normal drawable is
        // restored here or in onDragEnd.
        if (!canAutoScroll()) {
            if (isLeft) {
                setImageResource(R.drawable.home_function_split_overlay_left_red);
            } else {
                setImageResource(R.drawable.home_function_split_overlay_right_red);
            }
        } else {
            if (isLeft) {
                setImageResource(R.drawable.home_function_split_overlay_left);
            } else {
                setImageResource(R.drawable.home_function_split_overlay_right);
            }
        }

        Log.d("666", "nDiff=" +diffX);
        boolean bAutoScroll = false;
        // The edge test is only asked while no auto-scroll is flagged, so an active scroll is
        // never restarted from here.
        if (!mbAutoScroll) {
            bAutoScroll = shouldAutoScroll();
        }
        CourseLogger.i("dbg02", "DragView-onMoveDrag-oldXPos->" + viewStartX + "-diffPos->" + diffX
                + "-mbAutoScroll->" + mbAutoScroll + "-bAutoScroll->" + bAutoScroll + "-mSlide.getSlideView().getDataController().getScreenWidth()->" + splitAxis.getSplitVideoSlideView().getDataController().getScreenWidth());
        // The handle's resting x plus dragMargin plus the offset is tested against the band from
        // minX to maxX minus minX. At density 3 (minX 99, dragMargin 90, screen 1080), viewStartX
        // 850 with diffX 50 gives 990, which is past 981, so a right drag starts the scroller with
        // false.
        if (diffX > 0 && viewStartX + dragMargin + diffX > maxX - minX) {
            CourseLogger.i("dbg02", "DragView-onMoveDrag-向后滚-");
            if (!mbAutoScroll&&bAutoScroll) {
                startAutoScroll(false);
            }
        } else if (diffX < 0 && viewStartX + dragMargin + diffX < minX) {
            CourseLogger.i("dbg02", "DragView-onMoveDrag-向前滚-");
            if (!mbAutoScroll&&bAutoScroll) {
                startAutoScroll(true);
            }
        } else {
            CourseLogger.i("dbg02", "DragView-onMoveDrag-Stop-");
            // Inside the band, and whenever diffX is 0, any running scroller is stopped.
            stopAutoScroll();
        }

        if (movingRunnable != null) {
            movingRunnable.run();
        }
    }

    private void onDragEnd() {
        Log.d("dbg666", "left:" + diffX);
        if (isLeft) {
            setImageResource(R.drawable.home_function_split_overlay_left);
        } else {
            setImageResource(R.drawable.home_function_split_overlay_right);
        }


        // This may rewrite diffX, so it must run before resetByDragDiffInside converts the offset
        // to time.
        boolean bEnableFinal = checkEnableFinal();
        CourseLogger.i("dbg02", "Fragment_SplitFrame-test_b-checkEnableFinal_mark->" + bEnableFinal + "-lCurPointTimeInit1->" + curPointTimeStart + "-lCurPointTimeEnd1->" + curPointTimeEnd);

        if (bEnableFinal) {
            resetByDragDiffInside(splitAxis.getSplitVideoSlideView(), curPointTimeStart, curPointTimeEnd);
            if (dragDoneRunnable != null) {
                dragDoneRunnable.run();
            }
        }

        CourseLogger.i("dbg02", "Fragment_SplitFrame-test_b-mAutoScrollX-a->" + mAutoScrollX);
        // The recoil is clamped to plus or minus 10dp. At density 3, -75 becomes -30, and the
        // paired handle then animates with 30; pairedDragView must be set whenever mAutoScrollX is
        // nonzero.
        if (mAutoScrollX != 0) {
            //最多回移10dp
            if (mAutoScrollX < 0) {
                mAutoScrollX = Math.max(-DensityUtil.dip2px(getContext(), 10), mAutoScrollX);
            } else {
                mAutoScrollX = Math.min(DensityUtil.dip2px(getContext(), 10), mAutoScrollX);
            }
            pairedDragView.animateTranslate(-mAutoScrollX);
            CourseLogger.i("dbg02", "Fragment_SplitFrame-test_b-mAutoScrollX->" + mAutoScrollX + "-diffPos->" + diffX);
        }
        // Both values are cleared so the next drag does not count this drag's playhead shift or
        // recoil again.
        curPointTimeDiff = 0;
        mAutoScrollX = 0;
    }



    public AutoDragThread autoScroller;
    boolean mbAutoScroll = false;

    /**
     * Only one scroller exists at a time; a call while one is running is ignored and does not
     * change its direction.
     */
    public void startAutoScroll(boolean bForward) {
        if (autoScroller == null) {
            autoScroller = new AutoDragThread(mHandler);
            autoScroller = autoScroller.setForward(bForward);
            autoScroller.start();

        }
    }

    /**
     * Can be called when nothing is running; it always clears the flag and drops the thread
     * reference.
     */
    final void stopAutoScroll() {
        if (autoScroller != null) {
            autoScroller.stopScroll();
        }
        mbAutoScroll = false;
        autoScroller = null;
    }

    float mAutoScrollX = 0;

    /**
     * Passing 0 means use diffX. The animation slides from the current translation back by that
     * distance, and the same instance also drives the attached text view. fillAfter keeps the end
     * frame after the 200 ms.
     */
    private void animateTranslate(float nDistance) {
        if (nDistance == 0) {
            nDistance = diffX;
        }
        TranslateAnimation animation = new TranslateAnimation(0,-nDistance, 0, 0);
        animation.setDuration(200);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setFillAfter(true);
        animation.setAnimationListener(new DragAnimationListener(this, animation));
        startAnimation(animation);
        if (textView != null) {
            textView.startAnimation(animation);
        }
    }

    /**
     * These three pixel bounds feed only the auto-scroll edge test in onMoveDrag.
     */
    private void init() {
        dragMargin = DensityUtil.dip2px(getContext(), 30);
        minX = DensityUtil.dip2px(getContext(), 33);
        maxX = ScreenUtil.getScreenWidth(getContext());
    }

    public DragView(Context context) {
        super(context);
        init();
    }

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The paired handle is the target of the recoil animation in onDragEnd.
     */
    public void setPairedViews(DragView pair, TextView textView) {
        this.pairedDragView = pair;
        this.pairedTextView = textView;
    }

    public void setSplitAxis(Fragment_SplitAxis slide, boolean isLeft) {
        this.splitAxis = slide;
        this.isLeft = isLeft;
    }

    /**
     * The time shift is the pixel offset converted by the data controller plus the playhead
     * movement during the drag. The left handle shrinks the selection by it, the right handle
     * grows it. Example: selection 5000, offset 800 ms, playhead shift 200 gives 1000, so the left
     * handle yields 4000 and the right 6000. A result under 1000 shows a toast, zeroes lTimeDiff
     * and changes nothing else.
     */
    public void resetByDragDiffInside(SplitVideoSlideView slideView, long lCurPointTimeStart, long lCurPointTimeEnd) {
        if (null == slideView) {
            return;
        }
        long lTimeDiffPos = slideView.getDataController().pixelsToTime((int) diffX);

        lTimeDiff = curPointTimeDiff + lTimeDiffPos;
        Log.d("88", "lCurPointTimeInit " + lCurPointTimeStart);
        Log.d("88", "lCurPointTimeEnd " + lCurPointTimeEnd);
        Log.d("88", "lTimeDiffPos " + lTimeDiffPos);
        Log.d("88", "diffPos " + diffX);
        Log.d("88", "lCurPointTimeDiff " + curPointTimeDiff);
        Log.d("88", "lTimeDiff " + lTimeDiff);

        long selDuration;
        if (isLeft) {
            selDuration = slideView.getSelDuration() - lTimeDiff;

        } else {
            selDuration = slideView.getSelDuration() + lTimeDiff;

        }
        CourseLogger.i("dbg02", "Fragment_SplitFrame-test_b-resetByDragDiffInside-selDuration-a->" + selDuration + "-slideView.getSelDuration()->" + slideView.getSelDuration() + "-lTimeDiff->" + lTimeDiff);
        if (selDuration < 1000) {
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.clip_duration_canot_less_than_1_second));
            lTimeDiff = 0;
            return;
        }
        slideView.setSelDuration(selDuration);

        slideView.refreshView();
        slideView.invalidate();
        CourseLogger.i("dbg02", "Fragment_SplitFrame-test_b-resetByDragDiffInside-lTimeDiff->" + lTimeDiff);

        // The left handle moves the start time by the shift, while the right handle keeps the
        // original start. Posting with zero delay runs the task after the current main-thread
        // message, after refreshView.
        if (isLeft) {
            final long timeLeft = lCurPointTimeStart + lTimeDiff;
            Handler handler2 = new Handler(Looper.getMainLooper());
            handler2.postDelayed(new DragDeferredTask(this, slideView, timeLeft), 0);

        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new DragDeferredTask(this, slideView, lCurPointTimeStart), 0);
        }
        // The field is updated only after the 1000 ms check has passed.
        this.selDuration = selDuration;
    }



    public float getDiffTime() {
        return lTimeDiff;
    }



    /**
     * 右拖动条拖动后的选择时长，不小于1000
     * */
    public long getDragDiffInside_right() {
        // Computes the same right-handle end duration as resetByDragDiffInside without changing
        // the slide view, clamping to 1000. NO_DIFF is returned when there is no axis or slide
        // view.
        if (splitAxis != null && splitAxis.getSplitVideoSlideView() != null) {
            SplitVideoSlideView slideView = splitAxis.getSplitVideoSlideView();
            long lCurRightTime = slideView.getDataController().pixelsToTime((int) diffX) + curPointTimeDiff;
            long lNewEndTime = slideView.getSelDuration() + lCurRightTime;
            if (lNewEndTime < 1000) {
                lTimeDiff = 0;
                return 1000;
            }
            return lNewEndTime;
        } else {
            return Fragment_SplitFrame.NO_DIFF;
        }
    }

    public long getSelDuration() {
        return selDuration;
    }

    /**
     * For the left handle this is only the pixel offset as time, without the playhead shift. The
     * right handle always reports 0.
     */
    public long getStartTime() {
        if (isLeft) {
            long lTimeDiffPos = splitAxis.getSplitVideoSlideView().getDataController().pixelsToTime((int) diffX);
            CourseLogger.i("dbg02", "DragView-getStartTime-lTimeDiffPos->"+lTimeDiffPos+"-mSlide.getSlideView().getDataController().getPlayheadTime()->"+splitAxis.getSplitVideoSlideView().getDataController().getPlayheadTime() + "-lCurPointTimeInit1->"+curPointTimeStart);
            return lTimeDiffPos;
        } else {
            return 0;
        }
    }

    /**
     * Always returns true, so this view keeps the whole gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                // The playhead time at down pairs with the one read at up to give
                // curPointTimeDiff.
                curPointTimeStart = splitAxis.getSplitVideoSlideView().getDataController().getPlayheadTime();
                scrollXAtDown = splitAxis.getSlideHorizontalScrollView().getScrollX();
                touchDownX = event.getX();
                viewStartX = getX();
                if (dragDownRunnable != null) {
                    dragDownRunnable.run();
                }
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                stopAutoScroll();
                curPointTimeEnd = splitAxis.getSplitVideoSlideView().getDataController().getPlayheadTime();
                // This must be computed before onDragEnd, which reads it.
                curPointTimeDiff = curPointTimeEnd - curPointTimeStart;
                animateTranslate(0);
                onDragEnd();
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // getX includes the current translation while event.getX is local to the moved
                    // view, so their sum is the finger's travel in parent coordinates. Example:
                    // down at local 20, then the finger moves 30 and gives diffX 30. After 5 more,
                    // getX is up by 30 and the local x is 25, so diffX is 35.
                    diffX = getX() - viewStartX + (event.getX() - touchDownX);
                    setTranslationX(diffX);
                    if (textView != null) {
                        textView.setTranslationX(diffX);
                    }

                    onMoveDrag();
                }
                break;
            // Ends the drag and stops auto-scroll; no snap-back or time update happens here.
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                stopAutoScroll();
                break;
        }
        return true;
    }

    /**
     * Runs only when checkEnableFinal accepts the final offset.
     */
    public void setDragDoneRunable(Runnable dragDoneRunnable) {
        this.dragDoneRunnable = dragDoneRunnable;
    }

    public void setDragDownRunable(Runnable dragDownRunnable) {
        this.dragDownRunnable = dragDownRunnable;
    }

    public void setMoveingRunable(Runnable movingRunnable) {
        this.movingRunnable = movingRunnable;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }
}
