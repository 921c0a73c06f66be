package com.media.editor.material.fragment;

/**
 * Cuts the loaded materials into pages; the pager is set up once they are cut.
 */
class ShowPagesRunnable implements Runnable {
    final FragmentSticker fragment;

    ShowPagesRunnable(FragmentSticker fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.splitMaterialsIntoPages(fragment.materials);
    }
}
