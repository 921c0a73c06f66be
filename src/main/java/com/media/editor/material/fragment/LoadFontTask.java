package com.media.editor.material.fragment;

/**
 * When a font has arrived, the selected subtitle is applied again so it gets that font.
 */
class LoadFontTask implements Runnable {
    final FragmentSubtitleTabItem fragment;
    final String fontPath;

    LoadFontTask(FragmentSubtitleTabItem fragment, String fontPath) {
        this.fragment = fragment;
        this.fontPath = fontPath;
    }

    @Override
    public void run() {
        int position = fragment.selectedPosition;
        if (position < 0 || fragment.gridView == null || fragment.subtitles == null || position >= fragment.subtitles.size()) {
            return;
        }
        fragment.selectionApplied = false;
        fragment.selectItem(position, fragment.gridView.getChildAt(position), true);
    }
}
