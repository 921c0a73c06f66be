/*
 * Touch listener that returns true for every event, so each touch is consumed here and the view's
 * own touch handling never runs.
 */
package com.media.editor.material.fragment;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener{

    final FragmentSubtitleClassify fragment;

    ConsumeTouchListener(FragmentSubtitleClassify fragmentSubtitleClassify){
        fragment=fragmentSubtitleClassify;
    }

    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
