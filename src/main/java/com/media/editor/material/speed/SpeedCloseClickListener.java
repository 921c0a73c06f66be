/*
 * Handles the speed panel's close button. It syncs the reverse state, removes the bottom panel if
 * present and posts a MoreFuncEvent, and it never confirms the speed.
 */
package com.media.editor.material.speed;

import android.view.View;

import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;

class SpeedCloseClickListener implements View.OnClickListener {
    final SpeedFragment fragment;

    SpeedCloseClickListener(SpeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.syncReverseState();
        if (fragment.bottomPanel != null) {
            fragment.bottomPanel.remove(true);
        }
        EventbusEvents.MoreFuncEvent event = new EventbusEvents.MoreFuncEvent();
        EventBusHelper.post(event);
    }
}
