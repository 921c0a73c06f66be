/*
 * Abstract receiver for audio wave data tied to a QhClip, or for an error. It also carries a sign
 * string and an abandon flag, plain fields defaulting to an empty string and false.
 */
package com.qihoo.vue;

import com.qihoo.qme_glue.QhException;
import com.qihoo.vue.configs.QhClip;

public abstract class  QhAudioWaveCallback {
    /**
     * Called one wave ready
     *
     * @param waveData
     */
    public abstract void onWaveAvailable(byte [] waveData,QhClip mCbOwner);

    /**
     * Called one error occurred.
     *
     * @param ex
     */
    public abstract void onError(QhException ex);







    private String sign = "";


    public String getSign() {
        return sign;
    }




    public void setSign(String sign) {
        this.sign = sign;
    }
    private boolean abandon = false;

    public boolean getAbandon() {
        return abandon;
    }

    public void setAbandon(boolean abandon) {
        this.abandon = abandon;
    }



}
