/*
 * Consumes every touch it receives by returning true, so no touch on the view it is set on travels
 * any further.
 */
package com.media.editor.material.fragment;

import android.view.MotionEvent;
import android.view.View;

class FontEditTouchListener implements View.OnTouchListener {

    final FontEditBaseFragment fragment;

    FontEditTouchListener(FontEditBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
