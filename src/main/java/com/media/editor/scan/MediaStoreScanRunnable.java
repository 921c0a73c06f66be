/*
 * Builds video and image lists for a plain album scan. After walking storage it queries the
 * MediaStore Video table, appends the walked video files and sorts, then does the same for images,
 * and finally calls onFinish. Unlike the filtered scan, it applies neither a mixed-mode duration
 * threshold nor FileUtil exclusion, and both sorts run inline on the calling thread.
 */
package com.media.editor.scan;

import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.media.editor.Course.CourseLogger;
import common.logger.Logger2;

import java.io.File;
import java.util.ArrayList;

class MediaStoreScanRunnable implements Runnable {
    final MediaScanner.MediaScanTask task;

    MediaStoreScanRunnable(MediaScanner.MediaScanTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Logger2.f("ScanMedia", "系统相册扫描开始 " + System.currentTimeMillis());
        // Fresh lists each run; videoImageList is created only when mixedMode is set.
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
        // Root uses true, then DCIM and each special directory use false; specialDirList is reset
        // above and read only after the first two calls.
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

        // Querying the Video table returns only video rows, so every bean here gets type 0 without
        // an extension test.
        Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {
                MediaStore.Video.Media.DATA,

                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATE_MODIFIED,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.WIDTH,
                MediaStore.Video.Media.HEIGHT,
        };
        // Five placeholders pair one for one with the five video MIME strings below.
        String selection = MediaStore.Video.Media.MIME_TYPE + "=? or "
                + MediaStore.Video.Media.MIME_TYPE + "=? or "
                + MediaStore.Video.Media.MIME_TYPE + "=? or "
                + MediaStore.Video.Media.MIME_TYPE + "=? or "
                + MediaStore.Video.Media.MIME_TYPE + "=?";
        String[] selectionArgs = new String[]{
                "video/mp4",
                "video/avi",
                "video/quicktime",
                "video/webm",
                "video/x-ms-wmv"};
        // DATE_MODIFIED desc hands rows over newest first, the order they enter videoList before
        // sorting.
        String sortOrder = MediaStore.Video.Media.DATE_MODIFIED + " desc";

        // A null cursor skips the whole video block, leaving videoList with only the walked files.
        Cursor c = task.scanner.mContext.getContentResolver().query(videoUri, projection, selection, selectionArgs, sortOrder);
        long time = System.currentTimeMillis() - task.startTime;
        Logger2.e("ScanMedia", "系统视频 查询 耗时 " + time);
        if (c != null) {
            while (c.moveToNext()) {
                MediaBean bean = new MediaBean();
                bean.type = 0;
                bean.path = c.getString(c
                        .getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                bean.size = c.getLong(c
                        .getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                bean.lastModified = c
                        .getLong(c
                                .getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED));
                bean.duration = c.getLong(c
                        .getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                bean.width = c.getInt(c
                        .getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH));
                bean.height = c.getInt(c
                        .getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT));
                // A row needs a non-zero duration and size and a non-null path not ending in
                // .m3u8; there is no duration floor, so a 500 ms clip is kept.
                if (bean.duration != 0 && bean.size != 0
                        && null != bean.path && !bean.path.endsWith(".m3u8")) {
                    task.videoList.add(bean);
                    if (null != task.callback) {
                        task.callback.onMediaAdded();
                    }
                }
            }
            c.close();
        }
        /**
         * 添加扫描到特殊路径的视频文件
         */
        if (task.scanner.videoFileList.size() != 0) {
            // Walked video files are appended after the query rows and skip the checks above;
            // collectNewBeans receives the current list together with them.
            task.videoList.addAll(task.scanner.collectNewBeans(task.videoList, task.scanner.videoFileList));
        }
        // Sorting runs on this thread before it goes on to images and then calls onFinish,
        // so the video list is fully sorted when callers read it.
        new VideoListSorter(this).run();
        time = System.currentTimeMillis() - task.startTime;
        Logger2.e("ScanMedia", "系统视频 总耗时 " + time);
        // The image query starts only after the video sort, so all video callbacks come before any
        // image callback.
        Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] imageProjection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATE_MODIFIED};
        // The Video MIME_TYPE constant names the same mime_type column, so this filters the Images
        // table on the three image types.
        String imageSelection = MediaStore.Video.Media.MIME_TYPE + "=? or "
                + MediaStore.Video.Media.MIME_TYPE + "=? or "
                + MediaStore.Video.Media.MIME_TYPE + "=?";
        String[] imageSelectionArgs = new String[]{"image/jpeg", "image/png", "image/jpg"};
        String imageSortOrder = MediaStore.Images.Media.DATE_MODIFIED + " desc";

        Cursor imgCursor = task.scanner.mContext.getContentResolver().query(imageUri, imageProjection, imageSelection, imageSelectionArgs, imageSortOrder);
        if (imgCursor != null) {
            while (imgCursor.moveToNext()) {
                // Size is checked before a bean is built: 10 * 1024 = 10240 bytes or fewer is
                // skipped, and 10241 is kept.
                long size = imgCursor.getLong(imgCursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                if (size <= 10 * 1024) {
                    continue;
                }
                MediaBean bean = new MediaBean();
                bean.type = 1;
                bean.path = imgCursor.getString(imgCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                bean.size = size;
                bean.lastModified = imgCursor.getLong(imgCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED));
                // With no exclusion check here, every image over 10240 bytes is added and
                // reported.
                task.imageList.add(bean);
                if (null != task.callback) {
                    task.callback.onMediaAdded();
                }
            }
            imgCursor.close();
        }
        /**
         * 添加扫描到特殊路径的图片文件
         */
        if (task.scanner.imageFileList.size() != 0) {
            // Walked image files go in after the query rows, before the sort below reorders
            // everything.
            task.imageList.addAll(task.scanner.collectNewBeans(task.imageList, task.scanner.imageFileList));
        }

        // As with videos, this sort completes before onFinish.
        new ImageListSorter(this).run();
        time = System.currentTimeMillis() - task.startTime;
        Logger2.e("ScanMedia", "系统图片 耗时 " + time);

        if (null != task.videoImageList) {
            CourseLogger.i("wjw02", "Fragment_SelectItems-onFinish-out-back" + 1 + "-mVideoImageList.size()->" + task.videoImageList.size()
                    + "-mVideoList.size()->" + task.videoList.size() + "-mImageList.size()->" + task.imageList.size());
        } else {
            CourseLogger.i("wjw02", "Fragment_SelectItems-onFinish-out-back" + 1 + "->" + "-mVideoList.size()->" + task.videoList.size()
                    + "-mImageList.size()->" + task.imageList.size());
        }
        // onFinish runs after both lists are sorted but before loaded, finished and mStatus are
        // set, so a callback reading those flags sees their earlier values.
        if (null != task.callback) {
            task.callback.onFinish();
        }
        task.loaded = true;
        task.finished = true;
        task.mStatus = 2;
    }
}
