/*
 * Audio trim screen. It shows a waveform of the audio with two drag handles and plays the related
 * video in a texture view. The audio path, duration and video path come from the arguments. The
 * selected range, startMs and endMs, starts as the whole file. applyCrop maps handle positions on
 * the waveform to milliseconds, seeks if needed and resumes playback. pause and start drive
 * VideoPlayerHelper and the play icon, but only once playable is set. onDestroy releases the
 * player, deletes the audio file if its path lies under the app's package name, and deletes any
 * temporary file.
 */
package com.media.editor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.media.editor.R;
import com.media.editor.helper.DelayedShowTask;
import com.media.editor.helper.MusicWaveLoader;
import com.media.editor.maincutsame.LoadingView;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.helper.BottomPanelHelper;
import com.media.editor.material.helper.VideoPlayerHelper;
import com.media.editor.util.EventLogger;
import com.media.editor.util.FileUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.util.TimeFormatUtil;
import com.media.editor.view.frameslide.MusicTrimScaleWaveView;
import com.qihoo.videocloud.view.QHVCTextureView;

import java.io.File;

/**
 * 音频裁剪页面
 */
public class FragmentAudioExtractTrim extends Fragment {

    private final String TAG = "FragmentAudioExtactTrim";

    private Context context;
    private ImageView backButton;
    private QHVCTextureView playView;
    MusicTrimScaleWaveView waveView; //切割
    TextView timeStartText;
    TextView timeEndText;
    TextView noAudioText;

    View loadingRoot;
    LoadingView loadingView;

    TextView extractText;
    TextView waveLoadingText;
    /**
     * Set from the arguments; applyCrop scales waveform positions by it.
     */
    protected long duration;
    BaseAudioBean audioBean;
    DelayedShowTask timerHelper;

    String videoPath;
    private View curPlayView;
    protected TextView timePlayText;
    VideoPlayerHelper player;

    private BottomPanelHelper pickerHelper;
    private String audioPath;

    /**
     * 是否可以播放
     */
    protected boolean playable = false;

    /**
     * 播放图标
     */
    protected ImageView ivPlay;//播放按钮
    protected int playIconRes = R.drawable.icon_play_grey;

    private RelativeLayout titleLayout;
    String tempFilePath;
    /**
     * Position reported the last time it was known; applyCrop uses it when the player returns -1.
     */
    private boolean isPlaying = false;
    long lastPlayTime = -1;
    /**
     * Trim range in milliseconds; starts as 0 to duration and is rewritten by each accepted
     * applyCrop.
     */
    int endMs;
    int startMs;

    public FragmentAudioExtractTrim() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            audioPath = (String) getArguments().get("audioPath");
            // As in the preview screen, a missing "duration" entry makes this unboxing cast throw.
            duration = (long) getArguments().get("duration");
            videoPath = (String) getArguments().get("videoPath");
            endMs = (int) duration;

            // The bean covers the whole file, from 0 to duration, until the handles move.
            audioBean = new BaseAudioBean();
            audioBean.setFilePath(audioPath);
            audioBean.setStartTime(0);
            audioBean.setEndTime(duration);
            audioBean.setDuration(duration);

            common.logger.Logger2.e("mtest","audio trim dur: "+duration);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        View view = inflater.inflate(R.layout.fragment_audio_trim, container, false);

