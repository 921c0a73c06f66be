/*
 * Checks an audio-extraction request and, if it passes, hands an AudioExtractTask with the same
 * paths, time range and listener to MainThreadHandler.run.
 */
package com.media.editor.helper;

import android.text.TextUtils;

import com.qihoo.ffmpegcmd.FFmpegListener;

import java.io.File;

import common.MainThreadHandler;

public class AudioExtractHelper {

    public static void extractAudio(
            final String input,
            final String output,
            final float startTime,
            final float endTime,
            final FFmpegListener listener
    ) {
        // A rejected request returns without any listener callback, for example startTime -1,
        // endTime 0, or an input path with no file.
        if (TextUtils.isEmpty(input) ||
                TextUtils.isEmpty(output) ||
                startTime < 0 ||
                endTime <= 0 ||
                !new File(input).exists()) {
            return;
        }
        MainThreadHandler.run(new AudioExtractTask(input, output, startTime, endTime, listener));
    }
}
