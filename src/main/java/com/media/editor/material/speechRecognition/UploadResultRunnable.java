/*
 * Runs on the handler with the recognition result. A non-empty list sets the success status and
 * opens the mode picker for it. A null or empty list only sets the failure status, which ends the
 * flow there.
 */
package com.media.editor.material.speechRecognition;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;

import java.util.List;

class UploadResultRunnable implements Runnable {
    final UploadAudioRunnable uploadTask;
    final List resultList;

    UploadResultRunnable(UploadAudioRunnable uploadTask, List resultList) {
        this.uploadTask = uploadTask;
        this.resultList = resultList;
    }

    @Override
    public void run() {
        if (resultList != null && resultList.size() > 0) {
            uploadTask.fragment.statusText.setText(ResourceUtil.getStringResource(R.string.RecordSpeechRecognitionHelper8));
            uploadTask.fragment.showModeSelector(resultList);
        }
        else {
            uploadTask.fragment.statusText.setText(ResourceUtil.getStringResource(R.string.RecordSpeechRecognitionHelper9));
        }
    }
}
