package com.media.editor.material.audio;

import android.content.Context;

import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.MaterialManager;
import com.media.editor.scan.AudioScanner;

/**
 * Puts audio files on the edit's audio track.
 */
public class AudioFileManager {

    /**
     * Adds the audio to the current edit through MaterialManager, which tells the timeline.
     */
    public static void addAudio(Context context, BaseAudioBean audioBean) {
        MaterialManager.getInstance().addAudio(audioBean);
    }

    /**
     * A finished recording joins the scanned local audio, at the head of the list.
     */
    public static void processRecordFile(Context context, String path) {
        AudioScanner.getInstance().addAudioFile(path);
    }
}
