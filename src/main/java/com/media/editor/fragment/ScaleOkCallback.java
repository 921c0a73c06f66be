/*
 * Set as the scale helper's OK action on each onScaleClick; running it refreshes the edit
 * fragment's frame strip.
 */
package com.media.editor.fragment;

class ScaleOkCallback implements Runnable {
    final NavTitleEditBar editBar;

    ScaleOkCallback(NavTitleEditBar navTitleEditBar) {
        this.editBar = navTitleEditBar;
    }

    @Override
    public void run() {
        this.editBar.editor.frameSlideFragment.refresh();
    }
}
