/*
 * Runnable that syncs the alpha and radius seek bars from a fractional alpha and an integer radius
 * given at construction.
 */
package com.media.editor.material.fragment;

class SyncFontSeekBarsTask implements Runnable {
    final FragmentFontBackground fragment;
    final float alphaPercent;
    final int radiusProgress;

    SyncFontSeekBarsTask(FragmentFontBackground fragmentFontBackground, float alpha, int radius) {
        fragment = fragmentFontBackground;
        alphaPercent = alpha;
        radiusProgress = radius;
    }

    @Override
    public void run() {
        // Alpha is scaled and truncated: 0.5F gives 50, and 0.999F gives 99.
        fragment.alphaSeekBar.setSeekBarProgress((int) (alphaPercent * 100F));
        fragment.radiusSeekBar.setSeekBarProgress(radiusProgress);
    }
}
