/*
 * Single-method callback receiving an int position and a file path.
 */
package com.qihoo.qme_glue;

public interface FrameFilterCallback {
    void onFilterFrame(int pos, String file);
}
