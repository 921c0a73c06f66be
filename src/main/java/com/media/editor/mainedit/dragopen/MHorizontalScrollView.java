/*
 * Adds a stretchable pull-to-open tail to a horizontal list. Once the content is scrolled to the
 * end zone, finger movement widens or narrows dragView between minWidth and maxWidth instead of
 * scrolling, while the content is kept pinned to the end. reboundUpdate applies a width, switches
 * the label text, and scrolls so the tail stays in view. On release, animateReset animates the
 * width back, and openRunnable runs if the width passed the text threshold. When a non-touch
 * scroll reaches the end, onScrollChanged estimates its speed from recent positions and
 * startAutoScroll starts a short animation. setData must be called before touch handling, because
 * dragView is read while moving and on release.
 */
package com.media.editor.mainedit.dragopen;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.core.view.NestedScrollingChildHelper;

import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.R;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class MHorizontalScrollView extends HorizontalScrollView{
    public MHorizontalScrollView(Context context) {
        super(context);
        init();
    }

    public MHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private View rootView;//需要传入的根View
    private View dragView;//控制滑动的View
    private TextView textView;

    private boolean isLoosenState = false;
    int startWidth;
    float touchStartX;
    float lastMoveX;

    /**
     * Resting width of the drag view, read from a dimension resource; widths are clamped to
     * minWidth..maxWidth.
     */
    int minWidth;//呈现出部分的内容的最小的宽度，布局中的宽度
    private int selfMinWidth;//本身的最小宽度
    private int maxWidth;//最大加长的宽度
    /**
     * Width threshold, from 48 through dip2px: above it the label switches and releasing opens.
     */
    private int textMaxWidth;
    private int screenWidth;
    private int contentWidth;

    private View textOutView;

    /**
     * Both animations run for animDuration*2/3, that is 166 ms with integer division.
     */
    int animDuration = 250;

    protected ValueAnimator animator;

    Handler mHandler = new Handler(Looper.getMainLooper());

    protected Animator.AnimatorListener endListener = new ReboundEndAnimatorListener(this);
    protected ValueAnimator.AnimatorUpdateListener updateListener = new ReboundUpdateListener(this);

    private Runnable openRunnable;

    /**
     * Reads the screen width used in every end-of-scroll calculation. The clamps in touch handling
     * depend on minWidth and maxWidth being set here.
     */
    private void init() {
        screenWidth = ScreenUtil.getScreenWidth(getContext());
        minWidth = getResources().getDimensionPixelSize(R.dimen.dragopen_min_width);
        maxWidth = ViewUtil.dip2px(getContext(), 132);//  # 拉伸的时候加上的最大的宽度 dp单位
        textMaxWidth = ViewUtil.dip2px(getContext(), 48);
        nestedHelper = new NestedScrollingChildHelper(this);
    }

    /**
     * Supplies the views and the widths the touch code needs. selfMinWidth - screenWidth is the
     * scroll offset where stretching starts, and contentWidth is used to scroll back to the tail.
     */
    public void setData(View rootView,View dragView,TextView textView,int selfMinWidth,int contentWidth)
    {
        this.rootView = rootView;
        this.dragView = dragView;
        this.textView = textView;
        this.selfMinWidth = selfMinWidth;
        this.contentWidth = contentWidth;

        CourseLogger.info("wjw02","dragopen-"+MHorizontalScrollView.class.getSimpleName()+"-setData-selfMinWidth->"+selfMinWidth+"-"+
                "contentWidth->"+contentWidth+
                "-dragOpenViewMaxWidth->"+maxWidth+"-"+
                "dragOpenViewMinWidth->"+minWidth);
    }


    /**
     * Tracks whether a finger is down so scrollTo and onScrollChanged can react. A DOWN cancels
     * any running animation, so a new touch takes over from the current width.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        CourseLogger.info("wjw02","dragopen-touch-"+MHorizontalScrollView.class.getSimpleName()+"-dispatchTouchEvent"+"-ev.getAction()->"+ev.getAction());
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            isTouching = true;
            isAutoScrolling = false;
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
            touchStartX = ev.getX();
            isDragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            isTouching = false;
            animateReset();
            if (openRunnable != null && isLoosenState) {
                openRunnable.run();
            }
        } else {
            // Once the scroll reaches the end zone, the first move records the start point and the
            // current width, and later moves are measured against them.
            if (getScrollX() >= selfMinWidth - screenWidth) {
                if (!isDragging) {
                    isDragging = true;
                    touchStartX = ev.getX();
                    lastMoveX = ev.getX();
                    startWidth = dragView.getLayoutParams().width;
                }
                CourseLogger.info("wjw02","dragopen-touch-"+MHorizontalScrollView.class.getSimpleName()+"-dispatchTouchEvent"+"-move-a1->");
                float disCurrent = ev.getX() - lastMoveX;
                float disTotal = ev.getX() - touchStartX;
                lastMoveX = ev.getX();

                // Moving right shrinks the tail only while it is wider than minWidth, and moving
                // left grows it only while it is at most maxWidth. Outside those cases, or with no
                // horizontal movement, the event goes to normal scrolling below.
                boolean isInterruptNeed =false;
                if(disCurrent>0)
                {
                    if(dragView.getLayoutParams().width>minWidth) {
                        isInterruptNeed = true;
                    }
                }else if(disCurrent<0)
                {
                    if(dragView.getLayoutParams().width<=maxWidth) {
                        isInterruptNeed = true;
                    }
                }
                if (isInterruptNeed) {
                    boolean mark =  super.dispatchTouchEvent(ev);
                    // Width follows 45% of the total finger travel, reversed. Example: start width
                    // 100 and 80 px moved left gives disTotal -80, so 100 + 36 = 136 before
                    // clamping.
                    reboundUpdate((startWidth + (int) (-1 * disTotal * 0.45f)));
                    return mark;
                }
            } else {
                isDragging = false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    protected boolean isAnimating = false;

    /**
     * Only a tail wider than minWidth is animated. Values run from the extra width down to 0, for
     * example a 150 wide tail with minWidth 60 runs 90 to 0. isAutoScrolling stops onScrollChanged
     * from reacting during the animation.
     */
    private void animateReset() {
        int currentWidth = dragView.getLayoutParams().width;
        if (currentWidth > minWidth) {
            animator = ValueAnimator.ofInt(
                    currentWidth - minWidth, 0);
            animator.addListener(new ReboundClearAnimatorListener(this));
            if (animator != null) {
                animator.setDuration(animDuration * 2 / 3);
                animator.setInterpolator(new DecelerateInterpolator());
                animator.addUpdateListener(updateListener);
                animator.start();
            }
            isAutoScrolling = true;
        }
    }

    /**
     * Holds the most recent distinct horizontal offsets of non-touch scrolling, at most six, used
     * to estimate speed when the end is reached.
     */
    private List<Integer> scrollHistory = new ArrayList<>(3);

    boolean isAutoScrolling = false;//表明当前没有在自动滚动

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        textOutView = findViewById(R.id.CourseDragOpenTextOut);
        textView = (TextView) findViewById(R.id.rvPlayCourseDragOpen);
        ViewUtil.measureView(textView);

        int width_text = textView.getMeasuredWidth();

        int left = (textMaxWidth - width_text) / 2 + 1;

        ((FrameLayout.LayoutParams) textView.getLayoutParams()).leftMargin = left;
        CourseLogger.info("wjw02", "dragopen-"+MHorizontalScrollView.class.getSimpleName()+"-onFinishInflate-width_text" +
                "->" + width_text + "-left->" + left + "-" + "dragOpenViewTextMaxWidth->" + textMaxWidth);

        ((FrameLayout.LayoutParams) textView.getLayoutParams()).leftMargin = ViewUtil.dip2px(getContext(), 18) + 1;//留出一个像素的距离
    }

    private boolean isTouching = false;
    boolean isDragging = false;


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        //手指触摸或者自动滚动时，不会走里去寻找惯性滚动
        if (isTouching || isAutoScrolling) {
            return;
        }
        CourseLogger.info("wjw02", "dragopen-"+MHorizontalScrollView.class.getSimpleName()+"-onScrollChanged-l->" + l +
                "-oldl->" + (oldl) + "-mMeasuredWidth->" + (getMeasuredWidth()) + "-screenWidth->" +
                screenWidth +
                "-computeHorizontalScrollRange()->" + (computeHorizontalScrollRange()) + "-computeHorizontalScrollOffset()->" + (computeHorizontalScrollOffset()));

        // An offset is added only when it differs from the last one, so repeated frames at the
        // same position do not count as zero-speed steps.
        if (scrollHistory.size() > 0) {
            if (scrollHistory.get(scrollHistory.size() - 1) != l) {
                scrollHistory.add(l);
            }
        } else {
            scrollHistory.add(l);
        }
        if (scrollHistory.size() > 6) {
            scrollHistory.remove(0);
        }

        if (l <= 0) {//滚动到了开始的位置
            CourseLogger.info("wjw02", "dragopen-"+MHorizontalScrollView.class.getSimpleName()+"-onScrollChanged-to-start-");
            for (Integer num : scrollHistory) {
                CourseLogger.info("wjw02", "dragopen-"+MHorizontalScrollView.class.getSimpleName()+"-onScrollChanged-to-start-num->" + num);
            }

        } else if (l >= computeHorizontalScrollRange() - screenWidth) {//滚动到了末尾
            int differ = 0;
            if (scrollHistory.size() == 1) {
                differ = ViewUtil.dip2px(getContext(), 60);
            } else if (scrollHistory.size() == 2) {
                differ = scrollHistory.get(scrollHistory.size() - 1) - scrollHistory.get(scrollHistory.size() - 2);
            } else if (scrollHistory.size() > 2) {
                differ = ((scrollHistory.get(scrollHistory.size() - 1) - scrollHistory.get(scrollHistory.size() - 2))
                        + (scrollHistory.get(scrollHistory.size() - 2) - scrollHistory.get(scrollHistory.size() - 3))) / 2;
            }
            CourseLogger.info("wjw02", "dragopen-"+MHorizontalScrollView.class.getSimpleName()+"-onScrollChanged-to-end-differ->" + differ);
            if (differ > 0) {
                startAutoScroll(differ);
                //启动自动滚动的动画
            }
        }
    }

    /**
     * @param distance 代表位置的移动的距离，正向向前，负向向后
     */
    protected void startAutoScroll(int distance) {
        // Positive distances are capped at the tail's stretch range. Example: maxWidth 400 and
        // minWidth 60 cap 500 to 340. Negative values pass unchanged.
        if (distance > 0) {
            distance = Math.abs(distance) > (maxWidth - minWidth) ? maxWidth - minWidth : distance;
        }
        animator = ValueAnimator.ofInt(0, distance);
        animator.addListener(new ReboundStartAnimatorListener(this, distance));
        if (animator != null) {
            animator.setDuration(animDuration * 2 / 3);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(updateListener);
            animator.start();
        }
        isAutoScrolling = true;
    }

    @Override
    public void scrollTo(int x, int y) {
        CourseLogger.info("wjw02", "dragopen-touch-"+MHorizontalScrollView.class.getSimpleName()+"-scrollTo-x->"+x+"-computeHorizontalScrollRange() - screenWidth->" + (computeHorizontalScrollRange() - screenWidth));

        // While a finger is down, any scroll request is replaced by the end-of-content offset, so
        // the list stays pinned while the tail is being stretched.
        if (isTouching) {
            // 当触摸的时候，不让被滚动
            super.scrollTo(computeHorizontalScrollRange() - screenWidth, y);
        } else {
            super.scrollTo(x, y);
        }
    }

    private void setDragOffset(int offset) {
        dragView.getLayoutParams().width = minWidth + offset;
        dragView.requestLayout();
        scrollTo(selfMinWidth - screenWidth + offset, -1000);
    }

    /**
     * Clamps the requested width to minWidth..maxWidth and applies it. It then picks the label,
     * and the release action through isLoosenState, by comparing against textMaxWidth. The text is
     * replaced only when it differs, which avoids needless re-layout. Finally it scrolls so the
     * tail's right edge stays at the screen edge: contentWidth 1200, width 100 and screenWidth
     * 1080 scroll to 220.
     */
    final void reboundUpdate(int viewWidth) {
        int currentWidth;
        int offset = viewWidth;
        int textOutWidth;
        if (offset < minWidth) {
            offset = minWidth;
        }
        if (offset > maxWidth) {
            offset = maxWidth;
        }
        currentWidth = offset;
        dragView.getLayoutParams().width = currentWidth;
        dragView.requestLayout();
        if (currentWidth > textMaxWidth) {
            isLoosenState = true;
            textOutWidth = textMaxWidth;
            if (!textView.getText().toString().equals(ResourceUtil.getStringResource(R.string.loosen_look))) {
                textView.setText(ResourceUtil.getStringResource(R.string.loosen_look));
            }
        } else {
            isLoosenState = false;
            // The outer text box follows the tail's width up to textMaxWidth and stays at
            // textMaxWidth beyond it.
            textOutWidth = currentWidth;
            if (!textView.getText().toString().equals(ResourceUtil.getStringResource(R.string.fragment_main_edit_banner1))) {
                textView.setText(ResourceUtil.getStringResource(R.string.fragment_main_edit_banner1));
            }
        }
        textOutView.getLayoutParams().width = textOutWidth;
        CourseLogger.info("wjw02", "dragopen-"+MHorizontalScrollView.class.getSimpleName()+"-reboundUpdateListener-textOutWidth" +
                "->" + textOutWidth + "");
        scrollTo(contentWidth + currentWidth - screenWidth, -1000);
    }

    private void updateWidthBy(int deltaX) {
        int currentDragWidth = dragView.getLayoutParams().width + deltaX;
        if (currentDragWidth < minWidth) {
            currentDragWidth = minWidth;
        }
        if (currentDragWidth > maxWidth) {
            currentDragWidth = maxWidth;
        }

        dragView.getLayoutParams().width = currentDragWidth;
        dragView.requestLayout();
        scrollTo(contentWidth + currentDragWidth - screenWidth, -1000);

    }

    /**
     * Runs on release only when the tail was stretched past textMaxWidth at that moment.
     */
    public void setOpenRunnable(Runnable openRunnable) {
        this.openRunnable = openRunnable;
    }

    /**
     * Exposes the base class's intercept logic so another view can forward events to it directly.
     */
    public boolean interceptTouchEvent(MotionEvent ev)
    {
        CourseLogger.info("wjw02","dragopen-touch-"+MHorizontalScrollView.class.getSimpleName()+"-onInterceptTouchEvent"+"->");
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Exposes the base class's touch handling so another view can forward events to it directly.
     */
    public boolean handleTouchEvent(MotionEvent ev)
    {
        CourseLogger.info("wjw02","dragopen-touch-"+MHorizontalScrollView.class.getSimpleName()+"-onTouchEvent"+"->");
        return super.onTouchEvent(ev);
    }

    protected NestedScrollingChildHelper nestedHelper;
}
