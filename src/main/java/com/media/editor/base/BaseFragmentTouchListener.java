/*
 * Touch listener that replays every event on the fragment's root view when one exists. It always
 * returns true, so the touched view never handles the event itself.
 */
package com.media.editor.base;

import android.view.MotionEvent;
import android.view.View;

class BaseFragmentTouchListener implements View.OnTouchListener {
    final BaseDialogFragment fragment;

    BaseFragmentTouchListener(BaseDialogFragment baseDialogFragment) {
        this.fragment = baseDialogFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (this.fragment.rootView != null) {
            this.fragment.rootView.dispatchTouchEvent(event);
        }
        return true;
    }
}
