package com.media.editor.homepage.bean;

/**
 * The account's remaining speech-to-subtitle time (resttime, seconds) and whether the quota is
 * active.
 */
public class XFRestTimeBean {
    public long resttime;
    public int active;
}
