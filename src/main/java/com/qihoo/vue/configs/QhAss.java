package com.qihoo.vue.configs;

/**
 * An ASS subtitle of a template: its file, font and the text it is made for.
 */
public class QhAss {
    public String assPath;
    public String assDefaultPath;
    public String assFileName;
    public String configPath;
    public String fontName;
    public String defaultText;
    /** 1 when the subtitle's text may be replaced by the user's. */
    public int IsAdaptable;
    public long seektime;

    public QhAss() {
    }
}
