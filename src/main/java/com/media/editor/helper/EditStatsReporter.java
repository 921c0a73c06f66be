/*
 * Builds parameter maps from static StatKeys values and sends them as named events through
 * EventTracker, unless MediaApplication reports statistics as disabled. A single instance is
 * created on the first getInstance call, without locking.
 */
package com.media.editor.helper;

import android.text.TextUtils;

import com.media.editor.MediaApplication;
import com.media.editor.StatKeys;
import com.media.editor.util.FileUtil;
import com.media.editor.video.IPlayerControl;
import com.media.editor.video.VideoSettingController;

import java.io.File;
import java.util.HashMap;

public class EditStatsReporter {

    private static EditStatsReporter instance;

    public static EditStatsReporter getInstance() {
        if (instance == null) {
            instance = new EditStatsReporter();
        }
        return instance;
    }

    /**
     * 水印
     */
    public void reportWatermarkEvent() {
        if (MediaApplication.isStatDisabled()) {
            return;
        }

        HashMap<String, String> logParamMap = new HashMap<>();

        logParamMap.put("watermask_pic", String.valueOf(StatKeys.composeWidth));

        logParamMap.put("watermask_text", String.valueOf(StatKeys.composeHeight));

        logParamMap.put("video_opening", String.valueOf(StatKeys.composeBitrate));

        // video_cover is 1 only when the custom thumbnail path is non-empty and FileUtil does not
        // report the file invalid. An empty path, an invalid file or any exception gives 0; for
        // example, a path to an existing valid image yields 1.
        String customThumb = "";
        int isSelfThumb = 0;
        try{
            customThumb = MediaNotifier.getCustomThumb();
            if (!TextUtils.isEmpty(customThumb)) {
                if (FileUtil.isFileInvalid(new File(customThumb))) {
                    isSelfThumb = 0;
                } else {
                    isSelfThumb = 1;
                }
            }
        }catch (Exception e){
        }
        logParamMap.put("video_cover", String.valueOf(isSelfThumb));

        EventTracker.onEvent(MediaApplication.getContext(), "qhme_video_package", logParamMap);
    }

    public void reportEditOption() {
        // The cachePath default is filled in before the disabled check, so StatKeys.cachePath is
        // set even when nothing is reported. Clip display mode gives aspect_fill and any other
        // mode gives aspect_fit; a non-empty value is never overwritten.
        if(TextUtils.isEmpty(StatKeys.cachePath)) {
            if(VideoSettingController.getInstance().getDisplayMode() == IPlayerControl.DisplayMode.Clip){
                StatKeys.cachePath = "aspect_fill";
            } else {
                StatKeys.cachePath = "aspect_fit";
            }
        }
        if (MediaApplication.isStatDisabled()) {
            return;
        }

        HashMap<String, String> logParamMap = new HashMap<>();

        logParamMap.put("video_lscale", StatKeys.splashPath);

        logParamMap.put("frame_padding", StatKeys.cachePath);

        logParamMap.put("bgcolor", StatKeys.tempPath);

        EventTracker.onEvent(MediaApplication.getContext(), "QEdit_option", logParamMap);
    }
}
