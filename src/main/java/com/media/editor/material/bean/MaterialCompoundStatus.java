package com.media.editor.material.bean;

/**
 * Stage a material edit is in when its panel reports back to the editor.
 */
public enum MaterialCompoundStatus {
    PREVIEW,
    PREVIEW_CONFIRM,
    PREVIEW_CONFIRM_MODIFY,
    CHANGE,
    UNSELECT,
    OPERATE_CANCEL,
    CONFIRM,
    CANCEL,
    DELETE
}
