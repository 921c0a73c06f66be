/*
 * A SurfaceView that plays one looping video asset, with player setup posted to a caller-supplied
 * handler and UI work posted to the main looper. setSource and surfaceCreated both request
 * playback, each posting a StartPlayTask when playHandler is set. playVideo releases the previous
 * player and builds a new one that prepares asynchronously; its PlayerListener starts it in
 * onPrepared unless recycle has marked it abandoned. recycle and surfaceDestroyed post release and
 * teardown tasks to the same handler. extractFrame loads a single still frame into frameBitmap,
 * then posts FrameReadyTask to the UI thread.
 */
package com.media.editor.Course;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.media.editor.mainedit.BaseFragment_MainEdit;

import java.io.IOException;

public class VideoSurfaceViewPlayer extends SurfaceView implements SurfaceHolder.Callback {
    private SurfaceHolder surfaceHolder;
    private PlayerListener playerListener;
    Handler playHandler;
    Context mContext;
    /**
     * Bound to the main looper, so FrameReadyTask and RenderStartTask run on the UI thread
     * whichever thread posts them.
     */
    private Handler mUIHandler = new Handler(Looper.getMainLooper());
    private Bitmap frameBitmap;
    String dataPath;
    private  MediaPlayer mediaPlayer;
    BaseFragment_MainEdit editFragment;
    public VideoSurfaceViewPlayer(Context context) {
        super(context);
        init(context);
    }

    public VideoSurfaceViewPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The player is released through its PlayerListener, and mediaPlayer is cleared in the same
     * branch, so both are null afterwards whenever a listener existed.
     */
    final void releasePlayer() {
        if (playerListener != null) {
            playerListener.recycle();
            playerListener = null;
            mediaPlayer = null;
        }
    }

