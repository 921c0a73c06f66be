/*
 * Hosts a bottom-panel editor that changes the playback speed of one audio clip, passed in as a
 * serialized BaseAudioBean, and previews the result on a waveform and a duration label. On view
 * creation the bean's speed is loaded, the speed scale is scrolled to the matching tick, and the
 * PCM for the clip's source range is decoded asynchronously for the waveform. refreshDuration
 * writes each preview speed into the bean and editor context, recomputes endTime and redraws the
 * waveform. confirmSpeed rescales the clip and subtitle times for good, while saveSpeed puts back
 * the speed the panel opened with. Player position callbacks move the waveform cursor and pause
 * playback once it leaves the clip.
 */
package com.media.editor.material.speed;

import android.content.Context;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.fragment.KeyEventListener;
import com.media.editor.helper.EventTracker;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.audio.slow.AudioWaveView;
import com.media.editor.material.audio.slow.WaveHorizontalScrollView;
import com.media.editor.material.helper.BottomPanelHelper;
import com.media.editor.material.helper.EditTitleBarHolder;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.util.TimeFormatUtil;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.XunfeiSubtitleSticker;
import com.media.editor.view.frameslide.FrameSlideCallback;
import com.media.editor.view.frameslide.FrameSlider;
import com.media.editor.view.scaleview.HorizontalScaleScrollView;
import com.qihoo.qme.biz.AudioWaveManager;
import com.qihoo.qme.wave.WavePainter;
import com.qihoo.qmeengine.core.engine;
import com.qihoo.qmeengine.core.media;
import com.qihoo.qmev3.deferred.BufferUtil;
import com.qihoo.qmev3.deferred.Promise;
import com.qihoo.qmev3.deferred.Schedule;
import com.qihoo.vue.configs.QhElement;
import com.qihoo.vue.configs.QhVideo;
import com.qihoo.vue.internal.data.ConfigUpdateVideoType;
import com.qihoo.vue.internal.data.ConfigsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fragment_Edit supplies both editFragment and mSetPlayerChange through setFragment_Edit, and that
 * call must come before onViewCreated for this fragment to be registered for position callbacks.
 */
public class AudioSpeedFragment extends Fragment implements KeyEventListener, FrameSlideCallback, ConfigsCallback {
    public static final String TAG = "SpeedDialogFragment";
    private RelativeLayout clockBar;
    HorizontalScaleScrollView scaleScrollView;
    TextView normalButton, toneButton;
    private EditTitleBarHolder titleBar;
    private RelativeLayout containerLayout;
    private WaveHorizontalScrollView waveScrollView;
    private AudioWaveView audioWaveView;
    private WavePainter waveProcessor;
    LottieAnimationView playerControlView;
    AudioWaveManager decodeTask;
    /**
     * Holds two bytes per waveform sample, at 25 samples per second of source. It is allocated
     * once and kept across redraws.
     */
    byte[] pcmData;
    /**
     * Same length as pcmData; the painter fills it with x positions for the samples.
     */
    private int[] waveIndexBuffer;
    /**
     * Horizontal pixels per waveform sample. redrawWave recomputes it for the current speed.
     */
    private float waveStep;
    private BaseAudioBean audioBean;
    private TextView labelView;
    private TextView durationText;
    private String durationLabel = ResourceUtil.getStringResource(R.string.adjust_duration);
    /**
     * The speed the bean had when the panel opened. Every time rescale uses the ratio baseSpeed /
     * speed, so times are always converted from the original speed, not from the last preview.
     */
    private double baseSpeed = 1;
    double speed = 1;
    /**
     * Only the speed fields and endTime get updated below; this field is never written.
     */
    private int selectedIndex = -1;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    /**
     * Upper bound for the preview endTime; refreshDuration and redrawWave clamp against it.
     */
    private long maxEndTime;
    float totalWaveWidth;
    /**
     * Clip start and preview end, in timeline milliseconds. startTime comes from the bean, and
     * endTime is set only in refreshDuration.
     */
    long startTime, endTime;
    private FrameSlider mSetPlayerChange; // 这里面存放的是Fragment_Edit
    BottomPanelHelper fragmentHelper;
    Fragment_Edit editFragment;
    private static final String ARG_DATA = "data";
    private Path wavePathA = new Path();
    private Path wavePathB = new Path();
    /**
     * Wave height handed to the painter, 44 dp in pixels.
     */
    private float waveDepthPx = ViewUtil.dip2px(MediaApplication.getContext(), 44);
    /**
     * Mirrors the bean type only for values 1 to 4; any other type leaves -1. It picks subtitle
     * rescaling and the analytics type on confirm.
     */
    private int bizType = -1;
    int pendingType = -1;

