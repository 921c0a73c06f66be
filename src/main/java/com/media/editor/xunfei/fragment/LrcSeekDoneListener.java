package com.media.editor.xunfei.fragment;

import com.media.editor.xunfei.lrc.LrcView;

class LrcSeekDoneListener implements LrcView.SeekDoneListener {
    private final FragmentDialogXFSubtitleEdit editFragment;

    LrcSeekDoneListener(FragmentDialogXFSubtitleEdit editFragment) {
        this.editFragment = editFragment;
    }

    @Override
    public void onSeekDone() {
        // The lineScrolled flag makes the seek-to-line happen only once after a new selection.
        // Clearing the draw-over info then stops the extra overlay.
        if (!editFragment.lineScrolled) {
            editFragment.lrcView.seekToLine(editFragment.currentLine, 0, true);
            editFragment.lineScrolled = true;
            editFragment.lrcView.setDrawOverInf(null);
        }
    }
}
