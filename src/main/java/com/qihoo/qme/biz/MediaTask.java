package com.qihoo.qme.biz;

import com.qihoo.qmeengine.core.engine;
import com.qihoo.qmeengine.core.media;
import com.qihoo.qmev3.deferred.Promise;

/**
 * Loads the audio levels of a media file: the waveform panels' name for an
 * {@link AudioWaveManager}.
 */
public class MediaTask {

    private final AudioWaveManager manager;

    private MediaTask(AudioWaveManager manager) {
        this.manager = manager;
    }

    public static MediaTask create(engine engine, String tag) {
        return new MediaTask(AudioWaveManager.create(engine, tag));
    }

    public Promise<Object> load(media media) {
        return manager.loadMedia(media);
    }

    public Promise<Void> release() {
        return manager.clear();
    }
}
