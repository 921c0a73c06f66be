/*
 * Registers a KeyboardLayoutListener on a view's layout observer and holds the callback that
 * listener reports to.
 */
package com.media.editor.material.color;

import android.view.View;

public class SoftKeyboardWatcher {
    /**
     * Read by KeyboardLayoutListener when a keyboard is detected; if it is null, the height is
     * only saved.
     */
    SoftKeyboardWatcher.SoftKeyboardListener keyboardListener;

    /**
     * The listener is set after construction; this still works because the layout listener reads
     * the field only when a later layout pass fires.
     */
    public static void attach(View layout, View border, SoftKeyboardWatcher.SoftKeyboardListener onKeyboardChangeListener) {
        SoftKeyboardWatcher softKeyboardWatcher = new SoftKeyboardWatcher(layout, border);
        softKeyboardWatcher.setOnSoftKeyBoardChangeListener(onKeyboardChangeListener);
    }

    public SoftKeyboardWatcher(final View keyboardRootView, final View anchorView) {
        // With either view null, nothing is registered and the callback is never called.
        if (keyboardRootView != null && anchorView != null) {
            keyboardRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new KeyboardLayoutListener(this, keyboardRootView, anchorView));
        }

    }

    private void setOnSoftKeyBoardChangeListener(SoftKeyboardWatcher.SoftKeyboardListener listener) {
        this.keyboardListener = listener;
    }

    public interface SoftKeyboardListener {
        void onKeyboardHeightChanged(int height);
    }
}
