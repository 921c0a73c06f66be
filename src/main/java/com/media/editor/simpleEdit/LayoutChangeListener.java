/*
 * One-shot global layout listener for the multi joint clip list. On the first layout it
 * unregisters itself and clears the fragment's pointer to it if that pointer is still this
 * listener. It then calls moveToPositionNext with the stored position and immediate flag.
 */
package com.media.editor.simpleEdit;

import android.view.ViewTreeObserver;

import com.media.editor.Course.ViewUtil;

/**
 * After the clip list has jumped to a position and laid out, centres that item once.
 */
class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final Fragment_MultiJoint fragment;
    final int position;
    final boolean immediate;

    LayoutChangeListener(final Fragment_MultiJoint fragment, final int position, final boolean immediate) {
        this.fragment = fragment;
        this.position = position;
        this.immediate = immediate;
    }

    @Override
    public void onGlobalLayout() {
        ViewUtil.removeOnGlobalLayoutListener(this.fragment.recyclerView.getViewTreeObserver(), this);
        // The pointer is left alone when a newer listener has replaced it.
        if (this.fragment.curOnGlobalLayoutListener == this) {
            this.fragment.curOnGlobalLayoutListener = null;
        }
        this.fragment.moveToPositionNext(this.position, this.immediate);
    }
}
