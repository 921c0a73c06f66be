/*
 * Touch listener that forwards each event to the fragment's root view when one exists. It returns
 * true, so the touched view never handles the event itself.
 */
package com.media.editor.base;

import android.view.MotionEvent;
import android.view.View;

class TopDialogTouchListener implements View.OnTouchListener {
    final BaseDialogFragment fragment;

    TopDialogTouchListener(BaseDialogFragment baseTopDialogFragment) {
        this.fragment = baseTopDialogFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (this.fragment.rootView != null) {
            this.fragment.rootView.dispatchTouchEvent(event);
        }
        return true;
    }
}
