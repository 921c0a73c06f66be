/*
 * Waits for the engine to report an update of the given playlist, matching the event position
 * against the playlist id parsed by host.parseClipId. When they match, it unregisters itself,
 * hides the progress dialog and runs the runnable if one is given.
 */
package com.media.editor.uiInterface;

import com.media.editor.helper.EditorHelper;
import com.qihoo.qme_glue.MainRunner;
import com.qihoo.qme_glue.PlayList;
import com.qihoo.qme_glue.UIUpdateCallback;

class PlaylistUpdateCallback2 implements UIUpdateCallback {
    final EditorListener host; final PlayList playList; final Runnable runnable;

    PlaylistUpdateCallback2(EditorListener host, PlayList playList, Runnable runnable) {
        this.host = host; this.playList = playList; this.runnable = runnable;
    }

    @Override
    public void onMltUpdateCallBack(int type, int position, int index) {
        MainRunner.CallBackType callBackType = MainRunner.CallBackType.getByType(type);
        if (callBackType == MainRunner.CallBackType.OnPlaylistUpdate) {
            int pid = host.parseClipId(playList.getId());
            // The check against -1 keeps a -1 result from parseClipId from matching an event at
            // position -1.
            if (pid == position && pid != -1) {
                host.editor.setUIUpdateCallback(null);
                EditorHelper.getInstance().hideDialogInChildThread();
                if (runnable != null) {
                    runnable.run();
                }
            }
        }
    }
}
