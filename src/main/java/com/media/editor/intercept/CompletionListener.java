/*
 * Reacts to the player reaching the end of the media by posting a PlaybackResetRunnable to the
 * fragment's handler, so that work runs on the handler's looper instead of inside the player
 * callback.
 */
package com.media.editor.intercept;

import android.util.Log;

import com.qihoo.videocloud.IQHVCPlayer;

class CompletionListener implements IQHVCPlayer.OnCompletionListener {
    final Fragment_Intercept fragment;

    CompletionListener(Fragment_Intercept intercept) {
        this.fragment = intercept;
    }

    @Override
    public void onCompletion(int status) {
        Log.d("xxxxxx", "onCompletion: ");
        fragment.handler.post(new PlaybackResetRunnable(this));
    }
}
