/*
 * One-shot UI update callback: only an OnPlaylistUpdate event whose id equals clipId runs the
 * runnable and then unregisters the callback; any other event or id leaves it registered and
 * waiting.
 */
package com.media.editor.uiInterface;

import com.qihoo.qme_glue.MainRunner;
import com.qihoo.qme_glue.UIUpdateCallback;

/* 播放列表更新回调 */
class PlaylistUpdateCallback implements UIUpdateCallback {
    final editor_context editor;
    final int clipId;
    final Runnable runnable;
    PlaylistUpdateCallback(editor_context editor, int clipId, Runnable runnable) {
        this.editor = editor;
        this.clipId = clipId;
        this.runnable = runnable;
    }
    @Override
    public void onMltUpdateCallBack(int type, int id, int flags) {
        if (MainRunner.CallBackType.getByType(type) == MainRunner.CallBackType.OnPlaylistUpdate &&
                id == clipId) {
            if (runnable != null) runnable.run();
            editor.setUIUpdateCallback((UIUpdateCallback) null);
        }
    }
}