    boolean changed = false;

    public interface AudioSpeedCallback {
        void onSpeedChanged(long position, double speed, boolean confirmSpeed);
    }

    /**
     * Shows this fragment in the given container through BottomPanelHelper, then hides the edit
     * preview panel. onDestroyView animates that panel back in.
     */
    public void initSpeedHelper(Fragment f, int id) {
        fragmentHelper = new BottomPanelHelper(f);
        fragmentHelper.setContainerId(id);
        fragmentHelper.setFragment(this);
        fragmentHelper.show(true);
        if (editFragment != null) {
            editFragment.animatePreviewPanel(false);
        }
    }

    public void setSpeedCallback(AudioSpeedCallback speedCallback) {
        this.speedCallback = speedCallback;
    }
    private AudioSpeedCallback speedCallback;

    public void setMaxEndTime(long maxEndTime) {
        this.maxEndTime = maxEndTime;
    }

    /**
     * The bean goes into the arguments bundle so onViewCreated can read it back even after the
     * fragment is recreated.
     */
    public static AudioSpeedFragment newInstance(BaseAudioBean data) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_DATA, data);
        AudioSpeedFragment fragment = new AudioSpeedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPositionChanged(long lCurTime) {
        // A value of -1000 marks the end of playback. Every other value is a playback position in
        // milliseconds.
        Log.d("mtest", "onChange: lCurTime: " + lCurTime + " startTime: " + startTime + "  endTime: " + endTime + "  PlayerLayoutControler.getInstance().getCurState(): " + PlayerLayoutControler.getInstance().getCurState());
        //结束播放的情况 allStopMark 为true.
        if (lCurTime == -1000) {
            // At the end of playback a running player is paused, and the play button goes back to
            // its idle state either way.
            if (PlayerLayoutControler.getInstance().getCurState() == PlayerLayoutControler.PLAY_STATE.STARTED) {
                PlayerLayoutControler.getInstance().dealStartPause();
                PlayerLayoutControler.getInstance().initLottie(false, playerControlView);
                Log.d("mtest", " onChange allStopMark  dealStartPause");
            } else {
                PlayerLayoutControler.getInstance().initLottie(false, playerControlView);
                Log.d("mtest", " onChange allStopMark  seekTo startTime :" + startTime);
            }
        } else {
            // dealPlayer uses this to choose between restarting at the clip start and resuming.
            currentPosition = lCurTime;
            // Playback pauses when the position falls more than 40 ms before startTime or reaches
            // endTime, so only the clip's own range plays.
            if (lCurTime + 40 < startTime || lCurTime >= endTime) {
                PlayerLayoutControler.getInstance().dealStartPause();
                PlayerLayoutControler.getInstance().initLottie(false, playerControlView);
                Log.d("mtest", " onChange lCurTime < startTime || lCurTime >= endTime  dealStartPause");
            }
            // Fraction of the clip already played. For example, position 3000 in a clip from 0 to
            // 6000 gives 0.5, which moves the cursor to half the wave view's width.
            float per = 1.0f * (lCurTime - startTime) / (endTime - startTime);
            waveScrollView.setPer(percentToPixel(per));
        }
    }

    /**
     * Turns a fraction of the clip into pixels along the wave view; 0.25 on a 1000 px view gives
     * 250.
     */
    private int percentToPixel(float per) {
        return (int) (per * audioWaveView.getWidth());
    }

    /**
     * Declares this callback as interested in speed updates; onVideoUpdateType acts only on that
     * type.
     */
    @Override
    public ConfigUpdateVideoType getConfigUpdateVideoType() {
        return ConfigUpdateVideoType.enumConfigSpeed;
    }

    @Override
    public void onVideoUpdateType(ConfigUpdateVideoType updatedone) {
        // Once the speed change is applied, playback restarts from the clip's start time.
        if (updatedone == ConfigUpdateVideoType.enumConfigSpeed) {
            PlayerLayoutControler.getInstance().seekTo(startTime);
            PlayerLayoutControler.getInstance().dealStartPlay();
        }
    }

    @Override
    public void onVideoStoped() {
    }

    @Override
    public void onVideoUpdated() {
    }

    @Override
    public void onAttach( Context context) {
        super.onAttach(context);
        Fragment_Edit.setControlsVisible(false);
        PlayerLayoutControler.getInstance().hidePlayControlLayout();
        Fragment_Edit.addOnKeyDownListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Fragment_Edit.setControlsVisible(true);
        PlayerLayoutControler.getInstance().showPlayControlLayout();
        Fragment_Edit.removeOnKeyDownListener(this);
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_record_speed, container, false);
    }




    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Only startTime is set here. endTime stays 0 until refreshDuration first runs.
        if (getArguments() != null) {
            audioBean = (BaseAudioBean) getArguments().getSerializable(ARG_DATA);
            if (audioBean != null) {
                startTime = audioBean.getStartTime();
                if (audioBean.getType() == 2) {
                    bizType = 2;
                } else if (audioBean.getType() == 3) {
                    bizType = 3;
                } else if (audioBean.getType() == 1) {
                    bizType = 1;
                } else if (audioBean.getType() == 4) {
                    bizType = 4;
                }
            }
        }
        normalButton = view.findViewById(R.id.tvNormal);
        toneButton = view.findViewById(R.id.tvTone);

        normalButton.setOnClickListener(new FirstTabClickListener(this));
        toneButton.setOnClickListener(new SecondTabClickListener(this));

        titleBar = new EditTitleBarHolder(view);
        titleBar.setTitle(ResourceUtil.getStringResource(R.string.speed));
        titleBar.getCancelView().setOnClickListener(new ReverseClickListener(this));

        titleBar.getConfirmView().setOnClickListener(new ConfirmClickListener(this));
        clockBar = (RelativeLayout) view.findViewById(R.id.rl_clockbar);

        containerLayout = (RelativeLayout) view.findViewById(R.id.rlContainer);
        durationText = (TextView) view.findViewById(R.id.tv_duration);
        scaleScrollView = (HorizontalScaleScrollView) view.findViewById(R.id.horizontalScale);
        containerLayout.setClickable(true);
        scaleScrollView.setOnScrollTouchListener(new AudioSpeedScaleListener(this));

        List<String> sl = new ArrayList<>();

        // speedLabels is parallel to speedSteps, so each tick label belongs to the speed at the
        // same index.
        for (int i = 0; i < speedLabels.length; i++) {
            sl.add(speedLabels[i]);
        }
        scaleScrollView.setSpeedBar(sl);


        // This runs while initialized is still false, so the first scroll to the saved speed uses
        // the longer 200 ms delay.
        loadSpeedFromBean();

        if (mSetPlayerChange != null) {
            // Registers this fragment as the FrameSlideCallback that receives onPositionChanged.
            // onDestroyView and confirmSpeed pass null to unregister it.
            mSetPlayerChange.onFrameChanged(this);
        }


        initViews(view);
        initialized = true;
    }

    private void initViews(View view) {
        if (view == null) return;
        waveScrollView = (WaveHorizontalScrollView) view.findViewById(R.id.horizontalScrollView);
        audioWaveView = (AudioWaveView) view.findViewById(R.id.audio_wave);
        playerControlView = (LottieAnimationView) view.findViewById(R.id.player_control);
        waveScrollView.setPlayerImageView(playerControlView);
        audioWaveView.setShowWarnAndCracking(false);
        audioWaveView.setPer(1);
        // Half a screen of margin on each side lets both ends of the wave scroll to the screen
        // centre.
        int offset = ScreenUtil.getScreenWidth(view.getContext()) / 2;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) audioWaveView.getLayoutParams();
        params.leftMargin = offset;
        params.rightMargin = offset;
        waveProcessor = new WavePainter(1);

        // Base step is 5 dp times 10/25, i.e. 2 dp per sample; if 5 dp is 10 px, one sample takes
        // 4 px.
        waveStep = ViewUtil.dip2px(view.getContext(), 5) * 10f / 25f;

        // The bean's play offset and duration are scaled by its speed to get the source range. For
        // example, an offset of 1000 and a duration of 4000 at speed 2 read source 2000 to 10000.
        double vfps = audioBean.dbSpeed;
        long st = (long) (audioBean.getPlayOffsetTime() * vfps);
        long et = st + (long) (audioBean.getDuration() * vfps);
        // 25 samples per second of source. 8000 ms gives 200 samples, which means 400 bytes for
        // pcmData.
        int sampleCount = (int) ((et - st) / 1000f * 25);
        if (pcmData == null) {
            pcmData = new byte[sampleCount * 2];
            waveIndexBuffer = new int[sampleCount * 2];
        }
        if (decodeTask == null) {
            decodeTask = AudioWaveManager.create(null, TAG);
        }
        media m = engine.create_media();
        m.set_uri(audioBean.getFilePath());
        m.load();
        // The engine load works in frames, so both millisecond bounds are converted at
        // QhElement.FPS.
        long sf = QhVideo.ms_to_frame(st, QhElement.FPS);
        long ef = QhVideo.ms_to_frame(et, QhElement.FPS);
        // Decoding runs asynchronously; AudioSpeedSaveCallback receives the result once loading
        // finishes.
        decodeTask.loadMediaRange(m, sf, ef).then(new AudioSpeedSaveCallback(this)).execute(null);
        try {
            ImageLoader.loadUrl(view.getContext(), "file:///android_asset/images/videoedit_common_play.png", playerControlView);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        playerControlView.setOnClickListener(new AudioSpeedPlayClickListener(this));
        waveScrollView.setScrollListener(new AudioWaveScrollListener(this));
    }

    private long lastSeekTime = 0;
    private boolean initialized = false;
    private long lastUpdateTime = 0;

    /**
     * Maps the scroll offset to a timeline time. Scrolling 250 px on a 1000 px wave over 0 to 8000
     * gives 2000. A fraction of 1 or more wraps back to startTime.
     */
    private long getCurStartTime() {
        float per = 1.0f * waveScrollView.getScrollX() / audioWaveView.getWidth();
        long cur = (long) (startTime + ((endTime - startTime) * per));
        if (per >= 1) {  // 超出
            cur = startTime;
        }
        Log.d("mtest", "getCurStart: " + cur);
        return cur;
    }

    /**
     * Starts at Long.MAX_VALUE, so before any position update dealPlayer treats playback as
     * finished and seeks to the scrolled time.
     */
    private long currentPosition = Long.MAX_VALUE;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (editFragment != null) {
            editFragment.animatePreviewPanel(true);
        }
        if (mSetPlayerChange != null) {
            mSetPlayerChange.onFrameChanged(null);
        }
        recycle();
        PlayerLayoutControler.getInstance().dealStartPause();
    }

    /**
     * Clears the wave decoder and runs NoOpDeferredTask on the UI schedule once the clear
     * completes.
     */
    public void recycle() {
        if (decodeTask != null) {
            Promise<Void> p = decodeTask.clear();
            p.thenOn( Schedule.UI, new NoOpDeferredTask(this));
            p.execute(null);
        }
    }



    public void setFragment_Edit(Fragment_Edit fragment_edit) { //初始化 Fragment_Edit
        this.editFragment = fragment_edit;
        mSetPlayerChange = fragment_edit;
    }

    private void loadSpeedFromBean() {
        if (audioBean != null) {
            speed = audioBean.dbSpeed;
            baseSpeed = speed;
            scrollToSpeed();
        }
    }

    /**
     * Finds the pair of steps that brackets speed and interpolates linearly between their ticks.
     * For example, 1.5 lies between 1 and 2 (i = 2), so percent is 50, and with 10 ticks per step
     * count is 20 + 5 = 25. A speed outside 0.25 to 4 matches no pair, and then nothing scrolls. A
     * speed of exactly 1 matches the 0.5 to 1 pair at 100 percent, which lands on the same tick.
     */
    private void scrollToSpeed() {
        for (int i = 0; i < speedSteps.length - 1; i++) {
            if (speed >= speedSteps[i] && speed <= speedSteps[i + 1]) {
                int percent = (int) (100 * (speed - speedSteps[i]) / (speedSteps[i + 1] - speedSteps[i]));
                int perSteps = scaleScrollView.getCountPer() * i;
                int perFrameCount = scaleScrollView.getCountPer();
                int count = perSteps + perFrameCount * percent / 100;
                // The scroll is posted with a delay, longer before setup finishes, rather than
                // applied at once.
                int delay = 100;
                if (!initialized)
                    delay = 200;
                new Handler().postDelayed(new ScrollToSpeedRunnable(this, count), delay);
                break;
            }
        }
    }

    /**
     * Previews the current speed without committing it. It writes speed into the bean and the
     * editor context, recomputes endTime and redraws the waveform.
     */
    final void refreshDuration() {
        if (audioBean != null) {
            // Displayed duration is duration × baseSpeed / speed. A 10000 ms clip opened at 1x
            // shows 5000 ms at 2x and 40000 ms at 1/4x.
            String d = TimeFormatUtil.formatMillis((long) (audioBean.getDuration() * baseSpeed / speed));
            durationText.setText(durationLabel + d);
            audioBean.dbSpeed = speed;
            editor_context.getInstance().updateAudioBean(audioBean, false);
            Log.d("mtest", "mSpeed: " + speed);
            long startT = audioBean.getStartTime();
            endTime = (long) (startT + ((audioBean.getEndTime() - startT) * baseSpeed / speed));
            // When the sped-up clip would run past maxEndTime, the end is clamped and the label
            // shows the clamped length instead.
            if (endTime > maxEndTime) {
                endTime = maxEndTime;
                d = TimeFormatUtil.formatMillis(endTime - startTime);
                durationText.setText(durationLabel + d);
            }
            redrawWave();
        }
    }


    double[] speedSteps = {
            0.25d, 0.5, 1, 2, 4
    };
    private String[] speedLabels = {
            "1/4x", "1/2x", "1x", "2x", "4x"
    };

    /**
     * Rescales and repaints the waveform for the current speed. The pixels per sample shrink as
     * speed rises, so the wave gets shorter on screen as playback gets faster.
     */
    final void redrawWave() {
        waveStep = ViewUtil.dip2px(MediaApplication.getContext(), 5) * 10f / 25f;
        // The two baseSpeed factors cancel, leaving the base step divided by speed and truncated
        // to whole pixels. A 4 px step becomes 2 at 2x, 16 at 1/4x, and 1 at 3x.
        waveStep = (float) (1.0 / baseSpeed) * waveStep;
        waveStep = (long) (waveStep * baseSpeed / speed);
        long startT = audioBean.getStartTime();
        // The same end time refreshDuration computes before clamping.
        long ppp = (long) (startT + (audioBean.getEndTime() - startT) * baseSpeed / speed);
        // When clamped, only the matching share of the samples is drawn. If 10000 ms would overrun
        // a 6000 ms limit, 60 percent of 100 samples is 60, giving a 120-byte buffer filled
        // through BufferUtil.copy from pcmData.
        if (ppp > maxEndTime) {
            byte[] buf = pcmData;
            int size = (int) (((maxEndTime - startT) * 1.0f) / (ppp - startT) * (pcmData.length / 2));
            size = size * 2;
            byte[] buf2 = new byte[size];
            int[] buf3 = new int[size];
            BufferUtil.copy(buf2, buf);
            // Each sample is two bytes, so the wave width is the sample count times waveStep.
            totalWaveWidth = buf2.length * waveStep / 2f;
            waveProcessor.drawRealAndStoreX(buf2, buf3, wavePathA, wavePathB, waveDepthPx, waveStep);
            audioWaveView.setWaveWidth((int) totalWaveWidth);
            audioWaveView.setWaveData(wavePathA, wavePathB, waveStep, buf2, buf3, waveScrollView, true);
            audioWaveView.invalidate();
        } else {
            totalWaveWidth = pcmData.length * waveStep / 2f;
            waveProcessor.drawRealAndStoreX(pcmData, waveIndexBuffer, wavePathA, wavePathB, waveDepthPx, waveStep);
            audioWaveView.setWaveWidth((int) totalWaveWidth);
            audioWaveView.setWaveData(wavePathA, wavePathB, waveStep, pcmData, waveIndexBuffer, waveScrollView, true);
            audioWaveView.invalidate();
        }
    }

    /**
     * Writes the speed the panel opened with back into the bean and editor context, undoing the
     * previews that refreshDuration pushed.
     */
    final void saveSpeed() {
        audioBean.dbSpeed = baseSpeed;
        editor_context.getInstance().updateAudioBean(audioBean, false);
    }

    /**
     * Commits the speed. The end time, play offset and play offset end are all multiplied by
     * baseSpeed / speed; for example, a 2000 ms offset opened at 1x becomes 1000 at 2x. Any
     * exception is caught and printed, so a failure partway leaves only the changes made before
     * it.
     */
    final void confirmSpeed() {
        try {
            audioBean.dbSpeed = speed;
            long st = audioBean.getStartTime();
            long dur = (long) ((audioBean.getEndTime() - st) * baseSpeed / speed);
            long et = st + dur;
            audioBean.setEndTime(et);
            dur = (long) ((audioBean.getPlayOffsetTime()) * baseSpeed / speed);
            audioBean.setPlayOffsetTime(dur);
            dur = (long) ((audioBean.getPlayOffSetEndTime()) * baseSpeed / speed);
            audioBean.setPlayOffSetEndTime(dur);
            // Subtitle stickers are rescaled before updateAudioBean so they are already in place
            // when the bean is pushed.
            if (bizType == 2) {
                scaleSubtitleTimes();
            }
            editor_context.getInstance().updateAudioBean(audioBean, true);

            Log.d("mtest", "dealConfirm startT: " + audioBean.getStartTime()+"  endT: "+audioBean.getEndTime());
            if (mSetPlayerChange != null) {
                mSetPlayerChange.onFrameChanged(null);
            }

            // Tells the owner the panel is done; the position and speed values sent are 0.
            speedCallback.onSpeedChanged(0, 0, false);
            try {
                HashMap<String, String> map = new HashMap<>();
                map.put("mode", "0");
                // Type 4 sends no type key, and the analytics failure is caught on its own so it
                // cannot undo the commit.
                if (bizType == 2) {
                    map.put("type", "3");
                } else if (bizType == 3) {
                    map.put("type", "7");
                } else if (bizType == 1) {
                    map.put("type", "4");
                }
                map.put("speed", speed+"");
                if (!MediaApplication.isEventReportDisabled()) {
                    EventTracker.onEvent(MediaApplication.getContext(), "qhme_audio_speed_confirm", map);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns early on each missing link in the chain. Otherwise it copies the just-committed
     * speed into the transfer and multiplies each linked subtitle sticker's in-clip start and end
     * by baseSpeed / speed. Ids that resolve to nothing or to another sticker type are skipped.
     */
    private void scaleSubtitleTimes() {
        if (audioBean == null) return;
        if (audioBean.getXfSubtitleVoiceTransfer() == null) return;
        if (audioBean.getXfSubtitleVoiceTransfer().mlstXunfeiSubtilteIds == null) return;
        List<Integer> list = audioBean.getXfSubtitleVoiceTransfer().mlstXunfeiSubtilteIds;
        if (list == null || list.size() == 0) return;
        audioBean.getXfSubtitleVoiceTransfer().dbSpeed = audioBean.dbSpeed;
        for (int i = 0; i < list.size(); i++) {
            BaseSticker s = editor_context.getInstance().getSticker(list.get(i));
            if (s == null) continue;
            if (s instanceof XunfeiSubtitleSticker) {
                XunfeiSubtitleSticker p = (XunfeiSubtitleSticker) s;
                long sst = (long) ((p.lStartTimeInClip * baseSpeed) / speed);
                long set = (long) ((p.lEndTimeInClip * baseSpeed) / speed);
                p.lStartTimeInClip = sst;
                p.lEndTimeInClip = set;

            }
        }
    }

    /**
     * Restarts from the time under the scroll cursor rather than from the last position.
     */
    private void seekAndPlay() {
        PlayerLayoutControler.getInstance().seekTo(getCurStartTime());
        waveScrollView.userTouching = false;
        PlayerLayoutControler.getInstance().dealStartPlay();
    }

    /**
     * Resumes from the current position after clearing queued seeks.
     */
    private void toPlay() {
        waveScrollView.userTouching = false;
        PlayerLayoutControler.getInstance().clearSeekVector();
        PlayerLayoutControler.getInstance().dealPlay();
    }

    /**
     * Pauses if playing. Otherwise it restarts from the scroll position when the last reported
     * position reached endTime, or resumes from that position; the play button icon changes in
     * every branch.
     */
    final void dealPlayer() {
            if (PlayerLayoutControler.getInstance().isPlaying()) { //正在播放
                PlayerLayoutControler.getInstance().dealStartPause();
                PlayerLayoutControler.getInstance().initLottie(false, playerControlView);
                Log.d("mtest", " dealPlayer dealStartPause ");
            } else {
                if (currentPosition >= endTime) { //已经结束
                    seekAndPlay();
                    PlayerLayoutControler.getInstance().setOldState(false);
                    PlayerLayoutControler.getInstance().initLottie(true, playerControlView);
                    Log.d("mtest", " dealPlayer toBeginPlay ");
                } else {  //接着播放
                    toPlay();
                    PlayerLayoutControler.getInstance().initLottie(true, playerControlView);
                    Log.d("mtest", " dealPlayer toPlay ");
                }
            }

    }

    @Override
    public boolean OnKeyDown(int keycode, KeyEvent keyevent) {
        switch (keycode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                return true;
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean OnKeyUp(int keycode, KeyEvent keyevent) {

        switch (keycode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                return true;
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                return true;
        }
    }
}
