// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), which cannot run here: only the
// members the app calls. There is no speech engine, so starting one fails and every synthesis is
// refused with ERROR_ENGINE_UNAVAILABLE.
package com.iflytek.cloud;

import android.content.Context;

/**
 * Text-to-speech engine.
 */
public class SpeechSynthesizer {

    /** Code returned when no speech engine is present. */
    public static final int ERROR_ENGINE_UNAVAILABLE = 21001;

    private SpeechSynthesizer() {
    }

    /** Starts the engine; listener gets onInit with the result. */
    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        if (listener != null) {
            listener.onInit(ERROR_ENGINE_UNAVAILABLE);
        }
        return new SpeechSynthesizer();
    }

    public boolean setParameter(String key, String value) {
        return false;
    }

    /** Synthesizes text into the file at uri; returns 0 when started. */
    public int synthesizeToUri(String text, String uri, SynthesizerListener listener) {
        return ERROR_ENGINE_UNAVAILABLE;
    }

    public boolean destroy() {
        return true;
    }
}
