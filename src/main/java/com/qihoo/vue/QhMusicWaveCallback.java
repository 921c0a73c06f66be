package com.qihoo.vue;

import com.qihoo.qme_glue.QhException;

/**
 * Callback for wave data of a music file, reported with the file path it came from.
 */
public interface QhMusicWaveCallback {
    /**
     * Called one wave ready
     *
     * @param waveData
     */
    public void onWaveAvailable(byte [] waveData,String file);

    /**
     * Called one error occurred.
     *
     * @param ex
     */
    public void onError(QhException ex);
}
