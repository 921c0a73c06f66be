/*
 * Builds subtitle beans from recognition results on the thread that runs it. It first shows the
 * editor's progress dialog, then records the start time and creates the batch against the helper's
 * subtitle view, fragment and media data. It then posts BatchDoneTask with that start time and the
 * result list so the main thread can finish.
 */
package com.media.editor.xunfei;

import com.media.editor.helper.EditorHelper;
import com.media.editor.material.bean.XunFeiSubtitleBean;
import com.media.editor.xunfei.callback.SubtitleBatchListener;

import common.MainThreadHandler;

import java.util.ArrayList;
import java.util.List;

class BatchGenerateTask
        implements Runnable {

    final SpeechRecognitionHelper helper;
    final List subtitles;
    final SubtitleBatchListener callback;

    BatchGenerateTask(SpeechRecognitionHelper helper, List list, SubtitleBatchListener listener) {
        this.helper = helper;
        this.subtitles = list;
        this.callback = listener;
    }

    @Override
    public void run() {

        EditorHelper.getInstance().showDialogInChildThread(helper.fragment.getActivity());
        long start = System.currentTimeMillis();
        ArrayList<XunFeiSubtitleBean> subtitleList = helper.subtitleCreator.batchCreate(subtitles, helper.mSubtitleView, helper.fragment, helper.mMediaData, true);
        MainThreadHandler.post(new BatchDoneTask(this, start, subtitleList));

    }
}
