/*
 * Builds video and image lists from a single MediaStore Files query over eight MIME types, after
 * the same storage walk the other album scans perform. Each row is routed by its lowercased path
 * extension: .jpeg, .png and .jpg take the image branch, and everything else takes the video
 * branch with its own skip checks. Items land directly in the lists in newest-first order, and no
 * sorter runs here.
 */
package com.media.editor.scan;

import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.media.editor.Course.CourseLogger;
import com.qihoo.qme_glue.QhMediaInfo;
import common.logger.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

class MediaScannerScanRunnable implements Runnable {
    final MediaScanner.MediaScannerScanTask task;

    MediaScannerScanRunnable(MediaScanner.MediaScannerScanTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Logger2.f("ScanMedia", "系统相册扫描开始 " + System.currentTimeMillis());
        // Lists are replaced on each run; videoImageList is assigned only in mixed mode and
        // otherwise keeps its earlier value.
        task.videoList = new ArrayList<MediaBean>();
        task.imageList = new ArrayList<MediaBean>();
        if (task.mixedMode) {
            task.videoImageList = new ArrayList<MediaBean>();
        }
        /**
         * 特殊路径
         */
        task.scanner.videoFileList = new ArrayList<File>();
        task.scanner.imageFileList = new ArrayList<File>();
        /**
         * 特殊路径列表
         */
        task.scanner.specialDirList = new ArrayList<File>();
        // 1、根目录全部扫描  .增加特殊路径节点List
        File dir = new File(MediaScanner.sdcardPath);
        // The walk runs in the same order as the other album scans: root with true, then DCIM and
        // each special directory with false.
        task.scanner.scanDir(dir, true);

        // 2、DCIM(媒体格式)
        dir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).getAbsolutePath());
        task.scanner.scanDir(dir, false);

        // 3、特殊目录处理
        if (task.scanner.specialDirList.size() != 0) {
            for (File file : task.scanner.specialDirList) {
                task.scanner.scanDir(file, false);
            }
        }

        // Query target is the external Files table rather than the Video or Images table.
        Uri fileUri = MediaStore.Files.getContentUri("external");
        String[] projection = {
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.DATE_MODIFIED,
                MediaStore.Files.FileColumns.DURATION,
                MediaStore.Files.FileColumns.WIDTH,
                MediaStore.Files.FileColumns.HEIGHT
        };
        // Eight OR-ed placeholders pair one for one with the eight MIME strings; the first five
        // are video types and the last three image types.
        String selection = MediaStore.Files.FileColumns.MIME_TYPE + "=? or "
                + MediaStore.Files.FileColumns.MIME_TYPE + "=? or "
                + MediaStore.Files.FileColumns.MIME_TYPE + "=? or "
                + MediaStore.Files.FileColumns.MIME_TYPE + "=? or "
                + MediaStore.Files.FileColumns.MIME_TYPE + "=? or "
                + MediaStore.Files.FileColumns.MIME_TYPE + "=? or "
                + MediaStore.Files.FileColumns.MIME_TYPE + "=? or "
                + MediaStore.Files.FileColumns.MIME_TYPE + "=?";
        String[] selectionArgs = new String[]{
                "video/mp4",
                "video/avi",
                "video/quicktime",
                "video/webm",
                "video/x-ms-wmv",
                "image/jpeg",
                "image/png",
                "image/jpg"};
        String sortOrder = MediaStore.Files.FileColumns.DATE_MODIFIED + " desc";

        Cursor c = task.scanner.mContext.getContentResolver().query(fileUri, projection, selection, selectionArgs, sortOrder);
        long time = System.currentTimeMillis() - task.startTime;
        Logger2.e("ScanMedia", "系统视频 查询 耗时 " + time);
        if (c != null) {
            CourseLogger.i("wjw02", "Fragment_SelectItems-onFinish-out-back" + 2 + "-c.getCount()->" + c.getCount());
            while (c.moveToNext()) {
                String path = c.getString(c
                        .getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
                // Lowercasing with Locale.ROOT makes the extension test independent of the device
                // language, so IMG_01.JPG matches .jpg.
                String lowerPath = path.toLowerCase(Locale.ROOT);
                // Routing goes by extension, not MIME type: a selected row whose path lacks these
                // three endings takes the video branch, where a zero size or duration drops it.
                if (lowerPath.endsWith(".jpeg") || lowerPath.endsWith(".png") || lowerPath.endsWith(".jpg")) {
                    long size = c.getLong(c
                            .getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE));
                    // 10 * 1024 = 10240 bytes; an image of exactly that size is skipped, and one
                    // of 10241 bytes is kept.
                    if (size <= 10 * 1024) {
                        continue;
                    }
                    MediaBean bean = new MediaBean();
                    bean.type = 1;
                    bean.path = c.getString(c
                            .getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
                    bean.size = size;
                    bean.lastModified = c
                            .getLong(c
                                    .getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED));
                    task.imageList.add(bean);
                    // Images reach videoImageList in the same query loop as videos, so the mixed
                    // list interleaves both types newest first.
                    if (task.mixedMode && task.videoImageList != null) {
                        task.videoImageList.add(bean);
                    }
                } else {
                    MediaBean bean = new MediaBean();
                    bean.type = 0;
                    bean.path = c.getString(c
                            .getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
                    // .m3u8 is matched case-sensitively on the original path, unlike the image
                    // extensions.
                    if (bean.path.endsWith(".m3u8")) {
                        continue;
                    }
                    bean.size = c.getLong(c
                            .getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE));
                    // Rows with a zero size or zero duration are dropped before the callback, so
                    // they are left out of the progress count.
                    if (bean.size == 0) {
                        continue;
                    }
                    bean.lastModified = c
                            .getLong(c
                                    .getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED));
                    bean.duration = c.getLong(c
                            .getColumnIndexOrThrow(MediaStore.Files.FileColumns.DURATION));
                    if (bean.duration == 0) {
                        continue;
                    }
                    bean.width = c.getInt(c
                            .getColumnIndexOrThrow(MediaStore.Files.FileColumns.WIDTH));
                    bean.height = c.getInt(c
                            .getColumnIndexOrThrow(MediaStore.Files.FileColumns.HEIGHT));
                    if (task.mixedMode) {
                        // In mixed mode the MediaStore duration only gates entry and the value
                        // kept is QhMediaInfo's. A row with 5000 in MediaStore but 2500 from
                        // QhMediaInfo is dropped.
                        bean.duration = new QhMediaInfo(bean.path).getDuration();
                        if (bean.duration > 3 * 1000) {
                            task.videoList.add(bean);
                            if (task.videoImageList != null) {
                                task.videoImageList.add(bean);
                            }
                        }
                    } else {
                        task.videoList.add(bean);
                    }
                }
                // Reached by every row that passed the skip checks, including a mixed-mode clip
                // rejected by the 3000 test.
                if (null != task.callback) {
                    task.callback.onMediaAdded();
                }
            }
            c.close();
        }
        if (task.videoImageList != null) {
            CourseLogger.i("wjw02", "Fragment_SelectItems-onFinish-out-back" + 2 + "-mVideoImageList.size()->" + task.videoImageList.size()
                    + "-mVideoList.size()->" + task.videoList.size() + "-mImageList.size()->" + task.imageList.size());
        }
        // Both timings are taken from task.startTime back to back, since videos and images come
        // from one query.
        time = System.currentTimeMillis() - task.startTime;
        Logger2.e("ScanMedia", "系统视频 总耗时 " + time);
        time = System.currentTimeMillis() - task.startTime;
        Logger2.e("ScanMedia", "系统图片 耗时 " + time);

        // onFinish runs before loaded, finished and mStatus change, so it sees their earlier
        // values.
        if (null != task.callback) {
            task.callback.onFinish();
        }
        task.loaded = true;
        task.finished = true;
        task.mStatus = 2;
    }


}
