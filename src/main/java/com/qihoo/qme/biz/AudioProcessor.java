package com.qihoo.qme.biz;

import com.qihoo.qmeengine.core.element;
import com.qihoo.qmeengine.core.engine;
import com.qihoo.qmev3.deferred.Promise;

/**
 * Loads the audio levels of a timeline element: the volume panel's name for an
 * {@link AudioWaveManager}.
 */
public class AudioProcessor {

    private final AudioWaveManager manager;

    private AudioProcessor(AudioWaveManager manager) {
        this.manager = manager;
    }

    public static AudioProcessor create(engine engine, String tag) {
        return new AudioProcessor(AudioWaveManager.create(engine, tag));
    }

    public Promise<Object> setAudioElement(element element) {
        return manager.loadElement(element);
    }

    public Promise<Void> stop() {
        return manager.clear();
    }
}
