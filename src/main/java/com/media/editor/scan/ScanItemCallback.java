/*
 * Routes each media item found by a recursive folder scan into the session's result lists, probing
 * video duration in collect-all mode and reporting progress after every item.
 */
package com.media.editor.scan;

import com.qihoo.qme_glue.QhMediaInfo;

class ScanItemCallback implements MediaScanner.MediaFoundListener {

    final DirScanTask task;

    ScanItemCallback(DirScanTask task) {
        this.task = task;
    }

    @Override
    public void onMediaFound(MediaBean bean) {
        try {
            // Type 0 is the video type, the same value the MediaStore video query assigns; any
            // other type is treated as an image.
            if (bean.type == 0) {
                if (bean.path != null && !bean.path.endsWith(".m3u8")) {
                    if (task.session.collectAll) {
                        // The duration is probed only in collect-all mode; a video at 3000 or
                        // below, e.g. 2500, is left out of both lists.
                        QhMediaInfo qhMediaInfo = new QhMediaInfo(bean.path);
                        bean.duration = qhMediaInfo.getDuration();
                        if (bean.duration > 3000) {
                            task.session.resultVideos.add(bean);
                            if(task.session.allVideos != null){
                                task.session.allVideos.add(bean);
                            }
                        }
                    } else {
                        task.session.resultVideos.add(bean);
                    }
                }
            } else {
                task.session.resultImages.add(bean);
                // Images in select mode also go into selectedVideoList, which then holds both kinds.
                if (task.session.collectAll) {
                    if(task.session.allVideos != null){
                        task.session.allVideos.add(bean);
                    }
                }
            }
        } catch (Exception e) {
            // A failing probe drops that item, yet progress is still reported below.
            e.printStackTrace();
        }

        // No progress is sent once the session is marked finished.
        if (task.session.callback != null && !task.session.finished) {
            task.session.callback.onProgress();
        }
    }
}
