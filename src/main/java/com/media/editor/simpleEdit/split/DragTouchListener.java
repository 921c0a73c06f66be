package com.media.editor.simpleEdit.split;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drags a split boundary: on touch down it keeps every neighbouring cell's region and limits the
 * move so no cell gets smaller than Fragment_SplitScreen.HEIGHT_DIFFER; moves then resize the
 * cells on both sides.
 */
class DragTouchListener implements View.OnTouchListener {
    final SplitDragView dragView;

    DragTouchListener(final SplitDragView dragView) {
        this.dragView = dragView;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragView.startX = event.getRawX();
                dragView.startY = event.getRawY();
                dragView.checkDragRange();
                // Top (left) cells shrink when the boundary moves up (left), bottom (right) cells
                // when it moves down (right).
                dragView.minY = dragView.startY - dragView.topDiffer;
                dragView.maxY = dragView.startY + dragView.bottomDiffer;
                dragView.minX = dragView.startX - dragView.leftDiffer;
                dragView.maxX = dragView.startX + dragView.rightDiffer;
                dragView.refreshItems();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragView.onDragMove(v, event);
                return true;
            default:
                return true;
        }
    }
}
