/*
 * Main-thread task that logs a preview error as its code plus message, then passes only the code
 * to the preview listener if one is set.
 */
package com.media.editor.uiInterface;

import android.text.TextUtils;

import common.logger.Logger2;
import com.qihoo.qme_glue.QhException;

/* 预览错误任务 */
class PreviewErrorTask implements Runnable {
    final EditorPreviewCallback owner;
    final QhException error;
    PreviewErrorTask(EditorPreviewCallback owner, QhException error) { this.owner = owner; this.error = error; }
    @Override
    public void run() {
        String err = error.getErrorCode() + "";
        // A null or empty message is left out, e.g. code 3 with message "x" logs "3 x" and without
        // one logs "3".
        if (!TextUtils.isEmpty(error.getMessage())) err += " " + error.getMessage();
        Logger2.info("PreviewDev", "====onPreviewError " + err);
        if (owner.editor.mPreviewListener != null) owner.editor.mPreviewListener.onPreviewError(error.getErrorCode());
    }
}
