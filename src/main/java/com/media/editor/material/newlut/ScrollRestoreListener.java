package com.media.editor.material.newlut;

import android.view.ViewTreeObserver;

class ScrollRestoreListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final NewLutFragment fragment;

    ScrollRestoreListener(NewLutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so the restore runs only once.
        fragment.cardScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Group 0 is skipped, being the default scroll start; a negative child means no saved
        // position.
        if (fragment.restoreGroupPosition > 0 && fragment.restoreChildPosition >= 0) {
            fragment.cardScrollView.scrollToGroup(fragment.restoreGroupPosition, true);
            fragment.cardScrollView.scrollToChild(fragment.restoreGroupPosition, fragment.restoreChildPosition, true);
        }
    }
}
