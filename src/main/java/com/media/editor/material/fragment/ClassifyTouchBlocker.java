/*
 * Consumes every touch on the view it is attached to.
 */
package com.media.editor.material.fragment;

import android.view.MotionEvent;
import android.view.View;

class ClassifyTouchBlocker implements View.OnTouchListener {
    final FragmentPIPMaterialClassify fragment;

    ClassifyTouchBlocker(FragmentPIPMaterialClassify fragmentPIPMaterialClassify) {
        this.fragment = fragmentPIPMaterialClassify;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true marks the event as handled, so touches stop here.
        return true;
    }
}
