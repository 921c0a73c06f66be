/*
 * Runnable the scroll listener posts when the list comes to rest on its last row; it calls
 * getTempListList on that listener's fragment.
 */
package com.media.editor.maincutsame.soundeffect;

class LoadMoreTask implements Runnable {
    final TitleFadeScrollListener scrollListener;

    LoadMoreTask(TitleFadeScrollListener titleFadeScrollListener) {
        this.scrollListener = titleFadeScrollListener;
    }

    @Override
    public void run() {
        this.scrollListener.fragment.getTempListList();
    }
}
