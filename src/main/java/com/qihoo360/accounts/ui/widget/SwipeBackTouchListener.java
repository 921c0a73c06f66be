/*
 * Tracks finger movement over a view and toggles pull-to-back on the owning SwipeBackLayout,
 * writing touch positions and deltas straight into that layout's fields.
 */
package com.qihoo360.accounts.ui.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * 根據滑動方向判斷是否啟用拖動返回
 */

class SwipeBackTouchListener implements View.OnTouchListener{
    final SwipeBackLayout swipeBackLayout;

    SwipeBackTouchListener(SwipeBackLayout layout){
        this.swipeBackLayout = layout;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            swipeBackLayout.lastY = event.getRawY();
            swipeBackLayout.lastX = event.getRawX();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            swipeBackLayout.currentY = event.getRawY();
            swipeBackLayout.currentX = event.getRawX();
            // Deltas are per event, not since touch-down, because the last position moves forward
            // after each one.
            swipeBackLayout.offsetY = Math.abs(swipeBackLayout.currentY - swipeBackLayout.lastY);
            swipeBackLayout.lastY = swipeBackLayout.currentY;
            swipeBackLayout.offsetX = Math.abs(swipeBackLayout.currentX - swipeBackLayout.lastX);
            swipeBackLayout.lastX = swipeBackLayout.currentX;
            switch (swipeBackLayout.dragEdge){
                case TOP:
                case BOTTOM:
                    // Vertical edges enable dragging only when vertical motion dominates: dy=10,
                    // dx=3 enables it. Equal deltas disable it on either axis.
                    swipeBackLayout.setEnablePullToBack(swipeBackLayout.offsetY > swipeBackLayout.offsetX);
                    break;
                case LEFT:
                case RIGHT:
                    swipeBackLayout.setEnablePullToBack(swipeBackLayout.offsetY < swipeBackLayout.offsetX);
                    break;
            }

        }
        // Returning false leaves the event unconsumed, so the view still handles it.
        return false;
    }
}
