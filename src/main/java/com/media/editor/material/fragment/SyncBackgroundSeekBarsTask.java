package com.media.editor.material.fragment;

/**
 * Moves both background bars to the given alpha fraction and radius progress.
 */
class SyncBackgroundSeekBarsTask implements Runnable {
    final FragmentFontBackground fragment;
    final float alphaPercent;
    final int radiusRatio;

    SyncBackgroundSeekBarsTask(FragmentFontBackground fragmentfontbackground, float f, int i) {
        fragment = fragmentfontbackground;
        alphaPercent = f;
        radiusRatio = i;
    }

    @Override
    public void run() {
        // Alpha is a fraction and the bar is percent: 0.5 becomes 50, truncated.
        fragment.alphaSeekBar.setSeekBarProgress((int) (alphaPercent * 100f));
        fragment.radiusSeekBar.setSeekBarProgress(radiusRatio);
    }
}
