/*
 * Reverses a clip of the editor timeline. It either encodes a reversed copy of the clip's source
 * file or switches between an existing reversed file and the original. toggleReverse chooses among
 * switching back, reusing a reversed file whose length still matches, and starting a new encode
 * through a dialog or startReverse. startReverse writes source, speed, length and output path into
 * fields that the encoder callbacks read later, so these fields describe the latest encode only.
 * Clip times are stored divided by the clip speed and are mirrored against a file length on every
 * switch.
 */
package com.media.editor.material.helper;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.media.editor.MediaApplication;
import com.media.editor.material.MaterialPaths;
import com.media.editor.material.fragment.FragmentDialogReversePlay;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.FileUtil;
import com.qihoo.qme_glue.QhMediaInfo;

import java.io.File;
import java.util.List;

public class ReversePlayHelper {
    /**
     * Reversed files are written here, and isReversed treats any clip whose path starts with this
     * string as reversed.
     */
    public static String reverseDir = MaterialPaths.reverseVideoDir;
    /**
     * Read by ReverseRecorderCallback on each encoder event. It is replaced by each startReverse
     * or setProgressCallback call.
     */
    ReverseProgressCallback progressCallback;
    /**
     * Turns stored trim times into file times in ReverseApplyRunnable. toggleReverse sets it, and
     * startReverse falls back to the clip speed when it is not positive.
     */
    double ReverseSpeed;
    private long ReverseStartOffset;
    /**
     * Length of the source file in milliseconds. It serves both as the end of the encode range and
     * as the length the trim range is mirrored against.
     */
    long ReverseTotalDuration;
    private final String TAG = "ReversePlayHelper";
    private boolean enabled = true;
    private ReverseEditListener editListener;
    private com.qihoo.recorder.business.a_2 recorder;
    private String sourcePath;
    /**
     * Output path of the current encode, built from reverseDir, the clip index and the current
     * time in milliseconds.
     */
    String outFilePath;

    public interface ReverseProgressCallback {
        void onCancel();

        void onFinish(boolean success);

        void onProgress(int progress);
    }

    public interface ReverseEditListener {
        void onCancel();

        void onDataUpdated(boolean success);

        void onFinish(boolean success);

        void onProgress(int progress);

        /** The reverse dialog encoded the clip into outFilePath: the clip is switched to that file. */
        default void onReverseSuccess(int clipIndex, String outFilePath) {
            // Measures the new file's own length instead of reading helper fields, so it works for
            // an encode that this helper did not start.
            applyReversed(clipIndex, outFilePath, this);
        }

        /** The reverse dialog's encode failed or was cancelled. */
        default void onReverseError(int clipIndex, String outFilePath) {
            // Only the failure is reported; the clip data stays untouched.
            onFinish(false);
        }
    }

    /** An encode's progress as the reverse dialog reads it. */
    public interface ReverseProgressListener {
        /**
         * Called once, synchronously, by setProgressCallback(ReverseProgressListener) before any
         * encoder event arrives.
         */
        void onStarted();

        /** state 1: progress of total in percent, 0: done, 2: failed. */
        void onProgress(int state, int progress, int total);

        /** The encode ended (done, failed or cancelled). */
        void onRelease();
    }

    /**
     * Adapts a ReverseProgressListener to the encoder callback. Progress maps to state 1 out of
     * 100. Finish maps to state 0 or 2 at 100 of 100, followed by onRelease. Cancel maps to
     * onRelease alone. This replaces any callback set before it.
     */
    public void setProgressCallback(final ReverseProgressListener listener) {
        listener.onStarted();
        setProgressCallback(new ReverseProgressCallback() {
            @Override
            public void onCancel() {
                listener.onRelease();
            }

            @Override
            public void onFinish(boolean success) {
                listener.onProgress(success ? 0 : 2, 100, 100);
                listener.onRelease();
            }

            @Override
            public void onProgress(int progress) {
                listener.onProgress(1, progress, 100);
            }
        });
    }

    /**
     * Points clip i at the reversed file and mirrors its trim range into that file's timeline,
     * as a finished encode of startReverse does.
     */
    static void applyReversed(int i, String outFilePath, ReverseEditListener listener) {
        MediaData mediaData = editor_context.getInstance().getMediaData(i);
        if (mediaData != null) {
            // Total is read from the file on disk. With a missing or unreadable file it is 0, and
            // the mirrored times below come out at or under zero.
            long total = getFileDurationMs(outFilePath);
            // Stored times were divided by the clip speed, so multiplying recovers file times. For
            // example, begin 1000 and end 3000 at speed 2 are 2000 and 6000 in the file.
            long beginTime = (long) (mediaData.beginTime * mediaData.dbSpeed);
            long endTime = (long) (mediaData.endTime * mediaData.dbSpeed);
            String originalPath = mediaData.path;
            mediaData.path = outFilePath;
            // With total 10000, those times mirror to 4000..8000 in the reversed file and are
            // stored as 2000..4000 after dividing by the speed of 2.
            mediaData.beginTime = (long) ((total - endTime) / mediaData.dbSpeed);
            mediaData.endTime = (long) ((total - beginTime) / mediaData.dbSpeed);
            mediaData.originalPath = originalPath;
            mediaData.originalBeginTime = 0L;
            mediaData.originalEndTime = total;
            mediaData.reversePath = outFilePath;
        }
        // onDataUpdated runs before the context update and onFinish after it. If the clip was
        // missing, updateMediaData receives null.
        listener.onDataUpdated(true);
        editor_context.getInstance().updateMediaData(mediaData);
        listener.onFinish(true);
    }

