package com.media.editor.material.bean;

import java.util.List;

import java.io.Serializable;

/**
 * The font colors read from the color list json.
 */
public class FontColorBean implements Serializable {

    private List<String> fontColors;

    public List<String> getFontColors() {
        return fontColors;
    }

    public void setFontColors(List<String> fontColors) {
        this.fontColors = fontColors;
    }
}
