/*
 * Builds the device-wide video and image lists for one scan session by walking storage folders and
 * querying MediaStore, then merges, sorts and hands them to the session callback. Directory scans
 * fill the scanner's own lists first, while MediaStore rows are filtered into the session lists.
 * Each list is sorted on a helper thread, and both sorts are joined before onFinish. After that
 * the session is flagged finished and, if the album manager asks for it, the combined results are
 * copied into it. The session lists are replaced at the start, so earlier results are dropped.
 */
package com.media.editor.scan;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.media.editor.Course.CourseLogger;
import com.media.editor.MediaApplication;
import com.media.editor.aialbum.AiAlbumManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import common.logger.Logger2;

class SystemScanTask implements Runnable {

    /**
     * Holds the result lists, callback and scanner that this run fills and reads.
     */
    final MediaScanner.ScanSession session;

    SystemScanTask(MediaScanner.ScanSession session) {
        this.session = session;
    }

    @Override
    public void run() {
        Logger2.f("ScanMedia", "\u7cfb\u7edf\u76f8\u518c\u626b\u63cf\u5f00\u59cb " + System.currentTimeMillis());
        session.resultVideos = new ArrayList<>();
        session.resultImages = new ArrayList<>();
        // allVideos is created only in collect-all mode; otherwise it is left untouched, and the
        // log near the end branches on whether it is null.
        if (session.collectAll) {
            session.allVideos = new ArrayList<>();
        }

        // The scanner's media lists are reset here because scanStorageDir fills them; below, what
        // they hold beyond the MediaStore results is added to the session.
        session.scanner.videoList = new ArrayList<>();
        session.scanner.imageList = new ArrayList<>();
        session.scanner.videoDirs = new ArrayList<>();

        File rootPath = new File(MediaScanner.sdcardPath);
        // The root and DCIM scans run before the loop below, which walks whatever directories are
        // in videoDirs after them.
        session.scanner.scanStorageDir(rootPath, true);

        File mediaPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath());
        session.scanner.scanStorageDir(mediaPath, false);

        if (session.scanner.videoDirs.size() != 0) {
            for (File extraDir : session.scanner.videoDirs) {
                session.scanner.scanStorageDir(extraDir, false);
            }
        }

