package com.media.editor.material.bean;

/**
 * Download state of a material's file.
 */
public enum DownloadStatus {
    NONE,
    DOWNLOADING,
    LOADED,
    /** A built-in item with nothing to download. */
    NOT_NEED,
    ERROR,
    FAIL
}
