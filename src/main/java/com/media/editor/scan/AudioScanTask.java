/*
 * Rebuilds the scanner's shared audio list on a worker thread from the media store's audio rows,
 * newest modified first, then lets the scanner append recorder-folder files and runs the
 * completion callback. If the query throws or returns no cursor, it returns early: the list keeps
 * its old contents and the callback is never run.
 */
package com.media.editor.scan;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.media.editor.material.BaseAudioBean;
import com.qihoo.qme_glue.QhMediaInfo;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;

class AudioScanTask implements Runnable {
    final Context context;
    /**
     * Completion callback; may be null, and runs on the worker thread.
     */
    final Runnable runnable;
    AudioScanner scanner;

    AudioScanTask(AudioScanner audioScanner, Context context, Runnable runnable) {
        this.scanner = audioScanner;
        this.context = context;
        this.runnable = runnable;
    }

    @Override
    public void run() {

        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{MediaStore.Audio.AudioColumns.DATA, MediaStore.Audio.AudioColumns.SIZE, MediaStore.Audio.Media.DATE_MODIFIED,
                MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST};
        Cursor cursor = null;

        try {
            // A failure here is only logged; the query below is still attempted.
            context.grantUriPermission(null, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            cursor = context.getContentResolver().query(uri, projection, null, null, MediaStore.Audio.Media.DATE_MODIFIED + " desc");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (cursor == null) {
            return;
        }

        // Cleared before filling, so readers of the live list see it empty or partial until the
        // loop ends.
        if (scanner.audioList == null) {
            scanner.audioList = new CopyOnWriteArrayList<>();
        } else {
            scanner.audioList.clear();
        }

        while (cursor.moveToNext()) {
            BaseAudioBean.AudioBean audioBean = new BaseAudioBean.AudioBean();
            audioBean.qme_path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATA));
            audioBean.id = audioBean.qme_path;
            audioBean.title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
            audioBean.duration = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
            // Only a parsed duration of exactly 0 drops the row; a null or non-numeric duration is
            // ignored and the row is kept.
            try {
                if (Integer.parseInt(audioBean.duration) == 0) {
                    continue;
                }
            } catch (Exception e) {
            }

            try {
                audioBean.author = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
            } catch (Exception e) {

            }
            // An exception from any check in this block, such as the track probe, is logged and
            // the bean is still added.
            try {
                File q_file = new File(audioBean.qme_path);
                if (!q_file.exists()) {
                    continue;
                }

                // Name checks are case-sensitive, so a file ending in ".MP4" passes them.
                if (q_file.getName().startsWith("audio") && q_file.getName().endsWith(".mp4")) {
                    continue;
                }

                if (q_file.getName().endsWith(".mp4") || q_file.getName().endsWith(".wav") || q_file.getName().endsWith(".mkv")) {
                    continue;
                }

                // Skip files that also carry a video track
                QhMediaInfo qhMediaInfo = new QhMediaInfo(audioBean.qme_path);
                if (qhMediaInfo.hasVideoTrack()) {
                    continue;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            scanner.audioList.add(audioBean);

        }

        cursor.close();

        // Runs after the cursor loop, so recorder files are appended after all media-store
        // entries.
        scanner.scanRecordingFolder();

        if (runnable != null) {
            runnable.run();
        }
    }
}
