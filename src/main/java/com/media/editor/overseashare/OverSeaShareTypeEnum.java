package com.media.editor.overseashare;

/**
 * The app an overseas share goes to.
 */
public enum OverSeaShareTypeEnum {
    TYPE_WHATSAPP,
    TYPE_YOUTUBE,
    TYPE_INSTAGRAM,
    TYPE_LINE
}
