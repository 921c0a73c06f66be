package com.qihoo.vue;

import com.qihoo.qme_glue.QhException;

/**
 * Callback of a compose task.
 */
public interface QhComposerCallback {
    /**
     * This method will be called to notify compose progress.
     * @param ms progress
     */
    void onComposeProgress(int ms);

    /**
     * This method will be called when the compose task returns an exception.
     */
    void onComposeError(QhException e);

    /**
     * This method will be called when compose completed, with the output filePath.
     */
    void onComposeCompleted(String filePath);
}
