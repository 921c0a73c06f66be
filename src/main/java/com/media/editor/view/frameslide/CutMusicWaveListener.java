/*
 * Waveform callback for CutMusicSlideView: when data arrives it calls loadWaveform(true) and
 * redraws, without reading the returned bytes or path; onError does nothing.
 */
package com.media.editor.view.frameslide;

import com.qihoo.qme_glue.QhException;
import com.qihoo.vue.QhMusicWaveCallback;

class CutMusicWaveListener implements QhMusicWaveCallback {
    final CutMusicSlideView view;

    CutMusicWaveListener(CutMusicSlideView view) {
        this.view = view;
    }

    @Override
    public void onWaveAvailable(byte[] returnData, String path) {
        view.loadWaveform(true);
        view.invalidate();
    }

    @Override
    public void onError(QhException e) {
    }
}
