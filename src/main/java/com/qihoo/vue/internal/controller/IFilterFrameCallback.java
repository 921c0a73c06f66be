package com.qihoo.vue.internal.controller;

/**
 * Told when a filtered frame has been written.
 */
public interface IFilterFrameCallback {

    void onFilterFrame(int index, String path);
}
