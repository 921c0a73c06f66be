/*
 * Posts a SubtitleIdMapEvent without setting its id map or type; used after the single-sticker
 * create path.
 */
package com.media.editor.material.helper;

import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;

class PostEmptyEventTask implements Runnable {
    final BatchCreateModifySubtitleHelper owner;

    PostEmptyEventTask(BatchCreateModifySubtitleHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        EventBusHelper.post(new EventbusEvents.SubtitleIdMapEvent());
    }
}
