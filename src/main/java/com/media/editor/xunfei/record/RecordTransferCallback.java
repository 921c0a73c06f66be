package com.media.editor.xunfei.record;

import com.media.editor.video.data.XunfeiSubtitleSticker;
import com.media.editor.view.SubtitleView;
import com.media.editor.view.frameslide.NewStickerSlideView;
import com.media.editor.xunfeiWebapi.WebLfasrData;

import java.util.List;

/**
 * One record's transfer: the record is marked as the one being transferred while it runs, and the
 * sticker track is redrawn once its subtitles are made.
 */
class RecordTransferCallback implements RecordSpeechRecognitionHelper.RecognitionCallback {
    final RecordSubtitleModifyHelper helper;
    final NewStickerSlideView stickerSlideView;
    final XfSubtitleVoiceTransfer record;

    RecordTransferCallback(RecordSubtitleModifyHelper helper, NewStickerSlideView stickerSlideView, XfSubtitleVoiceTransfer record) {
        this.helper = helper;
        this.stickerSlideView = stickerSlideView;
        this.record = record;
    }

    @Override
    public void onRecognitionStart() {
        helper.transferringRecordId = record.recordId;
    }

    @Override
    public void onRecognitionStop() {
    }

    @Override
    public void onRecognitionSuccess(XunfeiSubtitleSticker subtitleSticker, SubtitleView.BaseChildView childView, List<WebLfasrData> dataList) {
        helper.transferringRecordId = "";
        helper.voiceToSubtitlePanel.dismiss();
        stickerSlideView.invalidate();
    }

    @Override
    public void cancel() {
        helper.transferringRecordId = "";
    }
}
