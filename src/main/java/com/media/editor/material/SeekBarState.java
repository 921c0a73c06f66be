package com.media.editor.material;

/** Size of the seek bar layout, passed to SeekBarLayoutView's size listener. */
public enum SeekBarState {
}
