/*
 * Runnable that sets the fragment's alpha seek bar to 0 when run, assigning no fragment field
 * itself.
 */
package com.media.editor.material.fragment;

class ClearAlphaSeekBarTask implements Runnable {
    final FragmentFontBackground fragment;

    ClearAlphaSeekBarTask(FragmentFontBackground fragmentFontBackground) {
        fragment = fragmentFontBackground;
    }

    @Override
    public void run() {
        fragment.alphaSeekBar.setSeekBarProgress(0);
    }
}
