/*
 * Pauses playback, asks FFmpeg to extract the chosen time range into a new cache file, and shows a
 * loading cover only if the extract runs long. Both result callbacks hop to the main thread, hide
 * the cover and either open the preview page or delete the file and show a no-sound toast. The
 * range comes from the trim page's startMs and endMs, and the output path is stored in its
 * tempFilePath.
 */
package com.media.editor.fragment;

import android.view.View;

import com.media.editor.R;
import com.media.editor.util.FileUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.qihoo.ffmpegcmd.FFConvertEnum;
import com.qihoo.ffmpegcmd.FFmpegListener;
import com.qihoo.ffmpegcmd.QhFFmpeg;

import java.io.File;

import common.MainThreadHandler;

/**
 * Extracts the chosen range of the audio into a temporary file (the loading cover shows when it
 * takes a while) and opens the preview of it in the trim page's container.
 */
class ExtractClickListener implements View.OnClickListener {
    final FragmentAudioExtractTrim trim;

    ExtractClickListener(FragmentAudioExtractTrim trim) {
        this.trim = trim;
    }

    @Override
    public void onClick(View view) {
        // Playback is paused so the trim page does not keep playing while the extract and preview
        // run.
        trim.pause();
        // Example: startMs 2000 and endMs 7500 give 5500 ms, passed to FFmpeg below as 2.0 and 5.5
        // seconds.
        final int durationMs = trim.endMs - trim.startMs;
        // An empty or inverted range returns here, before any file name or loading cover is set
        // up.
        if (durationMs <= 0) {
            return;
        }
        // The millisecond timestamp gives each extract its own file name in the audio cache
        // folder.
        trim.tempFilePath = FileUtil.getCacheDir("audio") + File.separator + "extract_" + System.currentTimeMillis() + ".aac";
        // The cover is scheduled to appear after 600 ms, so a quick extract finishes without a
        // visible loading cover.
        trim.timerHelper.showDelayed(600, trim);
        QhFFmpeg.getInstance().doHandleMedia(FFConvertEnum.EXTRACT_AUDIO, trim.audioBean.getFilePath(), trim.tempFilePath,
                0, 0, trim.startMs / 1000f, durationMs / 1000f, new FFmpegListener() {
                    @Override
                    public void onProgress(float progress) {
                    }

                    @Override
                    public void onSuccess() {
                        // The FFmpeg callbacks are moved onto the main thread before they touch
                        // views or fragments.
                        MainThreadHandler.run(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                View page = trim.getView();
                                // If the trim page has lost its view or parent fragment by the
                                // time the extract ends, no preview opens.
                                if (page == null || trim.getParentFragment() == null) {
                                    return;
                                }
                                // The preview is placed in the same container as the trim page
                                // (its parent view's id) and gets the file and the range length in
                                // ms.
                                FragmentAudioExtractPreview.newInstance(trim.tempFilePath, durationMs)
                                        .startPicker(trim.getParentFragment(), ((View) page.getParent()).getId());
                            }
                        });
                    }

                    @Override
                    public void onFailure() {
                        MainThreadHandler.run(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                // a failed extract (a clip without sound) leaves no file, and says why
                                FileUtil.delete(trim.tempFilePath);
                                ToastUtil.show(ResourceUtil.getString(R.string.fragment_no_voice));
                            }
                        });
                    }
                });
    }

    /**
     * Used by both outcomes: it marks the delayed cover as handled on the timer helper and hides
     * the loading root.
     */
    private void hideLoading() {
        trim.timerHelper.markShown();
        trim.loadingRoot.setVisibility(View.GONE);
    }
}
