// Stand-in for the camera recorder engine's callbacks (com.qihoo.recorder, native camera and
// encoder, not available here): what the engine reports while it records segments.
package com.qihoo.recorder.transcode;

import android.graphics.Bitmap;

import com.googlecode.mp4parser.authoring.Movie;

/** Holds the engine's record listener. */
public interface RecorderCallback {

    /** Reports of a segmented camera recording. */
    interface RecordCallback {
        /** The first frame of a new segment, for its thumbnail. */
        void saveThumbnail(Bitmap thumbnail);

        void onAudioData(int sampleRate, int channels, byte[] data, int start, int end);

        /** The segments were combined; movie is null when that failed. */
        void onMovieReady(boolean success, Movie movie);

        void onPlayPosition(long position);

        void onRecordStart();

        void onRecordStop();

        void onRecordEnd();

        /** Duration of the current segment and of all segments, in ms. */
        void onRecordProgress(long curDuration, long totalDuration);

        void onError(int what);
    }
}
