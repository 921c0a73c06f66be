/*
 * Gets an error, the output path on completion, or a progress timestamp during an export.
 */
package com.qihoo.qme_glue.encode;

import com.qihoo.qme_glue.QhException;

/**
 * Told how an export goes.
 */
public interface QhComposerCallback {

    void onComposeError(QhException e);

    void onComposeCompleted(String outputFile);

    void onComposeProgress(int timestamp);
}
