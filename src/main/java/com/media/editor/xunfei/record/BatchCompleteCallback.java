package com.media.editor.xunfei.record;

import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.xunfei.callback.SubtitleBatchListener;

class BatchCompleteCallback implements SubtitleBatchListener{

    final RecognizeResultRunnable task;

    BatchCompleteCallback(RecognizeResultRunnable task){
        this.task = task;
    }

    @Override
    public void onBatchComplete() {
        // RecordSubtitleModifyHelper receives this event only while it is registered, which
        // happens in RecordVoiceToSubtitlePanel.startVoiceTransfer.
        EventBusHelper.post(new EventbusEvents.SubtitleComposeSuccessEvent());
    }
}
