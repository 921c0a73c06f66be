/*
 * Applies one line's edited text: it writes the text into the line data, logs an event, pushes
 * only that line to its sticker through the batch helper, redraws the list and reselects the
 * edited line.
 */
package com.media.editor.xunfei.fragment;

import com.media.editor.material.fragment.ProgressEditTextFragment;
import com.media.editor.material.helper.BatchCreateModifySubtitleHelper;
import com.media.editor.util.EventLogger;
import com.media.editor.xunfeiWebapi.WebLfasrData;

import java.util.ArrayList;
import java.util.List;

class SubtitleTextEditListener implements ProgressEditTextFragment.TextEditListener {
    private final FragmentDialogXFSubtitleEdit editFragment;

    SubtitleTextEditListener(FragmentDialogXFSubtitleEdit editFragment) {

        this.editFragment = editFragment;
    }

    @Override
    public void onTextEdited(int index, String oldText, String strText) {
        // The index is used here before the range check below, so it must already be valid.
        WebLfasrData item = editFragment.wordList.get(index);
        item.strText = strText;
        //应用修改后的文字到对应文字贴纸
        EventLogger.logEventByName("qhme_video_subtitleEdit_apply");
        // A one-item list makes the batch helper update only this line's sticker.
        List<WebLfasrData> webLfasrDataList = new ArrayList<>();
        webLfasrDataList.add(item);
        // Created lazily on the edit fragment and shared with SubtitleTextSyncRunnable.
        if (null == editFragment.batchSubtitleHelper)
            editFragment.batchSubtitleHelper = new BatchCreateModifySubtitleHelper();
        editFragment.batchSubtitleHelper.updateSubtitleTexts(editFragment.modifyFragment.subtitleView, webLfasrDataList);
        editFragment.refreshLrcView();
        if (index >= 0 && index < editFragment.wordList.size()) {
            editFragment.selectedIndex = index;
            // Clearing seekPending lets LrcSeekDoneListener scroll to this line once.
            editFragment.seekPending = false;
            editFragment.locateCurrentLine();
            editFragment.suppressStickerEvent = true;
        }
    }
}
