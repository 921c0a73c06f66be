/*
 * Builds a fade-in/fade-out editor: a scrolling audio wave whose start can sit at screen centre,
 * two draggable spanners whose positions encode the fade lengths in frames, a cover view that
 * shades the faded parts, and a play button. Frame counts become pixels through
 * VolumeSlowEditFragment.framePx. The left spanner's centre lies fadeIn*framePx right of centerX,
 * the right spanner's centre lies fadeOut*framePx left of the content end at centerX +
 * contentWidth, and getFadeInFrames/getFadeOutFrames invert this. Playback goes through the
 * PlayerLayoutControler singleton, and player times reaching onTimeChanged scroll the wave to
 * match. The constructor builds every view; setContentWidth must give contentWidth a value before
 * the right spanner's margins mean anything, and initSpannerData then trims the fades to fit the
 * clip before placing both spanners.
 */
package com.media.editor.material.audio.slow;

import android.content.Context;
import android.graphics.Path;
import android.os.Vibrator;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.R;
import com.media.editor.material.audio.VolumeSlowEditFragment;
import com.media.editor.material.audio.VolumeWaveView;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.ScreenUtil;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.view.frameslide.FrameSlideCallback;

public class SlowIntoControl implements FrameSlideCallback {

    private RelativeLayout rootView;
    SpannerView leftSpanner;
    SpannerView rightSpanner;
    TextView leftHint;
    TextView rightHint;

    WaveHorizontalScrollView scrollView;
    private LinearLayout waveOutParent;
    private RelativeLayout audioWaveOut;
    private AudioWaveView audioWave;
    private TimeDividingView timeDividing;
    private LottieAnimationView playerControl;
    private AudioWaveView.SlowCoverView waveCover;

    RelativeLayout.LayoutParams leftSpannerParams;
    RelativeLayout.LayoutParams rightSpannerParams;

    /** Drag state the spanner touch listeners keep while a spanner is moved. */
    int leftSpannerStartMargin;
    int rightSpannerStartMargin;
    int startScrollX;
    int minScrollX;
    int maxScrollX;

    private long startTime; //波形起始时间
    private long endTime;   //波形结束时间
    private double duration;    //波形播放时长（可播放范围）

    /**
     * Last player position reported by onTimeChanged; it starts at Long.MAX_VALUE so it compares
     * as at or past endTime until a real time arrives.
     */
    private long currentTime = Long.MAX_VALUE;

    private int screenWidth;    // 整个屏幕的宽度
    int centerX;    // 屏幕宽度的中点x坐标
    float pixelsPerMilli;   //每毫秒代表的像素数量，初始的时候每一秒等于屏幕宽度的十分之一

    /**
     * Bounds for a spanner's left margin: at leftLimit the spanner's centre is on centerX, where
     * the wave starts when unscrolled; at rightLimit its centre is on the right screen edge.
     */
    int leftLimit;
    int rightLimit;

    int halfSpannerWidth;   //一半的控制条的宽度
    int spannerGap;
    int spannerMargin;

    int spannerOffset;
    int spannerWidth;   //控制条的宽度
    VolumeSlowEditFragment fragment;
    private Path coverLeftPath;
    private Path coverRightPath;
    Vibrator vibrator;

    int widthHint;
    private float scaleBase;
    int leftSpannerPos;
    int rightSpannerPos;
    /**
     * Pixel width of the wave content; it stays 0 until setContentWidth runs, and the right
     * spanner's margin and the fade-out frame count are measured back from centerX + contentWidth.
     */
    int contentWidth;

    /** Finger x at or past which a spanner drag scrolls the wave on its own (left/right edge). */
    int autoScrollLeftX;
    int autoScrollRightX;
    /** Auto-scroll speed of a held spanner, in pixels per millisecond. */
    float moveSpeedPerMillis;

    /**
     * All views are inflated and wired here, so getRootView can be called as soon as construction
     * ends.
     */
    public SlowIntoControl(VolumeSlowEditFragment fragment, View slowIntoLayout, Path coverLeftPath, Path coverRightPath) {
        this.fragment = fragment;
        this.coverLeftPath = coverLeftPath;
        this.coverRightPath = coverRightPath;
        initView(slowIntoLayout);
    }

