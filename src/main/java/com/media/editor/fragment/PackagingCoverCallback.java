package com.media.editor.fragment;

import android.graphics.Bitmap;

import com.media.editor.view.CoverSelectView;

/**
 * The cover frame came back before the timeout: it becomes the project's cover, then composing
 * starts. A failed capture composes without it.
 */
class PackagingCoverCallback implements CoverSelectView.CoverCallback {
    final Fragment_Packaging fragment;
    final boolean fromNext;

    PackagingCoverCallback(final Fragment_Packaging fragment, final boolean fromNext) {
        this.fragment = fragment;
        this.fromNext = fromNext;
    }

    @Override
    public void onCoverReady(Bitmap bitmap) {
        if (fragment.bSuc) {
            return;
        }
        fragment.bSuc = true;
        if (bitmap != null) {
            fragment.setCoverBitmap(bitmap);
        }
        fragment.endWait();
        fragment.doCompose(fromNext);
    }

    @Override
    public void onError() {
        onCoverReady(null);
    }
}
