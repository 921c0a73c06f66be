/*
 * HTTP callback whose onFailure and onResponse both do nothing, so any result is dropped.
 */
package com.media.editor.material.audio.music_new;

import com.media.editor.http.HttpCallback;

final class EmptyHttpCallback extends HttpCallback {
    @Override
    public void onFailure(int code, String msg) {

    }

    @Override
    public void onResponse(String response) {

    }
}