    /**
     * start and end are frame counts, each measured from its own end of the wave. Example with
     * framePx 4, centerX 540 and spannerWidth 132: start 25 gives 100 px, so leftMargin = 100 +
     * 540 - 66 = 574.
     */
    private void layoutSpanners(long start, long end, String startDuration,
        String endDuration) {

        int leftMargin;
        int leftMarginPx;
        leftMarginPx = (int) (start * VolumeSlowEditFragment.framePx);
        setLeftSpannerPosition(leftMarginPx);
        // Replaces the label setLeftSpannerPosition just derived from pixels, so the caller's
        // string is what shows.
        leftSpanner.setTimeStr(startDuration);
        leftMargin = leftMarginPx + centerX - spannerWidth / 2;
        leftSpannerParams.leftMargin = leftMargin;
        leftSpanner.requestLayout();

        int rightMargin;
        int rightMarginPx = (int) (end * VolumeSlowEditFragment.framePx);
        setRightSpannerPosition(rightMarginPx);
        rightSpanner.setTimeStr(endDuration);
        // The right spanner counts back from the content end. Example with contentWidth 2000, end
        // 25 and framePx 4: 2000 + 540 - 100 - 66 = 2374.
        rightMargin = contentWidth + centerX - rightMarginPx - spannerWidth / 2;
        rightSpannerParams.leftMargin = rightMargin;
        rightSpanner.requestLayout();
    }

    private void bindLeftSpanner() {
        LeftSpannerOutTouchListener leftSpannerOutTouchListener = new LeftSpannerOutTouchListener(this);
        leftSpanner.setOnTouchListener(new LeftSpannerTouchListener(this,
            leftSpannerOutTouchListener));
    }

    private void bindRightSpanner() {
        RightSpannerOutTouchListener rightSpannerOutTouchListener = new RightSpannerOutTouchListener(this);
        rightSpanner.setOnTouchListener(new RightSpannerTouchListener(this,
            rightSpannerOutTouchListener));
    }

    /**
     * Same placement as layoutSpanners, fed straight from the fragment's stored fade frames and
     * strings without the clip-length trimming done in initSpannerData.
     */
    private void refreshSpanners() {
        int indexStart = fragment.fadeInTime;
        String stringStart = fragment.fadeInTimeStr;
        int leftMargin;
        int leftMarginPx = (int) (indexStart * VolumeSlowEditFragment.framePx);
        setLeftSpannerPosition(leftMarginPx);
        leftSpanner.setTimeStr(stringStart);
        leftMargin = leftMarginPx + centerX - spannerWidth / 2;
        leftSpannerParams.leftMargin = leftMargin;
        leftSpanner.requestLayout();

        int indexEnd = fragment.fadeOutTime;
        String stringEnd = fragment.fadeOutTimeStr;
        int rightMargin;
        int rightMarginPx = (int) (indexEnd * VolumeSlowEditFragment.framePx);
        setRightSpannerPosition(rightMarginPx);
        rightSpanner.setTimeStr(stringEnd);
        rightMargin = contentWidth + centerX - rightMarginPx - spannerWidth / 2;
        rightSpannerParams.leftMargin = rightMargin;
        rightSpanner.requestLayout();
    }

