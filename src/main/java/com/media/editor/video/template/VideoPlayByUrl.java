/*
 * A full-screen fragment that streams one video URL, given through setData before its view is
 * created, with a title bar, a seek bar with time labels, a loading overlay and tap-to-pause.
 * onViewCreated binds the views, initializes LocalServer and sets up the formatter and seek bar.
 * startPlay then builds a QHVCPlayer whose events go to a VideoPlayControlBack, which calls back
 * into this fragment's CallBack methods to drive the overlay, seek bar and labels. playerClose
 * releases the player on back, close or view destruction, and a reconnect rebuilds a player that
 * never got past position 0.
 */
package com.media.editor.video.template;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.R;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.fragment.KeyEventListener;
import com.media.editor.homepage.common.DeviceInfo;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.qihoo.livecloud.sdk.QHVCSdk;
import com.qihoo.livecloud.sdk.QHVCSdkConfig;
import com.qihoo.videocloud.QHVCPlayer;
import com.qihoo.videocloud.view.QHVCTextureView;

import java.util.Formatter;
import java.util.HashMap;
import java.util.Locale;

import net.renrira.videocloud.LocalServer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoPlayByUrl extends Fragment implements KeyEventListener, VideoPlayControlBack.CallBack {
    private ImageView colseImageView;
    TextView curTimeTv;
    private View loadingView;
    private Context mContext;
    private StringBuilder mFormatBuilder;
    private Formatter mFormatter;
    private Handler mHandler;
    /**
     * True between touch start and stop on the seek bar, so progress callbacks do not overwrite
     * the time the user is dragging to.
     */
    boolean mIsDragging;
    private LoadingPerView mLoadingPerView;
    private QHVCTextureView mPlayView;
    QHVCPlayer mQhvcPlayer;
    private VideoPlayControlBack mVideoPlayBack;
    private ImageView playImage;
    /**
     * Records a pause requested through dealPausePlay, kept apart from the player's own state;
     * startPlay clears it.
     */
    boolean pauseMark;
    private ImageView ratioImageView;
    private RelativeLayout rootView;
    /**
     * Seek bar resolution; setData sets the bar's max to the same 1000, and the seek listener
     * scales positions by 1000.
     */
    private final int seekbar_max;
    private SeekBar seekBar;
    private SeekBar.OnSeekBarChangeListener mSeekListener;
    private TextView titleText;
    private TextView totalTimeTv;
    /**
     * Last duration written to the total-time label, so the label is redrawn only when the
     * duration changes.
     */
    private long totalPlayTime;
    private String video_url;
    private String title_str;

    public VideoPlayByUrl() {
        this.video_url = "";
        this.title_str = "";
        this.mHandler = new Handler(Looper.getMainLooper());
        this.mIsDragging = false;
        this.seekbar_max = 1000;
        this.mSeekListener = new SeekBar.OnSeekBarChangeListener() {
            // Only user drags update the label, to the time under the thumb: progress 500 of 1000
            // on a 120000 ms video gives 500 * 120000 / 1000 = 60000 ms, shown as "01:00".
            // Progress set by onProgressChange is ignored here.
            public void onProgressChanged(SeekBar seekBar, int seekProgress, boolean fromUser) {
                if (fromUser) {
                    long duration = VideoPlayByUrl.this.mQhvcPlayer.getDuration();
                    long progress = (long) (seekBar.getProgress() * duration / 1000.0f);
                    StringBuilder sb = new StringBuilder();
                    sb.append("190709h5-VideoPlayByUrl-SeekBar-onProgressChanged-duration->");
                    sb.append(duration);
                    sb.append("newPosition->");
                    sb.append(progress);
                    CourseLogger.i("dev02", sb.toString());
                    if (VideoPlayByUrl.this.curTimeTv != null) {
                        VideoPlayByUrl.this.curTimeTv.setText(VideoPlayByUrl.this.stringToTime((int) progress));
                    }
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
                VideoPlayByUrl.this.mIsDragging = true;
            }

            // Seeks once when the finger lifts rather than on every move, with the same scaling as
            // above, then lets progress updates drive the label again.
            public void onStopTrackingTouch(SeekBar seekBar) {
                try {
                    long duration = VideoPlayByUrl.this.mQhvcPlayer.getDuration();
                    long progress = (long) (seekBar.getProgress() * duration / 1000.0f);
                    StringBuilder sb = new StringBuilder();
                    sb.append("190709h5-VideoPlayByUrl-SeekBar-onStopTrackingTouch-duration->");
                    sb.append(duration);
                    sb.append("newPosition->");
                    sb.append(progress);
                    CourseLogger.i("dev02", sb.toString());
                    VideoPlayByUrl.this.mQhvcPlayer.seekTo((int) progress, true);
                    VideoPlayByUrl.this.mIsDragging = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        this.pauseMark = false;
        this.totalPlayTime = 0;
    }

    /**
     * Adds the overlay only if it is absent, since adding a view that already has a parent throws,
     * and resets its percentage to -1 on each call.
     */
    private void addVideoLoading() {
        if (this.rootView.indexOfChild(this.mLoadingPerView) == -1) {
            this.rootView.addView(this.mLoadingPerView);
        }
        this.mLoadingPerView.setLoadingPer(-1);
    }

    final void dealPausePlay() {
        dealPausePlay(false);
    }

    private void dismissLoading() {
        this.rootView.removeView(this.loadingView);
    }

    /**
     * Runs first in onViewCreated, so the overlay instance exists before startPlay or any callback
     * adds or removes it.
     */
    private void initVideoLoading() {
        this.mLoadingPerView = new LoadingPerView(getContext());
        this.mLoadingPerView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    private void removeVideoLoading() {
        if (this.rootView.indexOfChild(this.mLoadingPerView) != -1) {
            this.rootView.removeView(this.mLoadingPerView);
        }
    }

    /**
     * stringToTime returns "" until the formatter built here exists, so this must run before time
     * text is needed.
     */
    private void setData() {
        this.mFormatBuilder = new StringBuilder();
        this.mFormatter = new Formatter(this.mFormatBuilder, Locale.getDefault());
        this.titleText.setText("" + this.title_str);
        this.seekBar.setMax(1000);
        this.seekBar.setOnSeekBarChangeListener(this.mSeekListener);
    }

    private void setPlayImageVisible(boolean visible) {
        if (visible) {
            this.playImage.setVisibility(View.VISIBLE);
        } else {
            this.playImage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Attaching first means a progress update shows the overlay again even after it was removed.
     */
    private void setVideoLoadingPer(int percent) {
        addVideoLoading();
        this.mLoadingPerView.setLoadingPer(percent);
    }

    /**
     * Inflates the separate loadingView once and adds it with -1, -1, the MATCH_PARENT value for
     * both sides, only when it has no parent; dismissLoading removes it.
     */
    private void showLoading() {
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        if (this.loadingView == null) {
            this.loadingView = layoutInflater.inflate(R.layout.video_loading, (ViewGroup) null);
        }
        if (this.loadingView.getParent() == null) {
            this.rootView.addView(this.loadingView, -1, -1);
        }
    }

    /**
     * Formats milliseconds as clock text, truncated to whole seconds: 65000 gives "01:05", and
     * 3725000 gives 3725 s, that is 1 h 2 min 5 s, shown as "1:02:05". Hours appear unpadded and
     * only when nonzero.
     */
    final String stringToTime(int timeMs) {
        StringBuilder sb = this.mFormatBuilder;
        if (sb == null || this.mFormatter == null) {
            return "";
        }
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        // The Formatter appends to this shared builder, so it is emptied first or earlier results
        // would lead the returned text.
        sb.setLength(0);
        if (hours > 0) {
            return this.mFormatter.format("%d:%02d:%02d", Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds)).toString();
        }
        return this.mFormatter.format("%02d:%02d", Integer.valueOf(minutes), Integer.valueOf(seconds)).toString();
    }

    @Override
    public boolean OnKeyDown(int keyCode, KeyEvent keyEvent) {
        return false;
    }

    @Override
    public boolean OnKeyUp(int keyCode, KeyEvent keyEvent) {
        // Releasing the back key closes the player and leaves the screen. The event is still
        // reported as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dealBack();
        }
        return false;
    }

    /**
     * Shows the cover image again and rewinds the bar to 0 without touching the player.
     */
    public void clearPlay() {
        this.ratioImageView.setVisibility(View.VISIBLE);
        this.seekBar.setProgress(0);
    }

    /**
     * playerClose runs here and again in onDestroyView; the second call finds the fields null and
     * does nothing. Removal is skipped once the fragment has no activity.
     */
    public void dealBack() {
        CourseLogger.i("dev02", "190709h5-VideoPlayByUrl-dealBack-01");
        playerClose();
        if (getActivity() != null) {
            FragmentNavigator.removeFragment(this);
        }
    }

    /**
     * With pauseOnly true it only ever pauses, as when the fragment pauses. With pauseOnly false it
     * toggles, but resumes only when the player reports paused.
     */
    public void dealPausePlay(boolean pauseOnly) {
        // With pauseOnly false, a tap while the player is not yet playing, such as during first
        // buffering, does nothing, and a tap after a pause resumes only if the player reports
        // paused, otherwise the mark stays set.
        QHVCPlayer player = this.mQhvcPlayer;
        if (player != null) {
            if (pauseOnly) {
                if (player.isPlaying()) {
                    this.mQhvcPlayer.pause();
                    this.pauseMark = true;
                    setPlayImageVisible(true);
                }
            } else if (!this.pauseMark) {
                if (player.isPlaying()) {
                    this.mQhvcPlayer.pause();
                    this.pauseMark = true;
                    setPlayImageVisible(true);
                }
            } else if (player.isPaused()) {
                this.mQhvcPlayer.start();
                this.pauseMark = false;
                setPlayImageVisible(false);
            }
        }
    }

    public void initLocalServer() {
        ViewUtil.isApkDebugable(getContext());
        QHVCSdkConfig config = QHVCSdk.getInstance().getConfig();
        HashMap options = new HashMap();
        options.put("param_cache_size", 50);
        // Must run before startPlay, which asks LocalServer for the play URL. The result is
        // only logged.
        boolean initialized = LocalServer.initialize(getContext(), DeviceInfo.getCachePath(), DeviceInfo.getDeviceId(getContext()), config.getAppId(), options);
        StringBuilder sb = new StringBuilder();
        sb.append("190709h5-VideoPlayByUrl-initLocalServer-ret->");
        sb.append(initialized);
        CourseLogger.i("dev02", sb.toString());
    }

    /**
     * Registered on attach and unregistered on detach, so NetworkChangeEvent reaches onEvent only
     * while attached.
     */
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBusHelper.register(this);
    }

    @Override
    public void onBufferingProgress(int handle, int progress) {
        // The overlay follows buffering: added on start, updated with the percentage on progress,
        // removed on stop.
        setVideoLoadingPer(progress);
    }

    @Override
    public void onBufferingStart(int handle) {
        addVideoLoading();
        Log.d("mtest", "  addVideoLoading");
    }

    @Override
    public void onBufferingStop(int handle) {
        removeVideoLoading();
    }

    @Override
    public void onCompletion(int handle) {
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_videoplay, viewGroup, false);
    }

    public void onDestroyView() {
        playerClose();
        super.onDestroyView();
    }

    public void onDetach() {
        super.onDetach();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.NetworkChangeEvent event) {
        if (event != null && event.isConnected) {
            // Logs the position only while a player exists, since playerClose clears it.
            if (this.mQhvcPlayer != null) {
                Log.d("mtest", "mQhvcPlayer.getCurrentPosition(): " + this.mQhvcPlayer.getCurrentPosition());
            }
            // Restart playback if it was still loading without having played anything
            if (this.rootView.indexOfChild(this.mLoadingPerView) != -1 && this.mQhvcPlayer != null && this.mQhvcPlayer.getCurrentPosition() == 0) {
                Log.d("mtest", "NetworkChangeEvent: ");
                // Stops and releases like playerClose but keeps mPlayView, which startPlay needs,
                // and drops the old VideoPlayControlBack without recycling it.
                if (this.mQhvcPlayer != null) {
                    if (this.mPlayView != null) {
                        this.mPlayView.stopRender();
                    }
                    this.mQhvcPlayer.stop();
                    this.mQhvcPlayer.release();
                }
                this.mQhvcPlayer = null;
                this.mVideoPlayBack = null;
                removeVideoLoading();
                startPlay();
            }
        }
    }

    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onInfo(int handle, int what, int extra) {
        // Info code 2012 hides the cover image and the loading overlay; other codes are ignored
        // here.
        if (what == 2012) {
            this.ratioImageView.setVisibility(View.INVISIBLE);
            removeVideoLoading();
        }
    }

    public void onPause() {
        super.onPause();
        // Pauses and marks the pause on leaving the foreground, so the user must tap to resume;
        // onResume does not restart playback.
        dealPausePlay(true);
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onProgressChange(int handle, int duration, int position) {
        // Scales position to the bar: 30000 ms of 120000 ms gives 0.25 * 1000 = 250. The bar moves
        // even during a drag; only the label waits for mIsDragging to clear.
        float per = (((float) position) / ((float) duration)) * ((float) this.seekBar.getMax());
        this.seekBar.setProgress((int) per);
        if (!this.mIsDragging) {
            TextView curTimeView = this.curTimeTv;
            if (curTimeView != null) {
                curTimeView.setText(stringToTime(position));
            }
        }
        long totalTime = (long) duration;
        // totalPlayTime changes only after the label is written, so a zero duration or a missing
        // label is tried again on the next update.
        if (totalTime != this.totalPlayTime) {
            TextView totalTimeView = this.totalTimeTv;
            if (totalTimeView != null && duration > 0) {
                totalTimeView.setText(stringToTime(duration));
                this.totalPlayTime = totalTime;
            }
        }
    }

    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSeekComplete(int handle) {
    }

    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        initVideoLoading();
        // The layout root must be a RelativeLayout, or the cast fails. A tap anywhere on it
        // toggles pause.
        this.rootView = (RelativeLayout) view;
        this.rootView.setTag(this);
        this.rootView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                VideoPlayByUrl.this.dealPausePlay();
            }
        });
        this.mContext = this.rootView.getContext();
        this.titleText = (TextView) view.findViewById(R.id.bar_title);
        this.colseImageView = (ImageView) view.findViewById(R.id.bar_left);
        this.seekBar = (SeekBar) view.findViewById(R.id.bottom_seekbar);
        this.mPlayView = (QHVCTextureView) view.findViewById(R.id.playView);
        this.ratioImageView = (ImageView) view.findViewById(R.id.view_tracker);
        this.playImage = (ImageView) view.findViewById(R.id.play_image);
        this.curTimeTv = (TextView) view.findViewById(R.id.bottom_time_current);
        this.totalTimeTv = (TextView) view.findViewById(R.id.bottom_time);
        this.colseImageView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                CourseLogger.i("dev02", "190709h5-VideoPlayByUrl-colseImageView-onClick");
                VideoPlayByUrl.this.dealBack();
            }
        });
        initLocalServer();
        // setData wires the seek bar and formatter before startPlay, so progress arriving from the
        // new player has both ready.
        setData();
        startPlay();
    }

    /**
     * Each step is guarded, so repeated calls are harmless. Since mPlayView is cleared, startPlay
     * cannot run again afterwards without a new view.
     */
    public void playerClose() {
        VideoPlayControlBack videoPlayControlBack = this.mVideoPlayBack;
        if (videoPlayControlBack != null) {
            videoPlayControlBack.recycle();
        }
        if (this.mQhvcPlayer != null) {
            if (this.mPlayView != null) {
                this.mPlayView.stopRender();
            }
            this.mQhvcPlayer.stop();
            this.mQhvcPlayer.release();
        }
        this.mQhvcPlayer = null;
        this.mPlayView = null;
        this.mVideoPlayBack = null;
    }

    @Override
    public void recycle() {
    }

    /**
     * Keeps the previous title when the new one is null or empty, and blanks any title starting
     * with "http" so a URL is not shown as the title. It only stores values; startPlay and the
     * no-argument setData read them when the view is created.
     */
    public void setData(String url, String title) {
        this.video_url = url;
        try {
            if (title != null && title.length() > 0) {
                this.title_str = title;
            }
            if (this.title_str.startsWith("http")) {
                this.title_str = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call builds a new player, so callers release the previous one first, as onEvent does.
     * The view and player are linked both ways, and the URL is mapped through LocalServer with
     * caching enabled.
     */
    public void startPlay() {
        this.pauseMark = false;
        setPlayImageVisible(false);
        this.mPlayView.setVisibility(View.VISIBLE);
        this.mQhvcPlayer = new QHVCPlayer(getContext());
        this.mPlayView.onPlay();
        this.mPlayView.setPlayer(this.mQhvcPlayer);
        this.mQhvcPlayer.setDisplay(this.mPlayView);
        this.mVideoPlayBack = new VideoPlayControlBack(this.mQhvcPlayer, this.mPlayView, this);
        String playUrl = LocalServer.getPlayUrl("resId", this.video_url);
        LocalServer.enableCache(true);
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("190709h5-VideoPlayByUrl-startPlay\n");
            sb.append("-video_url->");
            sb.append(this.video_url);
            sb.append("\n");
            sb.append("-newUrl->");
            sb.append(playUrl);
            CourseLogger.i("dev02", sb.toString());
            HashMap options = new HashMap();
            options.put("com.qihoo.videocloud.QHVCPlayer.mute", false);
            options.put("com.qihoo.videocloud.QHVCPlayer.hls_referer", "http://c.video.example/");
            // If this throws, the failure is only logged and the listeners and prepareAsync below
            // still run.
            this.mQhvcPlayer.setDataSource(1, playUrl, "YOUR_CHANNEL_ID", options);
        } catch (Exception e) {
            e.printStackTrace();
            StringBuilder sb2 = new StringBuilder();
            sb2.append("190709h5-VideoPlayByUrl-startPlay-Exception->");
            sb2.append(e.getMessage());
            CourseLogger.i("dev02", sb2.toString());
        }
        // Listeners are set before prepareAsync so the prepared and early buffering events reach
        // the control back.
        this.mQhvcPlayer.setOnPreparedListener(this.mVideoPlayBack);
        this.mQhvcPlayer.setOnErrorListener(this.mVideoPlayBack);
        this.mQhvcPlayer.setOnInfoListener(this.mVideoPlayBack);
        this.mQhvcPlayer.setOnVideoSizeChangedListener(this.mVideoPlayBack);
        this.mQhvcPlayer.setOnCompletionListener(this.mVideoPlayBack);
        this.mQhvcPlayer.setOnProgressChangeListener(this.mVideoPlayBack);
        this.mQhvcPlayer.setOnBufferingEventListener(this.mVideoPlayBack);
        this.mQhvcPlayer.prepareAsync();
        // The overlay stays until buffering stops or info code 2012 arrives.
        addVideoLoading();
        // Offline, a toast is shown but playback is still attempted; a later reconnect event can
        // restart it.
        if (!ViewUtil.isNetworkConnected(getContext())) {
            ToastUtil.showToast(ResourceUtil.getString(R.string.net_error));
        }
    }
}
