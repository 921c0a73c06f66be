package com.media.editor.upload.bo;

/**
 * A video category a platform offers: its shown name and its type id.
 */
public class VideoType {
    public String name;
    public String type;
}
