/*
 * On every global layout pass, shows or hides the fragment's input bar based on the gap between
 * the root view height and the visible frame's bottom.
 */
package com.media.editor.detailpage;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

//监听软键盘弹起和隐藏
class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final DetailCommentFragment commentFragment;

    KeyboardLayoutListener(DetailCommentFragment commentsFragment) {
        this.commentFragment = commentsFragment;
    }

    @Override
    public void onGlobalLayout() {
        if (commentFragment.getActivity() == null) {
            return;
        }
        Rect rect = new Rect();
        commentFragment.getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // Example: root height 2400, visible bottom 1500 and navigationBarHeight 150 give a gap of
        // 900 > 150, so showInputBar runs; a gap equal to the bar height hides the bar.
        if (commentFragment.getActivity().getWindow().getDecorView().getRootView().getHeight() - rect.bottom > this.commentFragment.navigationBarHeight) {
            this.commentFragment.showInputBar();
        } else {
            this.commentFragment.hideInputBarState();
        }
    }
}
