/*
 * Runs on the fragment's handler after audio extraction succeeds. It sets the next status text,
 * then starts uploading the extracted file at the path the listener carried.
 */
package com.media.editor.material.speechRecognition;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;

class ExtractSuccessRunnable implements Runnable {
    final ExtractAudioListener extractTask;

    ExtractSuccessRunnable(ExtractAudioListener extractTask) {
        this.extractTask = extractTask;
    }

    @Override
    public void run() {
        extractTask.fragment.statusText.setText(ResourceUtil.getStringResource(R.string.RecordSpeechRecognitionHelper7));
        extractTask.fragment.uploadAudio(extractTask.audioPath);
    }
}
