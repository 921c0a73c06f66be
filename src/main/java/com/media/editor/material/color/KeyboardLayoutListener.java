/*
 * Detects the soft keyboard height on a layout pass. On each global layout it compares the root
 * view's height with the visible window frame. The first time the gap exceeds 100 pixels, it
 * unregisters itself, reports the gap to the owning SoftKeyboardWatcher's listener and stores it
 * through KeyboardUtil.
 */
package com.media.editor.material.color;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.media.editor.MediaApplication;
import com.media.editor.util.KeyboardUtil;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SoftKeyboardWatcher owner;
    final View watchedView;
    final View anchorView;

    KeyboardLayoutListener(SoftKeyboardWatcher watched, View layout, View anchor) {
        this.owner = watched;
        this.watchedView = layout;
        this.anchorView = anchor;
    }

    public void onGlobalLayout() {
        Rect r = new Rect();
        this.watchedView.getWindowVisibleDisplayFrame(r);
        int screenHeight = this.anchorView.getRootView().getHeight();
        // Root view height minus visible frame height, e.g. top 0, bottom 1200, root 1400 gives
        // 200.
        int heightDifference = screenHeight - (r.bottom - r.top);
        // A gap of 100 pixels or less counts as no keyboard, so the listener stays registered and
        // checks again on the next layout.
        if (heightDifference > 100) {
            // Removing itself here means the height is reported and saved only once per watcher.
            this.watchedView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            if (owner.keyboardListener != null) {
                owner.keyboardListener.onKeyboardHeightChanged(heightDifference);
            }
            KeyboardUtil.saveKeyboardHeight(MediaApplication.getContext(), heightDifference);
        }

    }
}
