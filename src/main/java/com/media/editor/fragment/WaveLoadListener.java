/*
 * Both results are posted through MainThreadHandler, so the trim page's views are only changed on
 * the main thread. Either way the loading text is hidden. Wave data fills the wave view, and an
 * error shows the no-audio text instead.
 */
package com.media.editor.fragment;

import android.view.View;

import com.qihoo.qme_glue.QhException;
import com.qihoo.vue.QhMusicWaveCallback;

import common.MainThreadHandler;

/**
 * The audio's wave for the trim page; without one the page says there is no audio.
 */
class WaveLoadListener implements QhMusicWaveCallback {
    final FragmentAudioExtractTrim trim;

    WaveLoadListener(FragmentAudioExtractTrim trim) {
        this.trim = trim;
    }

    @Override
    public void onWaveAvailable(final byte[] waveData, String file) {
        MainThreadHandler.run(new Runnable() {
            @Override
            public void run() {
                trim.waveLoadingText.setVisibility(View.GONE);
                trim.waveView.setWaveData(waveData);
            }
        });
    }

    @Override
    public void onError(QhException ex) {
        MainThreadHandler.run(new Runnable() {
            @Override
            public void run() {
                trim.waveLoadingText.setVisibility(View.GONE);
                // The wave view is left without data here, so only the message tells the user the
                // clip has no audio.
                trim.noAudioText.setVisibility(View.VISIBLE);
            }
        });
    }
}
