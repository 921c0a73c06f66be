package com.media.editor.material.bean;

/**
 * Edit type of a subtitle sticker; the name is stored on the sticker.
 */
public enum SubtitleEditTypeEnum {
    SUBTITLE("subtitle"),
    WORDART("wordart"),
    FILM("film");

    private final String name;

    SubtitleEditTypeEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
