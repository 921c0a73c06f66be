/*
 * Copies texts from record stickers back into the subtitle lines by position, pushes only the
 * lines whose text now differs from the matching old text to their stickers, then redraws the
 * list. recordStickers and oldTexts must line up with wordList index by index.
 */
package com.media.editor.xunfei.fragment;

import com.media.editor.material.helper.BatchCreateModifySubtitleHelper;
import com.media.editor.record.RecordSubtitleStickerNew;
import com.media.editor.xunfeiWebapi.WebLfasrData;

import java.util.ArrayList;
import java.util.List;

class SubtitleTextSyncRunnable implements Runnable {
    private final FragmentDialogXFSubtitleEdit editFragment;
    private final List recordStickers;
    private final List oldTexts;

    SubtitleTextSyncRunnable(FragmentDialogXFSubtitleEdit editFragment, List recordStickers, List<String> oldTexts) {

        this.editFragment = editFragment;
        this.recordStickers = recordStickers;
        this.oldTexts = oldTexts;
    }

    @Override
    public void run() {
        if (editFragment.wordList != null && editFragment.wordList.size() > 0) {
            for (int i = 0; i < editFragment.wordList.size(); i++) {
                // Entry i must be a RecordSubtitleStickerNew and feeds line i, so recordStickers
                // needs at least as many entries as wordList.
                RecordSubtitleStickerNew recordSubtitleStickerNew = (RecordSubtitleStickerNew) recordStickers.get(i);
                editFragment.wordList.get(i).strText = recordSubtitleStickerNew.strText;
            }
            //更新文字有改动的贴纸
            if (null != editFragment.modifyFragment && null != editFragment.modifyFragment.subtitleView) {
                // Without a subtitle view the line texts above are still updated, but no sticker
                // is.
                List<WebLfasrData> updatePos = new ArrayList<>();
                for (int i = 0; i < oldTexts.size(); i++) {
                    if (!oldTexts.get(i).equals(editFragment.wordList.get(i).strText)) {
                        updatePos.add(editFragment.wordList.get(i));
                    }
                }
                if (null == editFragment.batchSubtitleHelper)
                    editFragment.batchSubtitleHelper = new BatchCreateModifySubtitleHelper();
                editFragment.batchSubtitleHelper.updateSubtitleTexts(editFragment.modifyFragment.subtitleView, updatePos);
            }
        }
        // The list is redrawn even when wordList is null or empty.
        editFragment.refreshLrcView();
    }
}
