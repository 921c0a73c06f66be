/*
 * Starts loading a media item's thumbnail into the dialog activity's image view with Glide. It
 * attaches a ThumbnailLoadListener, which on success posts DialogDurationUpdater to finish the
 * dialog UI.
 */
package com.media.editor.mediarecorder;

import android.util.Log;
import android.view.View;

import com.bumptech.glide.Glide;
import com.media.editor.scan.MediaBean;

class DialogThumbnailLoader implements Runnable {
    final MediaRecordDialogActivity activity;
    final MediaBean bean;

    DialogThumbnailLoader(MediaRecordDialogActivity activity, MediaBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    public void run() {
        // With a null bean or activity, nothing is loaded and no listener is attached.
        if (this.bean != null) {
            try {
                if (this.activity != null) {
                    this.activity.thumbnailImage.setVisibility(View.VISIBLE);
                    Glide.with(this.activity).load(this.bean.path).listener(new ThumbnailLoadListener(this)).into(this.activity.thumbnailImage);
                }
            } catch (Exception e) {
                Log.e("MediaRecordDialogActivi", e.getMessage());
                e.printStackTrace();
            }
        }
    }
}
