/*
 * Waits for the child view's first global layout, then passes the stored x, y and direction values
 * to the child's updatePixelationPos. The flag and the listener removal keep this to a single run.
 */
package com.media.editor.view;

import android.view.ViewTreeObserver;

import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.view.SubtitleView.BaseChildView;

class PixelationPosLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final BaseChildView childView;
    final float x;
    final float y;
    final int pos;
    boolean hasMeasured;

    /**
     * The dir argument is stored as pos and passed on unchanged.
     */
    PixelationPosLayoutListener(BaseChildView childView, float posObjectX, float posObjectY, int dir) {
        this.childView = childView;
        this.x = posObjectX;
        this.y = posObjectY;
        this.pos = dir;
        hasMeasured = false;
    }

    @Override
    public void onGlobalLayout() {
        if (hasMeasured) return;
        hasMeasured = true;
        ViewUtil.removeGlobalLayoutListener(childView.getViewTreeObserver(), this);
        childView.updatePixelationPos(x, y, pos);
        CourseLogger.i("wjw02", "SubtitleView-updatePixelationPos-OnGlobalLayoutListener-last");
    }
}
