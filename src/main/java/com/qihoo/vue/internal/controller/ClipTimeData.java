package com.qihoo.vue.internal.controller;

/**
 * A clip's file and how far (ms) its time is shifted on the timeline.
 */
public class ClipTimeData {
    public String strFilePath;
    public long lTimeDiff;

    public ClipTimeData() {
    }
}
