/*
 * Records audio into the record cache folder and plays the latest file back, through buttons
 * inflated from record_view whose click handlers receive this view. startRecording creates a fresh
 * AudioPlayRecorder and file path that playRecording reuses. pauseRecording and stopRecording
 * release the recorder and player sides. startTimer runs a one-second Timer, and TimerHandler
 * writes recordSeconds onto the record button.
 */
package com.media.editor.material.audio.record;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.media.editor.R;
import com.media.editor.helper.AudioPlayRecorder;
import com.media.editor.util.FileUtil;

import common.logger.Logger2;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Timer;

public class RecordView extends LinearLayout
{
    private static final String TAG = "RecordView";
    public Button recordButton;
    TimerHandler timerHandler;
    private String mDir;
    private String mPath;
    private AudioPlayRecorder recorder;

    public RecordView(Context context)
    {
        super(context);
        init(context);
    }

    public RecordView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public RecordView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    final void playRecording()
    {
        // mPath is set only by startRecording after recorder is created, so a non-empty path
        // implies recorder is non-null.
        if (TextUtils.isEmpty(mPath))
            return;
        recorder.setPlayPath(mPath);
        recorder.play(0, null, null);
    }

    final void pauseRecording()
    {
        if (recorder == null)
            return;
        recorder.releaseRecorder();
    }

    final void stopRecording()
    {
        if (recorder == null)
            return;
        recorder.releasePlayer();
    }

    static final int MSG_UPDATE_TIME = 1;
    public int recordSeconds;

    final void startTimer()
    {
        // recordSeconds starts at 3. The task runs at once and then every 1000 ms on the Timer's
        // own thread.
        recordSeconds = 3;
        final Timer timer = new Timer();
        timer.schedule(new RecordTimerTask(this, timer), 0, 1000);
    }

    final void startRecording()
    {
        recorder = new AudioPlayRecorder(getContext());
        // Each recording gets a new file named by the current millisecond time. An IOException
        // from startRecord is logged, not rethrown.
        mPath = mDir + System.currentTimeMillis() + ".mp3";
        recorder.setRecordPath(mPath);
        try
        {
            recorder.startRecord();
        } catch (IOException e)
        {
            Logger2.error(TAG, "performRecord error " + e.getMessage());
        }
    }

    private void init(Context context)
    {
        inflate(context, R.layout.record_view, this);
        // Created here, so the handler is bound to the looper of the thread that constructs the
        // view.
        timerHandler = new TimerHandler(this);
        mDir = FileUtil.getCacheDir("record") + File.separator;
        recordButton = (Button) findViewById(R.id.btn_record);
        Button play = (Button) findViewById(R.id.btn_play);
        Button stop = (Button) findViewById(R.id.btn_stop);
        Button close = (Button) findViewById(R.id.btn_close);
        recordButton.setOnClickListener(new RecordClick(this));
        play.setOnClickListener(new PlayClick(this));
        stop.setOnClickListener(new StopClick(this));
        close.setOnClickListener(new CloseClick(this));
    }

    /**
     * Holds the view weakly so queued messages do not keep it alive. Messages arriving after it is
     * collected are dropped.
     */
    static class TimerHandler extends Handler{

        private WeakReference<RecordView> viewRef;

        public TimerHandler(RecordView recordView) {
            this.viewRef = new WeakReference<>(recordView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RecordView thisView = this.viewRef.get();
            if(thisView==null){
                return;
            }
            if (msg.what == MSG_UPDATE_TIME) {
                // Views must be changed on their own thread, so the text update runs here rather
                // than on the Timer thread.
                thisView.recordButton.setText(String.valueOf(thisView.recordSeconds));
            }
        }
    }
}
