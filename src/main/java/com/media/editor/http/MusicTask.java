package com.media.editor.http;

import com.media.editor.material.audio.music_new.MusicSingleBean;

/**
 * Reports how a piece of cloud music was played: where playback ended and how long it ran, in
 * seconds. The answer is not used.
 */
class MusicTask implements Runnable {
    final MusicSingleBean music;
    final int playDuration;
    final int endTime;

    MusicTask(MusicSingleBean music, int playDuration, int endTime) {
        this.music = music;
        this.playDuration = playDuration;
        this.endTime = endTime;
    }

    @Override
    public void run() {
        String params = "&id=" + music.getId() +
                "&endtime=" + endTime +
                "&duration=" + playDuration + BaseHttp.commonQueryParams();
        String signedParams = HttpClientHelper.encryptParams(params, BaseHttp.getKey());
        HttpClientHelper.get(ApiUrls.URL_MUSIC_PLAY + signedParams, new NoopCallback());
    }
}
