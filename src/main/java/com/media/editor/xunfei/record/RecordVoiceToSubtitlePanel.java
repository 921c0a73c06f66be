/*
 * Panel for recording transcription that connects the shared panel base to
 * RecordSubtitleModifyHelper. Starting a transfer registers the helper on the event bus, so it
 * receives the compose success and VIP events, and then starts recognition; cancelling is passed
 * to the speech helper.
 */
package com.media.editor.xunfei.record;

import android.view.View;
import android.widget.ImageView;

import com.media.editor.eventbus.EventBusHelper;

class RecordVoiceToSubtitlePanel extends BaseXFSubtitleViewHelper {

    final RecordSubtitleModifyHelper helper;

    RecordVoiceToSubtitlePanel(RecordSubtitleModifyHelper helper, View panelParent, XFSubtitleTypeEnum type, ImageView vip_tag) {
        super(panelParent, type, vip_tag);
        this.helper = helper;
    }

    @Override
    public void startVoiceTransfer() {
        EventBusHelper.register(helper);
        helper.speechHelper.startRecognition();
    }

    @Override
    public void cancel() {
        //取消生成
        helper.speechHelper.cancel();
    }
}
