/*
 * Builds subtitle views in a batch from recognition segments, then hands the resulting list to
 * BatchGenerateDoneRunnable through MainThreadHandler. It shows the editor's loading dialog first,
 * and BatchGenerateDoneRunnable later hides it, so the two steps stay paired.
 */
package com.media.editor.xunfei.record;

import com.media.editor.helper.EditorHelper;
import com.media.editor.material.bean.XunFeiSubtitleBean;
import com.media.editor.xunfei.callback.SubtitleBatchListener;

import common.MainThreadHandler;

import java.util.ArrayList;
import java.util.List;

class BatchSubtitleGenerateRunnable implements Runnable{

    final RecordSpeechRecognitionHelper helper;
    final List segments;
    final SubtitleBatchListener listener;

    BatchSubtitleGenerateRunnable(RecordSpeechRecognitionHelper helper, List segments, SubtitleBatchListener listener){
        this.helper = helper;
        this.segments = segments;
        this.listener = listener;
    }

    @Override
    public void run() {
        EditorHelper.getInstance().showDialogInChildThread(helper.fragment.getActivity());
        // The start time is passed on so the done step can choose the dialog close delay.
        long start = System.currentTimeMillis();
        ArrayList<XunFeiSubtitleBean> subtitleList;
        // With media data set, subtitles are created against that clip; otherwise they are built
        // against the helper's voice transfer record.
        if (helper.mediaData != null) {
            subtitleList = helper.subtitleBatchCreator.batchCreate(segments, helper.mSubtitleView, helper.fragment, helper.mediaData, true);
        } else {
            subtitleList = helper.subtitleBatchCreator.batchCreateFromVoice(segments, helper.mSubtitleView, helper.fragment, helper.xfSubtitleVoiceTransfer);
        }
        MainThreadHandler.post(new BatchGenerateDoneRunnable(this, start, subtitleList));
    }
}
