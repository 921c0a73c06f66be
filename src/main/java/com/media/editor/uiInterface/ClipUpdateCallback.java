/*
 * Follows a clip split in the engine. A clip-add whose position equals the parsed id of clipData
 * reapplies mediaData's effects. A clip-update at host.pendingClipIndex reapplies clipData's
 * effects when its range is non-empty, unregisters this listener, runs the runnable, then reports
 * the divided pair.
 */
package com.media.editor.uiInterface;

import android.text.TextUtils;

import com.qihoo.qme_glue.MainRunner;
import com.qihoo.qme_glue.PlayList;
import com.qihoo.qme_glue.UIUpdateCallback;

class ClipUpdateCallback implements UIUpdateCallback {
    final EditorListener host; final MediaData clipData; final PlayList playList; final MediaData mediaData; final Runnable runnable; final EditorListener.DivideListener callback;

    ClipUpdateCallback(EditorListener host, MediaData clipData, PlayList playList, MediaData mediaData, Runnable runnable, EditorListener.DivideListener callback) {
        this.host = host; this.clipData = clipData; this.playList = playList; this.mediaData = mediaData; this.runnable = runnable; this.callback = callback;
    }

    @Override
    public void onMltUpdateCallBack(int type, int position, int index) {
        MainRunner.CallBackType callBackType = MainRunner.CallBackType.getByType(type);
        if (callBackType == MainRunner.CallBackType.onClipAdd) {
            // Needs a non-empty id and a non-null playList; without either, the add event changes
            // nothing.
            if (!TextUtils.isEmpty(clipData.getId()) && host.parseClipId(clipData.getId()) == position && playList != null) {
                host.clipListener.applyAll(mediaData, true);
            }
        } else if (callBackType == MainRunner.CallBackType.OnClipUpdate) {
            if (callBackType == MainRunner.CallBackType.OnClipUpdate && host.pendingClipIndex == position) {
                // A range with beginTime not before endTime skips the reapply, but the callback
                // still finishes below.
                if (clipData.beginTime < clipData.endTime) {
                    host.clipListener.applyAll(clipData, true);
                }
                host.editor.setUIUpdateCallback(null);
                if (runnable != null) {
                    runnable.run();
                }
                // onClipDivided runs after the runnable, so the listener sees whatever the
                // runnable changed.
                if (callback != null) {
                    callback.onClipDivided(mediaData, clipData);
                }
            }
        }
    }
}
