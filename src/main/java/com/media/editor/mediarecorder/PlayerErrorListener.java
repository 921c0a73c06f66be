/*
 * Error callback for the detail screen's player; it returns false for every error and changes no
 * fragment state.
 */
package com.media.editor.mediarecorder;

import com.qihoo.videocloud.IQHVCPlayer;

class PlayerErrorListener implements IQHVCPlayer.OnErrorListener {
    final Fragment_Media_Record_Detail detailFragment;

    PlayerErrorListener(Fragment_Media_Record_Detail detail) {
        detailFragment = detail;
    }

    @Override
    public boolean onError(int handle, int what, int extra) {
        return false;
    }
}
