package com.media.editor.helper;

/**
 * Whether the editor preview takes taps: switched off while the player seeks or a loading dialog
 * shows, and on again afterwards.
 */
public class ClickLockHelper {
    private static final ClickLockHelper instance = new ClickLockHelper();
    private volatile boolean clickable = true;

    public static ClickLockHelper getInstance() {
        return instance;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }
}
