/*
 * Consumes every touch on the view it is attached to.
 */
package com.media.editor.material.fragment;

import android.view.MotionEvent;
import android.view.View;

class ListTouchBlocker implements View.OnTouchListener {
    final FragmentPIPMaterialList fragment;

    ListTouchBlocker(FragmentPIPMaterialList fragmentPIPMaterialList) {
        this.fragment = fragmentPIPMaterialList;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true marks each event as handled, so touches stop at this view.
        return true;
    }
}
