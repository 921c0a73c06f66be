/*
 * Main-thread step for one child of a batch. It syncs the child view into its sticker without
 * saving and updates that sticker by index. When the index equals the batch's lastIndex, it also
 * calls StickerController.updateSticker once with null to close the batch.
 */
package com.media.editor.view;

import android.util.Log;

import com.media.editor.video.StickerController;

class BatchApplyRunnable implements Runnable {
    final BatchApplyCallback owner;
    final SubtitleView.BaseChildView childView;
    final int index;
    BatchApplyRunnable(BatchApplyCallback batchApplyCallback, SubtitleView.BaseChildView childView, int extraLineIndex) {
        this.owner = batchApplyCallback;
        this.childView = childView;
        this.index = extraLineIndex;
    }

    @Override
    public void run() {
        owner.subtitleView.syncStickerNoSave(childView);
        owner.subtitleView.updateStickerFromView(index, false, false);
        Log.d("mtest", "批量设置语音字幕的位置 index: " + index);
        // The batch end is detected by index value, not by counting tasks, so only the task for
        // lastIndex does the final update.
        if (index == owner.lastIndex) {
            Log.d("mtest", "批量设置语音字幕的位置 这是最后一个");
            StickerController.getInstance().updateSticker(null,false);
        }
    }
}
