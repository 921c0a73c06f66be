/*
 * Hides the keyboard on a touch while the comment input is visible, and consumes that touch.
 * Otherwise the touch passes on to the view.
 */
package com.media.editor.detailpage;

import android.view.MotionEvent;
import android.view.View;

import com.media.editor.Course.ViewUtil;

class TouchHideKeyboardListener implements View.OnTouchListener {
    final DetailCommentFragment commentFragment;

    TouchHideKeyboardListener(DetailCommentFragment commentsFragment) {
        this.commentFragment = commentsFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (this.commentFragment.inputVisible) {
            ViewUtil.hideKeyboard(this.commentFragment.inputEditText);
            return true;
        }
        return false;
    }
}
