/*
 * After the child's next layout pass, refreshes clip data through the owner's gesture listener and
 * then the child's clip points, and unregisters itself so each registration runs once.
 */
package com.media.editor.view;

import android.view.ViewTreeObserver;

import com.media.editor.view.SubtitleView.BaseChildView;

class ClipDataLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final BaseChildView childView;

    ClipDataLayoutListener(BaseChildView childView) {
        this.childView = childView;
    }

    @Override
    public void onGlobalLayout() {
        childView.subtitleView.gestureListener.dealClipData(true,0,0,0,0);
        childView.updateClipPoints();
        childView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
