/*
 * Files each media item found by a directory scan into the task's video, image and mixed lists,
 * then reports progress. An exception while filing an item is printed and swallowed, so
 * onMediaAdded still fires for that item.
 */
package com.media.editor.scan;

import com.qihoo.qme_glue.QhMediaInfo;

class DurationCheckingScanCallback implements MediaScanner.ScanResultListener {
    final DirectoryScanRunnable owner;

    DurationCheckingScanCallback(DirectoryScanRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onMediaFound(MediaBean bean) {
        try {
            if (bean.type == 0) {
                if (bean.path != null && !bean.path.endsWith(".m3u8")) {
                    if (owner.dirTask.mixedMode) {
                        bean.duration = new QhMediaInfo(bean.path).getDuration();
                        // In mixed mode the stored duration is replaced by QhMediaInfo's value;
                        // 3000 itself fails and 3001 passes, and a short clip goes into no list.
                        if (bean.duration > 3 * 1000) {
                            owner.dirTask.videoList.add(bean);
                            if (owner.dirTask.videoImageList != null) {
                                owner.dirTask.videoImageList.add(bean);
                            }
                        }
                    } else {
                        owner.dirTask.videoList.add(bean);
                    }
                }
            } else {
                owner.dirTask.imageList.add(bean);
                if (owner.dirTask.mixedMode && owner.dirTask.videoImageList != null) {
                    owner.dirTask.videoImageList.add(bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Once the task is marked finished, late items from other folders are still filed but no
        // longer reported.
        if (null != owner.dirTask.callback && !owner.dirTask.finished) {
            owner.dirTask.callback.onMediaAdded();
        }
    }
}
