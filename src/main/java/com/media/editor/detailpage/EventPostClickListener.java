/*
 * Posts a new StartProjectEvent through EventBusHelper on each click, whichever view was clicked.
 */
package com.media.editor.detailpage;

import android.view.View;

import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;

//发布按钮点击
class EventPostClickListener implements View.OnClickListener {
    final DetailFragment detailFragment;

    EventPostClickListener(DetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onClick(View view) {
        EventBusHelper.post(new EventbusEvents.StartProjectEvent());
    }
}
