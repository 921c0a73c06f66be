/*
 * Runnable that sets the alpha bar from a fraction and the radius bar from an integer, both given
 * at construction.
 */
package com.media.editor.material.fragment;

class SyncBackgroundSeekBarsTask implements Runnable {
    final FragmentFontBackground fragment;
    final float alphaPercent;
    final int radiusRatio;

    SyncBackgroundSeekBarsTask(FragmentFontBackground fragmentFontBackground, float alpha, int ratio) {
        fragment = fragmentFontBackground;
        alphaPercent = alpha;
        radiusRatio = ratio;
    }

    @Override
    public void run() {
        // The fraction is scaled to percent and truncated, so 0.255F gives 25.
        fragment.alphaSeekBar.setSeekBarProgress((int) (alphaPercent * 100f));
        fragment.radiusSeekBar.setSeekBarProgress(radiusRatio);
    }
}
