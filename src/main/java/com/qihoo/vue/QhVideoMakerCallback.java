/*
 * Reports progress, a QhException on failure, or the output file path.
 */
package com.qihoo.vue;

import com.qihoo.qme_glue.QhException;

public interface QhVideoMakerCallback {
    void onMakeProgress(int progress);
    void onMakeError(QhException e);
    void onMakeCompleted(String filePath);
}
