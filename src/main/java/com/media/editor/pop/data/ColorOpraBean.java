package com.media.editor.pop.data;

/**
 * Option entry of the background colour bar; it carries the colour it applies, as a colour
 * string such as "#000000".
 */
public class ColorOpraBean extends OpraBean {
    private String color;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
