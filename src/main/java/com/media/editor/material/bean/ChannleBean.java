/*
 * Holds four public fields that callers set directly; the empty constructor leaves the Strings
 * null and type at 0.
 */
package com.media.editor.material.bean;

public class ChannleBean {
    public String title;
    public int type;
    public String key;
    public String reddot;

    public ChannleBean() {
    }
}
