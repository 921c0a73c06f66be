/*
 * Applies style edits from the progress style panel to the sticker passed in at construction. Each
 * callback stores the new value on that sticker. Only when editor_context has a current progress
 * sticker does it go on to have editHelper2 rebuild the affected images, possibly seek the slide
 * view, and save through listToFile. Every callback ends by logging the sticker's colours, whether
 * or not anything was redrawn.
 */
package com.media.editor.fragment;

import com.media.editor.Course.CourseLogger;
import com.media.editor.MediaApplication;
import com.media.editor.material.fragment.FragmentProgressStyle;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.DensityUtil;
import com.media.editor.util.EventLogger;
import com.media.editor.video.data.ProgressSticker;

import java.util.HashMap;

/**
 * 进度贴纸样式调整回调
 */
class ProgressStyleListener implements FragmentProgressStyle.StyleChangeListener {

    private final ProgressSticker sticker;
    private final VideoProgressPopListener host;

    ProgressStyleListener(VideoProgressPopListener host, ProgressSticker sticker) {
        this.host = host;
        this.sticker = sticker;
    }

    /**
     * Sends all three colours as ext, ext2 and ext3, so each event carries the full colour set and
     * not just the colour that changed.
     */
    private void reportStyleChange(ProgressSticker sticker) {
        HashMap<String, String> params = new HashMap<>();
        params.put("ext", sticker.textColor);
        params.put("ext2", sticker.progressColor);
        params.put("ext3", sticker.bgColor);
        EventLogger.logEventWithMap("qhme_video_progressStyle_apply", params);
    }

    @Override
    public void onTextColorChanged(String color) {
        CourseLogger.i("dev100", "fragment_edit.FragmentProgressStyle.textChange->" + color);
        sticker.textColor = color;
        //更新显示
        if (editor_context.getInstance().progressSticker != null) {
            // For a text colour change, only the divider image is rebuilt before the list is
            // saved.
            host.fragment.editHelper2.saveDivideImage(false);
            editor_context.getInstance().listToFile();
        }
        reportStyleChange(sticker);
    }

    @Override
    public void onBgColorChanged(String color) {
        sticker.bgColor = color;
        ProgressSticker selectProgressSticker = editor_context.getInstance().progressSticker;
        if (selectProgressSticker != null) {
            // The progress size is converted from dp to px and compared with bgHeight, and on a
            // mismatch the progress images are rebuilt too. Example: a size of 10 at density 3
            // gives 30 px, so a bgHeight of 24 triggers the extra rebuild.
            int bgHeight = DensityUtil.dip2px(MediaApplication.getContext(), sticker.getProgressSize());
            boolean heightChange = sticker.bgHeight != bgHeight;
            //更新显示
            host.fragment.editHelper2.saveBackgroundImage(false);
            if (heightChange) {
                //更新进度条
                host.fragment.editHelper2.saveProgressImages(true);
            }
            long timePosition = Fragment_Edit.getPlayPosition();
            // When playback is at or past the sticker's end, it jumps to endTime / 2, for example
            // 4000 for an end of 8000.
            if (timePosition >= selectProgressSticker.getEndTime()) {
                host.fragment.frameSlideFragment.seek(selectProgressSticker.getEndTime() / 2, 300);
            }
            editor_context.getInstance().listToFile();
        }
        reportStyleChange(sticker);
    }

    @Override
    public void onProgressColorChanged(String color) {
        sticker.progressColor = color;
        ProgressSticker selectProgressSticker = editor_context.getInstance().progressSticker;
        if (selectProgressSticker != null) {
            // This is the same px check as in the background case, but here the background is the
            // conditional rebuild and the progress images are always rebuilt.
            int progressHeight = DensityUtil.dip2px(MediaApplication.getContext(), sticker.getProgressSize());
            boolean heightChange = sticker.bgHeight != progressHeight;
            if (heightChange) {
                //更新显示
                host.fragment.editHelper2.saveBackgroundImage(true);
            }
            //更新进度条
            host.fragment.editHelper2.saveProgressImages(false);
            long timePosition = Fragment_Edit.getPlayPosition();
            // Within the first 200 ms, playback likewise jumps to half the sticker's end time.
            if (timePosition <= 200) {
                host.fragment.frameSlideFragment.seek(selectProgressSticker.getEndTime() / 2, 300);
            }
            editor_context.getInstance().listToFile();
        }
        reportStyleChange(sticker);
    }

    @Override
    public void onProgressSizeChanged(int progressSize) {

        sticker.progressSize = progressSize;
        ProgressSticker selectProgressSticker = editor_context.getInstance().progressSticker;
        if (selectProgressSticker != null) {
            //更新显示
            host.fragment.editHelper2.applyProgressSticker(false,false,true);
            host.fragment.editHelper2.applyProgressStickerAlt(true,false,true);
            host.fragment.postProgressStickerEvent(selectProgressSticker);
            editor_context.getInstance().listToFile();
        }
        reportStyleChange(sticker);
    }

    @Override
    public void onTextSizeChanged(int progressSize) {
        CourseLogger.i("dev100", "fragment_edit.FragmentProgressStyle.onProgressSizeChange->" + progressSize);
        // Despite its name, the parameter is stored as textSize.
        sticker.textSize = progressSize;
        ProgressSticker selectProgressSticker = editor_context.getInstance().progressSticker;
        if (selectProgressSticker != null) {
            //更新显示
            host.fragment.editHelper2.saveDivideImage(true);
            host.fragment.postProgressStickerEvent(selectProgressSticker);
            editor_context.getInstance().listToFile();
        }
        reportStyleChange(sticker);
    }
}
