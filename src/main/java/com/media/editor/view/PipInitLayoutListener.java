/*
 * On the child's first global layout, restores a picture-in-picture video, picture or progress
 * child to its saved translation and to the sticker's rotation. It then replays a down, move and
 * rotate through the owner's gesture listener. The hasMeasured flag and listener removal keep the
 * body to one run.
 */
package com.media.editor.view;

import android.view.ViewTreeObserver;

import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.material.bean.MaterialTypeEnum;

class PipInitLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{

    final SubtitleView subtitleView;
    final SubtitleView.BaseChildView childView;
    final float translateX;
    final float translateY;
    boolean hasMeasured;

    PipInitLayoutListener(SubtitleView subtitleView, SubtitleView.BaseChildView childView, float translateX, float translateY) {
        this.subtitleView = subtitleView;
        this.childView = childView;
        this.translateX = translateX;
        this.translateY = translateY;
        this.hasMeasured = false;
    }

    @Override
    public void onGlobalLayout() {
        // The flag stops a second pass even if this callback is delivered again.
        if (hasMeasured) return;
        hasMeasured = true;
        ViewUtil.removeGlobalLayoutListener(childView.getViewTreeObserver(), this);
        // Other child types only get the listener removed; nothing is restored for them.
        if(childView.getType() == MaterialTypeEnum.PIP_VIDEO
                || childView.getType() == MaterialTypeEnum.PIP_PIC
                || childView.getType() == MaterialTypeEnum.PROGRESS) {
            // Both the child's stored translation and the platform view translation are set, so
            // the stored values and the drawn position agree.
            childView.setTranslateX(translateX);
            childView.setTranslateY(translateY);
            childView.setTranslationX(translateX);
            childView.setTranslationY(translateY);
            childView.setRotateDeg(childView.sticker.getRotateDeg());
            childView.setRotation(childView.sticker.getRotateDeg());
            childView.requestLayout();
            // The synthetic calls run in down, move, rotate order, as in a real gesture on this
            // child.
            subtitleView.gestureListener.onDown(childView,0,0,0);
            subtitleView.gestureListener.onMoved(0,0,-0x522);
            subtitleView.gestureListener.onRotated(0,0,false);
            CourseLogger.i("wjw02","200519pip-SubtitleView-onSizeChanged-onGlobalLayout-last");
        }
    }
}
