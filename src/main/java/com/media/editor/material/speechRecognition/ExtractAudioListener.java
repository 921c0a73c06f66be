package com.media.editor.material.speechRecognition;

import android.util.Log;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;
import com.qihoo.ffmpegcmd.FFmpegListener;

/**
 * Receives the FFmpeg extraction callbacks and keeps the output path for the upload step.
 */
class ExtractAudioListener implements FFmpegListener {
    final SpeechRecognitionDialogFragment fragment;
    final String audioPath;

    ExtractAudioListener(SpeechRecognitionDialogFragment fragment, String audioPath) {
        this.fragment = fragment;
        this.audioPath = audioPath;
    }

    @Override
    public void onProgress(float progress) {
        Log.i("SpeechRFragment", "progress=" + progress);
    }

    @Override
    public void onSuccess() {
        Log.i("SpeechRFragment", "onSuccess");
        // Success is posted to mHandler before any view is touched or the upload starts.
        fragment.mHandler.post(new ExtractSuccessRunnable(this));
    }

    @Override
    public void onFailure() {
        // On failure the flow stops here and nothing is uploaded. Like success, the status is set
        // through mHandler, since this runs on the extraction thread.
        fragment.mHandler.post(() -> fragment.statusText.setText(ResourceUtil.getStringResource(R.string.RecordSpeechRecognitionHelper4)));
        Log.i("SpeechRFragment", "onFailure");
    }
}
