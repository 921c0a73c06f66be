/*
 * Builds the volume panel from the fragment's content view and keeps it in step with the shared
 * PlayerLayoutControler. A seek bar with 1500 steps maps to volume 0–150 and drives the two
 * percent labels, the wave drawing and the fragment's volume. The play button plays from the time
 * under the wave's scroll position. Player times reported through onChange scroll the wave back,
 * and pause playback once it leaves the fragment's startTime–endTime window. The constructor runs
 * initView, which assigns every view the other methods use.
 */
package com.media.editor.material.audio.slow;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.media.editor.Course.CourseLogger;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.material.audio.VolumeSlowEditFragment;
import com.media.editor.util.DensityUtil;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.ScreenUtil;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.view.BothEndSeekBar;
import com.media.editor.view.frameslide.FrameSlideCallback;
import com.media.editor.widget.SeekBarLayoutView;

public class VolumeControl implements FrameSlideCallback{
    /**
     * showPer divides the volume by this to get the wave's 0–1 fraction, so 150 maps to 1.0.
     */
    public static final float PER_MAX  = 150f;//最大音量控制

    VolumeSlowEditFragment fragment;
    /**
     * 音量和seekbar
     */
    private LottieAnimationView playerControl;
    int lastProgress;
    SeekBarLayoutView seekLayout;
    ImageView seekBarLeft;
    BothEndSeekBar seekBar;
    private int seekBarWidth;
    TextView perText;
    TextView perThumbText;
    private int waveOffset;
    private int textBarBgWidth;
    private RelativeLayout rootView;
    /**
     * 音波部分
     */
    private WaveHorizontalScrollView scrollView;
    private LinearLayout waveOutParent;
    private RelativeLayout audioWaveOut;
    private AudioWaveView audioWave;

    private Path volumePath;
    private Path inflexionPath;
    private long startTime = 0;
    private long endTime = 0;
    private double duration;//总时长

    public VolumeControl(VolumeSlowEditFragment fragment1, View mContentFrame, Path inflexionPath1, Path volumePath1){
        fragment = fragment1;
        inflexionPath = inflexionPath1;
        volumePath = volumePath1;
        initView(mContentFrame);
    }

    public void setWaveVolume(int volume){
        audioWave.setWaveWidth(volume);
        audioWave.invalidate();
    }
    /**
     * 1500 progress steps divided by VOLUME_SCALE 10 gives 150, matching PER_MAX; progress 1000 is
     * volume 100.
     */
    private final int MAX_PROGRESS = 1500;//seekbar的最大进度
    private final int VOLUME_SCALE = 10;//音量与进度的刻度

    /**
     * Pushes the volume to the wave and both labels and repositions them. set true marks a
     * programmatic update, so the fragment is not told of a volume change. Returns the label text.
     */
    final String showPer(int per, boolean set)
    {
        audioWave.setPer(per / PER_MAX);

        String text = per + "";
        perText.setText(text);
        perThumbText.setText(text);
        updatePerTextPosition();
        if(!set) fragment.updateVolume(per);
        return text;
    }

