/*
 * Stand-in for NativeSoundTouch, the JNI binding of the SoundTouch tempo and pitch library, which
 * cannot run here. It keeps the tempo change and passes samples through unchanged.
 */
package com.audiocap;

public class NativeSoundTouch {

    private static NativeSoundTouch instance;
    private float tempoChange;
    private byte[] pending = new byte[0];

    public static synchronized NativeSoundTouch getInstance() {
        if (instance == null) {
            instance = new NativeSoundTouch();
        }
        return instance;
    }

    /** Tempo change in percent (0 = unchanged). */
    public void setTempoChange(float percent) {
        tempoChange = percent;
    }

    /** Takes in samples; they come out unchanged through receiveSamples. */
    public synchronized void shiftingPitch(byte[] data, int offset, int length) {
        int n = Math.max(0, Math.min(length, data.length - offset));
        byte[] joined = new byte[pending.length + n];
        System.arraycopy(pending, 0, joined, 0, pending.length);
        System.arraycopy(data, offset, joined, pending.length, n);
        pending = joined;
    }

    /** Copies up to the buffer's size of processed 16-bit samples into it; the number of samples given. */
    public synchronized int receiveSamples(byte[] out, int size) {
        int n = Math.min(Math.min(size, out.length), pending.length) & ~1;
        System.arraycopy(pending, 0, out, 0, n);
        byte[] rest = new byte[pending.length - n];
        System.arraycopy(pending, n, rest, 0, rest.length);
        pending = rest;
        return n / 2;
    }
}