    /**
     * Converts the stored fade lengths from frames to milliseconds, trims them when together they
     * exceed the clip length, converts them back to frames and places both spanners. Example:
     * fades of 50 frames each give 2000 ms each; on a 3000 ms clip 2000 + 2000 - 80 = 3920 ms
     * overflows by 920.
     */
    final void initSpannerData(){
        int durationStart_Frame = fragment.fadeInTime;
        int durationEnd_Frame = fragment.fadeOutTime;
        String durationStartStr = fragment.fadeInTimeStr;
        String durationEndStr = fragment.fadeOutTimeStr;

        long waveStart = fragment.fadeStartTime;
        long waveEnd = fragment.fadeEndTime;
        long videoStart = fragment.clipBeginTime;
        long videoEnd = fragment.clipEndTime;
        // Frames are counted at 25 per second, so each frame is 40 ms; 50 frames become 2000 ms.
        long durationStart = (int) ((float)durationStart_Frame * 1000 / 25.0F);
        long durationEnd = (int) ((float)durationEnd_Frame * 1000 / 25.0F);

        CourseLogger.info("wjw02", "SlowIntoControl-initSpannerData-fadeInTime_Frame->" + durationStart_Frame + "-fadeOutTime_Frame->" + durationEnd_Frame);

        long duration_all = durationStart + durationEnd - 80;
        long time_now = videoEnd - videoStart;
        long differ_all = duration_all - time_now;

        CourseLogger.info("wjw02", "SlowIntoControl-initSpannerData-fadeTimeAll->" + duration_all + "-time_now->" + time_now);
        CourseLogger.info("wjw02", "SlowIntoControl-initSpannerData-differ_all->" + differ_all);

        // When the fades fit, the fragment's own strings are kept and only the frame round trip
        // below runs.
        if (differ_all > 0){
            //超过限制
            //先判断起停时间是否有超出限制
            boolean start_over_mark = false;
            boolean end_over_mark = false;
            // A wave starting before the clip loses that overhang from the fade-in first. Example:
            // waveStart 500 and videoStart 1000 cut 2000 ms to 1500.
            if (waveStart < videoStart) {
                start_over_mark = true;
                durationStart -= (videoStart - waveStart);
                if (durationStart < 0) durationStart = 0;
            }
            if (waveEnd > videoEnd) {
                end_over_mark = true;
                durationEnd -= (waveEnd - videoEnd);
                if (durationEnd < 0) durationEnd = 0;
            }

            CourseLogger.info("wjw02", "SlowIntoControl-initSpannerData-fadeIn_over_mark->" + start_over_mark + "-fadeOut_over_mark->" + end_over_mark);
            CourseLogger.info("wjw02", "SlowIntoControl-initSpannerData-fadeInTime_new->" + durationStart + "-fadeOutTime_new->" + durationEnd);

            // The overflow is recomputed without the 80 ms allowance; in the example 1500 + 2000 -
            // 3000 = 500.
            differ_all = durationStart + durationEnd - time_now;

            // Remaining overflow is taken only from sides whose wave end lay outside the clip; if
            // neither did, the fades are left as they are.
            if (differ_all > 0){
                //再进行时长对齐，
                if (start_over_mark && !end_over_mark) {
                    durationStart -= differ_all;
                    if (durationStart < 0) {
                        durationEnd = durationEnd + durationStart;
                    }
                }else if (!start_over_mark && end_over_mark) {
                    durationEnd -= differ_all;
                    if (durationEnd < 0) {
                        durationStart = durationStart + durationEnd;
                    }
                }else if (start_over_mark && end_over_mark) {
                    // Integer halving drops an odd millisecond: an overflow of 5 removes 2 from
                    // each side.
                    durationStart -= differ_all / 2;
                    durationEnd -= differ_all / 2;
                }
            }

            // The one-sided branches above can leave a negative value, so both are floored at 0
            // here.
            if (durationStart < 0) {
                durationStart = 0;
            }
            if (durationEnd < 0) {
                durationEnd = 0;
            }

            // formatTime takes tenths of a second, so milliseconds are divided by 100: 1000 ms
            // becomes 10 and shows as "1.0s", while 0 shows as an empty string.
            durationStartStr = formatTime(durationStart / 100);
            durationEndStr = formatTime(durationEnd / 100);
        }

        // The conversion back to frames truncates: 1010 ms gives 25.25, stored as 25.
        durationStart_Frame = (int) ((float)durationStart / (float) 1000 * 25.0F);
        durationEnd_Frame = (int) ((float)durationEnd / (float) 1000 * 25.0F);

        layoutSpanners(durationStart_Frame, durationEnd_Frame, durationStartStr, durationEndStr);
    }

    /**
     * Maps the scroll offset to a time between startTime and endTime. Example: wave width 2000,
     * scrollX 500, duration 8000 and startTime 1000 give 0.25 and 3000. A fraction of 1 or more
     * falls back to startTime.
     */
    private long getCurStart() {
        int startScrollX = scrollView.getScrollX();
        float per = (float) startScrollX / (float) audioWave.getWidth();
        long nowStart = (long) (startTime + per * duration);
        if (per >= 1) nowStart = startTime;
        CourseLogger.info("wjw02", "VolumeControl-getCurStart-nowStart->" + nowStart + "-per->" + per);
        return nowStart;
    }

