package com.media.editor.fragment;

import android.os.Handler;
import android.os.Message;

import com.media.editor.video.StickerController;
import com.media.editor.xunfei.speech.SpeechManager;

/**
 * Handles the TTS results on the main thread: a written file (message 0) is kept in the
 * synthesized list and the next text is started; once none is left, or on a failure, the loading
 * view is closed.
 */
class TtsHandlerCallback implements Handler.Callback {
    final Fragment_Edit fragment;

    TtsHandlerCallback(Fragment_Edit fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 0) {
            fragment.synthesizedFiles.add(SpeechManager.getInstance().getOutputPath(fragment.synthesizeStartTime, fragment.index));
            // The next collected text is synthesized in its turn; after the last one the spoken
            // files replace the project's audio and subtitles.
            fragment.index++;
            if (fragment.subtitleTexts != null && fragment.index < fragment.subtitleTexts.size()) {
                String path = SpeechManager.getInstance().getOutputPath(fragment.synthesizeStartTime, fragment.index);
                if (SpeechManager.getInstance().synthesizeToUri(fragment.subtitleTexts.get(fragment.index), path, fragment.synthesizerListener) == 0) {
                    StickerController.getInstance().removeSticker(fragment.subtitleStickerIds.get(fragment.index).intValue());
                    return true;
                }
            } else {
                fragment.resetTextToSpeech();
            }
        }
        fragment.hideLoading();
        return true;
    }
}
