/*
 * Reads the width, height and duration of the video at the bean's path with MediaMetadataRetriever
 * and saves them, with the current time, through MediaRecordUtil.saveVideoInfo. Implementing
 * Runnable lets it be handed to a thread or executor.
 */
package com.media.editor.mediarecorder;

import android.media.MediaMetadataRetriever;

import com.media.editor.MediaApplication;
import com.media.editor.scan.MediaBean;
import com.media.editor.util.MediaRecordUtil;

final class MediaMetadataRunnable implements Runnable {
    final MediaBean bean;

    MediaMetadataRunnable(MediaBean mediaBean) {
        this.bean = mediaBean;
    }

    @Override
    public void run() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(bean.path);
            MediaRecordUtil.saveVideoInfo(MediaApplication.getContext(), bean.path, System.currentTimeMillis(),
                    Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)),
                    Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)),
                    Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
            retriever.release();
        } catch (Exception e) {
            // Any failure ends here, such as a missing metadata key making parseInt throw. Nothing
            // is saved and the retriever is still released.
            try {
                retriever.release();
            } catch (java.io.IOException ignored) {
            }
            e.printStackTrace();
        }
    }
}
