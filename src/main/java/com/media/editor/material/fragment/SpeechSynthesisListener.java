/*
 * Receives speech synthesis callbacks for the edit view: audio buffers that arrive as events are
 * appended to audioChunks, and on completion they are written out as PCM. A synthesis error or a
 * write error reports a failed result with the current text and a null path. Success reports the
 * text with fontPath, closes the editor and adds one to the speech usage count.
 */
package com.media.editor.material.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.cloud.msc.util.FileUtil;
import com.iflytek.cloud.msc.util.log.DebugLog;
import com.media.editor.helper.EditorHelper;
import com.media.editor.xunfei.speech.SpeechQuota;

import java.io.IOException;

class SpeechSynthesisListener implements SynthesizerListener {
    final FragmentSubtitleViewEdit editView;
    final String fontPath;

    SpeechSynthesisListener(FragmentSubtitleViewEdit editView, String fontPath) {
        this.editView = editView;
        this.fontPath = fontPath;
    }

    @Override
    public void onSpeakBegin() {
    }

    @Override
    public void onSpeakPaused() {
    }

    @Override
    public void onSpeakResumed() {
    }

    @Override
    public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
    }

    @Override
    public void onSpeakProgress(int percent, int beginPos, int endPos) {
    }

    @Override
    public void onCompleted(SpeechError speechError) {
        // The progress dialog is hidden on every completion, whether it succeeded or failed.
        EditorHelper.getInstance().hideDialogInChildThread();
        if (speechError == null) {
            DebugLog.LogD("播放完成," + editView.audioChunks.size());
        } else {
            if (editView.listener != null) {
                editView.listener.onResult(false, editView.inputEdit.getText().toString(), null);
            }
            return;
        }
        try {
            // Chunks are written in the order they arrived; the first IOException stops writing
            // and reports failure.
            for (int i = 0; i < editView.audioChunks.size(); i++) {
                editView.writePcm(editView.audioChunks.get(i));
            }
        } catch (IOException e) {
            if (editView.listener != null) {
                editView.listener.onResult(false, editView.inputEdit.getText().toString(), null);
            }
            return;
        }
        FileUtil.saveFile(editView.pcmFile, editView.mTotalSize, Environment.getExternalStorageDirectory() + "/1.pcm");
        // A null listener does not stop the close or the usage count.
        if (editView.listener != null) {
            editView.listener.onResult(true, editView.inputEdit.getText().toString(), fontPath);
        }
        editView.close();
        // Usage is counted only after every chunk has been written without error.
        SpeechQuota.increaseUsage(editView.getActivity(), 1);
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {
        if (20001 == eventType) {
            bundle.getString("session_id");
        }
        // Collect the synthesized audio buffers
        if (21001 == eventType) {
            byte[] byteArray = bundle.getByteArray("buffer");
            Log.e("MscSpeechLog_", "bufis =" + byteArray.length);
            editView.audioChunks.add(byteArray);
        }
    }
}
