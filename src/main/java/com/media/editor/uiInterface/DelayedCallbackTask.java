/*
 * Runs on handler2 after an update callback: drops every other queued handler2 task and message,
 * runs the editor's pending runnable once and clears it, then hides the dialog when auto play is
 * on.
 */
package com.media.editor.uiInterface;

import com.media.editor.helper.EditorHelper;

/* 延迟回调任务 */
class DelayedCallbackTask implements Runnable {
    final DelayedUpdateCallback owner;
    DelayedCallbackTask(DelayedUpdateCallback owner) { this.owner = owner; }
    @Override
    public void run() {
        owner.editor.handler2.removeCallbacksAndMessages(null);
        if (owner.editor.pendingRunnable != null) {
            owner.editor.pendingRunnable.run();
            owner.editor.clearPendingRunnable((Runnable) null);
        }
        if (owner.editor.isAutoPlay) EditorHelper.getInstance().hideDialogInChildThread();
    }
}
