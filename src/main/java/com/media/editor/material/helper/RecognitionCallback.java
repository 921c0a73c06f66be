/*
 * Tracks the speech-recognition lifecycle for one clip and keeps the manager's busy flag and
 * transferringMediaId in step with it. Start selects the clip in the slide, sets busy and stores
 * the clip's id. Success and cancel both close the voice dialog, stop the slide's loading
 * indicator and clear those two fields. Success also posts a subtitle state event carrying the new
 * sticker and logs timing and duration metrics. Stop only ends the loading indicator and leaves
 * the busy flag unchanged.
 */
package com.media.editor.material.helper;

import com.media.editor.Course.CourseLogger;
import com.media.editor.MediaApplication;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.fragment.Fragment_FrameSlide;
import com.media.editor.helper.EventTracker;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.EventLogger;
import com.media.editor.video.data.XunfeiSubtitleSticker;
import com.media.editor.view.SubtitleView;
import com.media.editor.xunfei.record.RecordSpeechRecognitionHelper;
import com.media.editor.xunfeiWebapi.WebLfasrData;

import common.logger.Logger2;

import java.util.HashMap;
import java.util.List;

class RecognitionCallback implements RecordSpeechRecognitionHelper.RecognitionCallback {
    final XunfeiSubtitleManager helper;
    final Fragment_FrameSlide slideFragment;
    final MediaData mediaData;
    RecognitionCallback(XunfeiSubtitleManager manager, Fragment_FrameSlide slide, MediaData data)
    {
        this.helper = manager;
        this.slideFragment = slide;
        this.mediaData = data;
    }

    @Override
    public void onRecognitionSuccess(XunfeiSubtitleSticker subtitleSticker, SubtitleView.BaseChildView childView, List<WebLfasrData> dataList) {
        this.helper.voiceDialog.dismiss();
        if(this.slideFragment != null) {
            CourseLogger.logException("wjw100", "recognizeAndCreateOver-stopAiSubtitleLoading", new Exception());
            this.slideFragment.stopAiSubtitleLoading();
        }

        this.helper.busy = false;
        EventbusEvents.XunfeiSubtitleStateEvent event = new EventbusEvents.XunfeiSubtitleStateEvent();
        // State 1 is the value this callback posts on success, with the created sticker attached.
        event.state = 1;
        event.subtitleSticker = subtitleSticker;
        EventBusHelper.post(event);
        this.helper.transferringMediaId = "";

        // Metric logging is wrapped so that an exception here, including a null mediaData, cannot
        // escape after the manager state has already been reset.
        try {
            HashMap params = new HashMap();
            // Milliseconds elapsed since the start time stored statically on the recognition
            // helper.
            params.put("seg_time", String.valueOf(System.currentTimeMillis() - RecordSpeechRecognitionHelper.startTime));
            EventLogger.logEventWithMap("qhme_video_subtitleIdentify_success", params);
            params = new HashMap();
            params.put("totalDuring", this.mediaData.duratioin + "");
            // The subtraction runs before the string concatenation, so a clip trimmed from 2000 to
            // 7000 logs 5000.
            params.put("cropDuring", this.mediaData.endTime - this.mediaData.beginTime + "");
            EventTracker.onEvent(MediaApplication.getContext(), "qhme_xf_voice_transfer_create_success", params);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRecognitionStart() {
        if(this.slideFragment != null && this.mediaData != null) {
            // The slide selects by the clip's position in the editor context's list, not by its
            // media id.
            int clipIndex = editor_context.getInstance().indexOfMediaId(this.mediaData.getId());
            this.slideFragment.selectClip(clipIndex);
        }
        this.helper.busy = true;
        this.helper.transferringMediaId = this.mediaData.getId();
    }

    @Override
    public void onRecognitionStop() {
        // Unlike cancel and success, stop leaves busy and transferringMediaId untouched.
        if(slideFragment != null) {
            this.slideFragment.stopAiSubtitleLoading();
            Logger2.error("mtest","得到转写结果 停止slide loading");
        }
    }

    @Override
    public void cancel() {
        this.helper.voiceDialog.dismiss();
        if(this.slideFragment != null) {
            this.slideFragment.stopAiSubtitleLoading();
        }

        this.helper.busy = false;
        this.helper.transferringMediaId = "";
    }
}
