/*
 * Selection callback that, for an index inside wordList, makes it the selected line, clears
 * seekPending so LrcSeekDoneListener scrolls to it once, locates it and sets suppressStickerEvent;
 * other indexes only reach the superclass.
 */
package com.media.editor.xunfei.fragment;

import com.media.editor.record.RecordEditDialogFragment;

class SubtitleLineSelectListener extends RecordEditDialogFragment.SelectionCallback {
    private final FragmentDialogXFSubtitleEdit editFragment;

    SubtitleLineSelectListener(FragmentDialogXFSubtitleEdit editFragment) {

        this.editFragment = editFragment;
    }

    @Override
    public void onItemSelected(int index) {
        super.onItemSelected(index);
        if (index >= 0 && index < editFragment.wordList.size()) {
            editFragment.selectedIndex = index;
            editFragment.seekPending = false;
            editFragment.locateCurrentLine();
            editFragment.suppressStickerEvent = true;
        }
    }
}
