package com.media.editor.view;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Drags the edges of the split (crop) box. The handle's tag is the edge mask (1 left, 2 top,
 * 4 right, 8 bottom); the boxes are taken from the corner marker views when the finger goes down
 * and the drag is measured from there.
 */
class SplitTouchListener implements View.OnTouchListener {
    final VideoSplitEditFL splitView;
    private final RectF downTotal = new RectF();
    private final RectF downSplit = new RectF();
    private float downX;
    private float downY;

    SplitTouchListener(VideoSplitEditFL splitView) {
        this.splitView = splitView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (splitView.scale_mark || !(v.getTag() instanceof Integer)) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                readRect(splitView.pointTotalLt, splitView.pointTotalRb, downTotal);
                readRect(splitView.pointLt, splitView.pointRb, downSplit);
                return true;
            case MotionEvent.ACTION_MOVE:
                splitView.dealSplitTouch(new RectF(downTotal), downSplit, (Integer) v.getTag(),
                        event.getRawX() - downX, event.getRawY() - downY);
                return true;
            default:
                return true;
        }
    }

    /** The box between two marker views, in the split view's coordinates. */
    private void readRect(View leftTop, View rightBottom, RectF out) {
        int[] root = new int[2];
        splitView.getLocationOnScreen(root);
        int[] lt = new int[2];
        leftTop.getLocationOnScreen(lt);
        int[] rb = new int[2];
        rightBottom.getLocationOnScreen(rb);
        out.set(lt[0] - root[0], lt[1] - root[1], rb[0] - root[0], rb[1] - root[1]);
    }
}
