/*
 * Runs a reverse encode of one clip behind a full-screen progress dialog and reports the resulting
 * file to a listener. newInstance stores the clip id in the arguments, and onViewCreated reads it
 * back, finds the views and calls init. init looks up the clip in editor_context, builds a fresh
 * output path and starts ReversePlayHelper.encodeReverse over the whole file. Progress updates the
 * percentage text and bar; success dismisses the dialog and then calls onReverseSuccess, and
 * failure calls onReverseError. onDestroy cancels the helper.
 */
package com.media.editor.material.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.material.helper.ReversePlayHelper;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;

import common.MainThreadHandler;
import common.logger.Logger2;

public class FragmentDialogReversePlay extends DialogFragment {
    private final String TAG = "FragmentDialogReversePlay";
    TextView progressText;
    ProgressBar progressBar;
    private long startTime;
    private String inputPath;
    ReversePlayHelper reversePlayHelper;
    ReversePlayHelper.ReverseEditListener callback;
    /**
     * -1 until onViewCreated reads the id from the arguments.
     */
    int clipId = -1;
    double speed;
    long duration;

    String outFilePath;

    /**
     * The id is stored with putSerializable as a boxed Integer, which getInt in onViewCreated
     * reads back as an int.
     */
    public static FragmentDialogReversePlay newInstance(int Id) {
        Bundle args = new Bundle();
        args.putSerializable("checkId", Id);
        FragmentDialogReversePlay fragment = new FragmentDialogReversePlay();
        fragment.setArguments(args);

        return fragment;
    }

    public FragmentDialogReversePlay() {

    }

    /**
     * Must be called before the dialog's view is created, because init reads speed and the
     * progress callback reads callback.
     */
    public void setSpeedAndCallback(double speed, ReversePlayHelper.ReverseEditListener callback) {
        this.callback = callback;
        this.speed = speed;
    }

    private TextView cancelView;

    public void init() {
        reversePlayHelper = new ReversePlayHelper();
        MediaData mediaData = editor_context.getInstance().getMediaData(clipId);
        if (mediaData != null) {
            inputPath = mediaData.path;
            // A speed of 0 or below falls back to the clip's own dbSpeed.
            if (speed <= 0) {
                speed = mediaData.dbSpeed;
            }
            startTime = 0;
            // The reversed range always starts at 0 and covers the file's full duration in
            // milliseconds.
            duration = ReversePlayHelper.getFileDurationMs(mediaData.path);

            // For clip 3 this gives reverseDir + "3-" + the current milliseconds + ".mp4", so each
            // run writes a new file.
            outFilePath = ReversePlayHelper.reverseDir + clipId + "-" + System.currentTimeMillis() + ".mp4";
        }

        reversePlayHelper.setProgressCallback(new ReversePlayHelper.ReverseProgressListener() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onProgress(int state, int progress, int total) {
                // State 1 is progress, state 0 is success and state 2 is failure; any other state
                // is ignored.
                if (state == 1) {
                    Logger2.e(TAG, "onProgress " + progress + "% 进度 " + total);
                    progressText.setText(progress + "%");
                    progressBar.setProgress(progress);
                } else if (state == 0) {
                    Logger2.e(TAG, "onProgress 成功");
                    if (callback != null) {
                        // Success is posted to the main thread: the dialog is dismissed first and
                        // the listener is told next. Exceptions from either step are swallowed.
                        MainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (FragmentDialogReversePlay.this != null)
                                        FragmentDialogReversePlay.this.dismissAllowingStateLoss();
                                    if (callback != null)
                                        callback.onReverseSuccess(clipId, outFilePath);
                                } catch (Exception e) {

                                }
                            }
                        });
                    }
                } else if (state == 2) {

                    // On failure the listener is called directly and the dialog is not dismissed
                    // here.
                    Logger2.e(TAG, "onProgress 失败");
                    if (callback != null)
                        callback.onReverseError(clipId, outFilePath);
                }
            }

            @Override
            public void onRelease() {

            }
        });
        // cancelView is found in onViewCreated before init runs, so it is not null at this point.
        cancelView.setOnClickListener(new CutVideoCallback(this));

        reversePlayHelper.encodeReverse(MediaApplication.getContext(), inputPath, outFilePath,
                startTime, duration);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A frameless full-screen style for the progress overlay.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFullScreen2);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_reverse_play, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.e(TAG, "onDestroy");
        // Stops the reverse encode when the dialog goes away, whether the run finished, failed or
        // was cancelled.
        reversePlayHelper.cancel();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            clipId = getArguments().getInt("checkId");
        }
        progressText = (TextView) view.findViewById(R.id.tvProgress);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        cancelView = (TextView) view.findViewById(R.id.tvCancel);
        // Runs after the views are found, because the progress callback and the cancel listener
        // set up in init use them.
        init();
    }


}
