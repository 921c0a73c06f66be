package com.media.editor.upload.bo;

/**
 * What one platform gets with an uploaded video: channel, video type, title, tag and description.
 */
public class UploadConfig {
    public String ch;
    public String type;
    public String title;
    public String tag;
    public String desc;

    public UploadConfig(String ch) {
        this.ch = ch;
    }
}