        //系统视频
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATE_MODIFIED,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.WIDTH,
                MediaStore.Video.Media.HEIGHT
        };
        // One placeholder per entry of MediaScanner.VIDEO_MIME_TYPES (six).
        String where = "mime_type=? or mime_type=? or mime_type=? or mime_type=? or mime_type=? or mime_type=?";
        ContentResolver contentResolver = session.scanner.mContext.getContentResolver();
        // Rows come newest first by DATE_MODIFIED; a null cursor skips the whole video pass, but
        // the merge and sort below still run.
        Cursor cursor = contentResolver.query(uri, projection, where, MediaScanner.VIDEO_MIME_TYPES, MediaStore.Video.Media.DATE_MODIFIED + " desc");

        Logger2.e("ScanMedia", "\u7cfb\u7edf\u89c6\u9891 \u67e5\u8be2 \u8017\u65f6 " + (System.currentTimeMillis() - session.startTime));
        if (cursor != null) {
            while (cursor.moveToNext()) {
                MediaBean mediaBean = new MediaBean();
                mediaBean.type = 0;
                // getColumnIndexOrThrow throws IllegalArgumentException if a projected column is
                // absent, and that exception leaves run before onFinish.
                mediaBean.path =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                mediaBean.size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                mediaBean.lastModified =
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED));
                mediaBean.duration =
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                mediaBean.width =
                        cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH));
                mediaBean.height =
                        cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT));

                if (mediaBean.duration == 0 || mediaBean.size == 0) {
                    //剔除损坏的 视频
                    continue;
                }
                // Rows with no path, or whose path contains Android/data/ followed by this app's
                // package name, are skipped.
                if (mediaBean.path == null || mediaBean.path.contains("Android/data" + "/" + MediaApplication.getContext().getPackageName())) {
                    continue;
                }

                // HLS playlists (.m3u8) are skipped, the same rule ScanItemCallback applies.
                if (mediaBean.path != null && mediaBean.path.endsWith(".m3u8")) {
                    continue;
                }

                session.resultVideos.add(mediaBean);

                // onProgress fires once per kept row, not once per scanned row.
                if (session.callback != null) {
                    session.callback.onProgress();
                }
            }

            cursor.close();
        }

        if (session.scanner.videoList.size() != 0) {
            // Runs only after the MediaStore loop, so the exclusion compares against the complete
            // query result.
            List<MediaBean> videoList = session.scanner.excludeScanned(session.resultVideos, session.scanner.videoList);
            session.resultVideos.addAll(videoList);
        }


        // Sorting runs on its own thread while the image query goes on; both sorts are joined
        // before onFinish fires and before the lists are copied below.
        Thread videoSort = new Thread(new VideoSortTask(this));
        // From here until the join, this thread must not touch resultVideos, because the sort
        // thread is reordering it.
        videoSort.start();

        Logger2.e("ScanMedia", "\u7cfb\u7edf\u89c6\u9891 \u603b\u8017\u65f6 " + (System.currentTimeMillis() - session.startTime));

        uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection_image = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DATE_MODIFIED,
        };
        // Four placeholders; MediaScanner.IMAGE_MIME_TYPES holds exactly four values.
        String where_image = "mime_type = ? or mime_type = ? or mime_type = ? or mime_type = ? ";

        // Images come newest first as well; a null cursor skips the image pass.
        Cursor cursor_image = session.scanner.mContext.getContentResolver().query(uri, projection_image, where_image, MediaScanner.IMAGE_MIME_TYPES, MediaStore.Images.Media.DATE_MODIFIED + " desc");
        if (cursor_image != null) {
            while (cursor_image.moveToNext()) {
                // Size is read before the bean is built so small files are dropped early: a
                // 10240-byte image is skipped, a 10241-byte one is kept.
                long size = cursor_image.getLong(cursor_image.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                if (size <= 10240) {   //10K 10*1024
                    continue;
                }
                MediaBean mediaBean = new MediaBean();
                mediaBean.type = 1;
                mediaBean.path =
                        cursor_image.getString(cursor_image.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                mediaBean.size = size;
                mediaBean.lastModified =
                        cursor_image.getLong(cursor_image.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED));

                // Same app-folder rule as for videos; unlike videos, there is no .m3u8 or
                // zero-duration check here.
                if (mediaBean.path == null || mediaBean.path.contains("Android/data" + "/" + MediaApplication.getContext().getPackageName())) {
                    continue;
                }

                session.resultImages.add(mediaBean);

                if (session.callback != null) {
                    session.callback.onProgress();
                }
            }

            cursor_image.close();
        }
        if (session.scanner.imageList.size() != 0) {
            // As with videos, the merge finishes before the image sort thread starts.
            List<MediaBean> imageList = session.scanner.excludeScanned(session.resultImages, session.scanner.imageList);
            session.resultImages.addAll(imageList);
        }
        Thread imageSortThread = new Thread(new ImageSortTask(this));
        imageSortThread.start();
        // If this thread is interrupted while waiting, the interrupt flag is restored and neither
        // remaining join waits, so onFinish can run before the sorts end.
        try {
            videoSort.join();
            imageSortThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }


        Logger2.e("ScanMedia", "\u7cfb\u7edf\u56fe\u7247 \u8017\u65f6 " + (System.currentTimeMillis() - session.startTime));
        if (session.allVideos != null) {
            CourseLogger.i("wjw02", "Fragment_SelectItems-onFinish-out-back1-mVideoImageList.size()->" + session.allVideos.size() + "-mVideoList.size()->" + session.resultVideos.size() + "-mImageList.size()->" + session.resultImages.size());
        } else {
            CourseLogger.i("wjw02", "Fragment_SelectItems-onFinish-out-back1->-mVideoList.size()->" + session.resultVideos.size() + "-mImageList.size()->" + session.resultImages.size());
        }

        // onFinish is called before finished and mStatus are set, so the callback still sees the
        // session as unfinished.
        if (session.callback != null) {
            session.callback.onFinish();
        }

        session.finished = true;
        session.mStatus = 2;

        // While the album manager still wants media, it is fed every scanned video and image;
        // release runs only when that list is non-empty, and any exception is logged so the scan
        // thread is not ended by it.
        try {
            // The album handoff runs after onFinish, so callers are notified before this copy is
            // made.
            if (AiAlbumManager.getInstance().aiEnabled) {
                List<MediaBean> list = new ArrayList<MediaBean>();
                list.addAll(session.resultVideos);
                list.addAll(session.resultImages);
                Log.d("xxxxxx", "scan111");
                // Cleared first so the manager holds only this scan's items, with videos ahead of
                // images.
                AiAlbumManager.getInstance().mediaAiBeans.clear();
                for (int i = 0; i < list.size(); i++) {
                    MediaAIBean tmp = new MediaAIBean(list.get(i));
                    AiAlbumManager.getInstance().mediaAiBeans.add(tmp);
                }
                if (!AiAlbumManager.getInstance().mediaAiBeans.isEmpty())
                    AiAlbumManager.getInstance().release();
                // Reset so later scans skip the handoff until the flag is set again.
                AiAlbumManager.getInstance().aiEnabled = false;
            }
        } catch (Exception e) {
            Log.d("xxxxxx", "e:" + e.toString());
            e.printStackTrace();
        }

        // These debug logs run whether the handoff happened, was skipped or failed.
        Log.d("xxxxxx", "mVideoList.size():" + session.resultVideos.size());
        Log.d("xxxxxx", "mImageList.size():" + session.resultImages.size());
    }

}
