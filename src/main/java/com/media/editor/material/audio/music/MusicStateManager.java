/*
 * A lazily created singleton that holds at most one picked audio: setCurrent replaces it, clear
 * drops it, and isCurrent compares ids against it.
 */
package com.media.editor.material.audio.music;

import android.text.TextUtils;

import com.media.editor.material.BaseAudioBean;

/**
 * Holds the local audio that is currently picked (and previewed) in the audio list.
 */
public class MusicStateManager {
    private static MusicStateManager instance;
    private BaseAudioBean.AudioBean current;

    public static MusicStateManager getInstance() {
        if (instance == null) {
            instance = new MusicStateManager();
        }
        return instance;
    }

    public boolean isCurrent(String id) {
        // A null or empty id is false before equals runs. If the stored audio's id is null,
        // id.equals(null) is false, so that audio never matches.
        return current != null && !TextUtils.isEmpty(id) && id.equals(current.id);
    }

    public void setCurrent(BaseAudioBean.AudioBean audio) {
        this.current = audio;
    }

    public void clear() {
        current = null;
    }
}
