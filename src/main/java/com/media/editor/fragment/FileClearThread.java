package com.media.editor.fragment;

import java.io.File;

/**
 * Empties a clip's old frame-cache folder off the main thread.
 */
class FileClearThread extends Thread {
    final Fragment_FrameSlide fragment;
    private File folder;

    FileClearThread(Fragment_FrameSlide fragment) {
        this.fragment = fragment;
    }

    FileClearThread setFolder(File folder) {
        this.folder = folder;
        return this;
    }

    @Override
    public void run() {
        Fragment_FrameSlide.clearFolder(folder);
    }
}
