/*
 * Receives the result of producing a cover in the cover edit screen. On success it closes the
 * progress dialog, releases stickers, passes the bitmap to the edit listener, stores it when it is
 * usable and finishes. On error it only closes the dialog.
 */
package com.media.editor.fragment;

import android.graphics.Bitmap;

import com.media.editor.material.listener.MaterialItem;

class CoverProducerCallback implements MaterialItem {

    final Fragment_CoverEdit fragment;

    CoverProducerCallback(Fragment_CoverEdit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCoverReady(Bitmap coverBitmap) {
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        // Stickers are released before the result is passed on, and the fragment finishes on every
        // success call.
        fragment.stickerHelper.releaseFragments();
        if (fragment.coverEditListener != null) {
            // The listener gets the bitmap even when it is null or recycled. Only the fragment's
            // own copy is guarded.
            fragment.coverEditListener.onCoverBitmap(coverBitmap);
        }
        if (coverBitmap != null && !coverBitmap.isRecycled()) {
            fragment.setCoverBitmap(coverBitmap);
        }
        fragment.finish();
    }

    @Override
    public void onCoverError(String err) {
        // On error the fragment stays open with its stickers, so the user can try again.
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
    }

}
