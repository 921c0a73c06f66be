/*
 * Listener passed to batch subtitle creation together with the recognition results; when the batch
 * completes it only posts a SubtitleBatchCreatedEvent on the event bus.
 */
package com.media.editor.xunfei;

import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.xunfei.callback.SubtitleBatchListener;

class RecognizeDoneCallback
        implements SubtitleBatchListener {

    final UploadResultTask parent;

    RecognizeDoneCallback(UploadResultTask task) {
        this.parent = task;
    }

    @Override
    public void onBatchComplete() {
        EventBusHelper.post(new EventbusEvents.SubtitleBatchCreatedEvent());
    }
}
