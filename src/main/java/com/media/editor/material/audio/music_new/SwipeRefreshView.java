/*
 * Adds pull-up "load more" to a SwipeRefreshLayout that wraps a ListView. The list comes from the
 * first child at layout time or from setListView, whichever happens first, and gets a scroll
 * listener. dispatchTouchEvent records the finger's Y on each down and move. On each move,
 * canLoadMore checks for an upward drag of at least the touch slop, the last row being visible and
 * no load already running; loadData then sets the loading flag and calls the OnLoadMoreListener.
 * The host must call setLoading(false) when its load ends, or no further load can start.
 */
package com.media.editor.material.audio.music_new;

import android.content.Context;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.R;

public class SwipeRefreshView extends SwipeRefreshLayout {
    private static final String TAG = "tag02";

    /**
     * While false, canLoadMore always returns false; it is changed only through setLoadDataEnable,
     * which also shows or hides the footer.
     */
    boolean loadDataEnable = true;
    private ListView listView;
    private float downY, upY, moveY;
    private final int touchSlop;
    /**
     * Inflated once in the constructor; it starts GONE with zero height and is added to the list
     * only by setLoadDataEnable(true).
     */
    final View footerView;
    private int footerHeight;
    /**
     * Set by loadData and cleared only by setLoading(false), so one drag cannot start a second
     * load while the first is pending.
     */
    private boolean loading;
    /**
     * Upper bound for the bottom test in canLoadMore: with 20 items, the list counts as at the
     * bottom once row 19 is the last visible.
     */
    int totalItemCount;
    private OnLoadMoreListener loadMoreListener;

    public SwipeRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footerView = View.inflate(context, R.layout.music_listview_footer, null);
        // 48 dp in pixels: the footer's height while loading is enabled.
        footerHeight = ViewUtil.dip2px(getContext(), 48.0F);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        footerView.setOnClickListener(new FooterClickListener(this));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs on every layout but binds only once; a list already given to setListView is kept.
        if (listView == null && getChildCount() > 0) {
            if (getChildAt(0) instanceof ListView) {
                listView = (ListView) getChildAt(0);
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0);
                footerView.setLayoutParams(lp);
                footerView.setVisibility(GONE);
                bindScrollListener();
            }
        }
    }

    public void setListView(ListView listView) {
        if (this.listView == null) {
            this.listView = listView;
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0);
            footerView.setLayoutParams(lp);
            footerView.setVisibility(GONE);
            // 添加上拉加载更多
            bindScrollListener();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Coordinates are recorded before the event goes to super, so they are seen even when a
        // child consumes the gesture; a load can start on any move event, not only on release.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveY = ev.getY();
                if (canLoadMore()) {
                    loadData();
                }
                break;
            case MotionEvent.ACTION_UP:
                upY = getY();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 是否可以加载更多, 条件是到了最底部, listview不在加载中, 且为上拉操作.
     */
    final boolean canLoadMore() {
        if (loadDataEnable) {
            // Y grows downward, so an upward drag makes downY exceed moveY: with a slop of 8 px,
            // down at 500 and move at 490 give 10, which counts as a pull-up.
            boolean isPullUp = (downY - moveY) >= touchSlop;
            CourseLogger.log(TAG, "SwipeRefreshView--canLoadMore" + "--mDownY-->" + downY);
            CourseLogger.log(TAG, "SwipeRefreshView--canLoadMore" + "--mMoveY-->" + moveY);
            if (isPullUp) {
                CourseLogger.log(TAG, "SwipeRefreshView--canLoadMore" + "--是上拉状态-->");
            }
            boolean isBottom = (listView.getLastVisiblePosition() + 1) >= totalItemCount;
            boolean isntLoading = !loading;
            return isPullUp && isBottom && isntLoading;
        } else {
            return false;
        }
    }

    public void setLoadDataEnable(boolean loadDataEnable) {
        this.loadDataEnable = loadDataEnable;
        if (loadDataEnable) {//启用时显示footerView，禁用时隐藏
            //加载footerView
            if (listView.getFooterViewsCount() < 1) {
                listView.addFooterView(footerView);
            }
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, footerHeight);
            footerView.setLayoutParams(lp);
            footerView.setVisibility(VISIBLE);
        } else {
            // When disabled, the footer stays in the list but is hidden with a 1 px height, and
            // both views are laid out again.
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 1);
            footerView.setLayoutParams(lp);
            footerView.setVisibility(GONE);
            footerView.requestLayout();
            requestLayout();
        }
    }

    /**
     * 加载数据
     */
    final void loadData() {
        if (loadMoreListener != null) {
            // 设置状态
            setLoading(true);
            CourseLogger.log(TAG, "SwipeRefreshView--loadData-->加载数据");
            loadMoreListener.onLoadMore();
            // Keeps the list at the row that was last visible when the load started.
            listView.setSelection(listView.getLastVisiblePosition());
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        // Zeroing downY makes downY - moveY negative for any later move in the same gesture, so
        // the next load needs a fresh ACTION_DOWN.
        if (!this.loading) {
            downY = 0;
            upY = 0;
        }
    }

    /**
     * 监听listview滑到底部
     */
    private void bindScrollListener() {
        listView.setOnScrollListener(new ScrollListener(this));
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * 加载更多的监听器
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

}
