/*
 * Runs on the main thread once the PNG is saved, and shows that file in the dialog.
 */
package com.media.editor.util;

import android.view.View;

import java.io.File;

class ShowSharedImageRunnable implements Runnable {
    final ShareImageDialog owner;
    final File imageFile;

    ShowSharedImageRunnable(ShareImageDialog dialog, File file) {
        this.owner = dialog;
        this.imageFile = file;
    }

    @Override
    public void run() {
        if (owner.qrCodeImg != null && owner.activity != null) {
            // The load is skipped for a destroyed activity, but the bottom bar is still made
            // visible.
            if (!owner.activity.isDestroyed()) {
                ImageLoader.loadFile(owner.activity, imageFile, owner.qrCodeImg);
            }

            if (owner.qrCodeBottom != null) {
                // The bottom section is hidden until a generated image exists.
                owner.qrCodeBottom.setVisibility(View.VISIBLE);
            }
        }
    }
}
