/*
 * A SurfaceView that plays a looping video asset through MediaPlayer, queueing player work on
 * playHandler. The first surfaceCreated starts playThread with a PlaybackLoopTask, and later
 * surfaces post StartPendingTask or StartTask to playHandler. play either posts a PlayTask there
 * or, while playHandler is still null, parks a PendingPlayTask in pendingStart. prepareAndPlay
 * rebuilds the player against the current surfaceHolder, and stop and recycle are likewise routed
 * to playHandler when it exists. bindModel stores the course model, item views, page info and
 * index.
 */
package com.media.editor.Course;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

public class VideoSurfaceView extends SurfaceView implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback {

	private int frameWidth;
	private int frameHeight;
	private SurfaceHolder surfaceHolder;
	/**
	 * Rebuilt on every prepareAndPlay; the previous instance is released first.
	 */
	MediaPlayer mediaPlayer;
	CourseVideoControl.ItemViews callback;
	CourseVideoControl.CourseItem pageInfo;
	CourseVideoControl model;
	private Bitmap frameBitmap;
	/**
	 * While this is null, play stores pendingStart, stop does nothing, and recycle runs its task
	 * on the calling thread.
	 */
	Handler playHandler;
	int index;
	Context mContext;
	Handler mUIHandler = new Handler();
	private Thread playThread;
	/**
	 * Holds the play request made before playHandler existed; surfaceCreated then posts
	 * StartPendingTask instead of StartTask.
	 */
	Runnable pendingStart;

