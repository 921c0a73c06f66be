package com.media.editor.view;

/**
 * Told when the user drags a CustomSeekbar: the bar's id, the selected stop and the offset.
 */
public interface SeekbarListener {
    void onSelectionChanged(int type, int position, int value);
}
