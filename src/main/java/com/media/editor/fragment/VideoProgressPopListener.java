/*
 * Handles the video progress pop's actions on the shared progress sticker in editor_context:
 * splitting a segment at the playhead, opening the text list, opening the style panel and deleting
 * the sticker. Changes mark the edit fragment as edited, post the sticker, refresh the strip and
 * are saved with listToFile.
 */
package com.media.editor.fragment;

import com.media.editor.R;
import com.media.editor.material.fragment.FragmentProgressStyle;
import com.media.editor.material.fragment.FragmentProgressTextContainer;
import com.media.editor.pop.subpop.VideoProgressPop;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.EventLogger;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.data.ProgressSticker;
import com.qihoo.vue.internal.utils.ConvertDataUtils;

class VideoProgressPopListener implements VideoProgressPop.ProgressListener {

    final Fragment_Edit fragment;

    VideoProgressPopListener(Fragment_Edit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdd() {
        ProgressSticker sticker = editor_context.getInstance().progressSticker;
        if (sticker != null) {
            // Finds the segment under Fragment_Edit.currentPosition and its first and end times.
            int index = sticker.getIndex(Fragment_Edit.currentPosition);
            long start = sticker.getFirstTime(index);
            long end = sticker.getEndTime(index);
            // s1 counts frames from the segment start to the playhead, and s2 from the playhead to
            // the segment end, using ConvertDataUtils.convertFrameIndex.
            int s1 = ConvertDataUtils.convertFrameIndex(Fragment_Edit.currentPosition - start);
            int s2 = ConvertDataUtils.convertFrameIndex(end - Fragment_Edit.currentPosition);
            // Both sides must be at least 25 frames. With s1 = 24 and s2 = 100, a toast is shown
            // and the method returns before pausing; with 30 and 100, the split goes ahead.
            if (s1 < 25 || s2 < 25) {
                ToastUtil.showShortToast("添加的片段时长不能小于25帧");
                return;
            }
            EventLogger.logEventByName("qhme_video_progress_add");
            // Splits at the playhead, then marks the edit, posts the sticker, refreshes the strip
            // and saves.
            sticker.addNewCopy(index, Fragment_Edit.currentPosition);
            fragment.editHelper2.setEdited(true);
            fragment.postProgressStickerEvent(sticker);

            fragment.frameSlideFragment.refresh();
            editor_context.getInstance().listToFile();
        }
        // Pauses even when there is no sticker, but not after the 25-frame rejection.
        PlayerLayoutControler.getInstance().pause();
    }

    @Override
    public void onText() {
        // A new container is shown each time in video_progress_container; its text taps go to
        // ProgressTextContainerListener.
        FragmentProgressTextContainer container = FragmentProgressTextContainer.newInstance();
        container.setFragment_Edit(fragment);
        FragmentProgressTextContainer.OnTextClickListener listener = new ProgressTextContainerListener(
                this, container);
        container.setOnFragmentCreatedListener(listener);
        container.show(fragment.getChildFragmentManager(),
                "FragmentProgressTextContainer", R.id.video_progress_container);
        PlayerLayoutControler.getInstance().pause();
    }

    @Override
    public void onStyle() {
        ProgressSticker sticker = editor_context.getInstance().progressSticker;
        // Returns before pausing when there is no sticker.
        if (sticker == null) {
            return;
        }

        FragmentProgressStyle progressStyle = FragmentProgressStyle.newInstance();
        progressStyle.setFragment_Edit(fragment);
        // The style panel starts from the sticker's current text color and size, background color,
        // and progress color and size; ProgressStyleListener receives this listener and the
        // sticker.
        progressStyle.setStyleData(sticker.textColor, sticker.textSize,
                sticker.bgColor, sticker.progressColor, sticker.progressSize);
        progressStyle.setStyleListener(new ProgressStyleListener(this, sticker));
        progressStyle.show(fragment.getChildFragmentManager(),
                "FragmentProgressStyle", R.id.video_progress_container);
        PlayerLayoutControler.getInstance().pause();
    }

    @Override
    public void delete() {
        // Removes the sticker by the index it reports, then saves the list. With no sticker,
        // nothing is removed, but the delete event is still logged.
        if (editor_context.getInstance().progressSticker != null) {
            fragment.removeSticker(editor_context.getInstance().progressSticker.getIndex());
            editor_context.getInstance().listToFile();
        }
        EventLogger.logEventByName("qhme_video_progress_del");
    }

}
