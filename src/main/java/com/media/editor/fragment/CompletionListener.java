package com.media.editor.fragment;

import com.qihoo.videocloud.IQHVCPlayer;

/**
 * The picker's preview loops: at the end it starts again from the beginning.
 */
class CompletionListener implements IQHVCPlayer.OnCompletionListener {
    final Fragment_SelectItems owner;

    CompletionListener(Fragment_SelectItems owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(int handle) {
        if (owner.mQhvcPlayer != null) {
            owner.mQhvcPlayer.seekTo(0);
            owner.mQhvcPlayer.start();
        }
    }
}
