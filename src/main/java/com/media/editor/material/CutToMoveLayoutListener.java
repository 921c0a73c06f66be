/*
 * Removes itself on the first global layout, so it fires once, then continues the scroll with
 * moveToPositionNext and the stored index and flag.
 */
package com.media.editor.material;

import android.view.ViewTreeObserver;

/**
 * Centres the target item once the list has laid it out.
 */
final class CutToMoveLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CutToFragment fragment;
    final int index;
    final boolean first;

    CutToMoveLayoutListener(CutToFragment fragment, int index, boolean first) {
        this.fragment = fragment;
        this.index = index;
        this.first = first;
    }

    @Override
    public void onGlobalLayout() {
        fragment.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Cleared only while still current, so a newer listener stored there is kept.
        if (fragment.curOnGlobalLayoutListener == this) {
            fragment.curOnGlobalLayoutListener = null;
        }
        fragment.moveToPositionNext(index, first);
    }
}
