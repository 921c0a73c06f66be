/*
 * Runs on the main thread after AlbumCursorTask finishes and tells that task's listener the albums
 * are ready.
 */
package com.media.editor.selectResoure.album;

class AlbumLoadNotifier implements Runnable{
    final AlbumCursorTask task;
    AlbumLoadNotifier(AlbumCursorTask task){
        super();
        this.task=task;
    }
    @Override
    public void run() {
        task.listener.onAlbumsLoaded();
    }
}
