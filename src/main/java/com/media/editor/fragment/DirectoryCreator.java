package com.media.editor.fragment;

import java.io.File;

/**
 * Empties a clip's old frame-cache folder off the main thread, once a fresh folder name has been
 * taken for the clip.
 */
class DirectoryCreator extends Thread {
    final Fragment_VisualEffectAxis fragment;
    private File directory;

    DirectoryCreator(Fragment_VisualEffectAxis fragment) {
        this.fragment = fragment;
    }

    DirectoryCreator setDirectory(File directory) {
        this.directory = directory;
        return this;
    }

    @Override
    public void run() {
        Fragment_VisualEffectAxis.deleteFilesIn(directory);
    }
}
