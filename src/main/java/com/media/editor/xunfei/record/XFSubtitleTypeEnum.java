package com.media.editor.xunfei.record;

/**
 * Source of recognised subtitles: a video clip or a voice recording.
 */
public enum XFSubtitleTypeEnum {
    VIDEO(0),
    AUDIO_RECORD(1);

    private final int id;

    XFSubtitleTypeEnum(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
