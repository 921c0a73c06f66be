package com.media.editor.frames;

/**
 * An output frame size (aspect ratio) with its icon and display name.
 */
public class FrameSize {
    public int width;
    public int height;
    public int iconResId;
    public String displayName;
}
