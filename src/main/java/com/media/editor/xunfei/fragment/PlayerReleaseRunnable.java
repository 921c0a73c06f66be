package com.media.editor.xunfei.fragment;

import com.media.editor.helper.EditorHelper;

class PlayerReleaseRunnable implements Runnable {
    private final FragmentDialogXFSubtitleEdit editFragment;

    PlayerReleaseRunnable(FragmentDialogXFSubtitleEdit editFragment) {
        this.editFragment = editFragment;
    }

    @Override
    public void run() {
        // Hides the loading dialog once the subtitle ids have had time to apply. The held fragment
        // is not used.
        EditorHelper.getInstance().hideDialogInChildThread();
    }
}
