/*
 * Start callback given to the scale helper; its run method does nothing.
 */
package com.media.editor.fragment;

class ScaleStartCallback implements Runnable {
    final NavTitleEditBar editBar;

    ScaleStartCallback(NavTitleEditBar NavTitleEditBar2) {
        this.editBar = NavTitleEditBar2;
    }

    @Override
    public void run() {
    }
}
