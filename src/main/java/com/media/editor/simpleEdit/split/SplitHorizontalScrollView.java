/*
 * Provides a horizontal scroller for the split editor that can refuse a new touch and tells the
 * split and music fragments when a touch starts. A self-reposting `resetRunnable` scrolls to a
 * position chosen by `resetIndex` and reruns every second. `resetPosition` sets the start time and
 * restarts that loop, and the setters supply the fragments that touch handling queries.
 */
package com.media.editor.simpleEdit.split;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.media.editor.util.ScreenUtil;
import com.media.editor.view.OnSlideScrollListener;
import com.media.editor.view.SlideHorizontalScrollView;

import java.util.ArrayList;

public class SplitHorizontalScrollView extends SlideHorizontalScrollView{
    Fragment_SplitFrame splitFrame;
    Fragment_SplitAxis splitAxis;
    /**
     * `resetIndex` selects the runnable's action: -1 scrolls once by start time, -2 scrolls once
     * to 0, a positive value scrolls to that screen-width page on every run, and 0 only
     * reschedules.
     */
    int resetIndex;
    long startTime;
    private int mWidth;
    private int unusedIndex;

    private ArrayList<OnSlideScrollListener> scrollListeners=new ArrayList();

    Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            if (resetIndex==-1) {//重新加载从坐标
                int mx=0;
                mWidth=ScreenUtil.getScreenWidth(getContext());
                if(mx==0 && mWidth> 0) {
                    // The scroll is proportional to start time across one screen width; with a
                    // 1080 px screen and `startTime` at half of `SLIDE_DURATION`, it scrolls to
                    // 540. The product is a long, since `startTime` is long.
                    int nx=(int)(mWidth*startTime/SlideHorizontalScrollView.SLIDE_DURATION);;
                    scrollTo(nx,0);
                }
                resetIndex=0;
            } else if(resetIndex==-2){
                scrollTo(0,0);
                resetIndex=0;
            } else if(resetIndex>0){
                int mx=ScreenUtil.getScreenWidth(getContext())*resetIndex;;
                scrollTo(mx,0);
            }
            // The runnable always reposts itself, so it keeps running every second until
            // `removeCallbacks` drops it.
            postDelayed(this, 1000);
        }
    };

    public SplitHorizontalScrollView(Context context) {
        super(context);
    }

    public SplitHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SplitHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFragments(Fragment_SplitFrame frame, Fragment_SplitAxis axis) {
        splitFrame=frame;
        splitAxis=axis;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action=event.getAction()&MotionEvent.ACTION_MASK;
        // Only the start of a touch is checked.
        if(action==MotionEvent.ACTION_DOWN || action==MotionEvent.ACTION_POINTER_DOWN) {
            // Each notification has its own try block, so an exception in one still lets the later
            // calls and the super dispatch run.
            try {
                if (splitAxis!=null && splitFrame != null) {
                    if(splitFrame.getSelDuration() >= splitFrame.duration) {
                        if(splitAxis.getCurrentSlideTime()<=0) {
                            return false;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (splitFrame != null) {
                    splitFrame.onDragStateChanged(false);
                    splitFrame.resetStartTime();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (musicFrame != null) {
                    musicFrame.notifySplitScreen();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * The immediate run uses the previous resetIndex; the -1 set afterwards only takes effect on
     * the next self-posted run. The run pending from an earlier call is dropped, so one loop runs.
     */
    public void resetPosition(long startTime,long unusedTime) {
        this.startTime=startTime;
        removeCallbacks(resetRunnable);
        resetRunnable.run();
        resetIndex=-1;
    }


    Fragment_MusicFrame musicFrame;

    public void setFragment_MusicFrame(Fragment_MusicFrame musicFrame) {
        this.musicFrame=musicFrame;
    }

    /**
     * This applies the same refusal rule as `dispatchTouchEvent`, but it notifies the split frame
     * before checking, and otherwise returns the parent's intercept decision.
     */
    public boolean handleInterceptTouch(MotionEvent event) {
        int action=event.getAction()&MotionEvent.ACTION_MASK;
        if(action==MotionEvent.ACTION_DOWN || action==MotionEvent.ACTION_POINTER_DOWN) {
            try {
                if (splitAxis!=null && splitFrame != null) {
                    splitFrame.notifySplitScreen();
                    if(splitFrame.getSelDuration() >= splitFrame.duration) {
                        if(splitAxis.getCurrentSlideTime()<=0) {
                            return false;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (musicFrame != null) {
                    musicFrame.notifySplitScreen();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return super.onInterceptTouchEvent(event);
    }
}
