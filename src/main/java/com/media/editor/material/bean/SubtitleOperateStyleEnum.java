package com.media.editor.material.bean;

/**
 * Whether a subtitle panel adds a new subtitle or modifies an existing one.
 */
public enum SubtitleOperateStyleEnum {
    ADD,
    MODIFY
}
