/*
 * Engine update listener that steps through a clip edit. When the clip numbered clipId is removed,
 * it re-adds mediaData at index. When a clip whose number equals mediaData's id is added, it
 * reapplies all that data's effects. When that clip reports an update, it unregisters itself,
 * hides the progress dialog and, if refresh is set, refreshes the media data.
 */
package com.media.editor.uiInterface;

import android.text.TextUtils;

import com.media.editor.helper.EditorHelper;
import com.qihoo.qme_glue.MainRunner;
import com.qihoo.qme_glue.UIUpdateCallback;

class ClipEditCallback implements UIUpdateCallback {
    final EditorListener host; final int clipId; final MediaData mediaData; final int index; final boolean refresh;

    ClipEditCallback(EditorListener host, int clipId, MediaData mediaData, int index, boolean refresh) {
        this.host = host; this.clipId = clipId; this.mediaData = mediaData; this.index = index; this.refresh = refresh;
    }

    @Override
    public void onMltUpdateCallBack(int type, int pos, int index) {
        MainRunner.CallBackType callBackType = MainRunner.CallBackType.getByType(type);

        if (callBackType == MainRunner.CallBackType.onClipRemove) {
            if (pos == clipId) {
                host.addClip(mediaData, this.index, true);
            }
        } else if (callBackType == MainRunner.CallBackType.onClipAdd) {
            // Ids are compared as decimal text, so id "12" matches position 12; an empty id never
            // matches.
            if (!TextUtils.isEmpty(mediaData.getId()) && mediaData.getId().equals(pos + "")) {
                host.clipListener.applyAll(mediaData, true);
            }
        } else if (callBackType == MainRunner.CallBackType.OnClipUpdate && !TextUtils.isEmpty(mediaData.getId()) && mediaData.getId().equals(pos + "")) {
            // Unregistering first stops later engine events from reaching this finished edit.
            host.editor.setUIUpdateCallback(null);
            EditorHelper.getInstance().hideDialogInChildThread();
            if (refresh) {
                editor_context.getInstance().refreshMediaData(mediaData);
            }
        }
    }
}
