package com.qihoo.vue;

/**
 * Progress, error and completion notifications for QhVideoMaker.
 */
public interface QhVideoMakerCallback {
    void onMakeProgress(int progress);
    void onMakeError(QhException e);
    void onMakeCompleted(String filePath);
}
