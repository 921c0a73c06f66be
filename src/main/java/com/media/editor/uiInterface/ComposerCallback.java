/*
 * Receives compose error, completion and progress callbacks from the encoding engine and re-posts
 * each one to the main thread as its own task object, so the work behind those tasks runs on the
 * UI thread rather than on the caller's thread.
 */
package com.media.editor.uiInterface;

import common.MainThreadHandler;
import com.qihoo.qme_glue.QhException;
import com.qihoo.qme_glue.encode.QhComposerCallback;

// 编码回调
class ComposerCallback implements QhComposerCallback {
    final editor_context editor;
    ComposerCallback(editor_context editor) {
        this.editor = editor;
    }
    @Override
    public void onComposeError(QhException e) {
        MainThreadHandler.post(new ComposeErrorTask(this, e));
    }

    @Override
    public void onComposeCompleted(final String filePath) {
        MainThreadHandler.post(new ComposeCompleteTask(this, filePath));
    }

    @Override
    public void onComposeProgress(final int progress) {
        // 视频编码进度
        MainThreadHandler.post(new ComposeProgressTask(this, progress));
    }
}
