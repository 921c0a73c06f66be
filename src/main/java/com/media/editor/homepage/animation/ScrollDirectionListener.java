/*
 * Measures how far an AbsListView moves during a scroll gesture by comparing the top child's edges
 * between onScroll calls. onScrollStateChanged starts tracking when a touch scroll begins, records
 * the reference edges and resets the total. Tracking stays on through a fling and stops on idle.
 * While tracking, onScroll turns edge movement into a per-call delta, adds it to the running total
 * and reports both to the callback.
 */
package com.media.editor.homepage.animation;

import android.view.View;
import android.widget.AbsListView;

public class ScrollDirectionListener implements AbsListView.OnScrollListener
{
  public static interface OnScrollDeltaListener
  {
    public abstract void onScrollDelta(int delta, int total);
  }

  private OnScrollDeltaListener callback;
  private boolean tracking = false;
  private int lastBottom = 0;
  private int lastTop = 0;
  private int lastItemHeight = 0;
  private int lastFirstVisible = 0;

  private int scrollDelta = 0;
  private int totalScroll = 0;

  public void setCallback(OnScrollDeltaListener callback)
  {
    this.callback = callback;
  }

  public int getTotalScroll()
  {
    return totalScroll;
  }

  public int getScrollDelta()
  {
    return scrollDelta;
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem,
      int visibleItemCount, int totalItemCount)
  {

    if (totalItemCount == 0)
    {
      return;
    }

    if (!tracking)//只在手指拖动开始后统计距离
    {
      return;
    }

    View topChild = view.getChildAt(0);
    final int top = topChild.getTop();
    final int bottom = topChild.getBottom();
    final int height = topChild.getHeight();
    int currentScroll = 0;
    // 首个可见项变化时，用上一个首项的高度修正参考位置
    if (firstVisibleItem > lastFirstVisible)
    {
      currentScroll = top - (lastTop + lastItemHeight);
    } else if (firstVisibleItem < lastFirstVisible)
    {
      currentScroll = bottom - (lastBottom - lastItemHeight);
    } else
    {
      currentScroll = bottom - lastBottom;
    }
    scrollDelta = currentScroll;
    totalScroll += currentScroll;
    if(callback!=null)
    {
      callback.onScrollDelta(scrollDelta,totalScroll);
    }
    lastTop = top;
    lastBottom = bottom;
    lastItemHeight = height;
    lastFirstVisible = firstVisibleItem;
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    if (view.getCount() == 0)
    {
      return;
    }
    switch (scrollState)
    {
    case SCROLL_STATE_IDLE:
    {
      tracking = false;
      break;
    }
    case SCROLL_STATE_TOUCH_SCROLL:
    {
      View topChild = view.getChildAt(0);
      lastFirstVisible = view.getFirstVisiblePosition();
      lastTop = topChild.getTop();
      lastBottom = topChild.getBottom();
      lastItemHeight = topChild.getHeight();
      tracking = true;
      // The total counts only from the start of the current touch gesture.
      totalScroll = 0;
      break;
    }
    case SCROLL_STATE_FLING:
    {
      break;
    }
    default:
      break;
    }
  }
}
