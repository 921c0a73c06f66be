// Stand-in for the camera recorder engine's record listener (com.qihoo.recorder, native camera and
// encoder, not available here): what the engine reports to the recording screen.
package com.qihoo.recorder.core.listener;

import android.graphics.Bitmap;

import com.googlecode.mp4parser.authoring.Movie;

/** Reports of a camera recording. */
public interface RecordCallback {
    /** Progress of the clip being recorded, in ms. */
    void onRecordProgress(long startTimeInClip, long endTimeInClip);

    void onAudioData(int sampleRate, int channels, byte[] data, int start, int end);

    /** The recorded clips were combined; movie is null when that failed. */
    void onMovieReady(boolean success, Movie movie);

    void onPlayPosition(long position);

    /** The first frame of a new clip, for its thumbnail. */
    void saveThumbnail(Bitmap thumbnail);

    void onError(int status);

    void onAsrStart();

    void onAsrEnd();

    void onAsrClose();
}
