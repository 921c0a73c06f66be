/*
 * Takes deferred decode output, turns it into bytes, appends them to the fragment's PCM buffer and
 * posts a waveform redraw to the main thread.
 */
package com.media.editor.material.speed;

import com.qihoo.qmev3.deferred.DeferredCallback;
import com.qihoo.qmev3.deferred.DeferredData;

import common.MainThreadHandler;

class AudioSpeedSaveCallback extends DeferredCallback<Object> {
    final AudioSpeedFragment fragment;

    AudioSpeedSaveCallback(AudioSpeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run(Object value) {
        // Output is dropped while the decode task still reports loading, and also when the value
        // gives no byte array.
        if (fragment.decodeTask.isLoading()) {
            return;
        }

        byte[] pcmData = DeferredData.toByteArray(value);
        if (pcmData == null) {
            return;
        }

        DeferredData.append(fragment.pcmData, pcmData);
        MainThreadHandler.post(new AudioSpeedRefreshRunnable(this));
    }
}
