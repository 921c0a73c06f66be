/*
 * Keeps the QhTrimmerCallback given through setCallback, and offers frame extraction entry points
 * that take a file path or a QhTrimGroup.
 */
package com.qihoo.vue;

import com.qihoo.vue.configs.QhTrimGroup;

public class QhVideoTrimmer {
    private QhTrimmerCallback mTrimCallback;
    public void setCallback(QhTrimmerCallback callback) {
        mTrimCallback = callback;
    }
    public int getFirstFrame(String filePath, String destDir, int count, int interval) {
        return 0;
    }
    public void getFrameAsync(QhTrimGroup trimGroup) {

    }

    public void cancel() {
    }
}
