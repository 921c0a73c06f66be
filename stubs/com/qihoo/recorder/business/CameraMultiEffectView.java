// Stand-in for the camera recorder engine's split-screen view (com.qihoo.recorder, an OpenGL view
// that plays a video beside the camera preview and records segments; the camera, the player and
// the native engine are not available here). It keeps the settings and the recorded segments the
// code hands it, writes each segment (black frames and silence of the recorded length) and joins
// them into the merge file (see CameraClips), and reports through the record callback; it shows
// nothing, and the played video ends (the completion listener is told) when its playing time
// reaches the file's length, read from its header.
package com.qihoo.recorder.business;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.media.editor.host.MediaProbe;
import com.qihoo.vision.QhActionApi;
import com.qihoo.recorder.transcode.RecorderCallback;

import java.util.ArrayList;
import java.util.List;

/** Plays a video beside the camera and records the camera in segments. */
public class CameraMultiEffectView extends FrameLayout {

    /** The recorded segments of one take. */
    public class SegmentRecorder {
        private final List<CombineSegment> segments = new ArrayList<>();

        public List<CombineSegment> getSegments() {
            return segments;
        }

        public void addSegment(CombineSegment segment) {
            segments.add(segment);
        }

        /** The end of each segment on the timeline, in ms. */
        public List<Long> getSegmentTimes() {
            List<Long> times = new ArrayList<>();
            long end = 0;
            for (CombineSegment segment : segments) {
                end += segment.duration;
                times.add(end);
            }
            return times;
        }

        /** Joins the segments into the merge file on a worker thread and reports the movie. */
        public void combineSegments() {
            final List<String> paths = new ArrayList<>();
            for (CombineSegment segment : segments) {
                paths.add(segment.path);
            }
            final String out = mergeSegmentsPath;
            final RecorderCallback.RecordCallback cb = callback;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Movie movie = null;
                    if (CameraClips.join(paths, out)) {
                        try {
                            movie = MovieCreator.build(out);
                        } catch (Exception e) {
                            movie = null;
                        }
                    }
                    if (cb != null) {
                        cb.onMovieReady(movie != null, movie);
                    }
                }
            }, "combine").start();
        }
    }

    private final SegmentRecorder recorder = new SegmentRecorder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The played video has reached its end. */
    private final Runnable playbackEnd = new Runnable() {
        @Override
        public void run() {
            if (completionListener != null) {
                completionListener.onCompletion(null);
            }
        }
    };
    private RecorderCallback.RecordCallback callback;
    private MediaPlayer.OnCompletionListener completionListener;
    private String dataSource;
    private String mergeSegmentsPath;
    private String recordPath;
    private int recordRotation;
    private long segmentStart = -1;
    private long pauseTime;
    private int videoWidth;
    private int videoHeight;
    private int thumbnailWidth;
    private int thumbnailHeight;
    private String lutPath;
    private boolean lutGray;
    private float lutIntensity;
    private BeautyBean beauty;
    private boolean flashEnabled;
    private boolean frontCamera = true;

    public CameraMultiEffectView(Context context) {
        super(context);
    }

    public CameraMultiEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SegmentRecorder getQHRecoderV2() {
        return recorder;
    }

    public void setRecordCallBack(RecorderCallback.RecordCallback callback) {
        this.callback = callback;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    /** The video played beside the camera. */
    public void setDataSource(String path) {
        dataSource = path;
    }

    /** Where the combined segments are written. */
    public void setMergeSegmentsPath(String path) {
        mergeSegmentsPath = path;
    }

    /** Where the next segment is recorded, rotated by rotation degrees. */
    public void setRecordOutput(String path, int rotation) {
        recordPath = path;
        recordRotation = rotation;
    }

    /** The video position (ms) the next segment starts at. */
    public void setPauseTime(long pauseTime) {
        this.pauseTime = pauseTime;
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    public void setThumbnailSize(int width, int height) {
        thumbnailWidth = width;
        thumbnailHeight = height;
    }

    public void setLutFilter(String path, boolean gray, float intensity) {
        lutPath = path;
        lutGray = gray;
        lutIntensity = intensity;
    }

    /** The camera's beauty (smoothing, whitening, big eyes), kept as the filter is. */
    public void setBeauty(BeautyBean beauty, QhActionApi actionApi) {
        this.beauty = beauty;
    }

    /** Starts playing and recording a segment. */
    public void start() {
        segmentStart = SystemClock.elapsedRealtime();
        int length = dataSource == null ? 0 : MediaProbe.probe(dataSource).durationMs;
        if (length > 0) {
            handler.postDelayed(playbackEnd, Math.max(0, length - pauseTime));
        }
        if (callback != null) {
            callback.onRecordStart();
        }
    }

    /** Pauses the video. */
    public void pause() {
        handler.removeCallbacks(playbackEnd);
    }

    /** Ends the segment, keeps it and reports the recorded length. */
    public void stopRecord() {
        if (segmentStart < 0) {
            return;
        }
        CombineSegment segment = new CombineSegment();
        segment.path = recordPath;
        segment.startTime = pauseTime;
        segment.duration = SystemClock.elapsedRealtime() - segmentStart;
        segmentStart = -1;
        CameraClips.write(recordPath, segment.duration, videoWidth, videoHeight);
        recorder.addSegment(segment);
        pauseTime += segment.duration;
        if (callback != null) {
            callback.onRecordStop();
            callback.onRecordProgress(segment.duration, pauseTime);
        }
    }

    public void setFlashEnabled(boolean enabled) {
        flashEnabled = enabled;
    }

    /** Switches between the front and the back camera. */
    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public void stopPlayback() {
        pause();
        stopRecord();
    }
}
