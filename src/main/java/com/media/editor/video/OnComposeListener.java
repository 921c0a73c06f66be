/*
 * Callbacks for a compose job: int progress, output path on completion, or a QhException.
 */
package com.media.editor.video;

import com.qihoo.qme_glue.QhException;

public interface OnComposeListener {
    void onComposeProgress(final int p);
    void onComposeCompleted(String path);
    void onComposeError(QhException excp);

}
