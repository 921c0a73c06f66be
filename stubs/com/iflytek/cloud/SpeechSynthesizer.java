// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), which cannot run here: only the
// members the app calls. Speech is synthesized by Debian's espeak-ng (Mandarin voice) into the WAV
// file the code names, at the speed set; the result comes to the listener on the main thread. An
// empty text is refused, as the SDK refuses it.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Text-to-speech engine.
 */
public class SpeechSynthesizer {

    /** Code returned when no speech engine is present. */
    public static final int ERROR_ENGINE_UNAVAILABLE = 21001;
    /** Code returned for an empty text. */
    public static final int ERROR_EMPTY_UTTERANCE = 20009;

    private static final String ENGINE = "/usr/bin/espeak-ng";

    private final Map<String, String> parameters = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    private SpeechSynthesizer() {
    }

    private static boolean available() {
        return new File(ENGINE).canExecute();
    }

    /** Starts the engine; listener gets onInit with the result. */
    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        if (listener != null) {
            listener.onInit(available() ? 0 : ERROR_ENGINE_UNAVAILABLE);
        }
        return new SpeechSynthesizer();
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    /** Synthesizes text into the file at uri; returns 0 when started. */
    public int synthesizeToUri(final String text, final String uri, final SynthesizerListener listener) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            return ERROR_EMPTY_UTTERANCE;
        }
        if (!available()) {
            return ERROR_ENGINE_UNAVAILABLE;
        }
        // The SDK's speed runs 0..100 with 50 normal; espeak-ng's normal is 175 words a minute.
        int speed = 50;
        try {
            speed = Integer.parseInt(parameters.get("speed"));
        } catch (NumberFormatException e) {
            // normal speed
        }
        final int wordsPerMinute = Math.max(80, 175 * speed / 50);
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                try {
                    File out = new File(uri);
                    if (out.getParentFile() != null) {
                        out.getParentFile().mkdirs();
                    }
                    Process p = new ProcessBuilder(ENGINE, "-v", "cmn", "-s", String.valueOf(wordsPerMinute),
                            "-w", uri, text).redirectErrorStream(true)
                            .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
                    ok = p.waitFor() == 0 && out.length() > 44;
                } catch (IOException e) {
                    ok = false;
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    ok = false;
                }
                final SpeechError error = ok ? null : new SpeechError(ERROR_ENGINE_UNAVAILABLE, "synthesis failed");
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onSpeakBegin();
                            listener.onCompleted(error);
                        }
                    }
                });
            }
        }, "tts").start();
        return 0;
    }

    public boolean destroy() {
        return true;
    }
}
