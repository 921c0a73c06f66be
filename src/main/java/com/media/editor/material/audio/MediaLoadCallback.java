package com.media.editor.material.audio;

import com.qihoo.qmev3.deferred.DeferredCallback;
import com.qihoo.qmev3.deferred.DeferredData;

import common.MainThreadHandler;

/**
 * Appends each delivered level chunk to the layout's wave buffer and redraws the wave on the main
 * thread.
 */
class MediaLoadCallback extends DeferredCallback<Object> implements Runnable {
    final AudioWaveLinearLayout layout;

    MediaLoadCallback(AudioWaveLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run(Object value) {
        byte[] data = DeferredData.toByteArray(value);
        if (data == null) {
            return;
        }
        DeferredData.append(layout.waveData, data);
        MainThreadHandler.post(this);
    }

    @Override
    public void run() {
        layout.setWaveData(layout.waveData);
    }
}
