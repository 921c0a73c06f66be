package com.media.editor.mediarecorder;

import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;

import com.media.editor.MainActivity;
import com.media.editor.MediaApplication;
import com.media.editor.util.MediaRecordUtil;

import java.io.File;

/**
 * Records the screen through the MediaProjection into an mp4 in the record folder, with the
 * microphone when audio is switched on.
 */
class ScreenRecorder {
    private final MediaProjection projection;
    private final int width;
    private final int height;
    private final int bitRate;
    private boolean withAudio;
    private MediaRecorder mediaRecorder;
    private VirtualDisplay virtualDisplay;
    private File output;

    /**
     * The system stopped the projection (the user revoked it, another capture took over): the
     * grant can't be used again, and the recording is stopped as the floating button's stop does
     * (the activity relaunched with "stopRecording", the page's stop path or the service's quit).
     */
    private final MediaProjection.Callback projectionStopped = new MediaProjection.Callback() {
        @Override
        public void onStop() {
            if (MediaFileStore.mediaProjection == projection) {
                MediaFileStore.mediaProjection = null;
            }
            if (mediaRecorder != null) {
                Context context = MediaApplication.getContext();
                context.startActivity(new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("recordState", "stopRecording"));
            }
        }
    };

    ScreenRecorder(MediaProjection projection, int width, int height, int bitRate) {
        this.projection = projection;
        this.width = width;
        this.height = height;
        this.bitRate = bitRate;
    }

    /** Takes the audio switch for the next start. */
    void startAudio() {
        withAudio = MediaFileStore.isAudioOpen();
    }

    void start() {
        if (projection == null) {
            startFailed();
            return;
        }
        try {
            output = new File(MediaFileStore.getRecordDir(), "screen_" + System.currentTimeMillis() + ".mp4");
            mediaRecorder = new MediaRecorder();
            if (withAudio) {
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            }
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setOutputFile(output.getAbsolutePath());
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            if (withAudio) {
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }
            mediaRecorder.setVideoSize(width, height);
            mediaRecorder.setVideoEncodingBitRate(bitRate);
            mediaRecorder.setVideoFrameRate(30);
            mediaRecorder.prepare();
            int dpi = MediaApplication.getContext().getResources().getDisplayMetrics().densityDpi;
            // the capture starts only with a callback registered; the recording ends with its stop
            projection.registerCallback(projectionStopped, null);
            virtualDisplay = projection.createVirtualDisplay("ScreenRecorder", width, height, dpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mediaRecorder.getSurface(), null, null);
            mediaRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            startFailed();
        }
    }

    /**
     * The capture didn't start: the service is asked to stop (its teardown ends the timer and the
     * recording flag) and the record page is taken back to stopped (the activity relaunched with
     * "stopRecording", as the floating button's stop does).
     */
    private void startFailed() {
        release();
        Context context = MediaApplication.getContext();
        context.startService(new Intent(context, FloatWindowService.class).putExtra("startOrStop", "quit"));
        context.startActivity(new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("recordState", "stopRecording"));
    }

    /**
     * Stops and saves the recording. isFromCompose: the stop came from the editor; the file is
     * saved the same way.
     */
    void requestStop(boolean isFromCompose) {
        if (mediaRecorder == null) {
            return;
        }
        boolean saved = true;
        try {
            mediaRecorder.stop();
        } catch (Exception e) {
            // stop throws when nothing was recorded; the empty file is dropped.
            saved = false;
            e.printStackTrace();
        }
        release();
        if (saved) {
            MediaFileStore.onRecordSaved();
            MediaRecordUtil.scanFile(MediaApplication.getContext(), output.getAbsolutePath());
        } else if (output != null) {
            output.delete();
        }
    }

    private void release() {
        if (projection != null) {
            projection.unregisterCallback(projectionStopped);
        }
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
    }
}
