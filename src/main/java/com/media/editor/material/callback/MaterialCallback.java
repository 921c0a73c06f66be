package com.media.editor.material.callback;

/**
 * Told when a material package has been unpacked into a folder.
 */
public interface MaterialCallback {
    void onUnzipComplete(String dirPath);
}