    /**
     * The input is read as tenths: the whole part divided by 10 is shown before the point and the
     * remainder modulo 10 as one digit after it, so 23 gives "2.3s" and 7.9 gives "0.7s". Any
     * value under 1 returns an empty string.
     */
    private String formatTime(float time) {
        int seconds = (int) (time / 10);
        int sceMill = (int) (time % 10);
        if (seconds == 0 && sceMill == 0) return "";
        return seconds + "." + sceMill + "s";
    }

    /**
     * Inverse of the fraction used in onTimeChanged; the pixel result is truncated.
     */
    private int percentToPixel(float per) {
        return (int) (per * audioWave.getWidth());
    }

    /**
     * A running player is paused and its icon reset; otherwise toPlay runs, whichever way
     * currentTime compares with endTime. noPlayMark only appears in the log line.
     */
    final void dealPlayer(boolean noPlayMark) {
        CourseLogger.info("wjw02", "VolumeControl--dealPlayer--noPlayMark->" + noPlayMark + "-startTime->" + startTime);
        if (PlayerLayoutControler.getInstance().getCurState() == PlayerLayoutControler.PLAY_STATE.STARTED) {
            PlayerLayoutControler.getInstance().dealStartPause();
            playerControl.setImageResource(R.drawable.inflexion_play);
            PlayerLayoutControler.getInstance().initLottie(false,
                playerControl);

            CourseLogger.info("wjw02", "VolumeControl--dealPlayer--02->");

            return;
        }

        if (currentTime >= endTime) {
            toPlay();
            CourseLogger.info("wjw02", "VolumeControl--dealPlayer--03->");
            return;
        } else {
            toPlay();
            CourseLogger.info("wjw02", "VolumeControl--dealPlayer--04->");
        }
    }

