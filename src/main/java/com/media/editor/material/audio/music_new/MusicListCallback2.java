/*
 * Handles the result of one page's list request. Both outcomes are posted to the page fragment's
 * main-thread handler as Runnables, so the UI work runs on the main thread. A failure first logs
 * the show event with seg_time "fail". eventParams is shared with the response task, which adds
 * its timing.
 */
package com.media.editor.material.audio.music_new;

import com.media.editor.http.HttpCallback;
import com.media.editor.util.EventLogger;

import java.util.HashMap;

class MusicListCallback2 extends HttpCallback
{
    final HashMap eventParams;
    final Fragment_Music_NetWork fragment;

    MusicListCallback2(Fragment_Music_NetWork fragment_Music_NetWork, HashMap params)
    {
        fragment = fragment_Music_NetWork;
        eventParams = params;
    }

    @Override
    public void onResponse(String response)
    {
        fragment.mHandler.post(new MusicListResponseTask(this, response));
    }

    @Override
    public void onFailure(int code, String msg)
    {
        eventParams.put("seg_time", "fail");
        EventLogger.logEvent(fragment.getContext(), "qhme_video_cloudMusic_show", eventParams);
        fragment.mHandler.post(new MusicListFailureTask(this));
    }
}
