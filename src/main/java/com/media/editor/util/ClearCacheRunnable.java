package com.media.editor.util;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Clears Glide's disk cache; the disk work runs on its own thread.
 */
final class ClearCacheRunnable implements Runnable {
    final Context context;

    ClearCacheRunnable(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void run() {
        new Thread(() -> Glide.get(context).clearDiskCache()).start();
    }
}
