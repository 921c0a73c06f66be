/*
 * Sends a sold-out report with a track's id and title, and ignores the reply through an
 * EmptyHttpCallback.
 */
package com.media.editor.material.audio.music_new;

import com.media.editor.http.BaseHttp;

public class MusicSoldOutReporter {

    public static void reportSoldOut(String musicId, String musicTitle) {
        BaseHttp.postSoldOut(musicId, musicTitle, new EmptyHttpCallback());
    }
}
