package com.qihoo.recorder.codec;

import java.util.HashMap;
import java.util.Map;

/**
 * The format of an audio or video track: mime type and integer keys (as MediaFormat).
 */
public class QHMediaFormat {
    private static final String KEY_MIME = "mime";
    private static final String KEY_WIDTH = "width";
    private static final String KEY_HEIGHT = "height";
    private static final String KEY_SAMPLE_RATE = "sample-rate";
    private static final String KEY_CHANNEL_COUNT = "channel-count";

    private final Map<String, Object> values = new HashMap<>();

    public static QHMediaFormat createVideoFormat(String mime, int width, int height) {
        QHMediaFormat f = new QHMediaFormat();
        f.values.put(KEY_MIME, mime);
        f.values.put(KEY_WIDTH, width);
        f.values.put(KEY_HEIGHT, height);
        return f;
    }

    public static QHMediaFormat createAudioFormat(String mime, int sampleRate, int channelCount) {
        QHMediaFormat f = new QHMediaFormat();
        f.values.put(KEY_MIME, mime);
        f.values.put(KEY_SAMPLE_RATE, sampleRate);
        f.values.put(KEY_CHANNEL_COUNT, channelCount);
        return f;
    }

    public void setInteger(String key, int value) {
        values.put(key, value);
    }

    /** The integer under the key; throws NullPointerException when it was never set. */
    public int getInteger(String key) {
        return (Integer) values.get(key);
    }
}
