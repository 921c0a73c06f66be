package com.media.editor.uiInterface;

/**
 * Role of a clip or sticker in the project: ordinary content, an interlude, or part of the tail
 * the app adds at the end. The value is what the project JSON stores.
 */
public enum MediaStyle {
    normal(0),
    interlude(1),
    tail(2);

    public final int value;

    MediaStyle(int value) {
        this.value = value;
    }

    /** The style stored as value; normal for unknown values. */
    public static MediaStyle get(int value) {
        for (MediaStyle style : values()) {
            if (style.value == value) {
                return style;
            }
        }
        return normal;
    }
}
