package com.media.editor.xunfei.speech;

import com.media.editor.MediaApplication;

import java.io.File;

/**
 * One segment's picture: the text it is searched by, the URL found, where it is saved and how far
 * it got. States: 0 querying, 1 query answered, 2 retrying, 3 downloaded, 4 given up.
 */
class ImageItem {
    /** The segment text the picture belongs to. */
    String content;
    int retryCount;
    String imageUrl;
    /** Set when the item searches by the title; those items share one picture. */
    boolean fromCache;
    /** The file the picture is saved to; shared by the items that fall back to the title. */
    String cachedPath;

    private String queryTitle;
    private int state;
    int progress;

    void setState(int state) {
        this.state = state;
    }

    int getState() {
        return state;
    }

    /** Forgets the found URL; with clearProgress the download progress starts again at 0. */
    void resetUrl(boolean clearProgress) {
        imageUrl = null;
        if (clearProgress) {
            progress = 0;
        }
    }

    void setQueryTitle(String queryTitle) {
        this.queryTitle = queryTitle;
    }

    String getQueryText() {
        return queryTitle;
    }

    /** The file under the cache folder the picture is saved to, chosen on first use. */
    String getImagePath() {
        if (cachedPath == null) {
            File dir = new File(MediaApplication.getContext().getCacheDir(), "speech_images");
            dir.mkdirs();
            cachedPath = new File(dir, System.currentTimeMillis() + "_" + System.identityHashCode(this) + ".jpg").getPath();
        }
        return cachedPath;
    }

    /** True once the search for a URL has been answered. */
    boolean isReady() {
        return state != 0;
    }

    /** True once the picture is downloaded or the item has given up. */
    boolean isDone() {
        return state == 3 || state == 4;
    }

    /** Download progress 0..100; a finished item counts as 100. */
    int getProgress() {
        return isDone() ? 100 : progress;
    }
}
