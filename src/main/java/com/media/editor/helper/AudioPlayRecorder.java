/*
 * Plays one audio file from a set path and records microphone audio to another set path as AMR
 * narrow-band, holding at most one MediaPlayer and one MediaRecorder at a time. Callers set paths
 * with setPlayPath or setRecordPath before play or startRecord; both return silently when their
 * path is null or empty. play acts as a toggle for the same path. Completion, stopPlayback and
 * releasePlayer share one teardown that frees the player, closes its file stream and drops the
 * progress listener. recordAudio starts a recording and schedules RecordStopTask to release the
 * recorder and report the result.
 */
package com.media.editor.helper;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class AudioPlayRecorder{
    private static final int    STATE_STOP_RECORD = 0;
    private String              recordPath;
    private String              playPath;
    /**
     * Path now loaded into mediaPlayer. It is reset to an empty string on release, so a later play
     * of the same path starts anew instead of stopping.
     */
    private String              currentPlayPath;
    private int                 recordState = STATE_STOP_RECORD;
    private MediaRecorder       mediaRecorder;
    private MediaPlayer         mediaPlayer;
    private RecordProgressListener recordListener;
    private PlayProgressListener   playbackListener;
    private Context             mContext;
    private AudioManager        mAudioManager;
    /**
     * Supplies mediaPlayer's file descriptor, so it stays open while playing; releasePlayer closes
     * it.
     */
    private FileInputStream     playInputStream;

    public AudioPlayRecorder(Context context) {
        this.mContext = context;
        mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
    }

    public interface PlayProgressListener {
        void onPlayProgress(int progress);
    }

    public interface RecordProgressListener {
        void onRecordProgress(int dur);
    }

    public interface PlayCompletionListener {
        void onPlayCompleted();
    }

    public interface RecordFinishListener {
        void onRecordFinish(boolean isSuccess);
    }

    public interface StopListener {
        void onStop(int position);
    }

    public interface AudioFocusListener{
        void onAudioFocusChanged(boolean hasFocus);
    }

    public void play(int position,final PlayCompletionListener listener) {
        play(position, listener, null);
    }

    public void play(int position, final PlayCompletionListener listener, PlayProgressListener playListener) {
        play(position, null, listener, playListener);
    }

    /**
     * position is the start offset in milliseconds given to seekTo. A negative value or a missing
     * play path returns without effect. The shorter overloads pass null for the focus and progress
     * listeners.
     */
    public void play(int position,AudioFocusListener audioFocusListener, final PlayCompletionListener listener, PlayProgressListener playListener) {
        String path = playPath;
        if (path == null || "".equals(path))
            return;
        if (position < 0)
            return;
        // Toggle rule: if the same path is already playing, this call only stops it. A different
        // path stops the old one and falls through to start the new one. Example: two calls for
        // a.amr start and then stop it.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            if (playPath.equals(currentPlayPath)) {
                releasePlayer();
                return;
            } else {
                releasePlayer();
            }
        }
        mediaPlayer = new MediaPlayer();
        try {
            // Focus is requested for music with no change listener, so a later focus loss is not
            // reported. A denied request ends the call before any file is opened.
            int result = mAudioManager.requestAudioFocus(null,AudioManager.STREAM_MUSIC,AudioManager.AUDIOFOCUS_GAIN);
            // The optional focus listener hears the result either way: false before returning,
            // true before playback goes on.
            if(audioFocusListener != null){
                if(result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED){
                    audioFocusListener.onAudioFocusChanged(false);
                    return;
                }else{
                    audioFocusListener.onAudioFocusChanged(true);
                }
            }
            if(result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED){
                return;
            }
            File file = new File(playPath);
            playInputStream = new FileInputStream(file);
            mediaPlayer.setDataSource(playInputStream.getFD());
            // prepare is synchronous; seekTo and start below need the prepared state.
            mediaPlayer.prepare();
            mediaPlayer.seekTo(position);
            Log.i("dur","==="+mediaPlayer.getDuration());
            mediaPlayer.start();
            currentPlayPath = playPath;
            // A null progress listener keeps the one already stored rather than clearing it.
            if(playListener != null){
                playbackListener = playListener;
            }
            mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this,listener));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records to a fixed file under a relative sdcard/test directory and creates the directory if
     * needed. new Handler() binds to the calling thread's Looper, so this must run on a thread
     * that has one.
     */
    public void recordAudio(AudioPlayRecorder.RecordFinishListener recordFinishListener) {
            File file = new File("sdcard/test");
            if(!file.exists() && !file.isDirectory()){
                boolean success = file.mkdirs();
                Log.i("file","==" + success);
            }
            setRecordPath("sdcard/test" + "/test.amr");
            try {
                startRecord();
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                if(recordFinishListener != null){
                    recordFinishListener.onRecordFinish(false);
                }
            }
            // The stop task is posted 20 ms later whether or not the start succeeded; it releases
            // the recorder and reports true.
            new Handler().postDelayed(new RecordStopTask(this,recordFinishListener),20L);
    }

    /**
     * Swaps the progress listener only while a player exists and is playing; otherwise the call is
     * ignored.
     */
    public void setPlaybackListener(PlayProgressListener listener){
        if(mediaPlayer != null && mediaPlayer.isPlaying()){
            playbackListener = listener;
        }
    }

    public void stopPlayback(StopListener listener){
        // The position is read before the release, because the player is gone afterwards.
        if(mediaPlayer != null && listener != null){
            listener.onStop(mediaPlayer.getCurrentPosition());
        }
        releasePlayer();
    }

    /**
     * Only IOException is caught here, unlike recordAudio, so a RuntimeException from
     * MediaRecorder reaches the caller.
     */
    public void startRecording(RecordProgressListener listener) {
            try {
                this.recordListener = listener;
                startRecord();
            } catch (IOException e) {
                e.printStackTrace();
            }
    }

    /**
     * Each step checks for null first, so calling it with nothing playing does nothing.
     */
    public void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            currentPlayPath = "";
        }
        if(playInputStream != null){
            try {
                playInputStream.close();
                playInputStream = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if(playbackListener != null){
            playbackListener = null;
        }
    }

    /**
     * Frees the recorder and forgets the progress listener; after this, startRecord can create a
     * new recorder.
     */
    public void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if(recordListener != null){
            recordListener = null;
        }
    }

    /* 录音路径 */
    public void setRecordPath(String recordPath) {
        this.recordPath = recordPath;
    }

    /* 播放路径 */
    public void setPlayPath(String playPath) {
        this.playPath = playPath;
    }

    /**
     * Starts a single recording: while mediaRecorder exists, further calls return without effect
     * until releaseRecorder clears it. Any old file at the path is deleted first.
     */
    public void startRecord() throws IOException {
        if (recordPath == null || "".equals(recordPath))
            return;
        if (mediaRecorder != null)
            return;
        File recordFile = new File(recordPath);
        if (recordFile.exists()) {
            recordFile.delete();
        }
        mediaRecorder = new MediaRecorder();
        // MediaRecorder needs this order: source, output format, encoder, output file, then
        // prepare and start.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);//输出格式，AMR窄带
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mediaRecorder.setOutputFile(recordPath);
        mediaRecorder.prepare();
        recordState = STATE_STOP_RECORD;
        mediaRecorder.start();
    }
}
