package com.media.editor.xunfei.speech;

import java.util.List;

/**
 * The pictures of a run: on success they are kept and the run goes on; a failure ends the run as
 * a picture failure.
 */
class ImageLoadCallback implements ImageDownloader.ImageDownloadCallback {
    final SpeechFragmentMain fragment;

    ImageLoadCallback(SpeechFragmentMain fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<ImageItem> imageItems) {
        fragment.imageItems = imageItems;
        fragment.startNext("image done", false);
    }

    @Override
    public void onFailure() {
        fragment.startNext("image", true);
    }

    @Override
    public void onProgress(int progress) {
    }
}
