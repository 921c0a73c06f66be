package com.media.editor.material.listener;

/**
 * Result of reporting an unlock earned by watching a reward ad.
 */
public interface AdUnlockCallback {
    void onAdUnlockReported();

    void onAdUnlockReportFailed(int code, String msg);
}
