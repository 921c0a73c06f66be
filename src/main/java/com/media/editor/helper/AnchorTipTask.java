package com.media.editor.helper;

import android.view.View;

/**
 * Re-places the tip whenever its anchor view is laid out again, on the next frame.
 */
class AnchorTipTask implements View.OnLayoutChangeListener {
    final ImageTipHelper helper;

    AnchorTipTask(ImageTipHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (left == oldLeft && top == oldTop && right == oldRight && bottom == oldBottom) {
            return;
        }
        if (helper.enabled && helper.tipLayout != null) {
            v.post(new AnchorLayoutRunnable(this));
        }
    }
}
