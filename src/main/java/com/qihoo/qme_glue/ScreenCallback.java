/*
 * Single-method listener that receives a long value and an int key.
 */
package com.qihoo.qme_glue;

public interface ScreenCallback {
    void onScreenCallBack(long sec, int key);
}
