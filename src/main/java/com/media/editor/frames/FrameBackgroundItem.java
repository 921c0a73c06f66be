package com.media.editor.frames;

/**
 * One background in the frame background list.
 */
public class FrameBackgroundItem {
    public int imageRes;
    public boolean selected;
}
