/*
 * Layout observer that keeps the fragment dialog's window as tall as the fragment's root view
 * after each layout pass.
 */
package com.media.editor.base;

import android.view.ViewTreeObserver;

import com.media.editor.Course.CourseLogger;

class ShadowFragmentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BaseDialogFragment fragment;

    ShadowFragmentLayoutListener(BaseDialogFragment shadowBaseDialogFragment) {
        this.fragment = shadowBaseDialogFragment;
    }

    @Override
    public void onGlobalLayout() {
        if (this.fragment.rootView == null) {
            return;
        }
        int height = this.fragment.rootView.getHeight();
        // Only a changed height triggers work. If the root grows from 600 to 800, fullHeight
        // becomes 800 and the window is set to the root's width by 800; a later pass still at 800
        // does nothing.
        if (this.fragment.fullHeight != height) {
            this.fragment.fullHeight = height;
            if (this.fragment.getDialog() != null) {
                CourseLogger.i("dlg02", "BaseDialogFragment-setFullHeight-do-heightFull->" + this.fragment.fullHeight);
                this.fragment.getDialog().getWindow().setLayout(this.fragment.rootView.getWidth(), this.fragment.fullHeight);
            }
        }
    }
}
