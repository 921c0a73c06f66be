/*
 * Runs host.initSpannerData once, on the first global layout pass, when view sizes are known, then
 * unregisters itself from the right spanner's view tree observer.
 */
package com.media.editor.material.audio.slow;

import android.view.ViewTreeObserver;

import com.media.editor.Course.ViewUtil;

class OnceGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    boolean hasMeasured;
    final SlowIntoControl host;
    OnceGlobalLayoutListener(SlowIntoControl controller){
        host= controller;
        hasMeasured = false;
    }
    @Override
    public void onGlobalLayout() {
        if (!hasMeasured) {
            // Set before the work so that a layout pass fired before removal takes effect does not
            // initialise twice.
            hasMeasured = true;
            host.initSpannerData();
            ViewUtil.removeOnGlobalLayoutListener(host.rightSpanner.getViewTreeObserver(), this);
        }
    }

}
