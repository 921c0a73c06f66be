package com.media.editor.xunfei.fragment;

import com.media.editor.xunfei.lrc.LrcView;

class LrcSeekDoneListener implements LrcView.SeekDoneListener {
    private final FragmentDialogXFSubtitleEdit editFragment;

    LrcSeekDoneListener(FragmentDialogXFSubtitleEdit editFragment) {
        this.editFragment = editFragment;
    }

    @Override
    public void onDrawOver() {
        // The seekPending flag makes the seek-to-line happen only once after a new selection.
        // Clearing the draw-over info then stops the extra overlay.
        if (!editFragment.seekPending) {
            editFragment.lrcView.animateToLine(editFragment.selectedIndex, 0, true);
            editFragment.seekPending = true;
            editFragment.lrcView.setDrawOverInf(null);
        }
    }
}
