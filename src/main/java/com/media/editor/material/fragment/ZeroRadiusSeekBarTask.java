/*
 * Runnable that sets the fragment's radius seek bar to 0 when run, assigning no fragment field
 * itself.
 */
package com.media.editor.material.fragment;

class ZeroRadiusSeekBarTask implements Runnable {
    final FragmentFontBackground fragment;

    ZeroRadiusSeekBarTask(FragmentFontBackground fragmentFontBackground) {
        fragment = fragmentFontBackground;
    }

    @Override
    public void run() {
        fragment.radiusSeekBar.setSeekBarProgress(0);
    }
}
