/*
 * Runs its work once, after the first global layout. It unhooks itself from the observer of
 * centerPointView and then asks the MaskFrameLayout to nudgeMaskTop.
 */
package com.media.editor.view;

import android.view.ViewTreeObserver;

import com.media.editor.Course.ViewUtil;

class FirstLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public boolean hasMeasured;

    FirstLayoutListener(MaskFrameLayout maskFrameLayout) {
        this.maskFrameLayout = maskFrameLayout;
        hasMeasured = false;
    }

    final MaskFrameLayout maskFrameLayout;

    @Override
    public void onGlobalLayout() {
        // 这一步很重要，防止回调多次
        if (hasMeasured) {
            return;
        }
        // The flag is set before the removal, so a repeat callback that arrives before the removal
        // takes effect returns early. A failure below is only printed, and it is not retried.
        hasMeasured = true;

        try {
            // Removal works only if this listener was registered on centerPointView's observer.
            ViewUtil.removeOnGlobalLayoutListener(maskFrameLayout.centerPointView.getViewTreeObserver(), this);

            this.maskFrameLayout.nudgeMaskTop();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
