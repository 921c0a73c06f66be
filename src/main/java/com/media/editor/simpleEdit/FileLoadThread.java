/*
 * Background thread that passes one file to Fragment_SimpleAxis.loadFile. Call setFile before
 * start; it returns this, so the two calls can chain.
 */
package com.media.editor.simpleEdit;

import java.io.File;

class FileLoadThread extends Thread {
    final Fragment_SimpleAxis fragment;
    File mFile;

    FileLoadThread(final Fragment_SimpleAxis fragment) {
        this.fragment = fragment;
    }

    Thread setFile(final File mFile) {
        this.mFile = mFile;
        return this;
    }

    @Override
    public void run() {
        try {
            Fragment_SimpleAxis.loadFile(this.mFile);
        } catch (Throwable t) {
        }
    }
}
