package com.qihoo.vue.internal.controller;

/**
 * Values shared by the controllers.
 */
public final class Constants {
    /** Bytes per audio level sample of a waveform (16-bit). */
    public static final int BYTE_PER_SAMPLE = 2;

    private Constants() {
    }
}
