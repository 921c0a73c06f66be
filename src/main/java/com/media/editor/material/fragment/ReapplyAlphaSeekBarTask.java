/*
 * Runnable that moves the alpha seek bar to the fragment's alphaBefore value as it is when the
 * task runs, not when it was created.
 */
package com.media.editor.material.fragment;

class ReapplyAlphaSeekBarTask implements Runnable {
    final FragmentFontBackground fragment;

    ReapplyAlphaSeekBarTask(FragmentFontBackground fragmentFontBackground) {
        fragment = fragmentFontBackground;
    }

    @Override
    public void run() {
        fragment.alphaSeekBar.setSeekBarProgress(fragment.alphaBefore);
    }
}
