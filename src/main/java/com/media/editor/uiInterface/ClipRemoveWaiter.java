/*
 * Waits for the engine to report removal at host.removedClipIndex, then unregisters itself and
 * calls syncPlaylist with the runnable. Every other event, and removals at any other position, are
 * ignored.
 */
package com.media.editor.uiInterface;

import com.qihoo.qme_glue.MainRunner;
import com.qihoo.qme_glue.UIUpdateCallback;

class ClipRemoveWaiter implements UIUpdateCallback {
    final EditorListener host; final Runnable runnable;
    ClipRemoveWaiter(EditorListener host, Runnable runnable) { this.host = host; this.runnable = runnable; }
    @Override
    public void onMltUpdateCallBack(int type, int pos, int index) {
        MainRunner.CallBackType callBackType = MainRunner.CallBackType.getByType(type);
        if (callBackType == MainRunner.CallBackType.onClipRemove && host.removedClipIndex == pos) {
            host.editor.setUIUpdateCallback(null);
            host.syncPlaylist(runnable);
        }
    }
}
