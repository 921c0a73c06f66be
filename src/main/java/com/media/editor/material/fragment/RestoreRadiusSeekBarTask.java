package com.media.editor.material.fragment;

/**
 * Puts the radius seek bar back to the value saved in radiusBefore.
 */
class RestoreRadiusSeekBarTask implements Runnable {
    final FragmentFontBackground fragment;

    RestoreRadiusSeekBarTask(FragmentFontBackground fragmentfontbackground) {
        fragment = fragmentfontbackground;
    }

    @Override
    public void run() {
        fragment.radiusSeekBar.setSeekBarProgress(fragment.radiusBefore);
    }
}
