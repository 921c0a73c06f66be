package com.media.editor.fragment;

import android.view.View;

import com.media.editor.view.frameslide.MusicTrimFixWaveView;

/**
 * The trim handles: playback pauses while a handle is held and the range is applied when it is
 * let go; a clip without a wave says it has no audio.
 */
class ExtractTrimEnd implements MusicTrimFixWaveView.TrimListener {
    final FragmentAudioExtractTrim trim;

    ExtractTrimEnd(FragmentAudioExtractTrim trim) {
        this.trim = trim;
    }

    @Override
    public void onStartChanged(float w, float left, float right) {
    }

    @Override
    public void onEndChanged(float w, float left, float right) {
    }

    @Override
    public void onRangeChanged(float w, float left, float right, MusicTrimFixWaveView.DragEnum dragEnum) {
    }

    @Override
    public void onMinGapReached() {
    }

    @Override
    public void onMaxGapReached() {
    }

    @Override
    public void onHandleDown() {
        trim.pause();
    }

    @Override
    public void onHandleUp() {
        trim.applyCrop(true);
    }

    @Override
    public void onTouchUpIdle() {
    }

    @Override
    public void onBodyDown() {
    }

    @Override
    public void onNoWave() {
        trim.noAudioText.setVisibility(View.VISIBLE);
    }
}
