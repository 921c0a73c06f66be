package com.media.editor.xunfei;

/**
 * A recognised word (w) and its kind (wp: "n" word, "p" punctuation, ...).
 */
public class xunfeiCw {
    public String w;
    public String wp;
}
