/*
 * Touch listener that never consumes events; returning false lets the view's default touch
 * handling and click listeners run as usual.
 */
package com.media.editor.video.template.packaging;

import android.view.MotionEvent;
import android.view.View;

// 不消费触摸事件。
class NoopTouchListener implements View.OnTouchListener {
    final Fragment_Packaging_Template owner;

    NoopTouchListener(Fragment_Packaging_Template owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
