/*
 * Runnable that fetches a bitmap from the fragment's bitmapProvider and sets it as the given type
 * holder's cover image; it touches a view, so it must run on the UI thread.
 */
package com.media.editor.material.newlut;

import android.graphics.Bitmap;

class ThumbnailLoader implements Runnable {
    final NewLutFragment fragment;
    final NewLutFragment.LutTypeViewHolder holder;

    ThumbnailLoader(NewLutFragment fragment, NewLutFragment.LutTypeViewHolder holder) {
        this.fragment = fragment;
        this.holder = holder;
    }

    @Override
    public void run() {
        Bitmap bitmap = fragment.bitmapProvider.getBitmap();
        holder.coverImageView.setImageBitmap(bitmap);
    }
}