    /**
     * With an unmeasured seek bar, the label is placed from the stored seekBarWidth and the
     * progress fraction. Otherwise it is centred over the thumb's on-screen x, taking the wider of
     * the measured text width and textBarBgWidth.
     */
    final void updatePerTextPosition()
    {
        Paint  paint = new Paint();
        paint.setTextSize(DensityUtil.dip2px(MediaApplication.getContext(), 11));
        Rect rectText = new Rect();
        paint.getTextBounds(perText.getText().toString(), 0, perText.getText().length(), rectText);
        float textWidth = rectText.width();

        //播放时，thumb会一直变动
        Rect thumbRect = seekBar.getThumb().getBounds();
        int[] loc = new int[2];
        seekBar.getLocationOnScreen(loc);
        RelativeLayout.LayoutParams pl = (RelativeLayout.LayoutParams) perText.getLayoutParams();
        if (seekBar.getWidth() <= 0) {
            // Example: seekBarWidth 600, thumb width 40 and progress 750 of 1500 give 560 × 0.5 =
            // 280 before the centring terms.
            float left = (seekBarWidth - thumbRect.width()) * (seekBar.getProgress() / (float) seekBar.getMax());
            left += thumbRect.width() / 2 + waveOffset - textWidth / 2f - (perText.getWidth() - textWidth) / 2f;//注意TextView的位移及自动换行
            pl.leftMargin = (int) (left);
        } else {
            float seekBarTextBarBgWidth = textWidth;
            float left = 0;
            String textGet = perText.getText().toString();
            float textWidthNow = perText.getPaint().measureText(textGet) + perText.getPaddingLeft() + perText.getPaddingRight();

            CourseLogger.i("wjw02", "LutDialogFragment-setPerTextViewPosotion-2-textWidth-a->" + seekBarTextBarBgWidth + "-textWidth_b->" + textWidthNow);
            CourseLogger.i("wjw02", "LutDialogFragment-setPerTextViewPosotion-2-seekbarTextBarBgWidth-a->" + textBarBgWidth);
            // A gap over 19 px between the paint bounds and the padded measured width switches to
            // the measured width.
            if (Math.abs(seekBarTextBarBgWidth - textWidthNow) > 19) {
                seekBarTextBarBgWidth = textWidthNow;
            }
            if (seekBarTextBarBgWidth < textBarBgWidth) {
                seekBarTextBarBgWidth = textBarBgWidth;
            }
            left = thumbRect.width() / 2 + thumbRect.left + loc[0] - seekBarTextBarBgWidth / 2 - (perText.getWidth() - seekBarTextBarBgWidth) / 2;
            pl.leftMargin = (int) (left);
        }
        CourseLogger.i("wjw02", "CutToFragment-setPerTextViewPosotion-params.leftMargin-3->" + pl.leftMargin);
        perText.setLayoutParams(pl);

        // The thumb label takes the thumb's exact size and position, so its text sits on the
        // thumb.
        RelativeLayout.LayoutParams pl2 = (RelativeLayout.LayoutParams) perThumbText.getLayoutParams();
        pl2.width = thumbRect.width();
        pl2.height = thumbRect.height();
        pl2.leftMargin = thumbRect.left + (int) seekBar.getX();
        pl2.topMargin = thumbRect.top;
        perThumbText.setLayoutParams(pl2);
    }
    /**
     * Starting at Long.MAX_VALUE makes dealPlayer treat the time as past endTime until the first
     * onChange.
     */
    private long curTime = Long.MAX_VALUE;
    /**
     * Maps the scrolled fraction of the wave to a time. Example: scrollX 300 over width 1200 is
     * 0.25; startTime 2000 and duration 8000 give 4000. At a fraction of 1 or more it returns
     * startTime.
     */
    private long getCurStart() {
        float curPer = (float) scrollView.getScrollX() / audioWave.getWidth();

        long curS = (long) (startTime + curPer* duration);
        if(curPer>=1) curS = startTime;
        CourseLogger.i("wjw02", "VolumeControl-getCurStart-nowStart->" + curS+"-per->"+curPer);
        return curS;
    }
    private void initListeners() {
        seekLayout.getViewTreeObserver().addOnGlobalLayoutListener(new MeasureLayoutListener(this));//此方法布局完成时才分配的大小
        seekLayout.setSeekProcessTransformToShowStr(new ProgressTextFormatter(this));//自己进行text转换
         seekLayout.setSeekBarListener(new SeekBarChangeHandler(this));
    }

    /**
     * Toggles playback: pauses while playing; otherwise it plays, first calling setOldState(false)
     * when the last reported time is at or past endTime.
     */
    final void dealPlayer() {
        if (PlayerLayoutControler.getInstance().isPlaying()) {
            PlayerLayoutControler.getInstance().dealStartPause();
            PlayerLayoutControler.getInstance().initLottie(false, playerControl);
        } else if (curTime >= endTime) {
            PlayerLayoutControler.getInstance().setOldState(false);
            toPlay();
        } else {
            toPlay();
        }
    }

    private int percentToPx(float per) {
        return (int) (audioWave.getWidth() * per);
    }

    /**
     * Seeks to the time under the scroll position before starting, so playback begins where the
     * wave is scrolled.
     */
    private void toPlay() {
        PlayerLayoutControler.getInstance().seekTo(getCurStart());
        scrollView.userTouching = false;
        PlayerLayoutControler.getInstance().clearSeekVector();
        PlayerLayoutControler.getInstance().dealStartPlay();
        PlayerLayoutControler.getInstance().initLottie(true, playerControl);
    }

    public void pausePlay()
    {
        PlayerLayoutControler.getInstance().clearSeekVector();
        PlayerLayoutControler.getInstance().dealStartPause();
        PlayerLayoutControler.getInstance().initLottie(false, playerControl);
    }

