/*
 * Player error callback that returns false for every error without acting on it.
 */
package com.media.editor.intercept;

import com.qihoo.videocloud.IQHVCPlayer;

class ErrorListener implements IQHVCPlayer.OnErrorListener {
    private final Fragment_Intercept fragment;

    ErrorListener(Fragment_Intercept intercept) {
        this.fragment = intercept;
    }

    @Override
    public boolean onError(int errorType, int param, int generation) {
        return false;
    }
}
