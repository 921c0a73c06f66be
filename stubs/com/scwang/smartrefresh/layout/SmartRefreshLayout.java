// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): a layout holding one
// content view, with a header pulled down over it to refresh and a footer pulled up to load more.
// The members the app calls keep their minified names.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.a.d;
import com.scwang.smartrefresh.layout.a.e;
import com.scwang.smartrefresh.layout.a.f;
import com.scwang.smartrefresh.layout.a.g;
import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.c.b_2;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public class SmartRefreshLayout extends ViewGroup implements h, g {

    /** How far the header or footer must be dragged (px) when it has no height of its own. */
    private final int defaultTrigger;
    private final int touchSlop;

    private e header;
    private d footer;
    private View content;
    private com.scwang.smartrefresh.layout.c.d refreshListener;
    private b_2 loadmoreListener;

    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean headerTranslatesContent = true;
    private boolean footerTranslatesContent = true;
    private boolean autoLoadmore = true;
    private boolean loadmoreWhenContentNotFull = false;

    private RefreshState state = RefreshState.None;
    /** Current drag: positive while the header is pulled down, negative while the footer is pulled up. */
    private int spinner;
    private float downY;
    private float lastY;
    private boolean dragging;

    private final Runnable finishLoadmoreTask = new Runnable() {
        @Override
        public void run() {
            if (state == RefreshState.Loading) {
                if (footer != null) {
                    footer.a(SmartRefreshLayout.this, true);
                }
                reset();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultTrigger = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof e && header == null) {
                header = (e) child;
            } else if (child instanceof d && footer == null) {
                footer = (d) child;
            } else if (content == null) {
                content = child;
            }
        }
    }

    // ---- configuration (h) ----

    @Override
    public h b(e newHeader) {
        if (header != null) {
            removeView(header.getView());
        }
        header = newHeader;
        if (newHeader != null) {
            addView(newHeader.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        return this;
    }

    /** Sets the header shown while pulling down. */
    public SmartRefreshLayout c(e newHeader) {
        b(newHeader);
        return this;
    }

    @Override
    public d getRefreshFooter() {
        return footer;
    }

    @Override
    public h b(com.scwang.smartrefresh.layout.c.d listener) {
        refreshListener = listener;
        return this;
    }

    /** Sets the listener told to refresh. */
    public SmartRefreshLayout c(com.scwang.smartrefresh.layout.c.d listener) {
        b(listener);
        return this;
    }

    @Override
    public h b(b_2 listener) {
        loadmoreListener = listener;
        return this;
    }

    /** Sets the listener told to load more. */
    public SmartRefreshLayout c(b_2 listener) {
        b(listener);
        return this;
    }

    @Override
    public h ky(boolean enabled) {
        enableLoadmore = enabled;
        return this;
    }

    /** Enables or disables pulling up to load more. */
    public SmartRefreshLayout mN(boolean enabled) {
        ky(enabled);
        return this;
    }

    /** Enables or disables pulling up to load more. */
    public void setLoadMoreEnabled(boolean enabled) {
        ky(enabled);
    }

    @Override
    public h kz(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    /** Enables or disables pulling down to refresh. */
    public SmartRefreshLayout mO(boolean enabled) {
        kz(enabled);
        return this;
    }

    @Override
    public h kx(boolean enabled) {
        headerTranslatesContent = enabled;
        return this;
    }

    @Override
    public h kw(boolean enabled) {
        footerTranslatesContent = enabled;
        return this;
    }

    @Override
    public h kp(boolean enabled) {
        autoLoadmore = enabled;
        return this;
    }

    @Override
    public h ko(boolean enabled) {
        loadmoreWhenContentNotFull = enabled;
        return this;
    }

    // ---- finishing ----

    @Override
    public h bcV() {
        if (state == RefreshState.Refreshing && header != null) {
            header.a(this, true);
        }
        if (state == RefreshState.Refreshing || state == RefreshState.PullDownToRefresh
                || state == RefreshState.ReleaseToRefresh) {
            reset();
        }
        return this;
    }

    /** Ends refreshing. */
    public SmartRefreshLayout finishRefresh() {
        bcV();
        return this;
    }

    @Override
    public h uh(int delayed) {
        removeCallbacks(finishLoadmoreTask);
        if (delayed > 0) {
            postDelayed(finishLoadmoreTask, delayed);
        } else {
            finishLoadmoreTask.run();
        }
        return this;
    }

    @Override
    public h bdf() {
        return uh(0);
    }

    /** Ends loading more. */
    public SmartRefreshLayout finishLoadmore() {
        uh(0);
        return this;
    }

    /** Ends loading more. */
    public void finishLoading() {
        uh(0);
    }

    /** Ends loading more at once. */
    public SmartRefreshLayout aUk() {
        uh(0);
        return this;
    }

    // ---- measuring and placing ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (content == null) {
            // Children added in code rather than inflated: the first that is no header or footer.
            for (int i = 0; i < getChildCount() && content == null; i++) {
                View child = getChildAt(i);
                if ((header == null || child != header.getView()) && (footer == null || child != footer.getView())) {
                    content = child;
                }
            }
        }
        int width = 0;
        int height = 0;
        if (content != null && content.getVisibility() != GONE) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            width = content.getMeasuredWidth();
            height = content.getMeasuredHeight();
        }
        int childWidthSpec = MeasureSpec.makeMeasureSpec(
                Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight()),
                MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (f part : new f[]{header, footer}) {
            if (part != null) {
                part.getView().measure(childWidthSpec, childHeightSpec);
            }
        }
        setMeasuredDimension(
                resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int contentOffset = 0;
        if (spinner > 0 && headerTranslatesContent) {
            contentOffset = spinner;
        } else if (spinner < 0 && footerTranslatesContent) {
            contentOffset = spinner;
        }
        int contentBottom = getMeasuredHeight() - getPaddingBottom();
        if (content != null) {
            content.layout(left, top + contentOffset,
                    left + content.getMeasuredWidth(), top + contentOffset + content.getMeasuredHeight());
            contentBottom = top + content.getMeasuredHeight();
        }
        if (header != null) {
            View view = header.getView();
            int bottom = top + Math.max(spinner, 0);
            view.layout(left, bottom - view.getMeasuredHeight(), left + view.getMeasuredWidth(), bottom);
        }
        if (footer != null) {
            View view = footer.getView();
            int footerTop = contentBottom + Math.min(spinner, 0);
            view.layout(left, footerTop, left + view.getMeasuredWidth(), footerTop + view.getMeasuredHeight());
        }
        if (changed) {
            if (header != null) {
                header.a((g) this, triggerHeight(header), triggerHeight(header) * 2);
            }
            if (footer != null) {
                footer.a((g) this, triggerHeight(footer), triggerHeight(footer) * 2);
            }
        }
    }

    // ---- dragging ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(event.getY());
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDragIfPulled(event.getY());
                    return true;
                }
                // The content follows the finger at half speed.
                int next = spinner + (int) ((event.getY() - lastY) / 2);
                lastY = event.getY();
                moveSpinner(next);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Starts a drag once the finger moved past the touch slop in a direction the content allows. */
    private void startDragIfPulled(float y) {
        float dy = y - downY;
        if (state == RefreshState.None && Math.abs(dy) > touchSlop) {
            if ((dy > 0 && canPullDown()) || (dy < 0 && canPullUp())) {
                dragging = true;
                lastY = y;
            }
        }
    }

    private boolean canPullDown() {
        return enableRefresh && (content == null || !content.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        if (!enableLoadmore || content == null || content.canScrollVertically(1)) {
            return false;
        }
        return loadmoreWhenContentNotFull || content.canScrollVertically(-1);
    }

    private void moveSpinner(int next) {
        if (state == RefreshState.Refreshing || state == RefreshState.Loading) {
            return;
        }
        if (spinner >= 0 && next > 0 && enableRefresh) {
            spinner = next;
            setState(spinner >= triggerHeight(header) ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else if (spinner <= 0 && next < 0 && enableLoadmore) {
            spinner = next;
            int height = triggerHeight(footer);
            if (footer != null) {
                footer.d(-spinner / (float) height, -spinner, height, height * 2);
            }
            if (autoLoadmore) {
                startLoadmore();
                return;
            }
            setState(-spinner >= height ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        } else {
            spinner = 0;
            setState(RefreshState.None);
        }
        requestLayout();
    }

    private void release() {
        if (state == RefreshState.ReleaseToRefresh) {
            // The spinner jumps straight to the trigger height here, while SmartRefreshLayout
            // animates the header to that height.
            spinner = triggerHeight(header);
            setState(RefreshState.Refreshing);
            if (header != null) {
                header.a((h) this, spinner, spinner * 2);
            }
            requestLayout();
            if (refreshListener != null) {
                refreshListener.a(this);
            }
        } else if (state == RefreshState.ReleaseToLoad) {
            startLoadmore();
        } else if (state == RefreshState.PullDownToRefresh || state == RefreshState.PullUpToLoad) {
            if (footer != null && spinner < 0) {
                int height = triggerHeight(footer);
                footer.c(-spinner / (float) height, -spinner, height, height * 2);
            }
            reset();
        }
    }

    private void startLoadmore() {
        // The footer jumps straight to its full trigger height here, while SmartRefreshLayout
        // animates the content up to it.
        spinner = -triggerHeight(footer);
        setState(RefreshState.Loading);
        if (footer != null) {
            footer.a((h) this, -spinner, -spinner * 2);
        }
        requestLayout();
        if (loadmoreListener != null) {
            loadmoreListener.b(this);
        }
    }

    private void reset() {
        // The spinner snaps back to zero at once and the content is laid out in place on the next
        // pass; SmartRefreshLayout animates this rebound instead.
        spinner = 0;
        setState(RefreshState.None);
        requestLayout();
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        if (old == newState) {
            return;
        }
        state = newState;
        if (header != null) {
            header.a(this, old, newState);
        }
        if (footer != null) {
            footer.a(this, old, newState);
        }
    }

    private int triggerHeight(f part) {
        if (part != null && part.getView().getMeasuredHeight() > 0) {
            return part.getView().getMeasuredHeight();
        }
        return defaultTrigger;
    }
}
