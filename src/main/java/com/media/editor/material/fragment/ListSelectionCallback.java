/*
 * Handles the result of the media picker started by the list step handler. It posts the chosen
 * path on the event bus and closes the list fragment.
 */
package com.media.editor.material.fragment;

import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.helper.MediaSelectHelper;
import com.media.editor.scan.MediaBean;

import java.util.List;

class ListSelectionCallback implements MediaSelectHelper.MediaSelectListener {
    final ListStepHandler outer;

    ListSelectionCallback(ListStepHandler listStepHandler) {
        this.outer = listStepHandler;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onMediaSelected(List<MediaBean> beans) {
        EventbusEvents.PathEvent pathEvent = new EventbusEvents.PathEvent();
        // Only the first bean's path is sent. The list must hold at least one bean, because get(0)
        // is called without a check.
        pathEvent.path = beans.get(0).path;
        EventBusHelper.post(pathEvent);
        FragmentNavigator.pop(this.outer.fragment);
    }
}
