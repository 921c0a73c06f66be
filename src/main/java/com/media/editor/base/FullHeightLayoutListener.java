/*
 * On each global layout, copies the fragment's rootView height into fullHeight and resizes the
 * dialog window to the root's width and that height.
 */
package com.media.editor.base;

import android.view.View;
import android.view.ViewTreeObserver;

import com.media.editor.Course.CourseLogger;

class FullHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BaseDialogFragment fragment;

    FullHeightLayoutListener(BaseDialogFragment bDialogFragment) {
        this.fragment = bDialogFragment;
    }

    @Override
    public void onGlobalLayout() {
        View view = this.fragment.rootView;
        // There is no root view to measure yet, so there is nothing to do.
        if (view == null) {
            return;
        }
        int height = view.getHeight();
        // The window is resized only when the height changes. The layout this causes then finds
        // the two values equal, which stops repeated resizing.
        if (this.fragment.fullHeight != height) {
            this.fragment.fullHeight = height;
            // A fragment may have no dialog; fullHeight is still recorded for later.
            if (this.fragment.getDialog() != null) {
                CourseLogger.i("wjw02", "BaseDialogFragment-setFullHeight-do-heightFull->" + this.fragment.fullHeight);
                this.fragment.getDialog().getWindow().setLayout(this.fragment.rootView.getWidth(), this.fragment.fullHeight);
            }
        }
    }
}
