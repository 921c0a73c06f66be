/* Stand-in for the list video player SDK (com.dratalia.videoplayer), which is not served: */
package com.dratalia.videoplayer.videomanage.interfaces;

/** Media control the full-screen controller hands out. */
public interface a_2 {

    boolean isPlaying();

    void pause();

    void start();

    /** Goes on playing after a seek. */
    void keepPlay();

    long getDuration();

    void seekTo(int position);

    /** Leaves playback. */
    void exit();
}
