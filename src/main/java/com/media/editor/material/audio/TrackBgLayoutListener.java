/*
 * Runs once on the colour list's next layout pass: it unregisters itself, clears the fragment's
 * curOnGlobalLayoutListener reference, then hands its stored position and immediate flag to
 * moveToPositionNext.
 */
package com.media.editor.material.audio;

import android.view.ViewTreeObserver;

import com.media.editor.Course.ViewUtil;

/**
 * One-shot layout listener: once the list has laid out the jumped-to position, centres it.
 */
class TrackBgLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TrackBgColorNewFragment fragment;
    final int position;
    final boolean immediate;

    TrackBgLayoutListener(TrackBgColorNewFragment fragment, int position, boolean immediate) {
        this.fragment = fragment;
        this.position = position;
        this.immediate = immediate;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first because a global layout listener fires on every layout pass, and left
        // registered it would repeat the move each time.
        ViewUtil.removeOnGlobalLayoutListener(fragment.trackRecycler.getViewTreeObserver(), this);
        fragment.curOnGlobalLayoutListener = null;
        fragment.moveToPositionNext(position, immediate);
    }
}
