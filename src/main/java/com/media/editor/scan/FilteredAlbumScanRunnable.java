/*
 * Builds the album lists for a filtered scan. It walks storage, queries MediaStore for videos and
 * then images, drops excluded and undersized entries, merges in the walked files, and fires
 * progress and finish callbacks on the task. The scanner's file lists are reset at the start and
 * read only after the scanDir calls. Each result list is handed to its own new sort thread once it
 * is filled.
 */
package com.media.editor.scan;

import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.media.editor.Course.CourseLogger;
import com.media.editor.util.FileUtil;
import common.logger.Logger2;

import java.io.File;
import java.util.ArrayList;

class FilteredAlbumScanRunnable implements Runnable {
    final MediaScanner.FilteredScanTask task;

    FilteredAlbumScanRunnable(MediaScanner.FilteredScanTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Logger2.f("ScanMedia", "系统相册扫描开始 " + System.currentTimeMillis());
        // Fresh lists on every run, so a rerun replaces earlier results rather than extending
        // them, and anyone holding the old list references keeps the old data.
        task.videoList = new ArrayList<MediaBean>();
        task.imageList = new ArrayList<MediaBean>();
        if (task.mixedMode) {
            // videoImageList is created only in mixed mode; it is filled only when present.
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
        // Root uses true while DCIM and the special directories use false; specialDirList is reset
        // above and read only after these two calls, so it holds whatever the walk added.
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

        // The elapsed time logged after this query is measured from task.startTime, so it includes
        // the storage walk above.
        Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATE_MODIFIED,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.WIDTH,
                MediaStore.Video.Media.HEIGHT,
        };
        // Five OR-ed placeholders pair one for one with the five MIME strings below, so adding a
        // type means adding to both.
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
        // Newest first by modification time, which is the order items reach videoList and the
        // callback.
        String sortOrder = MediaStore.Video.Media.DATE_MODIFIED + " desc";

        Cursor c = task.scanner.mContext.getContentResolver().query(videoUri, projection, selection, selectionArgs, sortOrder);
        long time = System.currentTimeMillis() - task.startTime;
        Logger2.e("ScanMedia", "系统视频 查询 耗时 " + time);
        if (c != null) {
            while (c.moveToNext()) {
                /**
                 * 视频
                 */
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
                // A row needs a non-zero duration and size, a path not ending in .m3u8, and a
                // false FileUtil.isExcluded result.
                if (bean.duration != 0 && bean.size != 0
                        && !bean.path.endsWith(".m3u8") && !FileUtil.isExcluded(new File(bean.path))) {
                    // onMediaAdded below still fires for a mixed-mode clip of 3000 or less that
                    // was not added.
                    if (task.mixedMode) {//只添加时长大于3秒的
                        if (bean.duration > 3 * 1000) {
                            task.videoList.add(bean);
                        }
                    } else {
                        task.videoList.add(bean);
                    }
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
            // Walked video files go after the query rows and skip the duration and exclusion
            // checks above; collectNewBeans receives the current list together with them.
            task.videoList.addAll(task.scanner.collectNewBeans(task.videoList, task.scanner.videoFileList));
        }
        CourseLogger.i("wjw02", "Fragment_SelectItems-onFinish-out-back" + 1 + "-videoFileList.size()->" + task.scanner.videoFileList.size());
        // videoImageList receives videoList's order before the sort thread starts.
        if (null != task.videoImageList) {
            task.videoImageList.addAll(task.videoList);
        }
        new Thread(new FilteredVideoSorter(this)).start();
        time = System.currentTimeMillis() - task.startTime;
        Logger2.e("ScanMedia", "系统视频 总耗时 " + time);
        Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] imageProjection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATE_MODIFIED};
        // The Video MIME_TYPE constant names the same mime_type column the Images table has, so
        // these three placeholders filter on the image types.
        String imageSelection = MediaStore.Video.Media.MIME_TYPE + "=? or "
                + MediaStore.Video.Media.MIME_TYPE + "=? or "
                + MediaStore.Video.Media.MIME_TYPE + "=?";
        String[] imageSelectionArgs = new String[]{"image/jpeg", "image/png", "image/jpg"};
        String imageSortOrder = MediaStore.Images.Media.DATE_MODIFIED + " desc";

        Cursor imgCursor = task.scanner.mContext.getContentResolver().query(imageUri, imageProjection, imageSelection, imageSelectionArgs, imageSortOrder);
        if (imgCursor != null) {
            while (imgCursor.moveToNext()) {
                long size = imgCursor.getLong(imgCursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                // 10 * 1024 = 10240 bytes; an image of exactly that size is skipped before a bean
                // is built, and one of 10241 bytes is kept.
                if (size <= 10 * 1024) {
                    continue;
                }
                MediaBean bean = new MediaBean();
                bean.type = 1;
                bean.path = imgCursor.getString(imgCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                bean.size = size;
                bean.lastModified = imgCursor.getLong(imgCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED));

                // Excluded paths are dropped before the callback, so onMediaAdded counts only
                // images actually added.
                if (FileUtil.isExcluded(new File(bean.path))) {
                    continue;
                }
                task.imageList.add(bean);
                if (null != task.callback) {
                    task.callback.onMediaAdded();
                }
            }
            imgCursor.close();
        }
        CourseLogger.i("wjw02", "Fragment_SelectItems-onFinish-out-back" + 1 + "-imageFileList.size()->" + task.scanner.imageFileList.size());
        /**
         * 添加扫描到特殊路径的图片文件
         */
        if (task.scanner.imageFileList.size() != 0) {
            // Walked image files are appended after the query rows without the 10240-byte or
            // exclusion checks.
            task.imageList.addAll(task.scanner.collectNewBeans(task.imageList, task.scanner.imageFileList));
        }

        // videoImageList ends up as all videos followed by all images, and no sorter touches
        // videoImageList itself.
        if (null != task.videoImageList) {
            task.videoImageList.addAll(task.imageList);
        }

        new Thread(new FilteredImageSorter(this)).start();

        time = System.currentTimeMillis() - task.startTime;
        Logger2.e("ScanMedia", "系统图片 耗时 " + time);

        if (null != task.videoImageList) {
            CourseLogger.i("wjw02", "Fragment_SelectItems-onFinish-out-back" + 1 + "-mVideoImageList.size()->" + task.videoImageList.size()
                    + "-mVideoList.size()->" + task.videoList.size() + "-mImageList.size()->" + task.imageList.size());
        } else {
            CourseLogger.i("wjw02", "Fragment_SelectItems-onFinish-out-back" + 1 + "->" + "-mVideoList.size()->" + task.videoList.size()
                    + "-mImageList.size()->" + task.imageList.size());
        }
        // onFinish fires before loaded, finished and mStatus are set, so a callback reading those
        // flags sees their earlier values.
        if (null != task.callback) {
            task.callback.onFinish();
        }
        task.loaded = true;
        task.finished = true;
        task.mStatus = 2;
    }
}
