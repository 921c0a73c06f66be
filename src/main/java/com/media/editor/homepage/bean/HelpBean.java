package com.media.editor.homepage.bean;

/**
 * One help video: its file name, its number as shown, and its cover picture.
 */
public class HelpBean {
    public String path;
    public String nameDesc;
    public int picRes;
}
