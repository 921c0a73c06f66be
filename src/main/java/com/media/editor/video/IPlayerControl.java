package com.media.editor.video;

import com.qihoo.qme_glue.ChangePreviewCallback;

/**
 * Preview playback of the edited project.
 */
public interface IPlayerControl {
    /** How a clip is placed in the frame: cropped to fill it or fitted inside it. */
    enum DisplayMode {
        Clip, Fit
    }

    void initSurfaceView(PreSurfaceView view);
    void refresh();
    void reset(boolean z);
    void removeSufaceView();
    void seekTo(long progress);
    void setOnPreviewListener(OnPreviewListener l);
    void setChangePreviewListener(ChangePreviewCallback callback);
    long getTotalDuration();
    long position();
    void pause();
    void resume();
    void play(int index);
    void playAll();
    void playFromTo(long startSeekTime, long newEndSeekTime);
    boolean isPlaying();
    void start();
    void stop();
    void flip();
    void rotate();
    void previewPrepare(int index);
}
