/*
 * Click handler that closes the check dialog and then deletes recognized subtitle stickers of one
 * clip. When the dialog's box is unchecked, it deletes only the given sticker; when checked, it
 * deletes every sticker of the clip. The clip is the one passed in or, if that is null, the one
 * whose id matches the sticker's media id, found through StickerHelper2. Ids are dropped from the
 * clip's list through XunfeiSubtitleManager and stickers are removed through StickerHelper2, and a
 * DismissEvent follows once the list is empty.
 */
package com.media.editor.material.helper;

import android.app.Activity;
import android.view.View;

import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.fragment.Fragment_FrameSlide;
import com.media.editor.helper.EditorHelper;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.util.CheckDialog;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.view.SubtitleView;

import common.logger.Logger2;

class DeleteSubtitleClickListener implements View.OnClickListener {
    final XunfeiSubtitleManager helper;
    final CheckDialog batchCheck;
    final MediaData mediaData;
    /**
     * Sticker removed in single mode; its mStrMediaId also locates the clip when mediaData is
     * null.
     */
    final BaseSticker sticker;
    final SubtitleView subtitleView;
    final Fragment_FrameSlide slideFragment;
    final Activity activity;

    DeleteSubtitleClickListener(XunfeiSubtitleManager manager, CheckDialog checkDialog, MediaData data, BaseSticker baseSticker, SubtitleView view, Fragment_FrameSlide slide, Activity hostActivity) {
        this.helper = manager;
        this.batchCheck = checkDialog;
        this.mediaData = data;
        this.sticker = baseSticker;
        this.subtitleView = view;
        this.slideFragment = slide;
        this.activity = hostActivity;
    }

    @Override
    public void onClick(View view) {
        this.batchCheck.dismiss();
        MediaData data = this.mediaData;
        // If no editor clip has the sticker's media id, data stays null and nothing is deleted.
        if(data == null) {
            data = StickerHelper2.findMediaById(this.sticker.mStrMediaId);
        }

        if(data != null) {
            // Single mode deletes the sticker only when the manager reports that its index was
            // removed from the clip's id list.
            if(!this.batchCheck.isChecked()) {
                if(this.helper.removeSubtitleId(data, this.sticker.getIndex())) {
                    StickerHelper2.deleteSticker(this.subtitleView, this.sticker, this.slideFragment);
                }

                // This check runs whether or not that removal succeeded, so the event is posted
                // whenever the clip has no subtitle ids left.
                if(data.mlstXunfeiSubtilteIds.size() == 0) {
                    EventBusHelper.post(new EventbusEvents.DismissEvent());
                }
            } else {
                // The progress dialog spans the whole batch. deleteStickers walks the id list
                // before removeSubtitleId is called with -1, so the ids are still present while
                // each sticker is removed.
                EditorHelper.getInstance().showDialogInChildThread(this.activity);
                long startMillis = System.currentTimeMillis();
                StickerHelper2.deleteStickers(data.mlstXunfeiSubtilteIds, this.subtitleView, this.slideFragment);
                this.helper.removeSubtitleId(data, -1);
                // Integer division logs whole seconds, so 1999 ms shows as 1.
                Logger2.error("mtest", "批量删除时长： " + (System.currentTimeMillis() - startMillis) / 1000L);
                EditorHelper.getInstance().hideDialogInChildThread();
                EventBusHelper.post(new EventbusEvents.DismissEvent());
            }

        }
    }
}
