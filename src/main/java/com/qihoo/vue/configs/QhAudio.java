/*
 * Audio clip whose copy constructor rebuilds path and time range, then copies id, volume, pitch
 * and playback window through the setters, so clamping applies; other QhClip state keeps its
 * defaults.
 */
package com.qihoo.vue.configs;

import com.qihoo.vue.PlaybackStates;

public class QhAudio extends QhClip {
    public QhAudio() {
    }

    public QhAudio(String filePath) {
        super(filePath);
    }

    public QhAudio(String filePath, long startTime, long endTime) {
        super(filePath, startTime, endTime);
    }

    public QhAudio(QhAudio audio) {
        this(audio.getFilePath(), audio.getStartTime(), audio.getEndTime());
        setId(audio.getId());
        this.setVolume(audio.getVolume());
        setPitchshift(audio.getPitchshift());
        this.setPlayback(audio.getBeginPlayback(),audio.getEndPlayback());
        PlaybackStates.notifyCopied();
    }
}
