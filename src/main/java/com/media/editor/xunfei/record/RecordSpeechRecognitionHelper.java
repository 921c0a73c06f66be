package com.media.editor.xunfei.record;

import androidx.fragment.app.Fragment;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.ExecutorHelper;
import com.media.editor.material.MaterialPaths;
import com.media.editor.material.helper.BatchCreateModifySubtitleHelper;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.data.XunfeiSubtitleSticker;
import com.media.editor.view.SubtitleView;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.StickerController;
import com.media.editor.xunfeiWebapi.WebLfasrData;
import com.media.editor.xunfeiWebapi.WebLfasrDemo;
import com.media.editor.xunfei.callback.SubtitleBatchListener;
import com.qihoo.ffmpegcmd.FFConvertEnum;
import com.qihoo.ffmpegcmd.QhFFmpeg;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import common.MainThreadHandler;

/**
 * Speech to subtitles for one source, a clip (mediaData) or a voice recording
 * (xfSubtitleVoiceTransfer): the source's audio is extracted, uploaded for recognition, and the
 * recognised sentences become subtitle stickers. A run gives up after 60 seconds.
 */
public class RecordSpeechRecognitionHelper {

    /** Stages of a run. */
    public enum XFVoiceTransferSubtitleStatusEnum {
        NONE,
        SPLIT,
        SPLIT_FAILED,
        RECOGNIZE,
        RECOGNIZE_OK,
        RECOGNIZE_NONE,
        BATCH_CREATE_SUBTITLE_OVER
    }

    /** Told how a run goes. */
    public interface RecognitionCallback {
        void onRecognitionStart();

        /** Recognition has answered; subtitles may still be being made. */
        void onRecognitionStop();

        /** The subtitles are made; sticker and childView are the first one's. */
        void onRecognitionSuccess(XunfeiSubtitleSticker subtitleSticker, SubtitleView.BaseChildView childView, List<WebLfasrData> dataList);

        void cancel();
    }

    private static final long TIMEOUT_MS = 60 * 1000;

    /** When the current run started. */
    public static long startTime;

    final String TAG = "RecordSpeechRecognitionHelper";
    volatile boolean isCancel;
    volatile XFVoiceTransferSubtitleStatusEnum transferStatus = XFVoiceTransferSubtitleStatusEnum.NONE;
    Fragment fragment;
    MediaData mediaData;
    SubtitleView mSubtitleView;
    XfSubtitleVoiceTransfer xfSubtitleVoiceTransfer;
    final BatchCreateModifySubtitleHelper subtitleBatchCreator = new BatchCreateModifySubtitleHelper();
    final WebLfasrDemo lfasrClient = new WebLfasrDemo();
    volatile List<WebLfasrData> recognizeResults;
    private RecognitionCallback callback;
    private Runnable timeoutTask;

    /** Sets the source (a recording or a clip), where the subtitles go and who is told. */
    public void setTransferData(XfSubtitleVoiceTransfer transfer, MediaData mediaData, SubtitleView subtitleView,
                                Fragment fragment, RecognitionCallback callback) {
        this.xfSubtitleVoiceTransfer = transfer;
        this.mediaData = mediaData;
        this.mSubtitleView = subtitleView;
        this.fragment = fragment;
        this.callback = callback;
    }

    /** True from startRecognition until the run ends or is cancelled. */
    public boolean isRecognizing() {
        return !isCancel && (transferStatus == XFVoiceTransferSubtitleStatusEnum.SPLIT
                || transferStatus == XFVoiceTransferSubtitleStatusEnum.RECOGNIZE
                || transferStatus == XFVoiceTransferSubtitleStatusEnum.RECOGNIZE_OK);
    }

    /** Extracts the source's audio; the rest of the run follows from AudioSplitListener. */
    public void startRecognition() {
        String sourcePath = mediaData != null ? mediaData.path
                : (xfSubtitleVoiceTransfer != null ? xfSubtitleVoiceTransfer.filePath : null);
        if (sourcePath == null) {
            return;
        }
        isCancel = false;
        recognizeResults = null;
        startTime = System.currentTimeMillis();
        transferStatus = XFVoiceTransferSubtitleStatusEnum.SPLIT;
        if (callback != null) {
            callback.onRecognitionStart();
        }
        timeoutTask = new TransferTimeoutRunnable(this);
        MainThreadHandler.postDelayed(timeoutTask, TIMEOUT_MS);
        String name = new File(sourcePath).getName();
        int dot = name.lastIndexOf('.');
        String audioPath = MaterialPaths.getCachePath("audio") + (dot > 0 ? name.substring(0, dot) : name) + "_xf.m4a";
        QhFFmpeg.getInstance().doHandleMedia(FFConvertEnum.EXTRACT_AUDIO, sourcePath, audioPath, -1,
                new AudioSplitListener(this, audioPath, 0f));
    }

    /** Uploads the extracted audio; result times are shifted by beginClipTimeSec. */
    void recognizeAudio(String audioPath, float beginClipTimeSec) {
        ExecutorHelper.getInstance().getExecutor().execute(new UploadAudioRunnable(this, audioPath, beginClipTimeSec));
    }

    /** Makes the subtitle stickers from the recognised sentences. */
    void batchCreateSubtitles(final List<WebLfasrData> results, final SubtitleBatchListener listener) {
        if (callback != null) {
            callback.onRecognitionStop();
        }
        ExecutorHelper.getInstance().getExecutor().execute(new BatchSubtitleGenerateRunnable(this, results, new SubtitleBatchListener() {
            @Override
            public void onBatchComplete() {
                transferStatus = XFVoiceTransferSubtitleStatusEnum.BATCH_CREATE_SUBTITLE_OVER;
                removeTimeout();
                if (listener != null) {
                    listener.onBatchComplete();
                }
                if (callback != null && !isCancel) {
                    XunfeiSubtitleSticker sticker = null;
                    SubtitleView.BaseChildView childView = null;
                    if (results != null && !results.isEmpty()) {
                        int id = results.get(0).stickerId;
                        BaseSticker first = StickerController.getInstance().getSticker(id);
                        if (first instanceof XunfeiSubtitleSticker) {
                            sticker = (XunfeiSubtitleSticker) first;
                        }
                        if (mSubtitleView != null && mSubtitleView.getImageViewMap() != null) {
                            childView = mSubtitleView.getImageViewMap().get(id);
                        }
                    }
                    callback.onRecognitionSuccess(sticker, childView, results);
                }
            }
        }));
    }

    /** Nothing was recognised: the user is told the source has no voice and the run ends. */
    void onRecognizeNone() {
        removeTimeout();
        ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.video_no_voice));
        if (callback != null) {
            callback.onRecognitionStop();
            callback.cancel();
        }
    }

    /** Reports a failed run with its reason. */
    void dotTransferFail(String reason) {
        HashMap<String, String> params = new HashMap<>();
        params.put("reason", reason);
        EventTracker.onEvent(MediaApplication.getContext(), "qhme_xf_voice_transfer_create_fail", params);
    }

    /** Stops the run; late results are dropped. */
    public void cancel() {
        isCancel = true;
        removeTimeout();
        if (callback != null) {
            callback.cancel();
        }
    }

    private void removeTimeout() {
        if (timeoutTask != null) {
            MainThreadHandler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
    }
}
