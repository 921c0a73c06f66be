/*
 * One-shot global layout listener. After the first layout pass it restores a picture-in-picture
 * child's saved translation and position. It then drives the subtitle view's gesture handler over
 * that child, reattaches the fragment's child view and refreshes the pip display.
 */
package com.media.editor.material.audio;

import android.view.View;
import android.view.ViewTreeObserver;

import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.material.bean.MaterialTypeEnum;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.view.SubtitleView;

class PipVideoEditLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PipVideoEditFragment fragment;
    final SubtitleView.BaseChildView baseView;
    final float translateX;
    final float translateY;
    final float x;
    final float y;
    final View view;
    final SubtitleView subtitleView;
    /**
     * Guards the body so it runs at most once, even if more layout events arrive before removal
     * takes effect.
     */
    boolean hasMeasured;

    PipVideoEditLayoutListener(PipVideoEditFragment fragment, SubtitleView.BaseChildView baseView, float translateX, float translateY, float x, float y, View view, SubtitleView subtitleView) {
        this.fragment = fragment;
        this.baseView = baseView;
        this.translateX = translateX;
        this.translateY = translateY;
        this.x = x;
        this.y = y;
        this.view = view;
        this.subtitleView = subtitleView;
        hasMeasured = false;
    }

    @Override
    public void onGlobalLayout() {
        if (!hasMeasured) {
            hasMeasured = true;
            // Unregistered at once so later layout passes don't apply the saved values again.
            ViewUtil.removeListener(baseView.getViewTreeObserver(), this);
            // Only picture-in-picture children are restored; other types just unregister.
            if (baseView.getType() == MaterialTypeEnum.PIP_VIDEO) {
                baseView.setTranslateX(translateX);
                baseView.setTranslateY(translateY);
                baseView.setTranslationX(translateY);
                baseView.setTranslationY(translateY);
                baseView.setX(x);
                baseView.setY(y);
                // Both the child and the given view are laid out again so the new values are
                // measured.
                baseView.requestLayout();
                view.requestLayout();
                // Runs a down, a move and a rotate on this child, in that order, with zero
                // offsets.
                subtitleView.getGesturePIP().onDown(baseView, 0, 0, 0);
                subtitleView.getGesturePIP().onMoved(0, 0, -1314);
                subtitleView.getGesturePIP().onRotated(0, 0, false);
                subtitleView.attachChild(fragment.baseChildView);
                editor_context.instance().refreshPip();
                CourseLogger.info("pip02", "PipVideoEditFragment-dealRotateScaleByFit-onGlobalLayout-last");
            }
        }
    }
}
