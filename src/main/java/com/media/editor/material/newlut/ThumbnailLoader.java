package com.media.editor.material.newlut;

import android.graphics.Bitmap;

class ThumbnailLoader implements Runnable {
    final NewLutFragment.GroupHolder holder;

    ThumbnailLoader(NewLutFragment.GroupHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Reads the shared cached bitmap on each run; the view shows whatever is there.
        Bitmap bitmap = holder.fragment.thumbnailCache.getBitmap();
        holder.thumbnailView.setImageBitmap(bitmap);
    }
}
