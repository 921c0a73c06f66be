package com.media.editor.material.audio;

import com.qihoo.qme.wave.PainterFactory;
import com.qihoo.qmev3.deferred.DeferredCallback;
import com.qihoo.qmev3.deferred.DeferredData;

import common.MainThreadHandler;

/**
 * Receives the audio levels of a wave load. The audio-effect panel draws each delivered level
 * image; the volume editor appends the chunk to its wave buffer, builds the wave paths and sizes
 * its pages to the wave. Drawing runs on the main thread.
 */
class WaveLoadCallback extends DeferredCallback<Object> implements Runnable {
    final VolumeSlowEditFragment fragment;
    final VolumeWaveView waveView;
    private byte[] levels;

    WaveLoadCallback(VolumeSlowEditFragment fragment) {
        this.fragment = fragment;
        this.waveView = null;
    }

    WaveLoadCallback(VolumeWaveView waveView) {
        this.fragment = null;
        this.waveView = waveView;
    }

    @Override
    public void run(Object value) {
        byte[] data = DeferredData.toByteArray(value);
        if (data == null) {
            return;
        }
        if (fragment != null) {
            DeferredData.append(fragment.waveBuffer, data);
        } else {
            levels = data;
        }
        MainThreadHandler.post(this);
    }

    @Override
    public void run() {
        if (waveView != null) {
            waveView.drawWave(levels);
            return;
        }
        // Two entries per frame, framePx pixels per frame.
        PainterFactory.getInstance().createWavePainter().drawRealAndStoreX(fragment.waveBuffer, fragment.waveSamples,
                fragment.volumeCurvePath, fragment.slowCurvePath, VolumeSlowEditFragment.trackHeightPx, VolumeSlowEditFragment.framePx);
        VolumeSlowEditFragment.levelScale = fragment.waveBuffer.length * VolumeSlowEditFragment.framePx / 2;
        if (fragment.pagerAdapter != null) {
            fragment.pagerAdapter.notifyDataSetChanged();
        }
    }
}
