package com.media.editor.xunfei.speech;

/**
 * Sends the progress again from the main thread.
 */
class PostProgressTask implements Runnable {
    final ImageDownloader downloader;

    PostProgressTask(ImageDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void run() {
        downloader.notifyProgress();
    }
}
