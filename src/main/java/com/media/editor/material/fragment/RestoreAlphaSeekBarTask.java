/*
 * Runnable that sets the alpha seek bar to the fragment's alphaBefore, read at run time rather
 * than at construction.
 */
package com.media.editor.material.fragment;

class RestoreAlphaSeekBarTask implements Runnable {
    final FragmentFontBackground fragment;

    RestoreAlphaSeekBarTask(FragmentFontBackground fragmentFontBackground) {
        fragment = fragmentFontBackground;
    }

    @Override
    public void run() {
        fragment.alphaSeekBar.setSeekBarProgress(fragment.alphaBefore);
    }
}
