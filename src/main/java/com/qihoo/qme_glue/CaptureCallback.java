/*
 * Single-method callback receiving an int error code and a file path.
 */
package com.qihoo.qme_glue;

public interface CaptureCallback {
    void onCaptureImage(int errorCode, String file);
}
