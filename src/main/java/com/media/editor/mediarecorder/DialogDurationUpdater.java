/*
 * Runs on the main thread after a thumbnail finishes loading, replacing the loading indicator with
 * the media duration, then showing the play icon and enabling the action button.
 */
package com.media.editor.mediarecorder;

import android.view.View;

import com.media.editor.util.TimeFormatUtil;

class DialogDurationUpdater implements Runnable {
    final ThumbnailLoadListener listener;

    DialogDurationUpdater(ThumbnailLoadListener listener) {
        this.listener = listener;
    }

    public void run() {
        this.listener.thumbnailTask.activity.loadingView.setVisibility(View.INVISIBLE);
        // Reaches the dialog activity and the media bean through the listener's loader task; the
        // duration is boxed to a Long before it is formatted.
        this.listener.thumbnailTask.activity.durationText.setText(TimeFormatUtil.formatDuration(Long.valueOf(this.listener.thumbnailTask.bean.duration)));
        this.listener.thumbnailTask.activity.durationText.setVisibility(View.VISIBLE);
        this.listener.thumbnailTask.activity.playIcon.setVisibility(View.VISIBLE);
        this.listener.thumbnailTask.activity.actionButton.setEnabled(true);
    }
}
