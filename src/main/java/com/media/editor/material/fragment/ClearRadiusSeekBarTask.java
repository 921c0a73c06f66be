/*
 * Runnable that sets the fragment's radius seek bar to 0 when run, assigning no fragment field
 * directly.
 */
package com.media.editor.material.fragment;

class ClearRadiusSeekBarTask implements Runnable {
    final FragmentFontBackground fragment;

    ClearRadiusSeekBarTask(FragmentFontBackground fragmentFontBackground) {
        fragment = fragmentFontBackground;
    }

    @Override
    public void run() {
        fragment.radiusSeekBar.setSeekBarProgress(0);
    }
}
