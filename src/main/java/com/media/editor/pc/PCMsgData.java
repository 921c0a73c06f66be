package com.media.editor.pc;

/**
 * A video sent from a computer to this account: its message id, title, cover and file url.
 */
public class PCMsgData {
    public String id;
    public String title;
    public String url;
    public String thumb_url;
}
