/*
 * Posted by GifPlayScrollListener when the end of the list is reached; it requests the next
 * template page through the listener's host fragment.
 */
package com.media.editor.maincutsame.search;

class LoadMoreRunnable implements Runnable {
    final GifPlayScrollListener scrollListener;

    LoadMoreRunnable(GifPlayScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void run() {
        scrollListener.host.getTempListList();
    }
}
