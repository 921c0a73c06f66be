package com.media.editor.homepage.recommend;

import android.view.View;

import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;

/** A "make one too" button of the vertical video page: starts a new project. */
class DoVideoClickListener implements View.OnClickListener {
    final VideoFloatController controller;

    DoVideoClickListener(VideoFloatController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        EventBusHelper.post(new EventbusEvents.StartProjectEvent());
    }
}
