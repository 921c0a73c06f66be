/*
 * Holds a video path plus a loop flag that starts out false.
 */
package com.qihoo.recorder.business;

public class PinInPicBean {
    public boolean loop = false;

    public String videoPath;
}
