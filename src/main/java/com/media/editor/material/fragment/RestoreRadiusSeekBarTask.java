/*
 * Runnable that sets the radius seek bar to the fragment's radiusBefore, read at run time rather
 * than when the task was built.
 */
package com.media.editor.material.fragment;

class RestoreRadiusSeekBarTask implements Runnable {
    final FragmentFontBackground fragment;

    RestoreRadiusSeekBarTask(FragmentFontBackground fragmentFontBackground) {
        fragment = fragmentFontBackground;
    }

    @Override
    public void run() {
        fragment.radiusSeekBar.setSeekBarProgress(fragment.radiusBefore);
    }
}