    /**
     * The order of steps matters: centerX must be set before any margin uses it, and both spanners
     * start centred on centerX until setContentWidth moves the right one.
     */
    private void initView(View outView) {
        PlayerLayoutControler.getInstance().setOldState(true);

        vibrator = (Vibrator) outView.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        rootView = (RelativeLayout) View.inflate(outView.getContext(), com.media.editor.R.layout.volume_dialog_slow_into, null);
        scrollView = rootView.findViewById(com.media.editor.R.id.HorizontalScrollView);
        waveOutParent = rootView.findViewById(com.media.editor.R.id.WaveOutParentView);
        audioWaveOut = rootView.findViewById(com.media.editor.R.id.audio_wave_out);
        audioWave = rootView.findViewById(com.media.editor.R.id.audio_wave);
        timeDividing = rootView.findViewById(com.media.editor.R.id.timeDividing);
        playerControl = rootView.findViewById(com.media.editor.R.id.player_control);
        leftSpanner = rootView.findViewById(com.media.editor.R.id.audio_spanner_left);
        rightSpanner = rootView.findViewById(com.media.editor.R.id.audio_spanner_right);
        waveCover = rootView.findViewById(com.media.editor.R.id.audio_wave_cover);
        leftHint = rootView.findViewById(com.media.editor.R.id.spanner_left_hint);
        rightHint = rootView.findViewById(com.media.editor.R.id.spanner_right_hint);

        audioWave.setWaveFromFragment(coverLeftPath, coverRightPath, fragment,
            scrollView, false);

        // The scroll view needs the play icon so it can switch it to the paused animation when a
        // touch starts.
        scrollView.setPlayerImageView(playerControl);

        rightSpanner.setSlowIntoControl(this);
        spannerWidth = ViewUtil.dip2px(outView.getContext(), 44);

        timeDividing.centerHorizontally();

        // Example: a 1080 px screen gives centerX 540.
        centerX = (screenWidth = ScreenUtil.getScreenWidth(outView.getContext())) / 2;

        // Margins of centerX on both sides of the wave let its first and last pixel scroll to the
        // middle of the screen.
        RelativeLayout.LayoutParams stubParams = (RelativeLayout.LayoutParams) audioWave.getLayoutParams();
        stubParams.leftMargin = centerX;
        stubParams.rightMargin = centerX;

        // One second spans a fifth of half the screen. On a 1080 px screen scaleBase is 108 px, so
        // pixelsPerMilli is 0.108.
        scaleBase = centerX / 5.0F;
        pixelsPerMilli = scaleBase / 1000;

        leftSpannerParams = (RelativeLayout.LayoutParams) leftSpanner.getLayoutParams();
        leftSpannerParams.leftMargin = centerX - spannerWidth / 2;
        leftSpannerParams.width = spannerWidth;
        halfSpannerWidth = spannerWidth / 2;
        rightLimit = screenWidth - halfSpannerWidth;
        leftLimit = centerX - halfSpannerWidth;
        // Example: with spannerWidth 132 on a 1080 px screen, the auto-scroll zones start at x 132
        // and x 948.
        autoScrollLeftX = spannerWidth;
        autoScrollRightX = screenWidth - spannerWidth;
        // Half a screen per second.
        moveSpeedPerMillis = centerX / 1000.0F;

        rightSpannerParams = (RelativeLayout.LayoutParams) rightSpanner.getLayoutParams();
        rightSpannerParams.leftMargin = centerX - spannerWidth / 2;
        rightSpannerParams.width = spannerWidth;

        VolumeWaveView.InflexionBean waveBean = fragment.inflexionBean;
        if (waveBean != null) {
            startTime = waveBean.getStartTime();
            endTime = waveBean.getEndTime();
        }
        // Without an inflexionBean, both times stay 0. The duration is a double, so the fraction
        // in onTimeChanged is computed in floating point.
        duration = endTime - startTime;

        // If loading fails, the exception is printed and the play view keeps whatever it already
        // showed.
        try {
            ImageLoader.loadUrl(outView.getContext(), "file:///android_asset/images/videoedit_common_play.png", playerControl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        playerControl.setOnClickListener(new PlayClickListener(this));

        setWavePosition(fragment.selectedVolume);

        //为两条控制条设置触摸监听
        bindLeftSpanner();
        bindRightSpanner();

        // The content width is applied only for a positive levelScale; otherwise contentWidth
        // stays 0 and the right spanner stays at the centre.
        if (VolumeSlowEditFragment.levelScale > 0) {
            setContentWidth((int) VolumeSlowEditFragment.levelScale);
        }
    }

    /**
     * paramX is the pixel distance from the wave start; it moves the left edge of the cover and
     * relabels the spanner from paramX / secondPx.
     */
    final void setLeftSpannerPosition(int paramX) {
        waveCover.setLeftPath(paramX);
        float time = paramX / VolumeSlowEditFragment.secondPx;

        leftSpanner.setTimeStr(formatTime(time));
    }

    /**
     * Mirror of setLeftSpannerPosition, with paramX measured back from the content end.
     */
    final void setRightSpannerPosition(int paramX) {
        waveCover.setRightPath(paramX);
        float time = paramX / VolumeSlowEditFragment.secondPx;
        rightSpanner.setTimeStr(formatTime(time));
    }

    private void toPlay() {
        // 滚动超过屏幕中点时从当前位置播放，否则从波形起始时间播放
        if (scrollView.getScrollX() > centerX) {
            PlayerLayoutControler.getInstance().seekTo(getCurStart());
        } else {
            PlayerLayoutControler.getInstance().seekTo(startTime);
        }

        // Clearing userTouching lets setPer move the wave again as onTimeChanged reports new
        // times; while it is true, setPer ignores every call.
        scrollView.userTouching = false;
        PlayerLayoutControler.getInstance().clearSeekVector();
        PlayerLayoutControler.getInstance().dealStartPlay();
        PlayerLayoutControler.getInstance().initLottie(true,
            playerControl);
    }

    /**
     * Returns true when the right spanner's right edge stays at least 3 dp inside the content end,
     * or when the two spanners' left margins are at least 3 dp apart; it is false only when both
     * tests fail.
     */
    public boolean isSpannersValid() {
        int loseEdge = ViewUtil.dip2px(rightSpanner.getContext(), 3);

        boolean rightVisible =
                rightSpannerParams.leftMargin + rightSpanner.getWidth() <= centerX + contentWidth - loseEdge/*右侧控制条右边缘距内容最右端不小于 loseEdge*/
                        || rightSpannerParams.leftMargin - leftSpannerParams.leftMargin >= loseEdge/*（右侧控制条离左侧控制条距离） >= loseEdge*/;
        return rightVisible;
    }

    public String getLeftTimeStr() {
        return leftSpanner.getTimeStr();
    }

    /**
     * Inverse of the left placement in layoutSpanners: the spanner centre's distance from centerX
     * divided by framePx, truncated. Example: 574 + 66 - 540 = 100, and 100 / 4 = 25 frames.
     */
    public int getFadeInFrames() {
        int distance = leftSpannerParams.leftMargin + spannerWidth / 2 - centerX;
        int index = (int) (distance / VolumeSlowEditFragment.framePx);

        return index;
    }

    public String getRightTimeStr() {
        return rightSpanner.getTimeStr();
    }

    /**
     * Distance from the right spanner's centre back to the content end, in frames. Example: 2374 +
     * 66 = 2440, and 540 + 2000 - 2440 = 100, which gives 25 frames at framePx 4.
     */
    public int getFadeOutFrames() {
        int position = rightSpannerParams.leftMargin + spannerWidth / 2;
        int distance = centerX + contentWidth - position;
        int index = (int) (distance / VolumeSlowEditFragment.framePx);

        return index;
    }

    /**
     * Unlike dealPlayer, this pauses whatever the current state is and also clears the seek vector
     * first.
     */
    public void stopPlayback() {
        PlayerLayoutControler.getInstance().clearSeekVector();
        PlayerLayoutControler.getInstance().dealStartPause();
        PlayerLayoutControler.getInstance().initLottie(false,
            playerControl);
    }

    /**
     * Hands this control to the fragment through setOnPlayerChange.
     */
    public void notifyChanged() {
        fragment.setOnPlayerChange(this);
    }

    /**
     * -1000 is handled as a separate case: it only pauses a running player and leaves the scroll
     * as it is. Any other time is stored and turned into a scroll offset. Example: startTime 1000,
     * endTime 9000 and time 5000 give 0.5, which scrolls a 2000 px wave to 1000.
     */
    @Override
    public void onTimeChanged(long lCurTime) {
        CourseLogger.info("wjw02", "VolumeControl-onChange-startTime->" + startTime + "-endTime->" + endTime + "-lCurTime->" + lCurTime);
        if (lCurTime == -1000) {
            PlayerLayoutControler.PLAY_STATE playState = PlayerLayoutControler.getInstance().getCurState();
            if (playState == PlayerLayoutControler.PLAY_STATE.STARTED) {
                PlayerLayoutControler.getInstance().dealStartPause();
                PlayerLayoutControler.getInstance().initLottie(false,
                    playerControl);
            }
        } else {
            currentTime = lCurTime;
            // Any time outside [startTime, endTime) pauses the player again, even if it is already
            // paused.
            if (lCurTime < startTime || lCurTime >= endTime) {
                PlayerLayoutControler.getInstance().dealStartPause();
                PlayerLayoutControler.getInstance().initLottie(false,
                    playerControl);
            }
            float per = (float) ((lCurTime - startTime) / duration);
            scrollView.setPer(percentToPixel(per));
        }
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * A volume of 150 maps to 1.0 and 75 maps to 0.5.
     */
    public void setWavePosition(int vol) {
        audioWave.setPer(vol / 150.0F);
    }

    /**
     * updateRightSpanner must run before contentWidth is assigned, because it compares the new
     * width with the old one and returns early when they match.
     */
    public void setContentWidth(int width) {
        audioWave.setWaveWidth(width);
        audioWave.invalidate();

        timeDividing.setContentWidth(width);
        updateRightSpanner(width);
        contentWidth = width;
    }

    /**
     * Puts the right spanner's centre on the content end, which is a zero fade-out, records that
     * margin in rightSpannerPos and registers a OnceGlobalLayoutListener for the next layout pass.
     * Calling it with the current width does nothing.
     */
    public void updateRightSpanner(int width) {
        if (contentWidth == width) return;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rightSpanner.getLayoutParams();
        layoutParams.leftMargin = centerX + width - spannerWidth / 2;
        rightSpanner.requestLayout();
        rightSpannerPos = centerX + width - spannerWidth / 2;
        rightSpanner.getViewTreeObserver().addOnGlobalLayoutListener(new OnceGlobalLayoutListener(this));
    }
}
