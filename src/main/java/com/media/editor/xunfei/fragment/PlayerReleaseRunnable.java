package com.media.editor.xunfei.fragment;

import com.media.editor.helper.EditorHelper;

class PlayerReleaseRunnable implements Runnable {
    private final FragmentDialogXFSubtitleEdit editFragment;

    PlayerReleaseRunnable(FragmentDialogXFSubtitleEdit editFragment) {
        this.editFragment = editFragment;
    }

    @Override
    public void run() {
        // Releases the shared editor player whenever this runnable runs. The held fragment is not
        // used.
        EditorHelper.getInstance().releasePlayer();
    }
}
