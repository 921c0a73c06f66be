package com.qihoo.qme.biz;

/**
 * What the timeline is being used for; each scene has its own tools.
 */
public enum Scene {
    EDITING,
    EXPORT,
    SKETCH,
}
