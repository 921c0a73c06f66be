package com.media.editor.material.audio.record;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.media.editor.R;
import com.media.editor.base.BaseDialogFragment;
import com.media.editor.helper.AudioPlayRecorder;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.util.FileUtil;
import com.media.editor.video.PlayerLayoutControler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The editor's voice recording panel (one at a time): the record button starts recording at the
 * player's position and a second tap ends it and hands the recording to the result callback;
 * play previews it, close drops it. The host's views named by id are hidden while it is open.
 */
public class RecordFragment extends BaseDialogFragment {
    public static final String TAG = "RecordFragment";
    /** Folder of the recordings: an audio whose file lies under it is a recording. */
    public static final String RECORD_DIR = FileUtil.getCacheDir("record") + File.separator;
    /** Pixels of one step of the recording time ruler. */
    public static float stepWidth = 30f;

    public interface RecordResultCallback {
        /** @param position where in the video the recording starts, in ms */
        void onRecordResult(BaseAudioBean.AudioBean audio, long position);
    }

    private static RecordFragment instance;
    private final List<Integer> hideViewIds = new ArrayList<>();
    private Object host;
    private Runnable openCallback;
    private Runnable closeCallback;
    private RecordResultCallback resultCallback;
    private AudioPlayRecorder recorder;
    private String recordPath;
    private long recordStartTime;
    private long position;

    /** The open panel with first false, else a new one with first true. */
    public static RecordFragment newInstance() {
        if (instance != null && instance.isAdded()) {
            instance.first = false;
            return instance;
        }
        instance = new RecordFragment();
        instance.first = true;
        return instance;
    }

    public static RecordFragment getInstance() {
        return newInstance();
    }

    /**
     * @param host          the page that opened the panel, or null
     * @param openCallback  run when the panel opens (puts the player at the record position)
     * @param closeCallback run after the panel closed
     */
    public void setCallbacks(Object host, Runnable openCallback, Runnable closeCallback, RecordResultCallback resultCallback) {
        this.host = host;
        this.openCallback = openCallback;
        this.closeCallback = closeCallback;
        this.resultCallback = resultCallback;
    }

    /** A view of the host (by id) hidden while the panel is open. */
    public void addHideViewId(int id) {
        hideViewIds.add(id);
    }

    public void setContainerId(int id) {
        addHideViewId(id);
    }

    public void addContainerId(int id) {
        addHideViewId(id);
    }

    @Override
    public int getLayoutId() {
        return R.layout.record_view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recorder = new AudioPlayRecorder(view.getContext());
        final Button recordButton = view.findViewById(R.id.btn_record);
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recordPath == null) {
                    startRecording();
                } else {
                    finishRecording();
                }
            }
        });
        view.findViewById(R.id.btn_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recordPath != null) {
                    recorder.setPlayPath(recordPath);
                    recorder.play(0, null, null);
                }
            }
        });
        view.findViewById(R.id.btn_stop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recorder.releasePlayer();
            }
        });
        view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recorder.releaseRecorder();
                if (recordPath != null) {
                    new File(recordPath).delete();
                }
                dismissAllowingStateLoss();
            }
        });
        setHostViewsVisible(false);
        if (openCallback != null) {
            openCallback.run();
        }
    }

    private void startRecording() {
        position = PlayerLayoutControler.getInstance().getCurrentTime();
        recordPath = RECORD_DIR + System.currentTimeMillis() + ".amr";
        recorder.setRecordPath(recordPath);
        try {
            recorder.startRecord();
            recordStartTime = System.currentTimeMillis();
        } catch (IOException e) {
            e.printStackTrace();
            recordPath = null;
        }
    }

    private void finishRecording() {
        recorder.releaseRecorder();
        long duration = System.currentTimeMillis() - recordStartTime;
        if (resultCallback != null) {
            BaseAudioBean.AudioBean audio = new BaseAudioBean.AudioBean();
            audio.id = String.valueOf(recordStartTime);
            audio.qme_path = recordPath;
            audio.title = new File(recordPath).getName();
            audio.duration = String.valueOf(duration / 1000);
            resultCallback.onRecordResult(audio, position);
        }
        dismissAllowingStateLoss();
    }

    private void setHostViewsVisible(boolean visible) {
        View root = getParentFragment() != null ? getParentFragment().getView()
                : host instanceof Fragment ? ((Fragment) host).getView() : null;
        if (root == null) {
            return;
        }
        for (int id : hideViewIds) {
            View v = root.findViewById(id);
            if (v != null) {
                v.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        recorder.releaseRecorder();
        recorder.releasePlayer();
        setHostViewsVisible(true);
        if (closeCallback != null) {
            closeCallback.run();
        }
        if (instance == this) {
            instance = null;
        }
        super.onDestroyView();
    }
}
