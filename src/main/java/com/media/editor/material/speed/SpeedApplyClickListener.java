/*
 * Handles the speed panel's apply button. It confirms the chosen speed and logs analytics, then
 * removes the bottom panel if present and posts a MoreFuncEvent on the event bus.
 */
package com.media.editor.material.speed;

import android.view.View;

import com.media.editor.MediaApplication;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.helper.EventTracker;
import com.media.editor.util.EventLogger;

import java.util.HashMap;

class SpeedApplyClickListener implements View.OnClickListener {
    final SpeedFragment fragment;

    SpeedApplyClickListener(SpeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.confirmSpeed();
        try {
            // The apply event is logged only when the speed differs from previousSpeed. Any
            // exception while logging is printed and does not stop the panel from closing.
            if (fragment.previousSpeed != fragment.currentSpeed) {
                HashMap<String, String> attr = new HashMap<>();
                attr.put("action", "" + fragment.currentSpeed);
                EventLogger.logEvent(fragment.getContext(), "qhme_video_speed_apply", attr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The confirm tracking event fires only in the lite version and only with a live context.
        if (fragment.getContext() != null && MediaApplication.isLiteVersion()) {
            EventTracker.onEvent(fragment.getContext(), "qhme_video_edit_speed_sure");
        }

        if (fragment.bottomPanel != null) {
            fragment.bottomPanel.remove(true);
        }

        EventbusEvents.MoreFuncEvent event = new EventbusEvents.MoreFuncEvent();
        EventBusHelper.post(event);
    }
}
