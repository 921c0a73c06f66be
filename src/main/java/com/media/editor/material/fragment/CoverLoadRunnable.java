/*
 * Loads the cover of the exported video and then refreshes the share dialog. It prefers the
 * locally saved thumbnail and otherwise uses the dialog's thumbUrl.
 */
package com.media.editor.material.fragment;

import android.text.TextUtils;

import com.media.editor.helper.MediaNotifier;
import com.media.editor.util.ImageLoader;

/**
 * Shows the exported video's cover (its saved thumbnail, else the cover address) and its size
 * and length.
 */
class CoverLoadRunnable implements Runnable {
    final FragmentDialogSharePublish dialog;

    CoverLoadRunnable(FragmentDialogSharePublish dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // The image load is skipped when the view or context is gone, but refreshUi below still
        // runs.
        if (dialog.coverImage != null && dialog.getContext() != null) {
            // A null or empty thumbnail path falls back to the URL.
            String thumb = MediaNotifier.getThumbPath();
            if (!TextUtils.isEmpty(thumb)) {
                ImageLoader.loadLocal(dialog.getContext(), thumb, dialog.coverImage, null);
            } else {
                ImageLoader.loadUrl(dialog.getContext(), dialog.thumbUrl, dialog.coverImage);
            }
        }
        dialog.refreshUi();
    }
}