    public void attachToFragment(){
        fragment.setOnPlayerChange(this);
    }

    @Override
    public void onChange(long curTime) {
        CourseLogger.i("wjw02", "VolumeControl-onChange-startTime->" + startTime + "-endTime->" + endTime + "-lCurTime->" + curTime);
        // A time of -1000 never moves the wave; it only pauses a player in the STARTED state.
        if (curTime == -1000) {
            if (PlayerLayoutControler.getInstance().getCurState() == PlayerLayoutControler.PLAY_STATE.STARTED) {
                PlayerLayoutControler.getInstance().dealStartPause();
                PlayerLayoutControler.getInstance().initLottie(false, playerControl);
            }
        } else {
            this.curTime = curTime;
            // Pauses when time is more than 40 ms before startTime or at or past endTime.
            if(curTime + 40 < startTime ||  curTime >= endTime) {
                PlayerLayoutControler.getInstance().dealStartPause();
                PlayerLayoutControler.getInstance().initLottie(false, playerControl);
            }

            // Example: curTime 6000, startTime 2000 and duration 8000 give 0.5, so the wave
            // scrolls to half its width.
            float per = (float) ((curTime - startTime)/ duration);
            scrollView.setPer(percentToPx(per));
        }
    }

    public View getRootView()
    {
        return rootView;
    }
    public void initView(View view) {
        {
            PlayerLayoutControler.getInstance().setOldState(true);//注意顺序（前提是在startplay之后）
            ViewGroup lRoot = (ViewGroup) view;
            LayoutInflater inflater = LayoutInflater.from(view.getContext());
            rootView = (RelativeLayout) inflater.inflate(R.layout.volume_dialog_size, lRoot, false);
            scrollView = rootView.findViewById(R.id.HorizontalScrollView);
            waveOutParent = rootView.findViewById(R.id.WaveOutParentView);

            audioWaveOut = rootView.findViewById(R.id.audio_wave_out);
            audioWave = rootView.findViewById(R.id.audio_wave);
            playerControl = rootView.findViewById(R.id.player_control);

            seekLayout = rootView.findViewById(R.id.seek_layout);
            seekBarLeft = rootView.findViewById(R.id.seekBar_left);
            seekBar = rootView.findViewById(R.id.seekBar);
            seekBarLeft.setOnClickListener(new MuteClickListener(this));
            perText = rootView.findViewById(R.id.per);
            perThumbText = rootView.findViewById(R.id.tvPerSeekThumb);
            scrollView.setPlayerImageView(playerControl);

            // Half-screen margins on both sides let each end of the wave scroll to the screen
            // centre.
            int widthHalf = ScreenUtil.getScreenWidth(view.getContext()) / 2;
            RelativeLayout.LayoutParams pl = (RelativeLayout.LayoutParams) audioWave.getLayoutParams();
            pl.leftMargin = widthHalf;
            pl.rightMargin = widthHalf;
            audioWave.setWaveFromFragment(inflexionPath, volumePath, fragment, scrollView, true);
            if(fragment.inflexionBean != null ) {
                startTime = fragment.inflexionBean.getStartTime();
                endTime = fragment.inflexionBean.getEndTime();
            }
            // Without an inflexionBean both times stay 0, so duration is 0.
            duration = endTime- startTime;
            try {
                ImageLoader.loadImage(view.getContext(), "file:///android_asset/images/videoedit_common_play.png", playerControl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            playerControl.setOnClickListener(new PlayClickListener2(this));
        }
        /** 控制初始化*/
        initListeners();
        {
            fragment.setOnPlayerChange(this);
            int per = fragment.getVolume();
            seekBar.setMax(MAX_PROGRESS);
            // Volume percent × 10 gives seek bar progress; showPer receives it divided back.
            per *= VOLUME_SCALE;
            seekLayout.setSeekBarProgress(per);
            seekLayout.setSignType(SeekBarLayoutView.SIGN_TYPE_VOLUME);
            seekLayout.setTextOffset(40, 0);
            lastProgress = per;
            // The mute icon is shown on only when progress is 0.
            seekBarLeft.setImageResource(per == 0 ? R.drawable.videoedit_video_mute_on : R.drawable.videoedit_video_mute_off);

            showPer(per/VOLUME_SCALE, true);
        }
    }
}
