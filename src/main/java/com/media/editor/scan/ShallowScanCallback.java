package com.media.editor.scan;

/**
 * Puts each medium a shallow folder scan finds into the session's result lists, with no duration
 * check.
 */
class ShallowScanCallback implements MediaScanner.MediaFoundListener {
    final DirScanTask task;

    ShallowScanCallback(DirScanTask task) {
        this.task = task;
    }

    @Override
    public void onMediaFound(MediaBean bean) {
        if (bean.type == 0) {
            if (bean.path != null && !bean.path.endsWith(".m3u8")) {
                task.session.resultVideos.add(bean);
            }
        } else {
            task.session.resultImages.add(bean);
        }
        if (task.session.callback != null && !task.session.finished) {
            task.session.callback.onProgress();
        }
    }
}
