/*
 * Logs each compose progress value and hands it unchanged to composeListener when one is set; no
 * range check is made here.
 */
package com.media.editor.uiInterface;

import common.logger.Logger2;

/**
 * 将合成进度转发给合成回调。
 */
class ComposeProgressTask implements Runnable {
    final ComposerCallback owner; final int progress;
    ComposeProgressTask(ComposerCallback owner, int progress) { this.owner = owner; this.progress = progress; }

    @Override
    public void run() {
        Logger2.e("editor_context", "onComposeProgress:" + progress);
        if (owner.editor.composeListener != null) {
            owner.editor.composeListener.onComposeProgress(progress);
        }
    }
}
