package com.media.editor.xunfei.record;

import com.media.editor.material.helper.VoiceToWordsUnlocker;

/**
 * Once speech-to-text is unlocked the record's recognition starts; a refusal stops it.
 */
class RecordUnlockListener implements VoiceToWordsUnlocker.UnlockCallback {
    final RecordSubtitleModifyHelper helper;

    RecordUnlockListener(RecordSubtitleModifyHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onUnlockGranted() {
        helper.speechHelper.startRecognition();
    }

    @Override
    public void onUnlockCancelled() {
    }

    @Override
    public void onUnlockResult(boolean granted) {
        if (!granted) {
            helper.cancelRecognition();
        }
    }
}
