/*
 * Handles the page request; both outcomes are posted to the fragment's main-thread handler, and
 * unlike MusicListCallback2 it logs no events.
 */
package com.media.editor.material.audio.music_new;

import com.media.editor.http.HttpCallback;

class MusicPageCallback extends HttpCallback
{

    final Fragment_Music_NetWork fragment;

    MusicPageCallback(Fragment_Music_NetWork fragment_Music_NetWork)
    {
        fragment = fragment_Music_NetWork;
    }

    @Override
    public void onResponse(String response)
    {
        fragment.mHandler.post(new MusicPageResponseTask(this, response));
    }

    @Override
    public void onFailure(int code, String msg)
    {
        fragment.mHandler.post(new MusicPageFailureTask(this));
    }

}
