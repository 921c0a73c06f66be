package com.media.editor.material;

import com.qihoo.qmev3.deferred.DeferredCallback;
import com.qihoo.qmev3.deferred.DeferredData;

import common.MainThreadHandler;

/**
 * Each non-null wave chunk is appended to the panel's wave buffer, then the wave is redrawn on the
 * main thread.
 */
class WaveCallback extends DeferredCallback<Object> {
    final InflexionContentLinear content;

    WaveCallback(InflexionContentLinear content) {
        this.content = content;
    }

    @Override
    public void run(Object value) {
        byte[] chunk = DeferredData.toByteArray(value);
        if (chunk == null || content.waveData == null) {
            return;
        }
        DeferredData.append(content.waveData, chunk);
        MainThreadHandler.post(() -> content.drawWave(content.waveData));
    }
}
