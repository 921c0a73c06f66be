package com.media.editor.maincutsame.soundeffect;

import com.media.editor.http.HttpCallback;

/**
 * The server's sound-effect list; a failure falls back to the cached list.
 */
class RemoteDataCallback extends HttpCallback {
    final MainSoundEffectFragment fragment;

    RemoteDataCallback(MainSoundEffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        fragment.showData(response);
    }

    @Override
    public void onFailure(int httpStatus, int errorCode, String msg) {
        fragment.showData(null);
    }
}
