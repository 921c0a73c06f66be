/*
 * Runs on the executor thread. It uploads the extracted audio file and takes the returned subtitle
 * list, then posts it, even when null or empty, to the fragment's handler for UploadResultRunnable
 * to judge.
 */
package com.media.editor.material.speechRecognition;

import com.media.editor.xunfeiWebapi.WebLfasrData;
import com.media.editor.xunfeiWebapi.WebLfasrDemo;

import java.util.List;

class UploadAudioRunnable implements Runnable {

    final SpeechRecognitionDialogFragment fragment;
    final String audioPath;

    UploadAudioRunnable(SpeechRecognitionDialogFragment fragment, String audioPath) {
        this.fragment = fragment;
        this.audioPath = audioPath;
    }

    @Override
    public void run() {
        List<WebLfasrData> subtitles = new WebLfasrDemo().uploadAudioFile(this.audioPath);
        fragment.mHandler.post(new UploadResultRunnable(this, subtitles));
    }
}
