package com.media.editor.frames;

/**
 * One aspect ratio in the frame scale list.
 */
public class FrameScaleItem {
    public String title;
    public int imageRes;
    public boolean selected;
}
