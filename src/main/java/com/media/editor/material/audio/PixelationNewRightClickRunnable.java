/*
 * Simulates a tap on the fragment's right text view, if one exists, so that view's own click
 * listener runs.
 */
package com.media.editor.material.audio;

class PixelationNewRightClickRunnable implements Runnable {
    final PixelationNewFragment fragment;

    PixelationNewRightClickRunnable(PixelationNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.tvRight != null) {
            fragment.tvRight.performClick();
        }
    }
}
