/*
 * Switches the owning listener's page layout to its error view; it is posted only when that layout
 * is non-null.
 */
package com.media.editor.material.helper;

class ShowLayoutContentTask implements Runnable {
    final DownloadProgressListener2 owner;

    ShowLayoutContentTask(DownloadProgressListener2 owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.layout.showError();
    }
}
