package com.media.editor.material.bean;

/**
 * How a subtitle style list is laid out.
 */
public enum SubtitleShowStyleEnum {
    GRID_VIEW,
    RECYCLER_VIEW
}
