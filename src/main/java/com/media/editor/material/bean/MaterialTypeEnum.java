package com.media.editor.material.bean;

/**
 * Kinds of material placed on the timeline as a sticker layer.
 */
public enum MaterialTypeEnum {
    STICKER,
    DYNAMIC_STICKER,
    SUBTITLE,
    WORDART,
    PIP_VIDEO,
    PIP_PIC,
    PROGRESS;

    public String getName() {
        return name();
    }
}
