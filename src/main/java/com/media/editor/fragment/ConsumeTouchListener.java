/*
 * Touch listener that claims every touch event by returning true, so touches are not handled by
 * the views beneath it.
 */
package com.media.editor.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * 用于消费触摸事件，无实际作用
 */
class ConsumeTouchListener implements View.OnTouchListener {

    private final Fragment_Edit fragment;

    ConsumeTouchListener(Fragment_Edit fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //消费触摸事件
        return true;
    }

}