	public VideoSurfaceView(Context context ) {
		super(context);
		CourseLogger.v(CourseLogger.TAG_PRIMARY, "VideoSurfaceView--VideoSurfaceView--构造-->>");
		init();
	}
	public VideoSurfaceView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		init();
	}
	public VideoSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
		this(context, attrs, defStyleAttr, 0);
		init();
	}
	public VideoSurfaceView(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}
	/**
	 * Posts a PlaybackCheckTask for the given player 15 ms later; playHandler must be non-null.
	 */
	final void schedulePlaybackCheck ( MediaPlayer player) {
			PlaybackCheckTask checker = new PlaybackCheckTask(this, player);
			this.playHandler.postDelayed(checker, 15);
	}
	public void bindModel(CourseVideoControl model, CourseVideoControl.ItemViews callback, CourseVideoControl.CourseItem pageInfo, int index) {
		this.model = model;
		this.callback = callback;
		this.pageInfo = pageInfo;
		this.index = index;
	}

	public void releaseSurface () {
		getHolder().setFormat(PixelFormat.TRANSPARENT);
		getHolder().removeCallback(this);
	}

	public void play (Context context, String dataPath) {
		this.mContext = context;
		CourseLogger.v(CourseLogger.TAG_PRIMARY,"VideoSurfaceView-"+this.index+"-toPlay--01-dataPath->"+dataPath);
		if(this.playHandler == null) {
			// No handler exists yet, so the request is kept, and only the latest one survives.
			this.pendingStart = new PendingPlayTask(this, context, dataPath);
		} else {
			PlayTask playTask = new PlayTask(this, context, dataPath);
			this.playHandler.post(playTask);
		}
	}

	public void prepareAndPlay(Context context, String dataPath) {
		this.mContext = context;

		CourseLogger.v(CourseLogger.TAG_PRIMARY,"VideoSurfaceView-"+this.index+"-toPlayDo--01--dataPath->"+dataPath);
		// Needs surfaceCreated to have stored surfaceHolder; with no valid surface, nothing
		// happens and no player is built.
		if(!this.surfaceHolder.getSurface().isValid()) {
			return;
		}
		// Any existing player is stopped if playing and then dropped, so the setup block below
		// always builds a fresh one.
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
		CourseLogger.v(CourseLogger.TAG_PRIMARY,"VideoSurfaceView-"+this.index+"-toPlayDo--01--player->"+mediaPlayer);
		if(mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnErrorListener(this);
			mediaPlayer.setOnVideoSizeChangedListener(this);
			// Looping is on, so playback reaching the end raises no completion callback; returning
			// false from onError still makes the player call onCompletion.
			mediaPlayer.setLooping(true);
			mediaPlayer.setDisplay(surfaceHolder);
			mediaPlayer.setOnPreparedListener(new PreparedListener(this));
			mediaPlayer.setOnSeekCompleteListener(new SeekCompleteListener(this));
			mediaPlayer.setOnInfoListener(new InfoListener(this));
		}
		try {
			Resources rs = context.getResources();
			AssetManager am = rs.getAssets();
			AssetFileDescriptor fd = am.openFd(dataPath);
			mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			// prepare is synchronous, so this blocks the calling thread until the asset is ready;
			// any failure is logged and swallowed, leaving the player unprepared.
			mediaPlayer.prepare();
			fd.close();
		} catch (Exception e) {
			CourseLogger.v(CourseLogger.TAG_PRIMARY, "VideoSurfaceVie-" + this.index + "-toPlayDo" + e.toString());
			e.printStackTrace();
		}
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		CourseLogger.v(CourseLogger.TAG_PRIMARY, "VideoSurfaceView--dispatchDraw-");
		// Skipping super while the view is not VISIBLE keeps it from drawing itself or its
		// children when hidden.
		if (getVisibility() == View.VISIBLE) {
			super.dispatchDraw(canvas);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		CourseLogger.v(CourseLogger.TAG_PRIMARY, "VideoSurfaceView--draw-");
		if (getVisibility() == View.VISIBLE) {
			super.draw(canvas);
		}
	}

	public void init() {
		SurfaceHolder holder = this.getHolder();
		holder.addCallback(this);
		// Z-ordered on top and set to RGBA_8888, so the video surface sits above the window and
		// can hold transparent pixels; releaseSurface switches the format to TRANSPARENT.
		setZOrderOnTop(true);
		getHolder().setFormat(PixelFormat.RGBA_8888);
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		CourseLogger.v(CourseLogger.TAG_PRIMARY,"surfaceDestroyed called");
		setOnClickListener(new SurfaceClickListener(this));
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		CourseLogger.v(CourseLogger.TAG_PRIMARY,"onComletion called");
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		CourseLogger.v(CourseLogger.TAG_PRIMARY, "onError called");
		// Only the unknown and server-died errors are logged by name; the rest fall through to
		// returning false.
		switch (what) {
			case MediaPlayer.MEDIA_ERROR_UNKNOWN:
				CourseLogger.v(CourseLogger.TAG_PRIMARY,"MEDIA_ERROR_UNKNOWN");
				break;
			case MediaPlayer.MEDIA_ERROR_MALFORMED:
				break;
			case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
				CourseLogger.v(CourseLogger.TAG_PRIMARY,"MEDIA_ERROR_SERVER_DIED");
				break;
			case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
				break;
			case MediaPlayer.MEDIA_ERROR_IO:
				break;
			case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
				break;
		}

		return false;
	}

	/**
	 * prepareAndPlay registers InfoListener rather than this view; every case here just breaks,
	 * and the method returns false.
	 */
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
			case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
				break;
		}
		return false;
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		CourseLogger.v(CourseLogger.TAG_PRIMARY,"onVideoSizeChanged-"+index+"-width->"+width+"-height->"+height);
	}

	public void recycle() {
		// Runs ViewRecycleTask on the playback thread when one exists, otherwise straight away on
		// the caller's thread.
		ViewRecycleTask task = new ViewRecycleTask(this);
		if(null != this.playHandler) {
			this.playHandler.post(task);
		} else {
			task.run();
		}
	}
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
	}

	public void stop(int index) {
		// The index argument is only logged; the stop work is posted to playHandler and skipped
		// when playHandler is null.
		CourseLogger.v(CourseLogger.TAG_PRIMARY,"VideoSurfaceView-"+this.index+"-stop--index->"+index);
		ViewStopTask task = new ViewStopTask(this);
		if(null != this.playHandler) {
			this.playHandler.post(task);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
							   int height) {

		CourseLogger.v(CourseLogger.TAG_PRIMARY,"VideoSurfaceView--surfaceChanged--"+index+"--time->"+System.currentTimeMillis());
		CourseLogger.v(CourseLogger.TAG_PRIMARY,"VideoSurfaceView--surfaceChanged--width->"+width+"-height->"+height);
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		CourseLogger.v(CourseLogger.TAG_PRIMARY,"surfaceCreated-"+index+"-called-ThreadName->"+Thread.currentThread().getName());
		this.surfaceHolder = surfaceHolder;
		// The first creation starts the playback thread; a later creation posts a start task
		// instead, preferring any parked play request.
		if(null != this.playThread) {
			if(null != this.pendingStart) {
				this.playHandler.post(new StartPendingTask(this));
			} else {
				this.playHandler.post(new StartTask(this));
			}
		} else {
			this.playThread = new Thread(new PlaybackLoopTask(this));
			this.playThread.start();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

		CourseLogger.v(CourseLogger.TAG_PRIMARY,"surfaceDestroyed-"+index+"--time->"+System.currentTimeMillis()+"-called-ThreadName->"+Thread.currentThread().getName());
		// Player work is stopped through playHandler when the surface goes away.
		stop(index);
	}
}
