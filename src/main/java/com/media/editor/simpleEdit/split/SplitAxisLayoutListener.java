/*
 * One-shot global layout listener that initializes the split video slide view with the axis
 * fragment's context, seek flag and controller. After the first layout it measures the viewport
 * and redraws.
 */
package com.media.editor.simpleEdit.split;

import android.view.ViewTreeObserver;

class SplitAxisLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final Fragment_SplitAxis axis;

    SplitAxisLayoutListener(Fragment_SplitAxis fragment_splitAxis) {
        this.axis = fragment_splitAxis;
    }

    @Override
    public void onGlobalLayout() {
        this.axis.splitVideoSlideView.init(this.axis.mContext, this.axis.allowSeek, this.axis.splitController);
        // Unregistered inside the callback so this setup runs on a single layout pass.
        this.axis.mSlidePanel.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // screenWidth is static and shared by all SplitVideoSlideView instances. Only a listener
        // that finds it at 0 sets it from the measured panel.
        if (SplitVideoSlideView.screenWidth == 0) {
            SplitVideoSlideView.screenWidth = this.axis.mSlidePanel.getMeasuredWidth();
            this.axis.splitVideoSlideView.getDataController().setScreenWidth(SplitVideoSlideView.screenWidth);
        }
        this.axis.splitVideoSlideView.updateViewport();
        this.axis.splitVideoSlideView.invalidate();
    }
}
