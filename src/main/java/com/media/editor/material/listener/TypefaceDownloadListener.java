package com.media.editor.material.listener;

import java.util.ArrayList;

/**
 * Told when a typeface package is downloaded and unpacked: the package, the unpacked files and the typeface id.
 */
public interface TypefaceDownloadListener {
    void onUnzipped(String zipPath, ArrayList<String> files, String id);
}
