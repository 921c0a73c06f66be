/*
 * Delete button handler for the subtitle delete dialog. It resolves the voice transfer record,
 * then removes either every subtitle of that record, when the dialog checkbox is checked, or just
 * the tapped sticker. It keeps the record's id list in step with the sticker views and posts
 * DismissEvent once nothing is left.
 */
package com.media.editor.xunfei.record;

import android.view.View;

import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.fragment.Fragment_FrameSlide;
import com.media.editor.material.helper.StickerHelper2;
import com.media.editor.util.CheckDialog;
import com.media.editor.video.StickerController;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.view.SubtitleView;

class DeleteClickListener implements View.OnClickListener{
    final RecordSubtitleModifyHelper helper;
    final CheckDialog dialog;
    final XfSubtitleVoiceTransfer recordSubtitle;
    final BaseSticker sticker;
    final SubtitleView subtitleView;
    final Fragment_FrameSlide slide;

    DeleteClickListener(RecordSubtitleModifyHelper helper, CheckDialog dialog, XfSubtitleVoiceTransfer recordSubtitle, BaseSticker sticker, SubtitleView subtitleView, Fragment_FrameSlide slide){
        this.helper = helper;
        this.dialog = dialog;
        this.recordSubtitle = recordSubtitle;
        this.sticker = sticker;
        this.subtitleView = subtitleView;
        this.slide = slide;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        // A null record falls back to a lookup by the sticker's media id; if that also fails,
        // nothing is deleted.
        XfSubtitleVoiceTransfer tempRecordSubtitle = recordSubtitle == null ? helper.findRecordById(sticker.mStrMediaId) : recordSubtitle;
        if (null == tempRecordSubtitle) {
            return;
        }

        if (dialog.isChecked()) {
            //同时删除多个字幕
            StickerHelper2.deleteStickers(tempRecordSubtitle.mlstXunfeiSubtilteIds, subtitleView, slide);
            // -1 tells removeSubtitleId to clear the whole id list and the record.
            helper.removeSubtitleId(tempRecordSubtitle, -1);
            StickerController.getInstance().updateSticker(null, false, true);
            // 这里需要关闭dialog
            EventBusHelper.post(new EventbusEvents.DismissEvent());
        } else {
            // The view is deleted only when the id was actually in the record's list, so a sticker
            // the record does not own stays on screen.
            boolean result = helper.removeSubtitleId(tempRecordSubtitle, sticker.getIndex());
            if (result) {
                StickerHelper2.deleteSticker(subtitleView, sticker, slide);
            }
            if (tempRecordSubtitle.mlstXunfeiSubtilteIds == null || tempRecordSubtitle.mlstXunfeiSubtilteIds.size() == 0) {// 当全删除了所有语音字幕之后，这里需要关闭dialog
                EventBusHelper.post(new EventbusEvents.DismissEvent());
            }
        }

    }
}
