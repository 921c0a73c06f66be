/*
 * Consumes every touch on the view it is attached to.
 */
package com.media.editor.material.fragment;

import android.view.MotionEvent;
import android.view.View;

class OfficialListTouchBlocker implements View.OnTouchListener {
    final FragmentPIPOfficialList fragment;

    OfficialListTouchBlocker(FragmentPIPOfficialList fragmentPIPOfficialList) {
        this.fragment = fragmentPIPOfficialList;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true marks every event as handled, so no touch passes beyond this view.
        return true;
    }
}