    /**
     * Deletes the reversed copy of each clip that the editor context lists for path. Nothing
     * happens when path is empty or no longer exists on disk.
     */
    public static void deleteReverseFiles(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return;
        }
        List<MediaData> list = editor_context.getInstance().getMediaDataListByPath(path);
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            MediaData mediaData = list.get(i);
            if (mediaData != null && !TextUtils.isEmpty(mediaData.reversePath)) {
                FileUtil.delete(mediaData.reversePath);
            }
        }
    }

    /**
     * Reads the media duration in milliseconds. It gives 0 for an empty or missing path and
     * whenever the metadata cannot be read or parsed.
     */
    public static long getFileDurationMs(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return 0L;
        }
        long duration = 0;
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            try {
                mediaMetadataRetriever.setDataSource(path);
                // Long.valueOf throws on a null or non-numeric value, and the catch turns that
                // into the 0 default.
                duration = Long.valueOf(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)).longValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return duration;
        } finally {
            // The retriever is released on both the normal and the failing path, after the return
            // value has already been chosen.
            try {
                mediaMetadataRetriever.release();
            } catch (java.io.IOException ignored) {
            }
        }
    }

    /**
     * A clip counts as reversed when its current path lies in reverseDir. Negative or unknown
     * indexes count as not reversed.
     */
    public static boolean isReversed(int i) {
        if (i < 0) {
            return false;
        }
        MediaData mediaData = editor_context.getInstance().getMediaData(i);
        return mediaData != null && mediaData.path.startsWith(reverseDir);
    }

    public void cancel() {
        // The field is read once into a local, so the null check and the cancel call act on the
        // same recorder.
        com.qihoo.recorder.business.a_2 current = this.recorder;
        if (current != null) {
            current.cancel();
        }
    }

    public void encodeReverse(Context context, String inputPath, String outputPath, long startTime, long endTime) {
        // Invalid input returns silently without firing any callback. This covers a missing
        // context, path or source file, and a negative or empty range, and in those cases
        // listeners waiting on this encode are never told.
        if (context == null || TextUtils.isEmpty(inputPath) || TextUtils.isEmpty(outputPath) || !new File(inputPath).exists() || startTime < 0 || endTime <= startTime) {
            return;
        }
        FileUtil.makeDirs(reverseDir);
        // The recorder reports through ReverseRecorderCallback, which forwards to whatever
        // progressCallback holds at the time of each event.
        this.recorder = new com.qihoo.recorder.business.ag(context, inputPath, outputPath, new ReverseRecorderCallback(this));
        this.recorder.v(startTime, endTime);
        this.recorder.lH(true);
        // Worked example for the bit rate below: bit rate 2000000, GOP 60 and 30 fps give 2000000
        // * 2 = 4000000, and multiplying by 8 gives 32000000.
        QhMediaInfo qhMediaInfo = new QhMediaInfo(inputPath);
        // encoder bit rate scaled by the GOP duration of the source
        int bitRate = (int) (qhMediaInfo.getBit_rate() * (qhMediaInfo.getGopSize() * 1.0d / qhMediaInfo.getFPS())) * 8;
        this.recorder.wB(bitRate);
        this.recorder.bor();
        this.recorder.start();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setProgressCallback(ReverseProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

    /**
     * Prepares the fields for clip i and encodes its whole source file. A ReverseSpeed set by
     * toggleReverse is kept unless it is zero or negative. With an unknown index the fields keep
     * their previous values.
     */
    public void startReverse(final int i, final ReverseEditListener reverseEditListener) {
        MediaData mediaData = editor_context.getInstance().getMediaData(i);
        if (mediaData != null) {
            this.sourcePath = mediaData.path;
            if (this.ReverseSpeed <= 0.0d) {
                this.ReverseSpeed = mediaData.dbSpeed;
            }
            // The range always runs from 0 to the file length, so the whole source is reversed
            // regardless of the clip's trim.
            this.ReverseStartOffset = 0L;
            this.ReverseTotalDuration = getFileDurationMs(mediaData.path);
            this.outFilePath = reverseDir + i + "-" + System.currentTimeMillis() + ".mp4";
        }
        // The callback is installed before the encode starts, so the very first recorder event
        // already reaches it.
        setProgressCallback(new ReverseFinishCallback(this, reverseEditListener, i));
        encodeReverse(MediaApplication.getContext(), this.sourcePath, this.outFilePath, this.ReverseStartOffset, this.ReverseTotalDuration);
    }

    /**
     * Opens the reverse dialog for clip i with the current ReverseSpeed and listener. A null
     * fragment, a negative index or an unknown clip shows nothing and notifies nobody.
     */
    public void showReverseDialog(Fragment fragment, int i, ReverseEditListener reverseEditListener) {
        if (fragment == null || i < 0 || editor_context.getInstance().getMediaData(i) == null) {
            return;
        }
        FragmentDialogReversePlay dialog = FragmentDialogReversePlay.newInstance(i);
        dialog.setSpeedAndCallback(this.ReverseSpeed, reverseEditListener);
        dialog.show(fragment.getChildFragmentManager(), "FragmentDialogReversePlay");
    }

    public void toggleReverse(Fragment fragment, int i, double speed, ReverseEditListener reverseEditListener) {
        // The listener and speed are stored before any check, so even a failing call overwrites
        // them.
        this.editListener = reverseEditListener;
        this.ReverseSpeed = speed;
        // A negative index sends onFinish(false) without returning, so the lookup below still
        // runs.
        if (i < 0 && reverseEditListener != null) {
            reverseEditListener.onFinish(false);
        }
        MediaData mediaData = editor_context.getInstance().getMediaData(i);
        if (mediaData == null) {
            if (reverseEditListener != null) {
                reverseEditListener.onFinish(false);
            }
            return;
        }
        // Already reversed: switch back to originalPath and mirror the trim range against the
        // original file's length.
        if (isReversed(i)) {
            // switch back to the original clip
            long fileDurationMs = getFileDurationMs(mediaData.originalPath);
            long beginTime = mediaData.beginTime;
            long endTime = mediaData.endTime;
            if (mediaData.dbSpeed != 1.0d) {
                beginTime = (long) (mediaData.beginTime * mediaData.dbSpeed);
                endTime = (long) (mediaData.endTime * mediaData.dbSpeed);
            }
            // For example, an original of 10000 ms at speed 1 turns range 1000..4000 into
            // 6000..9000. A begin that comes out negative is clamped to 0, while the end is not
            // clamped.
            long reverseBegin = fileDurationMs - endTime;
            long reverseEnd = fileDurationMs - beginTime;
            long newBegin = (long) ((reverseBegin < 0 ? 0L : reverseBegin) / mediaData.dbSpeed);
            long newEnd = (long) (reverseEnd / mediaData.dbSpeed);
            mediaData.path = mediaData.originalPath;
            mediaData.beginTime = newBegin;
            mediaData.endTime = newEnd;
            if (reverseEditListener != null) {
                reverseEditListener.onDataUpdated(true);
            }
            editor_context.getInstance().updateMediaData(mediaData);
            if (reverseEditListener != null) {
                reverseEditListener.onFinish(true);
                return;
            }
            return;
        }
        // There is no reversed copy on disk, so a new encode is needed: through the dialog when a
        // fragment is given, otherwise directly.
        if (TextUtils.isEmpty(mediaData.reversePath) || !new File(mediaData.reversePath).exists()) {
            if (fragment != null) {
                showReverseDialog(fragment, i, reverseEditListener);
                return;
            } else {
                startReverse(i, reverseEditListener);
                return;
            }
        }
        // the existing reversed file no longer matches the source length
        if (Math.abs(getFileDurationMs(mediaData.originalPath) - getFileDurationMs(mediaData.reversePath)) > 1000) {
            if (fragment != null) {
                showReverseDialog(fragment, i, reverseEditListener);
            } else {
                startReverse(i, reverseEditListener);
            }
            return;
        }
        // Reuse: switch to the existing reversed file, mirroring against the original's length,
        // which the check above keeps within 1000 ms of the reversed file's length.
        long fileDurationMs = getFileDurationMs(mediaData.originalPath);
        long beginTime = mediaData.beginTime;
        long endTime = mediaData.endTime;
        if (mediaData.dbSpeed != 1.0d) {
            beginTime = (long) (mediaData.beginTime * mediaData.dbSpeed);
            endTime = (long) (mediaData.endTime * mediaData.dbSpeed);
        }
        long reverseEnd = fileDurationMs - beginTime;
        long newBegin = (long) ((fileDurationMs - endTime) / mediaData.dbSpeed);
        long newEnd = (long) (reverseEnd / mediaData.dbSpeed);
        mediaData.path = mediaData.reversePath;
        mediaData.beginTime = newBegin;
        mediaData.endTime = newEnd;
        // The notification order matches applyReversed: onDataUpdated, then the context update,
        // then onFinish.
        if (reverseEditListener != null) {
            reverseEditListener.onDataUpdated(true);
        }
        editor_context.getInstance().updateMediaData(mediaData);
        if (reverseEditListener != null) {
            reverseEditListener.onFinish(true);
        }
    }
}
