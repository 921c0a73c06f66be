/*
 * A RecyclerView that watches its own item touches to spot a long press on a child, then forwards
 * each following touch event to a DragListener until the gesture ends. The isDragging flag is
 * shared with DragLongPressListener: the gesture detector raises it on a long press, the
 * item-touch callback passes events on while it is set, and an up or cancel event in either touch
 * path clears it. While the flag is set the view intercepts the touch stream, so children stop
 * receiving it.
 */
package com.media.editor.selectResoure.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class HelperDragChildRecyclerView extends RecyclerView implements RecyclerView.OnItemTouchListener {

    /**
     * 手势
     */
    private GestureDetector mGestureDetector;

    /**
     * recyclerView是否在拖动
     */
    boolean isDragging;

    public HelperDragChildRecyclerView(Context context) {
        this(context, null);
    }

    public HelperDragChildRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HelperDragChildRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //实例化手势监听器
        mGestureDetector = new GestureDetector(context, new DragLongPressListener(this));

        //添加触摸监听
        addOnItemTouchListener(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 当拖动结束后确保不再触发本事件
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            isDragging = false;
        }

        // During a drag the whole stream is claimed; otherwise RecyclerView's own interception
        // rules decide.
        return isDragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Every event is fed to the detector, so it can time a long press from the down event.
        mGestureDetector.onTouchEvent(e);

        if (isDragging && dragListener != null) {
            dragListener.onDragTouch(e);
        }
        // Returning false never claims the event for this listener's onTouchEvent, which stays
        // empty; forwarding to dragListener is its only effect.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The base class handles scrolling first, and the flag is cleared afterwards so its result
        // is returned unchanged.
        boolean result = super.onTouchEvent(e);

        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            isDragging = false;
        }
        return result;
    }

    /**
     * 拖拽监听器
     */
    DragListener dragListener;

    public void setHelperDragChildCallBack(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public interface DragListener {
        /**
         * 长按回调
         */
        void onItemLongPress(View view, int position, MotionEvent e);

        /**
         * 拖拽事件分发
         */
        void onDragTouch(MotionEvent e);
    }
}
