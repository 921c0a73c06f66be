/* Stand-in for the list video player SDK (com.dratalia.videoplayer), which is not served: */
package com.dratalia.videoplayer.videomanage.controller;

/** Hears the controller's video progress. */
public interface w {

    /** Playing on mobile data: a hint with the video's size in bytes. */
    void ae(long size);

    void bv(int duration, int currentPosition);
}
