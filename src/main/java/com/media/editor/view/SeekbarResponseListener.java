package com.media.editor.view;

/**
 * Told when the user picks a stop on a speed seek bar; speed is the stop's index.
 */
public interface SeekbarResponseListener {
    void onSeekbarSpeedChanged(int speed);
}
