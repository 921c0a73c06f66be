/*
 * Shows an audio clip as a scrollable waveform bitmap with mark dots, and keeps a time label, the
 * scroll position and a Lottie play button in step with the shared PlayerLayoutControler.
 * onFinishInflate binds the child views and sizes the wave to the shorter screen side; setData
 * must come after it, because it starts an asynchronous wave load through a MediaTask and stores
 * the bean's time window. Player progress comes in through onPlayTimeChanged and scrolls
 * MHorizontalScrollView. A user drag goes the other way: onScrollChanged seeks the player.
 * dealConfirm and dealCancel run the bean's callbacks and release the media task.
 */
package com.media.editor.material.audio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.pop.OnEditPopListener;
import com.media.editor.pop.audio.inflexion.InflexionListener;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.util.DensityUtil;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.ScreenUtil;
import com.media.editor.util.TimeFormatUtil;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.data.PIPVideoSticker;
import com.media.editor.view.frameslide.FrameSlideCallback;
import com.media.editor.view.frameslide.FrameSlider;
import com.qihoo.qme.biz.MediaTask;
import com.qihoo.qme.wave.PainterFactory;
import com.qihoo.qme.wave.WavePainter;
import com.qihoo.qmeengine.core.engine;
import com.qihoo.qmeengine.core.media;
import com.qihoo.qmev3.deferred.Promise;
import com.qihoo.qmev3.deferred.Schedule;
import com.qihoo.vue.internal.controller.WaveLevel;

import common.logger.Logger2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives player time through FrameSlideCallback. startTime, endTime and durationMs, set by
 * setData, define the window that every time-to-pixel conversion in this class uses.
 */
public class AudioWaveLinearLayout extends LinearLayout implements FrameSlideCallback {
    private static final String TAG = "com.media.editor.material.audio.AudioWaveLinearLayout";
    /**
     * Static, so every instance shares it. It records which of the two Lottie animations
     * initLottie last started, and initLottie skips restarting an animation already in that state.
     */
    public static boolean lottiePlayState;
    public WaveView waveView;
    public long startTime;
    public long endTime;
    public long playoffTime;
    private double durationMs;
    private TextView nameTextView;
    private MHorizontalScrollView scrollView;
    private LinearLayout paddingLayout;

    /**
     * Starts at Long.MAX_VALUE. Until the first onPlayTimeChanged, dealPlayer therefore treats the
     * position as at or past endTime and seeks back to startTime before playing.
     */
    private long latestPlayTime = Long.MAX_VALUE;
    /**
     * Set only when dealPlayer starts play from a paused state. At the next window boundary,
     * onPlayTimeChanged clears it and restarts from startTime once, so the boundary after that
     * pauses.
     */
    private boolean pendingPlay = false;
    /**
     * loadAudioWave reloads only when the pitch differs from this value. The -1 start means the
     * first call loads for any other pitch.
     */
    private float inflexionValue = -1;

    public byte[] waveData;
    RelativeLayout waveOutLayout;
    private LottieAnimationView playerControl;
    private int screenWidth;
    private InflexionBean inflexionBean;

    private TextView playTimeView;

    private Runnable cancelRunnable;
    private Runnable confirmRunnable;

    private int volume;
    private float pitchshift;

