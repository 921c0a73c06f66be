/*
 * Runnable that moves the radius seek bar to the fragment's radiusBefore value, read when the task
 * runs rather than when it was constructed.
 */
package com.media.editor.material.fragment;

class ReapplyRadiusSeekBarTask implements Runnable {
    final FragmentFontBackground fragment;

    ReapplyRadiusSeekBarTask(FragmentFontBackground fragmentFontBackground) {
        fragment = fragmentFontBackground;
    }

    @Override
    public void run() {
        fragment.radiusSeekBar.setSeekBarProgress(fragment.radiusBefore);
    }
}