    private void extractFrame(Context context, String  dataPath) throws IOException {
        // Extraction is skipped once a frame is cached; a failed attempt leaves frameBitmap null,
        // so the next call tries again.
        if(null == this.frameBitmap) {
            CourseLogger.v(CourseLogger.TAG_PRIMARY,"VideoSurfaceViewPlayer-recycle-getFrameAtTime-time-01->"+System.currentTimeMillis());
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                Resources rs = context.getResources();
                AssetManager am = rs.getAssets();
                AssetFileDescriptor fd = am.openFd(dataPath);
                retriever.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                fd.close();
                // The time argument is in microseconds, so 1 asks for a frame at or near the very
                // start.
                frameBitmap = retriever.getFrameAtTime(1);
            }
            catch (Exception ex) {
                CourseLogger.v(CourseLogger.TAG_PRIMARY, "VideoSurfaceView-recycle-01-ex->" + ex);
                ex.printStackTrace();
            }finally {
                // Released in finally, so the retriever is freed whether or not extraction throws.
                retriever.release();
            }
            CourseLogger.v(CourseLogger.TAG_PRIMARY,"VideoSurfaceViewPlayer-recycle-getFrameAtTime-time-02->"+System.currentTimeMillis());
            // Posted even after a failure, so the UI task must cope with a null frameBitmap.
            mUIHandler.post(new FrameReadyTask(this));
        }
    }

    private void startPlay () {
        // Does nothing until setSource supplies a handler; because setSource and surfaceCreated
        // both call this, a start task may be posted twice.
        if(null != playHandler) {
            playHandler.post(new StartPlayTask(this));
        }
    }

    public void setSource(String dataPath, Handler playHandler, BaseFragment_MainEdit editFragment) {
        this.editFragment = editFragment;
        this.playHandler = playHandler;
        this.dataPath = dataPath;
        startPlay();
    }

    public void releaseSurface () {
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        getHolder().removeCallback(this);
    }

    public void playVideo (Context context, String dataPath) {
        CourseLogger.v(CourseLogger.TAG_PRIMARY,"VideoSurfaceView-toPlay-01-dataPath->"+dataPath);
        // Drops any previous player first, so two players never share the surface.
        this.releasePlayer();
         try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
             mediaPlayer.setLooping(true);
             mediaPlayer.setDisplay(surfaceHolder);
            playerListener = new PlayerListener(mediaPlayer);
            mediaPlayer.setOnCompletionListener(playerListener);
            mediaPlayer.setOnErrorListener(playerListener);
            mediaPlayer.setOnInfoListener(playerListener);
            mediaPlayer.setOnPreparedListener(playerListener);
            mediaPlayer.setOnInfoListener(playerListener);
            Resources rs = context.getResources();
            AssetManager am = rs.getAssets();
            AssetFileDescriptor fd = am.openFd(dataPath);
            mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            // prepareAsync returns at once; PlayerListener.onPrepared starts playback later.
            mediaPlayer.prepareAsync();
            fd.close();
        } catch (Exception e) {
            CourseLogger.v(CourseLogger.TAG_PRIMARY, "VideoSurfaceVie-toPlayDo" + e.toString());
            e.printStackTrace();
        }
    }

    class PlayerListener implements
            MediaPlayer.OnCompletionListener,
            MediaPlayer.OnErrorListener,
            MediaPlayer.OnInfoListener,
            MediaPlayer.OnPreparedListener {
        private MediaPlayer player;
        /**
         * Set by recycle, so an onPrepared that arrives after release does not call start on a
         * released player.
         */
        public boolean abandon;
        public PlayerListener(MediaPlayer player) {
            this.player = player;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {

        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            CourseLogger.i(CourseLogger.TAG_PRIMARY, "VideoSurfaceViewPlayer-OnMMediaPlayerListener-onError-what->" + what + "-extra->" + extra);
            // Returning false lets MediaPlayer go on to call onCompletion, which is empty here.
            return false;
        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            switch (what) {
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    break;
                case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                    break;
                case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                    break;
                // The first video frame has been drawn, so RenderStartTask is handed to the UI
                // thread.
                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    mUIHandler.post(new RenderStartTask(this));
                    break;
                case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                    break;
            }
            return false;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            CourseLogger.v(CourseLogger.TAG_PRIMARY, "VideoSurfaceViewPlayer-onPrepared-01-abandon->" + this.abandon);
            if(this.abandon) {
                return;
            }
            if(null != mp) {
                try {
                    mp.start();
                } catch (Exception ex ) {
                    ex.printStackTrace();
                    return;
                }
            }
        }

        public void recycle () {
            this.abandon = true;
            // The inner catch lets release run even when pause throws IllegalStateException; the
            // outer catch covers release itself.
            try {
                if(null != this.player) {
                    try {
                        this.player.pause();
                    } catch (IllegalStateException ex) {
                        ex.printStackTrace();
                    }
                    this.player.release();
                    this.player = null;
                }
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
        }
    }

    public void init(Context context) {
        this.mContext = context;
        SurfaceHolder holder = this.getHolder();
        holder.addCallback(this);
        getHolder().setFormat(PixelFormat.RGBA_8888);
        CourseLogger.v(CourseLogger.TAG_PRIMARY,"surfaceDestroyed called");
    }

    public void recycle() {
        // Needs playHandler to be set, since the task is posted without a check.
        PlayerReleaseTask task = new PlayerReleaseTask(this);
        this.playHandler.post(task);

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

        CourseLogger.v(CourseLogger.TAG_PRIMARY,"VideoSurfaceView-surfaceChanged-time->"+System.currentTimeMillis());
        CourseLogger.v(CourseLogger.TAG_PRIMARY,"VideoSurfaceView-surfaceChanged-width->"+width+"-height->"+height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        CourseLogger.v(CourseLogger.TAG_PRIMARY,
                "surfaceCreated-ThreadName->"+Thread.currentThread().getName());
        // surfaceHolder must be set before playVideo runs, because the new player's display is
        // taken from it.
        this.surfaceHolder = surfaceHolder;
        startPlay();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        CourseLogger.v(CourseLogger.TAG_PRIMARY,"surfaceDestroyed-time->"+System.currentTimeMillis()+"-ThreadName->"+Thread.currentThread().getName());
        // Teardown is posted to the play thread and skipped if no handler was ever supplied.
        if(null != playHandler) {
            playHandler.post(new SurfaceDestroyTask(this));
        }
    }
}
