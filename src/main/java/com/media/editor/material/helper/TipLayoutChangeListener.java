package com.media.editor.material.helper;

import android.view.View;

/**
 * Moves the tip along when its anchor view is laid out again.
 */
class TipLayoutChangeListener implements View.OnLayoutChangeListener {
    final CreditTaskTipHelper helper;

    TipLayoutChangeListener(CreditTaskTipHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        helper.updatePosition();
    }
}