        view.setOnTouchListener(new TouchConsumer(this));

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.releasePlayer();
        }

        // Only audio whose path contains the app's package name is deleted; audio from elsewhere
        // is kept.
        if (!TextUtils.isEmpty(audioPath) && audioPath.contains(getContext().getPackageName())){
            FileUtil.delete(audioPath);
        }
        if (!TextUtils.isEmpty(tempFilePath)){
            FileUtil.delete(tempFilePath);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        waveView = view.findViewById(R.id.slideview);
        timeStartText = view.findViewById(R.id.tvTimeStart);
        timeEndText = view.findViewById(R.id.tvTimeEnd);
        timePlayText = view.findViewById(R.id.tvTimePlay);

        loadingView = view.findViewById(R.id.loading_imageView);
        loadingRoot = view.findViewById(R.id.loadingRoot);

        backButton = view.findViewById(R.id.ivBack);
        titleLayout = view.findViewById(R.id.rlTitle);
        curPlayView = view.findViewById(R.id.viewCurPlay);
        noAudioText = view.findViewById(R.id.tvNoAudio);

        ivPlay = view.findViewById(R.id.ivPlay);
        extractText = view.findViewById(R.id.tvExtract);
        waveLoadingText = view.findViewById(R.id.tvWaveloading);

        playView = view.findViewById(R.id.playView);
        // A non-opaque texture view lets the views behind it show through.
        playView.setOpaque(false);

        int statusBarHeight = ScreenUtil.getStatusBarHeight(context);
        // Both the title bar and the video view move down by the status-bar height.
        if (statusBarHeight > 0) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
            layoutParams.topMargin = statusBarHeight;

            layoutParams = (ViewGroup.MarginLayoutParams) playView.getLayoutParams();
            layoutParams.topMargin = statusBarHeight;
        }

        waveLoadingText.setVisibility(View.VISIBLE);

        backButton.setOnClickListener(new TrimBackClickListener(this));

        loadingRoot.setOnTouchListener(new TouchConsumer(this));

        timerHelper = new RecordClock(this);

        // Posting delays ExtractTrimStart until the wave view has been laid out.
        waveView.post(new ExtractTrimStart(this));

        waveView.setListener(new ExtractTrimEnd(this));

        // The bean is set before the waveform starts loading, so the view knows the full range
        // early.
        waveView.setAudioData(audioBean);


        MusicWaveLoader.loadMusicWave(audioBean.getFilePath(), new WaveLoadListener(this));

        extractText.setOnClickListener(new ExtractClickListener(this));

        initPlayer();
    }

    /***
     * 播放器
     */
    private void initPlayer(){
        player = new VideoPlayerHelper(playView);
        player.setAutoPlay(false);
        player.setScreenOnWhilePlaying(true);
        player.setCallback(new FrameRateCallback(this));

        ivPlay.setOnClickListener(new TrimPlayClickListener(this));

        // The video is loaded only if its file exists and is not empty; otherwise the player gets
        // no source.
        if (!TextUtils.isEmpty(videoPath) &&new File(videoPath).exists() && new File(videoPath).length() > 0) {
            player.playUrl(videoPath);
        }
    }

    public static FragmentAudioExtractTrim newInstance(String path, long duration, String videoPath) {
        Bundle args = new Bundle();
        FragmentAudioExtractTrim fragment = new FragmentAudioExtractTrim();
        args.putString("audioPath", path);
        args.putLong("duration", duration);
        args.putString("videoPath", videoPath);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 裁剪
     */
    final void applyCrop(boolean seekTo) {
        EventLogger.logEventWithContext(getContext(), "qhme_shortcut_extract_crop");

        //裁剪全部宽度
        float totalWidth = waveView.getWaveTotalWidth();
        // The right edge subtracts the handle width, and both edges add the draw offset, so they
        // are measured on the same scale as totalWidth.
        float dragLeftPos = waveView.getDragLeftPos() + waveView.getDrawLeftPos();
        float dragRightPos = waveView.getDragRightPos() - waveView.getDragHandleWidth() +
                waveView.getDrawLeftPos();

        // The zero check stops the later division by totalWidth; the next checks drop negative,
        // crossed or out-of-range handles without changing anything.
        if (totalWidth == 0) {
            return;
        }
        if (dragLeftPos < 0 || dragRightPos < 0) {
            return;
        }

        if (dragLeftPos > dragRightPos) {
            return;
        }

        if (totalWidth < dragRightPos) {
            return;
        }

        // Example: totalWidth 1000, left 250, right 750 and duration 60000 give startMs 15000 and
        // endMs 45000.
        startMs = (int) ((dragLeftPos / totalWidth) * duration);         // start point
        endMs = (int) ((dragRightPos / totalWidth) * duration);         // end point

        long pos = player.getCurrentPosition();
        // A position of -1 means the player could not report one, so the last known playback time
        // is used.
        if (pos == -1) {
            pos = lastPlayTime;
        }
        boolean needSeek = false;
        // Example with range 15000–45000: a position of 15800 or 44500 triggers a seek to the
        // start, while 30000 keeps playing where it is.
        if (pos <= startMs + 1000 || pos + 1000 >= endMs) {
            needSeek = true;
        }

        if (seekTo && player != null && needSeek) {
            common.logger.Logger2.e("mtest", "posToPlayTime seekTo: " + startMs);
            player.seekTo(startMs, true);
        }

        // Playback resumes whether or not a seek happened; then the range labels are updated and
        // the play-time label is cleared.
        start();
        timeStartText.setText(TimeFormatUtil.formatHms(startMs));
        timeEndText.setText(TimeFormatUtil.formatHms(endMs));
        timePlayText.setText("");
    }

    /**
     * 停止
     */
    protected void pause() {
        // Does nothing until playable is true; the icon and playIconRes are switched even if the
        // player was already paused.
        if (playable && player != null) {
            if (player.isPlaying()) {
                player.pause();
            }
            ivPlay.setImageResource(R.drawable.icon_play_grey);
            playIconRes = R.drawable.icon_play_grey;
        }
    }

    /**
     * 播放
     */

    protected void start(){
        // A running player is left as it is; only a paused one is started, and then the icon shows
        // pause.
        if (playable && player != null) {
            if (player.isPaused()) {
                player.start();
            }
            ivPlay.setImageResource(R.drawable.icon_pause_grey);
            playIconRes = R.drawable.icon_pause_grey;
        }
    }


    /**
     * 打开选择面板
     *
     * @param fragment
     * @param containerId
     */

    public void startPicker(Fragment fragment, int containerId) {
        pickerHelper = new BottomPanelHelper(fragment);
        pickerHelper.setContainerId(containerId);
        pickerHelper.setFragment(this);
        pickerHelper.show(false);
    }
}
