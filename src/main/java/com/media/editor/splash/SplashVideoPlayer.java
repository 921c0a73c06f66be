/*
 * A SurfaceView that plays a video asset with MediaPlayer and finishes its host activity when
 * setup or playback fails. play is called from both setPathData and surfaceCreated. Each call
 * first releases the previous player through its PlayerListener, so a player created before the
 * surface existed is discarded and replaced by one bound to the surface. On prepare,
 * PlayerListener starts playback at low volume and schedules DelayedRefreshRunnable for the clip
 * length plus one second, while errors and exceptions go to goNext. The abandon flag set by
 * recycle keeps a released player's late onPrepared from touching it.
 */
package com.media.editor.splash;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.media.editor.Course.CourseLogger;
import com.media.editor.R;

public class SplashVideoPlayer extends SurfaceView implements SurfaceHolder.Callback {
    private Context mContext;
    /**
     * Main-thread handler for all delayed steps; goNext clears every pending post on it.
     */
    private Handler mUIHandler = new Handler(Looper.getMainLooper());

    private MediaPlayer mediaPlayer;
    private PlayerListener playerListener;

    private SurfaceHolder surfaceHolder;
    private String dataPath;

    public SplashVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SplashVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public void setPathData(String dataPath) {
        // Starts playback at once; if the surface does not exist yet, the player has no display
        // and surfaceCreated starts playback again.
        this.dataPath = dataPath;

        startPlay();
    }

    final void releasePlayer() {
        // Release is delegated to the listener, which holds the same player; both references are
        // dropped together so play can create a fresh pair.
        if (playerListener != null) {
            playerListener.recycle();
            playerListener = null;
            mediaPlayer = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder sh) {
        CourseLogger.v("wjw02", "surfaceCreated-ThreadName->" + Thread.currentThread().getName());
        surfaceHolder = sh;
        startPlay();
    }

    private void startPlay() {
        play(mContext, dataPath);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        CourseLogger.v("wjw02", "VideoSurfaceView-surfaceChanged-time->" + System.currentTimeMillis());
        CourseLogger.v("wjw02", "VideoSurfaceView-surfaceChanged-width->" + width + "-height->" + height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        CourseLogger.v("wjw02", "surfaceDestroyed-time->" + System.currentTimeMillis() + "-ThreadName->" + Thread.currentThread().getName());

        // The player is released together with its surface.
        releasePlayer();
    }

    public void releaseSurface() {
        // Switches the surface to transparent and stops surface callbacks, so surfaceCreated no
        // longer restarts playback.
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        getHolder().removeCallback(this);//去掉回调
    }

    public void play(Context context, String data) {
        CourseLogger.v("wjw02", "VideoSurfaceView-toPlay-01-dataPath->" + data);
        // Releasing the previous player first keeps at most one player alive at a time.
        releasePlayer();

        AssetFileDescriptor assetFD = null;
        try {

            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setLooping(false);
            // A null holder is allowed here; MediaPlayer then plays only the audio track.
            mediaPlayer.setDisplay(surfaceHolder);
            playerListener = new PlayerListener(mediaPlayer);
            mediaPlayer.setOnCompletionListener(playerListener);
            mediaPlayer.setOnErrorListener(playerListener);
            mediaPlayer.setOnInfoListener(playerListener);
            mediaPlayer.setOnPreparedListener(playerListener);
            mediaPlayer.setOnInfoListener(playerListener);

            // openFd works only for assets stored uncompressed; otherwise it throws and the catch
            // below leaves the splash.
            assetFD = context.getResources().getAssets().openFd(data);

            // The offset and length limit playback to this asset's byte range inside the package
            // file.
            mediaPlayer.setDataSource(assetFD.getFileDescriptor(),
                    assetFD.getStartOffset(), assetFD.getLength());

            mediaPlayer.prepareAsync();
            assetFD.close();

            assetFD = null;
        } catch (Exception e) {
            CourseLogger.v("wjw02", "VideoSurfaceVie-toPlayDo" + e.toString());
            e.printStackTrace();
            // Any setup failure ends the splash instead of leaving an empty screen.
            goNext("toPlay");
        }
    }

    public void init(Context context) {
        mContext = context;
        getHolder().addCallback(this);
        getHolder().setFormat(PixelFormat.RGBA_8888);
        CourseLogger.v("wjw02", "surfaceDestroyed called");
    }

    public void goNext(String mark) {
        CourseLogger.v("wjw02", "SplashVideoPlayer-startNext-mark_str->" + mark);
        CourseLogger.v("wjw02", "SplashVideoPlayer-startNext-1-time->" + System.currentTimeMillis());
        // Drops pending delayed posts so a scheduled step cannot run after the activity finishes;
        // mContext must be the host Activity for the casts below.
        mUIHandler.removeCallbacksAndMessages(null);
        ((Activity) mContext).finish();
        (((Activity) mContext)).overridePendingTransition(R.anim.activ_push_left_in, R.anim.activ_push_left_out);
        CourseLogger.v("wjw02", "SplashVideoPlayer-startNext-22-time->" + System.currentTimeMillis());
    }

    public void recycle() {
        // Posts PlayerReleaseTask to the main thread instead of doing the work on the caller's
        // thread.
        mUIHandler.post(new PlayerReleaseTask(this));
    }

    class PlayerListener implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
            MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener {
        /**
         * Set by recycle; once it is true, onPrepared ignores this player.
         */
        public boolean abandon;
        private MediaPlayer player;

        public PlayerListener(MediaPlayer player) {
            this.player = player;
        }

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Completion work moves to the main thread through ScheduleRefreshRunnable.
            mUIHandler.post(new ScheduleRefreshRunnable(this));
        }

        @Override
        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            CourseLogger.i("wjw02", "VideoSurfaceViewPlayer-OnMMediaPlayerListener-onError-what->" + what + "-extra->" + extra);
            goNext("onError");
            // Returning false makes MediaPlayer also call onCompletion after this method.
            return false;
        }

        @Override
        public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
            switch (what) {
                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    break;
                case MediaPlayer.MEDIA_INFO_NETWORK_BANDWIDTH:
                    break;
                case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                    break;
                case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                    break;
                case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                    break;
            }
            // Every info code is ignored, and false reports it as not handled.
            return false;
        }


        @Override
        public void onPrepared(final MediaPlayer mediaPlayer) {
            CourseLogger.v("wjw02", "VideoSurfaceViewPlayer-onPrepared-01-abandon->" + abandon);
            if (abandon) {
                return;
            }
            try {
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                    mediaPlayer.setVolume(0.1F, 0.1F);
                }

                // The wait is the clip length plus one second, so a 5000 ms clip schedules
                // DelayedRefreshRunnable after 6000 ms; any exception in this block ends the
                // splash.
                int during = SplashVideoPlayer.this.mediaPlayer.getDuration() + 1000;
                CourseLogger.i("wjw02", "SplashVideoPlayer-toPlay-during->" + during);

                mUIHandler.postDelayed(new DelayedRefreshRunnable(this), during);
            } catch (Exception e) {
                goNext("onPrepared");
                e.printStackTrace();
            }

        }

        /** Leaves the splash (see goNext). */
        void next(String mark) {
            goNext(mark);
        }

        public void recycle() {
            // Set first, so a prepare that completes during or after the release does nothing.
            abandon = true;
            try {
                if (player != null) {
                    try {
                        // pause throws IllegalStateException when the player is not in a pausable
                        // state; it is caught here so release still runs.
                        player.pause();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                    player.release();
                    player = null;
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }
}
