package com.media.editor.xunfei.speech;

/**
 * Sends the result again from the main thread.
 */
class PostResultTask implements Runnable {
    final ImageDownloader downloader;

    PostResultTask(ImageDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void run() {
        downloader.checkAllFinished();
    }
}
