/*
 * Delivers waveform data for a music file through a QhMusicWaveCallback. It rejects a null
 * callback, an empty path or a missing file, then tries WaveLevel's synchronous lookup. If that
 * yields nothing, it falls back to an asynchronous load whose callback is wrapped in
 * TimedWaveCallback so the load time is logged.
 */
package com.media.editor.helper;

import android.text.TextUtils;
import android.util.Log;

import com.qihoo.qme_glue.QhException;
import com.qihoo.vue.QhMusicWaveCallback;
import com.qihoo.vue.internal.controller.WaveLevel;

import java.io.File;

public class MusicWaveLoader {
    public static void loadMusicWave(String musicFilePath, QhMusicWaveCallback waveCallback) {

        // With no callback there is nowhere to report an error, so it only logs.
        if (waveCallback == null) {
            Log.e("mtest", "audio wave callback is null");
            return;
        }
        //检查文件是否存在
        if (TextUtils.isEmpty(musicFilePath)) {
            waveCallback.onError(new QhException(-1, "musicFilePath is empty"));
            return;
        }
        if (!new File(musicFilePath).exists()) {
            waveCallback.onError(new QhException(-1, "musicFilePath is not exist"));
            return;
        }

        // Taken before the synchronous lookup, so the logged time also covers that attempt.
        final long startTimeMillis = System.currentTimeMillis();

        //先尝试同步接口，如有直接返回
        byte[] wave = WaveLevel.getInstance().getMusicWave(musicFilePath);
        // A null result means an async path is needed. While a load is already running, the
        // wrapped callback goes to replaceCallback instead of a second getMusicWaveAsync call.
        if (wave == null) {
            QhMusicWaveCallback timedWaveCallback = new TimedWaveCallback(startTimeMillis, waveCallback);
            if (WaveLevel.getInstance().isWaveLoading()) {
                WaveLevel.getInstance().replaceCallback(timedWaveCallback);
            } else {
                WaveLevel.getInstance().getMusicWaveAsync(musicFilePath, timedWaveCallback);
            }
        } else {
            waveCallback.onWaveAvailable(wave, musicFilePath);
        }
    }
}
