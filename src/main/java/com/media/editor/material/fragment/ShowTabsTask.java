package com.media.editor.material.fragment;

/**
 * Once the typeface list is known, builds the subtitle grid and restores the earlier selection.
 */
class ShowTabsTask implements Runnable {
    final FragmentSubtitleTabItem fragment;

    ShowTabsTask(FragmentSubtitleTabItem fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getView() == null) {
            return;
        }
        fragment.initAdapter();
        fragment.restoreSelection();
    }
}
