/*
 * While the compare button is held, clip effects are switched off and the pressed background is
 * shown. Release or cancel restores both, so the user can compare the clip with and without its
 * effects.
 */
package com.media.editor.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.helper.EventTracker;

/**
 * 美颜对比按钮
 */
class CompareTouchListener implements View.OnTouchListener {

    private final Fragment_Edit fragment;

    CompareTouchListener(Fragment_Edit fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                fragment.bottomButton.setBackgroundResource(R.drawable.videoedit_function_filter_compare_press);
                fragment.applyClipEffects(false);
                if (!MediaApplication.isEventReportDisabled()) {
                    EventTracker.onEvent(fragment.getContext(), "qhme_beauty_contrast");
                }
                // Returning true on ACTION_DOWN keeps the matching UP or CANCEL coming to this
                // listener, and that is where the effects get switched back on.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                fragment.bottomButton.setBackgroundResource(R.drawable.videoedit_function_filter_compare);
                fragment.applyClipEffects(true);
                break;
        }
        return false;
    }

}
