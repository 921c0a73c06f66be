/*
 * Runnable that deletes one subtitle sticker by id. It removes the sticker from the
 * StickerController singleton without the extra behaviour that the false flag turns off. It then
 * deletes the matching view from the SubtitleView and drops the id from the shared idMap. Finally
 * it strips the id from the subtitle-id lists held by the media data and by the voice-transfer
 * record, each only if that object and its list are non-null.
 */
package com.media.editor.material.helper;

import com.media.editor.uiInterface.MediaData;
import com.media.editor.video.StickerController;
import com.media.editor.view.SubtitleView;
import com.media.editor.xunfei.record.XfSubtitleVoiceTransfer;

import java.util.LinkedHashMap;

import common.logger.Logger2;

class BatchDeleteSubtitleRunnable implements Runnable {
    @Override
    public void run() {
        StickerController.getInstance().removeSticker(id,false);
        subtitleView.deleteView(id);
        idMap.remove(id);

        if (mediaData != null) {
            // The Integer cast makes contains and remove act on the id as a value. A plain int
            // would call List.remove(int index) and delete whatever sits at that position.
            if (mediaData.mlstXunfeiSubtilteIds != null && mediaData.mlstXunfeiSubtilteIds.contains((Integer)id)) {
                mediaData.mlstXunfeiSubtilteIds.remove((Integer)id);
            }
        }

        if (recordData != null) {
            if (recordData.mlstXunfeiSubtilteIds != null && recordData.mlstXunfeiSubtilteIds.contains((Integer)id)) {
                recordData.mlstXunfeiSubtilteIds.remove((Integer)id);
            }
        }
        Logger2.e("mtest","batchDeleteXFSubtitle post 批量删除 id: "+id);
    }

    final BatchCreateModifySubtitleHelper owner;
    final int id;
    final SubtitleView subtitleView;
    final LinkedHashMap idMap;
    final MediaData mediaData;
    final XfSubtitleVoiceTransfer recordData;


    BatchDeleteSubtitleRunnable(BatchCreateModifySubtitleHelper owner, int id, SubtitleView subtitleView, LinkedHashMap idMap, MediaData mediaData, XfSubtitleVoiceTransfer recordData) {
        this.owner = owner;
        this.id = id;
        this.subtitleView = subtitleView;
        this.idMap = idMap;
        this.mediaData = mediaData;
        this.recordData = recordData;
    }
}
