package com.media.editor.scan;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of another app (WeChat, QQ...) that the media scan looks into, with what it found.
 */
public class ScanFolder {

    public final String path;
    /** Package of the app the folder belongs to. */
    public final String packageName;
    /** Whether subfolders are scanned too. */
    public boolean recursive = true;
    public List<MediaBean> videos = new ArrayList<>();
    public List<MediaBean> images = new ArrayList<>();

    public ScanFolder(String path, String packageName) {
        this.path = path;
        this.packageName = packageName;
    }

    public void setVideos(List<MediaBean> videos) {
        this.videos = videos;
    }

    public void setImages(List<MediaBean> images) {
        this.images = images;
    }
}
