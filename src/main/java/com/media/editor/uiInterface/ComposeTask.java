/*
 * Starts video composition when run, with speed optimization on only when the cloud config value
 * is exactly 1.
 */
package com.media.editor.uiInterface;

import com.media.editor.util.CloudConfig;

// 编码任务
class ComposeTask implements Runnable {
    final editor_context editor;
    ComposeTask(editor_context editor) {
        this.editor = editor;
    }
    @Override
    public void run() {
        boolean speedOptimization = CloudConfig.getComposeSpeedOptimization() == 1;
        editor.videoEditor.compose(false, speedOptimization);
    }
}