    public AudioWaveLinearLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public AudioWaveLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Builds the wave bitmap on first use and turns the audio object's mark times into x positions
     * on it. Each position is waveWidth * (mark - playoffTime) / (endTime - startTime). Example:
     * waveWidth 1000, playoffTime 2000, window 10000, mark 4500 gives p 2500 and x 250. Both
     * branches read inflexionBean, so setData must have run, and its audio object must be a
     * BaseAudioBean or the cast throws.
     */
    final void refreshWave() {
        waveAreaWidth = waveOutLayout.getWidth();
        // The height is always 56dp, whatever the layout height. setWaveData reuses both stored
        // sizes later.
        waveAreaHeight = DensityUtil.dip2px(getContext(), 56);
        int width = waveAreaWidth;
        int height = waveAreaHeight;
        if (waveView.getWaveBitmap() == null) {
            RectF rectF = new RectF(0, 0, width, height);
            // Passing null data draws an empty wave, which fixes the bitmap size before any
            // samples are loaded.
            waveRenderer.drawWaveBytes(null, null, rectF, WaveView.markSize * 2);
            // When the size changes, setWaveBitmap updates waveWidth and calls back into
            // refreshWave, which now takes the else branch. So the waveView.waveWidth read below
            // already matches the new bitmap.
            waveView.setWaveBitmap(waveRenderer.getBitmap());
            List<Long> mark = ((BaseAudioBean) inflexionBean.mAudioObject).audioMarkTimes;
            // Only logs each mark time. Any exception is printed and does not stop the conversion
            // that follows.
            try {
                int i = 0;
                for (Long m : mark) {
                    CourseLogger.i("wjw02", "190508a-AudioWaveLinearLayout-reset-index->" + i + "-mark->" + m);
                    i++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            List<Integer> points = new ArrayList<>();
            long sTime = inflexionBean.startTime;
            long eTime = inflexionBean.endTime;
            long offTime = inflexionBean.playoffTime;
            long duration = eTime - sTime;
            int waveWidth = waveView.waveWidth;
            for (Long m : mark) {
                Long p = m - offTime;
                // This branch drops marks past the window end. Marks earlier than playoffTime are
                // kept and get a negative x, which onDraw filters when the whole dot is off the
                // left edge.
                if (p > duration) {
                    CourseLogger.i("wjw02", "190508a-AudioWaveLinearLayout-reset-exceed");
                    continue;
                }
                int x = (int) (waveWidth * ((float) p / duration));
                points.add(x);
            }
            try {
                int i = 0;
                CourseLogger.i("wjw02", "190508a-AudioWaveLinearLayout-reset-audioWaveView.hashCode()->" + waveView.hashCode()
                        + "-mInflexionBeanHere.playoffTime->" + inflexionBean.playoffTime
                        + "-width->" + waveWidth
                        + "-duration->" + duration
                );
                for (Integer p : points) {
                    CourseLogger.i("wjw02", "190508a-AudioWaveLinearLayout-reset-index->" + i + "-point->" + p);
                    i++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            waveView.setPoints(points);
        } else {
            List<Long> mark = ((BaseAudioBean) inflexionBean.mAudioObject).audioMarkTimes;
            try {
                int i = 0;
                for (Long m : mark) {
                    CourseLogger.i("wjw02", "190508a-AudioWaveLinearLayout-reset-b-index->" + i + "-mark->" + m);
                    i++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            List<Integer> points = new ArrayList<>();
            long sTime = inflexionBean.startTime;
            long eTime = inflexionBean.endTime;
            long offTime = inflexionBean.playoffTime;
            long duration = eTime - sTime;
            int waveWidth = waveView.waveWidth;
            for (Long m : mark) {
                int x = (int) (waveWidth * ((float) (m - offTime) / duration));
                points.add(x);
            }
            try {
                int i = 0;
                CourseLogger.i("wjw02", "190508a-AudioWaveLinearLayout-reset-b-audioWaveView.hashCode()->" + waveView.hashCode()
                        + "-mInflexionBeanHere.playoffTime->" + inflexionBean.playoffTime
                        + "-width->" + waveWidth
                        + "-duration->" + duration
                );
                for (Integer p : points) {
                    CourseLogger.i("wjw02", "190508a-AudioWaveLinearLayout-reset-index->" + i + "-point->" + p);
                    i++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            waveView.setPoints(points);
            // Redraws now, because setPoints only swaps the list.
            waveView.invalidate();
        }
    }

    /**
     * toPlay runs after the seek, so its clearing of isUserScrolling lets the play-time callbacks
     * move the scroll view again.
     */
    private void seekToStartAndPlay() {
        PlayerLayoutControler.getInstance().seekTo(startTime);
        toPlay();
    }

    private int applyPitch(float pitch) {
        return 0;
    }

    /**
     * showPlay true always restarts from startTime. Otherwise the call toggles: while playing it
     * pauses and shows the play icon. While paused, it restarts from startTime if the last
     * reported time reached endTime, or resumes in place if not. Both paused paths set pendingPlay
     * so the window end replays once.
     */
    final void dealPlayer(boolean showPlay) {
        CourseLogger.i("wjw02", "InflexionContentLinear--dealPlayer--" + "noPlayMark->" + showPlay + "-startTime->" + startTime);
        pendingPlay = false;
        if (showPlay) {
            seekToStartAndPlay();
            CourseLogger.i("wjw02", "InflexionContentLinear--dealPlayer--01->");
        } else {
            if (PlayerLayoutControler.getInstance().isPlaying()) {
                PlayerLayoutControler.getInstance().dealStartPause();
                initLottie(false, playerControl);
                CourseLogger.i("wjw02", "InflexionContentLinear--dealPlayer--02->");
            } else {
                if (latestPlayTime >= endTime) {
                    pendingPlay = true;
                    seekToStartAndPlay();
                    initLottie(true, playerControl);
                    CourseLogger.i("wjw02", "InflexionContentLinear--dealPlayer--03->");
                } else {
                    pendingPlay = true;
                    toPlay();
                    initLottie(true, playerControl);
                    CourseLogger.i("wjw02", "InflexionContentLinear--dealPlayer--04->");
                }
            }
        }
    }

    /**
     * Does nothing when the requested state equals lottiePlayState. The state is updated only when
     * a view was given, so a null view leaves the next call free to try again.
     */
    private static void initLottie(boolean showPlay, LottieAnimationView lvPlay) {
        if (lottiePlayState != showPlay) {
            String name = showPlay ? "lottie_play01.json" : "lottie_play02.json";
            if (TextUtils.isEmpty(name)) {
                return;
            }
            if (lvPlay != null) {
                lvPlay.setImageAssetsFolder("images/");
                lvPlay.setAnimation(name);
                lvPlay.playAnimation();
                // A new LottieLoadCallback is attached on each state change that reaches this
                // point.
                lvPlay.addAnimatorListener(new LottieLoadCallback(lvPlay));
                lottiePlayState = showPlay;
            }
        }
    }

    private void init(Context context) {
    }

    /**
     * Finds the time range and file path by the object's type. MediaData uses its begin and end
     * times; BaseAudioBean and PIPVideoSticker use play offset plus duration. Any other type
     * returns, but inflexionValue has already been updated, so a repeat call with the same pitch
     * is skipped.
     */
    private void loadAudioWave(Object object, float pitch) {
        CourseLogger.i("wjw02", "InflexionContentLinear-getAudioWave--01-inflexion->" + pitch);
        if (inflexionValue != pitch) {
            inflexionValue = pitch;
            String audioPath = null;
            long t0 = 0;
            long t1 = 0;
            if (object instanceof MediaData) {
                t0 = ((MediaData) object).beginTime;
                t1 = ((MediaData) object).endTime;
                audioPath = ((MediaData) object).path;
            } else if (object instanceof BaseAudioBean) {
                t0 = ((BaseAudioBean) object).getPlayOffsetTime();
                t1 = t0 + ((BaseAudioBean) object).getDuration();
                audioPath = ((BaseAudioBean) object).getFilePath();
            } else if (object instanceof PIPVideoSticker) {
                t0 = ((PIPVideoSticker) object).getPlayOffsetTime();
                t1 = t0 + ((PIPVideoSticker) object).getDuration();
                audioPath = ((PIPVideoSticker) object).getPath();
            } else
                return;
            WaveLevel.getInstance().getMusicWave(audioPath);
            // len is the range divided by 1000 and multiplied by 25, then truncated. A range of
            // 8000 gives 200 and a 400-byte buffer.
            int len = (int) ((t1 - t0) / 1000f * 25);
            // The buffer is allocated only once. Later loads with a longer range keep the first
            // size.
            if (waveData == null)
                waveData = new byte[len * 2];
            // One MediaTask serves every load on this layout until recycle releases it.
            if (mediaTask == null)
                mediaTask = MediaTask.create(null, TAG);
            media media = engine.create_media();
            media.set_uri(audioPath);
            media.load();
            // The media is loaded through the task's promise chain. MediaLoadCallback gets this
            // layout to act on the result.
            mediaTask.load(media).then(new MediaLoadCallback(this)).start(null);
        }
    }

    /**
     * Clears isUserScrolling first. Otherwise setPer would ignore playback progress left over from
     * a drag.
     */
    private void toPlay() {
        scrollView.isUserScrolling = false;
        PlayerLayoutControler.getInstance().clearSeekVector();
        PlayerLayoutControler.getInstance().dealPlay();
    }

    /**
     * Uses the size stored by the last refreshWave; both values are 0 before refreshWave has run.
     * setWaveBitmap may call refreshWave again if the new bitmap's size differs.
     */
    final void setWaveData(byte[] data) {
        RectF rectF = new RectF(0, 0, waveAreaWidth, waveAreaHeight);
        waveRenderer.drawWaveBytes(null, data, rectF, WaveView.markSize * 2);
        waveView.setWaveBitmap(waveRenderer.getBitmap());
        waveView.invalidate();
    }

    /**
     * The bean's confirm callback runs before the media task is released and playback is stopped
     * through dealStartPause. dealCancel follows the same order with the cancel callback.
     */
    public void dealConfirm() {
        CourseLogger.i("wjw02", "InflexionContentLinear--dealConfirm-->");
        if (confirmRunnable != null)
            confirmRunnable.run();
        recycle();
        pendingPlay = false;
        PlayerLayoutControler.getInstance().dealStartPause();
    }

    public void dealCancel() {
        CourseLogger.i("wjw02", "InflexionContentLinear--dealCancel-->");
        if (cancelRunnable != null)
            cancelRunnable.run();
        recycle();
        pendingPlay = false;
        PlayerLayoutControler.getInstance().dealStartPause();
    }

    /**
     * && binds tighter than ||, so the stop-or-replay branch runs when l is exactly -1000 (and
     * below startTime) or when l reaches endTime. Example: startTime 2000, endTime 12000, l 7000
     * gives per 0.5, so the wave scrolls to half its width and the label shows 5000 formatted.
     */
    @Override
    public void onPlayTimeChanged(long l) {
        latestPlayTime = l;
        if (l < startTime && l == -1000 || l >= endTime) {
            if (pendingPlay) {
                pendingPlay = false;
                seekToStartAndPlay();
                initLottie(false, playerControl);
            } else {
                PlayerLayoutControler.getInstance().dealStartPause();
                initLottie(false, playerControl);
            }
        }
        // Negative times skip the scroll, but the label below is still updated from l - startTime.
        if (l >= 0) {
            float per = (float) ((l - startTime) / durationMs);
            scrollView.setPer(per);
        }
        String during = TimeFormatUtil.formatTime((int) (l - startTime));
        playTimeView.setText(during);

    }

    /**
     * The release finishes asynchronously, and RecycleCallback runs on the UI schedule. A layout
     * that never loaded a wave has no task and does nothing here.
     */
    public void recycle() {
        if (mediaTask != null) {
            Promise<Void> promise = mediaTask.release();
            promise.thenOn(Schedule.UI, new RecycleCallback(this));
            promise.start(null);
        }
    }

    /**
     * Looks up every child view by id; setData and the touch handlers rely on these being
     * non-null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        waveView = findViewById(R.id.audio_wave);
        waveView.owner = AudioWaveLinearLayout.this;
        waveOutLayout = findViewById(R.id.audio_wave_out);
        scrollView = findViewById(R.id.HorizontalScrollView);
        paddingLayout = findViewById(R.id.audioWaveOutParentView);
        nameTextView = findViewById(R.id.audio_name);
        playTimeView = findViewById(R.id.playTime);
        playerControl = findViewById(R.id.player_control);
        // WaveView handles its own clicks; onClick removes the mark nearest the last ACTION_DOWN
        // position.
        waveView.setOnClickListener(waveView);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // The wave view is as wide as the shorter screen side, and the padding adds half that
        // width on each side. The scroll view can then move either end of the wave in from the
        // edge by half a screen side.
        screenWidth = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
        // use the shorter side of the screen
        if (screenWidth > height)
            screenWidth = height;
        paddingLayout.setPadding(screenWidth / 2, 0, screenWidth / 2, 0);
        RelativeLayout.LayoutParams greenLayout = (RelativeLayout.LayoutParams) waveView.getLayoutParams();
        greenLayout.width = screenWidth;
        waveView.setLayoutParams(greenLayout);
        waveView.setHorizontalScrollView(scrollView);
        // The scroll view needs the wave view and play button before any scroll or touch, since
        // onScrollChanged and onTouchEvent use them directly.
        scrollView.bindViews(waveView, playerControl);
        CourseLogger.i("wjw02", "InflexionContentLinear-OnClickListener-width_green->" + screenWidth);
        CourseLogger.i("wjw02", "InflexionContentLinear--onFinishInflate-" + "1.5dp-audioWaveView.getWidth()-->" + waveView.getWidth());
        // refreshWave reads waveOutLayout.getWidth(), which is 0 until the first layout pass. The
        // listener receives this layout so it can act after layout.
        waveOutLayout.getViewTreeObserver().addOnGlobalLayoutListener(new WaveLayoutListener(this));
    }

    /**
     * Set by refreshWave and reused by setWaveData, so new wave samples are drawn at the same size
     * as the placeholder.
     */
    private int waveAreaWidth;
    private int waveAreaHeight;

    /**
     * One painter per layout. drawWaveBytes renders into it, and getBitmap returns what it drew.
     */
    private WavePainter waveRenderer = PainterFactory.getInstance().createWavePainter();
    MediaTask mediaTask;

    /**
     * A down touch in the leftmost 40dp strip, across the full height, is left alone; at density 3
     * that strip is 120 px. A down touch anywhere else pauses playback and shows the play icon.
     * Either way the event is not intercepted, because super decides.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (ev.getX() >= 0 && ev.getX() <= ScreenUtil.getDensity(getContext()) * 40 && ev.getY() >= 0 && ev.getY() <= getHeight()) {

            } else {
                pendingPlay = false;
                PlayerLayoutControler.getInstance().dealStartPause();
                initLottie(false, playerControl);
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * loadAudioWave runs before the fields are copied, since it reads only the bean's audio object
     * and pitch. durationMs set here is the divisor onPlayTimeChanged uses, so a zero-length
     * window reaches that division.
     */
    public void setData(InflexionBean inflexionBean) {
        loadAudioWave(inflexionBean.mAudioObject, inflexionBean.pitchshift);
        scrollView.setInflexionBean(inflexionBean);
        scrollView.setPlayTime(playTimeView);
        this.inflexionBean = inflexionBean;
        this.startTime = inflexionBean.startTime;
        this.endTime = inflexionBean.endTime;
        this.playoffTime = inflexionBean.playoffTime;
        this.durationMs = endTime - startTime;
        this.volume = inflexionBean.volume;
        this.pitchshift = inflexionBean.pitchshift;
        this.cancelRunnable = inflexionBean.cancelRunnable;
        this.confirmRunnable = inflexionBean.confirmRunnable;
        applyPitch(pitchshift);
        // A non-empty name gets the inflexion_sign drawable, bounded to 6.5 by 9.9dp with 3dp
        // padding. An empty or null name clears both text and icon state by setting empty text.
        if (inflexionBean.name != null && !inflexionBean.name.equals("")) {
            nameTextView.setText(inflexionBean.name);
            Drawable originDrawable = ViewUtil.getDrawable(getResources(), R.drawable.inflexion_sign);
            nameTextView.setCompoundDrawablePadding(ViewUtil.dip2px(getContext(), 3));
            originDrawable.setBounds(0, 0, ViewUtil.dip2px(getContext(), 6.5f), ViewUtil.dip2px(getContext(), 9.9f));
            nameTextView.setCompoundDrawables(originDrawable, null, null, null);
        } else {
            nameTextView.setText("");
        }

        CourseLogger.i("wjw02", "InflexionContentLinear--setData--" + "pitchshift->" + pitchshift + "-volume->" + volume);
        try {
            // The play button image comes from the app assets. A load failure is printed and the
            // button keeps whatever it showed.
            ImageLoader.load(getContext(), "file:///android_asset/images/" +
                    "videoedit_common_play" + ".png", playerControl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each setData call installs a fresh listener bound to this layout, replacing the previous
        // one.
        playerControl.setOnClickListener(new PlayClickListener(this));
        String during = TimeFormatUtil.formatTime(0);
        playTimeView.setText(during);
    }

    /**
     * A drag here seeks the player through onScrollChanged, and playback scrolls it through
     * setPer. Past either edge the content is pulled aside by hand and animated back on release.
     * bindViews, setInflexionBean and setPlayTime must all be called before the first scroll,
     * because onScrollChanged uses all three.
     */
    public static class MHorizontalScrollView extends HorizontalScrollView {
        private TextView playTimeView;

        public MHorizontalScrollView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
        }

        public boolean isTouching = false;

        public void bindViews(WaveView audioWaveView, LottieAnimationView playControl) {
            this.waveView = audioWaveView;
            this.playerControl = playControl;
        }

        /**
         * Animates from the dragged left position back to the left position saved at the first
         * overscroll, over 200 ms. It then lays the content out at the saved rect and empties it,
         * so hasContentOffset reports false afterwards.
         */
        public void resetContentLayout() {
            TranslateAnimation animation = new TranslateAnimation(
                    contentView.getLeft(),
                    contentOriginRect.left,
                    0, 0
            );
            animation.setDuration(200);
            contentView.startAnimation(animation);
            this.contentView.layout(
                    contentOriginRect.left,
                    contentOriginRect.top,
                    contentOriginRect.right,
                    contentOriginRect.bottom
            );
            contentOriginRect.setEmpty();
        }

        public boolean hasContentOffset() {
            return !contentOriginRect.isEmpty();
        }

        /**
         * The right border is content width minus visible width. With 1500 and 1000, only scroll
         * positions 0 and 500 count as an edge.
         */
        public boolean isAtScrollEdge() {
            int featureWidth = contentView.getMeasuredWidth();
            int mHScreenWidth = getWidth();
            int distanceX = getScrollX();
            int leftBorder = 0;
            int rightBorder = featureWidth - mHScreenWidth;
            return distanceX == leftBorder || distanceX == rightBorder;
        }

        /**
         * Each event is passed to handleTouchEvent before normal dispatch, but only once a content
         * child exists. The overscroll pull therefore works alongside the built-in scrolling.
         */
        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            if (contentView == null) {
                return super.dispatchTouchEvent(ev);
            } else {
                handleTouchEvent(ev);
                return super.dispatchTouchEvent(ev);
            }
        }

        private Rect contentOriginRect = new Rect();
        private View contentView;

        @Override
        protected void onFinishInflate() {
            super.onFinishInflate();
            if (getChildCount() > 0) {
                // The first child is taken as the content that the overscroll moves. Without a
                // child, contentView stays null and handleTouchEvent is never called.
                contentView = getChildAt(0);
            }
        }

        /**
         * Scroll x maps to a time by its share of the wave width. Example: l 300, width 1200,
         * during 8000, startTime 1000 gives per 0.25, a seek to 3000 and a label of 2000. The
         * label changes on every scroll, including those from setPer, but only user drags pause
         * and seek.
         */
        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            waveView.invalidate();
            if (isUserScrolling) {
                PlayerLayoutControler.getInstance().dealStartPause();
                float per = (float) l / waveView.getWidth();
                long p = (int) (inflexionBean.startTime + per * inflexionBean.during);
                PlayerLayoutControler.getInstance().seekTo(p);
            }
            int during = (int) ((float) l / waveView.getWidth() * inflexionBean.during);
            CourseLogger.i("wjw02", "InflexionContentLinear-onScrollChanged-" + "during" + "->" + during);
            String strT = TimeFormatUtil.formatTime(during);
            playTimeView.setText(strT);
        }

        /**
         * Raw X of the last down or move event, which handleTouchEvent uses to compute each move's
         * delta.
         */
        private float x;
        public boolean isUserScrolling = false;

        /**
         * Sets the same flags as handleTouchEvent, but masks the action so that a secondary
         * pointer lifting also ends user scrolling.
         */
        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            final int action = ev.getAction();
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    isTouching = true;
                    isUserScrolling = true;
                    PlayerLayoutControler.getInstance().clearSeekVector();
                    initLottie(false, playerControl);
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    isTouching = false;
                    isUserScrolling = false;
                    break;
                default:
                    break;
            }

            return super.onTouchEvent(ev);
        }

        public void handleTouchEvent(MotionEvent ev) {
            final int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    x = ev.getRawX();
                    isTouching = true;
                    isUserScrolling = true;
                    PlayerLayoutControler.getInstance().clearSeekVector();
                    initLottie(false, playerControl);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float nowX = ev.getRawX();
                    // Positive when the finger moves left, matching scroll direction, so
                    // canScrollHorizontally(deltaX) asks whether the view can still scroll that
                    // way.
                    int deltaX = (int) (x - nowX);
                    x = nowX;
                    // HorizontalScrollView's own touch handling scrolls; where the drag points past
                    // an edge the content is dragged by half the finger movement
                    if (!canScrollHorizontally(deltaX)) {
                        // The origin is saved only on the first overscroll move of a drag, so
                        // resetContentLayout returns to where the content sat before the pull.
                        if (contentOriginRect.isEmpty())
                            contentOriginRect.set(
                                    this.contentView.getLeft(),
                                    this.contentView.getTop(),
                                    this.contentView.getRight(),
                                    this.contentView.getBottom()
                            );
                        // Shifts by half the delta using integer division. A delta of 10 moves the
                        // content 5 px, while a delta of 1 or -1 moves it not at all.
                        this.contentView.layout(
                                this.contentView.getLeft() - deltaX / 2,
                                this.contentView.getTop(),
                                this.contentView.getRight() - deltaX / 2,
                                this.contentView.getBottom()
                        );
                    }
                    break;
                // Ends the drag and snaps back any pull. handleTouchEvent compares the raw action,
                // so only the primary pointer's up reaches here.
                case MotionEvent.ACTION_UP:
                    isTouching = false;
                    isUserScrolling = false;
                    if (hasContentOffset()) {
                        resetContentLayout();
                    }
                    break;
            }
        }

        public void setInflexionBean(InflexionBean bean) {
            this.inflexionBean = bean;
        }

        /**
         * Ignored while the user scrolls, so playback progress does not fight the finger. Example:
         * per 0.5 on a 1200 px wave scrolls to 600.
         */
        public void setPer(float per) {
            if (!isUserScrolling) {
                scrollTo((int) (per * waveView.getWidth()), 0);
            }
        }

        public void setPlayTime(TextView textView) {
            this.playTimeView = textView;
        }

        public InflexionBean inflexionBean;
        private WaveView waveView;
        private LottieAnimationView playerControl;
    }

    /**
     * Draws the wave bitmap clipped to a rounded rectangle, then a dot for each mark. Marks are x
     * positions in wave pixels. owner and scrollView must be set before a bitmap arrives or a draw
     * happens, since setWaveBitmap and onDraw use them.
     */
    public static class WaveView extends View implements View.OnClickListener {
        private Bitmap markBitmap;
        public List<Integer> markPoints;
        /**
         * Computed once from the application context when the class loads. Every instance shares
         * the same dot size.
         */
        private static final int markSize = DensityUtil.dip2px(MediaApplication.getContext(), 5);
        private Bitmap waveBitmap;
        public int waveWidth;
        public int waveHeight;
        private List<Integer> list;
        private HorizontalScrollView scrollView;
        private Path path_here = new Path();
        private PaintFlagsDrawFilter mPaintFlagsDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        private Paint fillPaint = new Paint();
        private Rect clipRect = new Rect();
        private int round;
        AudioWaveLinearLayout owner;

        /**
         * getHeight() is 0 during construction, so clipRect.bottom is corrected in setWaveBitmap.
         * The dot bitmap is a filled circle, and the second setColor call sets its colour.
         */
        public WaveView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            round = ViewUtil.dip2px(context, 4f);
            fillPaint.setColor(Color.TRANSPARENT);
            clipRect.left = 0;
            clipRect.top = 0;
            clipRect.bottom = getHeight();
            markBitmap = Bitmap.createBitmap(markSize, markSize, Bitmap.Config.ARGB_8888);
            Paint circlePaint = new Paint();
            circlePaint.setColor(Color.BLUE);
            circlePaint.setColor(0xfffa323c);
            Canvas canvas = new Canvas(markBitmap);
            canvas.drawOval(0, 0, markSize, markSize, circlePaint);
        }

        private void sortPoints(List<Integer> points) {
            int gap = points.size() / 2;
            while (true) {
                for (int i = 0; i < gap; i++) {
                    for (int j = i; j + gap < points.size(); j += gap) {
                        if (points.get(j) > points.get(j + gap)) {
                            int t = points.get(j);
                            points.set(i, points.get(j + gap));
                            points.set(j + gap, t);
                        }
                    }
                }
                if (gap == 1) {
                    return;
                }
                gap--;
            }
        }

        public Bitmap getWaveBitmap() {
            return waveBitmap;
        }

        private int touchX = 0;
        private int touchY = 0;

        /**
         * Stores the current scroll offset as a mark. When the bean's audio object is a
         * BaseAudioBean, that object gets this same list by reference, so later removals in
         * onClick show there too. A later setPoints call breaks that link.
         */
        public void mark() {
            if (markPoints == null) {
                markPoints = new ArrayList<>();
            }
            markPoints.add(scrollView.getScrollX());
            if (scrollView instanceof MHorizontalScrollView) {
                Logger2.f("AudioWave", "startTime " + ((MHorizontalScrollView) scrollView).inflexionBean.startTime);
                Logger2.f("AudioWave", "endTime " + ((MHorizontalScrollView) scrollView).inflexionBean.endTime);
                Logger2.f("AudioWave", "width " + waveWidth);
                if (((MHorizontalScrollView) scrollView).inflexionBean.mAudioObject instanceof BaseAudioBean) {
                    ((BaseAudioBean) ((MHorizontalScrollView) scrollView).inflexionBean.mAudioObject).audioMarkPoints = markPoints;
                }
            }
        }

        /**
         * Each mark's hit box is a markSize square at the bottom, clamped into the view, then
         * widened by 15 px on every side. The loop breaks right after removing, so the list is not
         * iterated after it changes. point is an Integer, so remove drops that value rather than
         * an index.
         */
        @Override
        public void onClick(View v) {
            for (Integer point : markPoints) {
                int x = Math.max(point - markSize / 2, 0);
                x = Math.min(x, getWidth() - markSize);
                Rect markRect = new Rect(x, getHeight() - markSize, x + markSize, scrollView.getHeight());
                markRect.left -= 15;
                markRect.right += 15;
                markRect.top -= 15;
                markRect.bottom += 15;
                if (markRect.contains(touchX, touchY)) {
                    markPoints.remove(point);
                    invalidate();
                    break;
                }
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (waveBitmap != null) {
                canvas.save();
                canvas.setDrawFilter(mPaintFlagsDrawFilter);
                // Clipping to path_here rounds the bitmap's corners with the radius of 4dp set in
                // the constructor.
                canvas.clipPath(path_here);
                canvas.drawBitmap(waveBitmap, 0, 0, null);
                clipRect.right = scrollView.getScrollX();
                canvas.drawRect(clipRect, fillPaint);
                canvas.restore();
            }
            if (markPoints != null) {
                for (int x : markPoints) {
                    // Centres each dot on its x and places it 12dp above the bottom edge plus the
                    // dot size. Dots whose right edge is at or left of 0 are skipped.
                    x = x - markSize / 2;
                    int canvasWidth = markSize + x;
                    if (canvasWidth > 0) {
                        canvas.drawBitmap(markBitmap, x, getHeight() - markSize - 12 * MediaApplication.getContext().getResources().getDisplayMetrics().density, null);
                    }
                }
            }
        }

        /**
         * Only saves the down position for onClick; super still handles the click itself.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    touchX = (int) event.getX();
                    touchY = (int) event.getY();
                    break;
                default:
            }
            return super.onTouchEvent(event);
        }

        public void setHorizontalScrollView(HorizontalScrollView scrollView) {
            this.scrollView = scrollView;
        }

        public void setPoints(List<Integer> points) {
            this.markPoints = points;
        }

        /**
         * Layout work runs only when the bitmap size differs from the stored size, or when a null
         * bitmap is set. owner.refreshWave runs after waveWidth is updated but before waveHeight,
         * and the view's layout width then follows the bitmap width. Same-size bitmaps are only
         * stored, and callers invalidate.
         */
        public void setWaveBitmap(Bitmap waveBitmap) {
            this.waveBitmap = waveBitmap;
            if (this.waveBitmap != null && (this.waveWidth != this.waveBitmap.getWidth() || this.waveHeight != this.waveBitmap.getHeight())) {
                this.waveWidth = this.waveBitmap.getWidth();
                CourseLogger.i("wjw02", "190508a-AudioWaveLinearLayout-setWaveBitmap-lastWaveBitmapWidth->" + this.waveWidth);
                owner.refreshWave();
                this.waveHeight = this.waveBitmap.getHeight();
                clipRect.bottom = this.waveHeight;
                path_here.addRoundRect(0, 0, this.waveBitmap.getWidth(), this.waveBitmap.getHeight(), round, round, Path.Direction.CW);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
                params.width = this.waveWidth;
                setLayoutParams(params);
                requestLayout();
            }
        }

    }

    /**
     * Carries the audio object, time window, callbacks and settings into the layout. Its private
     * fields are read directly by the enclosing classes, which nested-class access allows.
     */
    public static class InflexionBean implements Serializable {
        private Object mAudioObject;
        private OnEditPopListener mOnEditPopListener;
        private long startTime;
        private long endTime;
        private long playoffTime;
        private long during;
        private InflexionListener mOnInflexionListener;
        private FrameSlider mSetPlayerChange;
        private long startTimeToSelf;
        private int volume;
        private float pitchshift;
        private String name;
        private byte[] waveByte;

        private Runnable cancelRunnable;
        private Runnable confirmRunnable;

        public InflexionBean(Object audio, OnEditPopListener onEditPopListenerIn,
                             long startTimeIn, long endTimeIn, FrameSlider setPlayerChange) {
            mAudioObject = audio;
            mOnEditPopListener = onEditPopListenerIn;
            startTime = startTimeIn;
            endTime = endTimeIn;
            // playoffTime is read only when the audio object is a BaseAudioBean; other types keep 0.
            if (audio instanceof BaseAudioBean) {
                playoffTime = ((BaseAudioBean) audio).getPlayOffsetTime();
            }
            mSetPlayerChange = setPlayerChange;
            during = endTime - startTime;
            // startTimeToSelf takes the same play offset as playoffTime, again only for a
            // BaseAudioBean.
            if (audio instanceof BaseAudioBean) {
                startTimeToSelf = ((BaseAudioBean) audio).getPlayOffsetTime();
            }
        }

        public Object getAudioObject() {
            return mAudioObject;
        }

        /**
         * Fixed at construction as endTime - startTime. onScrollChanged scales scroll share by it
         * to get seek times.
         */
        public long getDuring() {
            return during;
        }

        public long getEndTime() {
            return endTime;
        }

        public float getPitchshift() {
            return pitchshift;
        }

        public FrameSlider getSetPlayerChange() {
            return mSetPlayerChange;
        }

        public long getStartTime() {
            return startTime;
        }

        public int getVolume() {
            return volume;
        }


    }

}
