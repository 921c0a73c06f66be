/*
 * Runs one media scan for a SelectManager. It resets the scanner's shared lists, turns the given
 * cursor's rows into MediaBean objects, filters them by the requested media type, optionally adds
 * files found by directory scans, sorts them and passes each one to addToResults. It then applies
 * the current selection to matching results, copies the results into the per-type list and
 * notifies the listener through the scanner's handler. Finally it records the lists under the
 * current album folder. All results live in fields of the scanner, so the next run clears and
 * refills the same lists.
 */
package com.media.editor.selectResoure.album;

import android.database.Cursor;
import android.os.Environment;

import com.media.editor.MediaApplication;
import com.media.editor.aialbum.AiAlbumManager;
import com.media.editor.scan.MediaAIBean;
import com.media.editor.scan.MediaBean;
import com.media.editor.scan.MediaSorter;
import com.media.editor.selectResoure.entity.MediaItem;
import com.media.editor.selectResoure.model.AlbumFolder;
import com.media.editor.util.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class ScanTask implements Runnable {
    final SelectManager scanner;
    final Cursor cursor;
    final int mediaType;
    final SelectManager.MediaLoadListener callback;

    ScanTask(SelectManager selectManager, Cursor cursor, int mediaType, SelectManager.MediaLoadListener listener) {
        this.scanner = selectManager;
        this.cursor = cursor;
        this.mediaType = mediaType;
        this.callback = listener;
    }

    @Override
    public void run() {
        if (scanner.resultItems != null) {
            scanner.resultItems.clear();
        } else {
            scanner.resultItems = new ArrayList<>();
        }
        scanner.lastDateId = 0;
        scanner.count = -1;
        List<MediaBean> selectedBeans = SelectionHolder.getInstance().getSelectedList();
        boolean hasSelected = selectedBeans != null && !selectedBeans.isEmpty();
        // pathIndex exists only while something is selected, and it is read below only under the
        // same hasSelected flag.
        scanner.pathIndex = null;
        if (hasSelected) {
            scanner.pathIndex = new HashMap<>();
        }
        if (scanner.scannedMedia == null) {
            scanner.scannedMedia = new ArrayList<>();
        }
        scanner.scannedMedia.clear();
        while (cursor.moveToNext()) {
            MediaBean bean = new MediaBean();
            bean.mimeType = cursor.getString(cursor.getColumnIndex("mime_type"));
            bean.path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            bean.size = cursor.getLong(cursor.getColumnIndexOrThrow("_size"));
            bean.lastModified = cursor.getLong(cursor.getColumnIndexOrThrow("date_modified"));
            bean.duration = cursor.getLong(cursor.getColumnIndexOrThrow("duration"));
            bean.width = cursor.getInt(cursor.getColumnIndexOrThrow("width"));
            bean.height = cursor.getInt(cursor.getColumnIndexOrThrow("height"));
            // Files under the app's own Android/data folder and .m3u8 playlists are never listed.
            if (bean.path != null && !bean.path.contains("Android/data/" + MediaApplication.getContext().getPackageName())
                    && !bean.path.endsWith(".m3u8")) {
                bean.initTimeToDateId();
                bean.initType();
                // A row is skipped when it has no date id, is a video with zero duration, does not
                // match a single-type scan, or has a path that is empty or missing on disk. In an
                // image-only scan, images of 10240 bytes or less are dropped (an 8000-byte image
                // is skipped). Other scans keep only images and videos.
                if (bean.lastModifiedDateId <= 0
                        || (bean.isVideo() && bean.duration == 0)
                        || ((mediaType == AlbumSelectManager.TYPE_VIDEO) && !bean.isVideo())
                        || ((mediaType == AlbumSelectManager.TYPE_IMAGE) && !bean.isImage())
                        || ((mediaType == AlbumSelectManager.TYPE_IMAGE && bean.isImage()) ? bean.size <= 10240
                                : !(bean.isImage() || bean.isVideo()))
                        || bean.path == null || bean.path.isEmpty()
                        || !(new File(bean.path)).exists()) {
                    continue;
                }
                scanner.scannedMedia.add(bean);
            }
        }
        // The task closes the cursor it was given, so the caller must not use that cursor after
        // handing it over.
        cursor.close();
        if (scanner.videoDirs == null) {
            scanner.videoDirs = new ArrayList<>();
        }
        // videoDirs is emptied before the Download and DCIM scans, and whatever it holds after
        // them is scanned as well.
        scanner.videoDirs.clear();
        if (scanner.loadEnabled) {
            java.io.File downloadDir = new java.io.File(StoragePaths.getDownloadDir());
            scanner.scanDirectory(downloadDir, true, mediaType);

            java.io.File dcimDir = new java.io.File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath());
            scanner.scanDirectory(dcimDir, false, mediaType);

            if (scanner.videoDirs.size() != 0) {
                for (java.io.File videoDir : scanner.videoDirs) {
                    scanner.scanDirectory(videoDir, false, mediaType);
                }
            }
        }

        // Sorting happens before addToResults, so the results keep the sorter's order.
        MediaSorter.sort(scanner.scannedMedia);
        for (MediaBean item : scanner.scannedMedia) {
            scanner.addToResults(item);
        }
        if (hasSelected) {
            int count = selectedBeans.size();
            for (int i = 0; i < count; i++) {
                MediaBean selectedBean = selectedBeans.get(i);
                // Selected beans are matched to this run's results by path. A selected bean with
                // no match is left as it is.
                MediaBean foundBean = scanner.pathIndex.get(selectedBean.path);
                if (foundBean != null) {
                    foundBean.synSelect(selectedBean);
                }
            }
        }
        // Only the list for this scan's type is refilled. The other two keep whatever an earlier
        // run put in them.
        if (mediaType == AlbumSelectManager.TYPE_VIDEO) {
            if (scanner.videoItems == null) {
                scanner.videoItems = new ArrayList<>();
            }
            scanner.videoItems.clear();
            scanner.videoItems.addAll(scanner.resultItems);
        } else if (mediaType == AlbumSelectManager.TYPE_IMAGE) {
            if (scanner.imageList == null) {
                scanner.imageList = new ArrayList<>();
            }
            scanner.imageList.clear();
            scanner.imageList.addAll(scanner.resultItems);
        } else if (mediaType == AlbumSelectManager.TYPE_BOTH) {
            if (scanner.mixedItems == null) {
                scanner.mixedItems = new ArrayList<>();
            }
            scanner.mixedItems.clear();
            scanner.mixedItems.addAll(scanner.resultItems);
            // For mixed scans, the AI album list is rebuilt from items whose getType() is 2 and
            // that have a bean. Any exception here is printed, and the scan still notifies its
            // listener.
            try {

                AiAlbumManager.getInstance().mediaAiBeans.clear();
                for (int i = 0; i < scanner.mixedItems.size(); i++) {
                    MediaItem mediaItem = scanner.mixedItems.get(i);
                    if (mediaItem.getType() == 2 && mediaItem.getMediaBean() != null) {
                        MediaAIBean mediaAIBean = new MediaAIBean(mediaItem.getMediaBean());
                        AiAlbumManager.getInstance().mediaAiBeans.add(mediaAIBean);
                    }
                }
                if (!AiAlbumManager.getInstance().mediaAiBeans.isEmpty()) {
                    AiAlbumManager.getInstance().release();
                }
                AiAlbumManager.getInstance().aiEnabled = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The listener is notified through the scanner's handler before the folder bookkeeping
        // below runs.
        scanner.handler.post(new NotifyTask(this));
        boolean folderFound = true;
        if (scanner.albumModels == null) {
            scanner.albumModels = new ArrayList<>();
        }
        int index = 0;
        // Linear search by display name. The first folder matching currentAlbum gets the three
        // lists; if none matches, a new folder is appended.
        while (true) {
            if (index >= scanner.albumModels.size()) {
                folderFound = false;
                break;
            }
            if (scanner.albumModels.get(index).getAlbum().getDisplayName().equals(scanner.currentAlbum.getDisplayName())) {
                scanner.albumModels.get(index).setMixedList(scanner.mixedItems).setVideoList(scanner.videoItems).setImageList(scanner.imageList);
                break;
            }
            index++;
        }
        if (!folderFound) {
            scanner.albumModels.add(new AlbumFolder().setAlbum(scanner.currentAlbum).setMixedList(scanner.mixedItems).setVideoList(scanner.videoItems).setImageList(scanner.imageList));
        }
    }
}
