/*
 * Turns a long press on a HelperDragChildRecyclerView into the start of a drag by notifying the
 * view's drag listener and raising its isDragging flag.
 */
package com.media.editor.selectResoure.recyclerview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class DragLongPressListener extends GestureDetector.SimpleOnGestureListener {

    final HelperDragChildRecyclerView recyclerView;

    DragLongPressListener(HelperDragChildRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // A press over empty space finds no child and is ignored.
        View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (view == null) {
            return;
        }

        // isDragging is raised only when a listener exists, so without one a long press never
        // starts a drag.
        if (recyclerView.dragListener != null) {
            recyclerView.dragListener.onItemLongPress(view, recyclerView.getChildAdapterPosition(view), e);
            recyclerView.isDragging = true;
        }
    }
}
