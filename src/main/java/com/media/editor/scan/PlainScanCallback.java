/*
 * Files each item found by a directory scan into the shared task's lists, the same way the
 * duration-checking callback does but without catching exceptions, so a failure while reading a
 * duration propagates out to the scanner.
 */
package com.media.editor.scan;

import com.qihoo.qme_glue.QhMediaInfo;

class PlainScanCallback implements MediaScanner.ScanResultListener {
    final DirectoryScanRunnable owner;

    PlainScanCallback(DirectoryScanRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onMediaFound(MediaBean bean) {
        // Type 0 goes to the video side and any other type to the image side. Null paths and .m3u8
        // playlists are dropped, and in mixed mode only clips whose QhMediaInfo duration exceeds
        // 3000 are kept.
        if (bean.type == 0) {
            if (bean.path != null && !bean.path.endsWith(".m3u8")) {
                if (owner.dirTask.mixedMode) {
                    bean.duration = new QhMediaInfo(bean.path).getDuration();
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

        if (null != owner.dirTask.callback && !owner.dirTask.finished) {
            owner.dirTask.callback.onMediaAdded();
        }
    }
}
