/*
 * Reacts to the reverse checkbox. It records the flag on the speed bean, asks the reverse helper
 * to toggle reversal of the clip at the current speed, and logs the choice outside the lite
 * version.
 */
package com.media.editor.material.speed;

import android.widget.CompoundButton;

import com.media.editor.MediaApplication;
import com.media.editor.helper.EventTracker;
import com.media.editor.uiInterface.editor_context;

import java.util.HashMap;

class SpeedReverseCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SpeedFragment fragment;

    SpeedReverseCheckListener(SpeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (fragment.speedBean != null) {
            fragment.speedBean.bRePlay = isChecked;
        }

        // With no media data for clipIndex the toggle is skipped, no state callback is made, and
        // the checkbox keeps what the user set.
        if (editor_context.getInstance().getMediaData(fragment.clipIndex) != null) {
            fragment.reverseHelper.toggleReverse(fragment, fragment.clipIndex, fragment.currentSpeed, new SpeedReverseStateCallback(this));
        }

        if (fragment.getContext() != null && !MediaApplication.isLiteVersion()) {
            HashMap<String, String> attr = new HashMap<>();
            attr.put("isreverse", "" + isChecked);
            EventTracker.onEvent(fragment.getContext(), "qhme_video_edit_reverse_checkbox_check", attr);
        }
    }
}
