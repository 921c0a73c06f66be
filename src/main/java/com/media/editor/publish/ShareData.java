package com.media.editor.publish;

/**
 * Share texts from the server (parsed from JSON): title, description, page address and the
 * thumbnail image address.
 */
public class ShareData {
    public String title;
    public String desc;
    public String url;
    public String thumbimage;
}
