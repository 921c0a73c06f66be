/*
 * Single-method callback that reports only an int error code.
 */
package com.qihoo.qme_glue;

public interface CommonCallback {
    void onResult(int errorCode);
}
