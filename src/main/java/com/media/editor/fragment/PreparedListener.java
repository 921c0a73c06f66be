package com.media.editor.fragment;

import com.qihoo.videocloud.IQHVCPlayer;

/**
 * Starts the picker's preview once its player is prepared.
 */
class PreparedListener implements IQHVCPlayer.OnPreparedListener {
    final Fragment_SelectItems owner;

    PreparedListener(Fragment_SelectItems owner) {
        this.owner = owner;
    }

    @Override
    public void onPrepared() {
        if (owner.mQhvcPlayer != null) {
            owner.mQhvcPlayer.start();
        }
    }
}
