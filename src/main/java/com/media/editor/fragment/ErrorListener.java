package com.media.editor.fragment;

import com.qihoo.videocloud.IQHVCPlayer;

/**
 * Preview errors are left unhandled; returning false leaves them unconsumed.
 */
class ErrorListener implements IQHVCPlayer.OnErrorListener {
    final Fragment_SelectItems owner;

    ErrorListener(Fragment_SelectItems owner) {
        this.owner = owner;
    }

    @Override
    public boolean onError(int handle, int what, int extra) {
        return false;
    }
}
