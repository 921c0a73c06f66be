/*
 * Provides a pitch-editing panel for one audio-bearing editor object, which can be a MediaData, a
 * BaseAudioBean or a PIPVideoSticker. onFinishInflate looks up the child views and measures the
 * screen and seek-bar geometry, and it must run before setData. setData then takes an
 * InflexionBean, loads the object's waveform through AudioWaveManager, moves the seek bar to the
 * current pitch and reselects the preset stored on the object. A preset tapped in the horizontal
 * list, or a seek-bar move passed to InflexionFragment, changes pitchshift, and setInflexionToMlt
 * sends that value to the listener matching the pop that was on top when setData ran. Player times
 * arriving in onTimeChanged scroll MHorizontalScrollView over WaveView, and a finger scroll there
 * seeks the player. dealConfirm or dealCancel ends the session, and both call recycle.
 */
package com.media.editor.material;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.helper.EventTracker;
import com.media.editor.material.audio.record.RecordFragment;
import com.media.editor.pop.BasePop;
import com.media.editor.pop.OnEditPopListener;
import com.media.editor.pop.PopManager;
import com.media.editor.pop.audio.AudioEffectHolder;
import com.media.editor.pop.subpop.AudioEditPop;
import com.media.editor.pop.subpop.MusicEditPop;
import com.media.editor.pop.subpop.PIPEditPop;
import com.media.editor.pop.subpop.VolumePopup;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.ResourceUtil;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.data.PIPVideoSticker;
import com.media.editor.view.AttractSeekBar;
import com.media.editor.view.frameslide.FrameSlideCallback;
import com.media.editor.view.frameslide.FrameSlider;
import com.media.editor.vip.VipManager;
import com.qihoo.qme.biz.AudioWaveManager;
import com.qihoo.qme.wave.PainterFactory;
import com.qihoo.qme.wave.WavePainter;
import com.qihoo.qmeengine.core.engine;
import com.qihoo.qmeengine.core.media;
import com.qihoo.qmev3.deferred.Promise;
import com.qihoo.qmev3.deferred.Schedule;
import com.qihoo.vue.internal.controller.WaveLevel;
import com.qihoo.vue.internal.data.ConfigUpdateVideoType;
import com.qihoo.vue.internal.data.ConfigsCallback;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class InflexionContentLinear extends RelativeLayout implements FrameSlideCallback, ConfigsCallback {
    private static final String TAG = InflexionContentLinear.class.getName();

    /**
     * Sentinel time compared in onTimeChanged; receiving it while playing rewinds the player to
     * startTime and starts it again.
     */
    public static final int INVALID_TIME = -1000;
    private RecyclerView inflexionList;
    /**
     * Six presets, filled identically by both constructors; each item's list position equals its
     * index, which the adapter and the click path rely on.
     */
    private List<InflexionItem> items = new ArrayList<>();
    /**
     * Maps an InflexionType value to a list position; recoverInflexion treats a null lookup as a
     * type with no preset. Values and positions are both 0 to 5 here, so every key maps to itself.
     */
    private Map<Integer, Integer> typeIndexMap = new TreeMap<>();
    private View seekBarOut;
    private TextView percentText;
    AttractSeekBar seekBar;
    InflexionAdapter adapter;
    RelativeLayout audioWaveOut;
    /**
     * Copied from the bean in setData; duration is a double, so the playback fraction computed in
     * onTimeChanged is a floating division.
     */
    private long startTime, endTime;
    private double duration;

    private MHorizontalScrollView horizontalScrollView;
    WaveView waveView;
    private LinearLayout audioWaveOutParentView;
    private TextView nameTextView;
    private ImageView playerImageView;
    private int seekBarTextBgWidth;
    Handler handler = new Handler(Looper.getMainLooper());
    private LinearLayoutManager layoutManager;
    private RelativeLayout horizontalScrollViewOut;

    /**
     * 作为cancel返回时，恢复当前值
     */
    private float pitchshift, originalPitchshift;

    private int volume;
    private OnEditPopListener editPopListener;
    private AudioEffectHolder.InflexionListener inflexionListener;
    /**
     * Pop on top of PopManager at setData time; its class alone decides which listener callback
     * setInflexionToMlt uses.
     */
    private BasePop currentPop;
    private Runnable cancelRunnable;
    private Runnable confirmRunnable;

    private int itemWidthLarge, itemWidthSmall;
    /**
     * Set to the smaller of display width and height, so it is the portrait width in either
     * orientation.
     */
    private int screenWidth;
    byte[] waveData;
    /**
     * Last time reported to onTimeChanged; togglePlay reads it to decide whether to rewind before
     * playing.
     */
    long currentTime;
    boolean recycled = false;
    /**
     * Progress 0, 50 and 100 map to pitch 0.5, 1.0 and 2.0 in progressToPitch and
     * calculatePitchToProgress.
     */
    private final int maxProgress = 100;
    private final int midProgress = maxProgress / 2;
    /**
     * Measured in onFinishInflate and used by setPerTextViewPosition while the seek bar still has
     * zero width.
     */
    private int seekBarWidth;
    private int seekBarLeftOffset;
    /**
     * Percent label format, so 1.35 shows as "1.35" and 1.0 as "1.00".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Starts at -1 so the first loadAudioWave call is never skipped; a later call with the same
     * pitch returns early.
     */
    private float lastInflexion = -1;
    WavePainter waveRenderer = PainterFactory.getInstance().createWavePainter();
    /**
     * Panel-side play state; when false, each onTimeChanged call pauses the player again.
     */
    private boolean playing = false;
    /**
     * Type found in recoverInflexion when it has a preset; dealCancel writes it back onto the
     * object. It stays 0 (normal) when no preset matched.
     */
    private int lastInflexionType;
    InflexionBean inflexionBean;
    /**
     * 8dp; the wave scroll view is set to this scrollX once the wave area has been laid out.
     */
    private int itemSpacing;
    /**
     * Hidden while the custom seek bar is visible and shown again when the seek bar is hidden.
     */
    private ViewGroup titleViewGroup;

    /**
     * Carries one editing session's inputs into setData: the edited object, starting pitch and
     * volume, listeners, the timeline span, confirm and cancel callbacks and a display name. The
     * constructor derives during = endTime - startTime; for a BaseAudioBean it also takes the play
     * offset as startTimeToSelf and sets endTimeToSelf = offset + during. For example, startTime
     * 2000, endTime 5000 and offset 500 give during 3000, startTimeToSelf 500 and endTimeToSelf
     * 3500. For any other object type these fields stay 0.
     */
    public static class InflexionBean implements Serializable {
        private float pitchshift;
        private OnEditPopListener mOnEditPopListener;
        private int volume;
        Object mAudioObject;
        private AudioEffectHolder.InflexionListener mOnInflexionListener;
        private long startTime;
        private long startTimeToSelf;
        private long endTime;
        private long during;
        private FrameSlider mSetPlayerChange;
        private String name;

        private long during_original, endTimeToSelf;

        private Runnable confirmRunnable;
        private Runnable cancelRunnable;

        public InflexionBean(Object mAudioObject, float pitchshift, int volume, OnEditPopListener onEditPopListener, AudioEffectHolder.InflexionListener onInflexionListener, long startTime, long endTime, FrameSlider frameSlider, Runnable cancelRunnable, Runnable confirmRunnable, String name) {
            this.mAudioObject = mAudioObject;
            this.pitchshift = pitchshift;
            this.volume = volume;
            this.mOnEditPopListener = onEditPopListener;
            this.mOnInflexionListener = onInflexionListener;
            this.startTime = startTime;
            this.endTime = endTime;
            this.mSetPlayerChange = frameSlider;
            this.cancelRunnable = cancelRunnable;
            this.confirmRunnable = confirmRunnable;
            this.name = name;

            during = endTime - startTime;

            if (mAudioObject instanceof BaseAudioBean) {
                BaseAudioBean audioBean = (BaseAudioBean) mAudioObject;
                startTimeToSelf = audioBean.getPlayOffsetTime();
                during_original = audioBean.getOrgDuration();
                endTimeToSelf = startTimeToSelf + during;
            } else if (mAudioObject instanceof PIPVideoSticker) {
            }
        }

        public Runnable getCancelRunnable() {
            return cancelRunnable;
        }

        public Runnable getConfirmRunnable() {
            return confirmRunnable;
        }

        public long getDuring() {
            return during;
        }

        public long getEndTime() {
            return endTime;
        }

        public OnEditPopListener getOnEditPopListener() {
            return mOnEditPopListener;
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

        public long getStartTimeToSelf() {
            return startTimeToSelf;
        }

        public int getVolume() {
            return volume;
        }

        public AudioEffectHolder.InflexionListener getmOnInflexionListener() {
            return mOnInflexionListener;
        }
    }


    /**
     * One preset tile: label, pitch value applied when tapped, icon resource, type and list
     * position.
     */
    class InflexionItem {
        String name;
        float value;
        int iconRes;
        InflexionType inflexionType;
        int index;

        public InflexionItem(String name, float value, int iconRes, InflexionType inflexionType, int index) {
            this.name = name;
            this.value = value;
            this.iconRes = iconRes;
            this.inflexionType = inflexionType;
            this.index = index;
        }

    }

    /**
     * Preset types whose values 0 to 5 equal the presets' list positions.
     */
    public enum InflexionType {
        normal(0),
        jingling(1),
        luoli(2),
        chixing(3),
        chihan(4),
        zidingyi(5),
        ;
        private final int value;

        InflexionType(int value) {
            this.value = value;
        }

        /**
         * Instance lookup that returns normal for 0, jingling for 1 and null for any other value.
         */
        public InflexionType valueOf(int value) {
            switch (value) {
                case 0:
                    return normal;
                case 1:
                    return jingling;
                default:
                    return null;
            }

        }
    }


    public InflexionContentLinear(@NonNull Context context) {
        super(context);

        // Pitch values are 1.0, 1.6, 1.35, 0.75 and 0.5 for the first five presets. The custom
        // entry's 1.0 is not applied as a pitch, because setSelectItem leaves pitchshift unchanged
        // for zidingyi.
        items.clear();
        InflexionItem normal = new InflexionItem(ResourceUtil.getStringResource(R.string.none), 1.0f, R.drawable.inflexion_normal, InflexionType.normal, 0);
        items.add(normal);
        typeIndexMap.put(normal.inflexionType.value, normal.index);

        InflexionItem jingling = new InflexionItem(ResourceUtil.getStringResource(R.string.spirit), 1.6f, R.drawable.inflexion_jingling, InflexionType.jingling, 1);
        items.add(jingling);
        typeIndexMap.put(jingling.inflexionType.value, jingling.index);

        InflexionItem luoli = new InflexionItem(ResourceUtil.getStringResource(R.string.loli), 1.35f, R.drawable.inflexion_luoli, InflexionType.luoli, 2);
        items.add(luoli);
        typeIndexMap.put(luoli.inflexionType.value, luoli.index);

        InflexionItem chixing = new InflexionItem(ResourceUtil.getStringResource(R.string.magnetism), 0.75f, R.drawable.inflexion_chixing, InflexionType.chixing, 3);
        items.add(chixing);
        typeIndexMap.put(chixing.inflexionType.value, chixing.index);

        InflexionItem chihan = new InflexionItem(ResourceUtil.getStringResource(R.string.geek), 0.5f, R.drawable.inflexion_chihan, InflexionType.chihan, 4);
        items.add(chihan);
        typeIndexMap.put(chihan.inflexionType.value, chihan.index);

        InflexionItem zidingyi = new InflexionItem(ResourceUtil.getStringResource(R.string.custom), 1.0f, R.drawable.inflexion_zidingyi, InflexionType.zidingyi, 5);
        items.add(zidingyi);
        typeIndexMap.put(zidingyi.inflexionType.value, zidingyi.index);


        init(context);
    }

    /**
     * Two-argument form used by LayoutInflater; it builds the same preset list as the one-argument
     * constructor.
     */
    public InflexionContentLinear(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        items.clear();
        InflexionItem normal = new InflexionItem(ResourceUtil.getStringResource(R.string.none), 1.0f, R.drawable.inflexion_normal, InflexionType.normal, 0);
        items.add(normal);
        typeIndexMap.put(normal.inflexionType.value, normal.index);

        InflexionItem jingling = new InflexionItem(ResourceUtil.getStringResource(R.string.spirit), 1.6f, R.drawable.inflexion_jingling, InflexionType.jingling, 1);
        items.add(jingling);
        typeIndexMap.put(jingling.inflexionType.value, jingling.index);

        InflexionItem luoli = new InflexionItem(ResourceUtil.getStringResource(R.string.loli), 1.35f, R.drawable.inflexion_luoli, InflexionType.luoli, 2);
        items.add(luoli);
        typeIndexMap.put(luoli.inflexionType.value, luoli.index);

        InflexionItem chixing = new InflexionItem(ResourceUtil.getStringResource(R.string.magnetism), 0.75f, R.drawable.inflexion_chixing, InflexionType.chixing, 3);
        items.add(chixing);
        typeIndexMap.put(chixing.inflexionType.value, chixing.index);

        InflexionItem chihan = new InflexionItem(ResourceUtil.getStringResource(R.string.geek), 0.5f, R.drawable.inflexion_chihan, InflexionType.chihan, 4);
        items.add(chihan);
        typeIndexMap.put(chihan.inflexionType.value, chihan.index);

        InflexionItem zidingyi = new InflexionItem(ResourceUtil.getStringResource(R.string.custom), 1.0f, R.drawable.inflexion_zidingyi, InflexionType.zidingyi, 5);
        items.add(zidingyi);
        typeIndexMap.put(zidingyi.inflexionType.value, zidingyi.index);

        init(context);
    }

    private void init(Context context) {
    }

    /**
     * Centres percentText horizontally over the seek-bar thumb by setting its leftMargin. Before
     * layout (width 0) it estimates from the stored geometry: leftMargin = (seekBarWidth - thumbW)
     * * progress/100 + thumbW/2 + seekBarLeftOffset - textW/2. For example, seekBarWidth 600,
     * thumb 40, progress 50, offset 100 and text 60 give 280 + 20 + 100 - 30 = 370. After layout
     * it uses the thumb bounds instead.
     */
    final void setPerTextViewPosition() {
        float textWidth = percentText.getPaint().measureText(percentText.getText().toString()) + percentText.getPaddingLeft() + percentText.getPaddingRight();
        Rect rect = seekBar.getThumb().getBounds();
        int[] outPosition = new int[2];
        seekBar.getLocationOnScreen(outPosition);
        RelativeLayout.LayoutParams perlp = (RelativeLayout.LayoutParams) percentText.getLayoutParams();
        if (seekBar.getWidth() <= 0) {//width未生效
            perlp.leftMargin = (int) ((seekBarWidth - rect.width()) * (seekBar.getProgress() / 100f) + rect.width() / 2 + seekBarLeftOffset - textWidth / 2);
        } else {
            float textWidth_a = percentText.getWidth();
            CharSequence text = percentText.getText();
            float textWidth_b = percentText.getPaint().measureText(text.toString()) + percentText.getPaddingLeft() + percentText.getPaddingRight();
            CourseLogger.info("wjw02", "LutDialogFragment-setPerTextViewPosotion-2-textWidth-a->" + textWidth_a + "-textWidth_b->" + textWidth_b);
            CourseLogger.info("wjw02", "LutDialogFragment-setPerTextViewPosotion-2-seekbarTextBarBgWidth-a->" + seekBarTextBgWidth);
            if (Math.abs(textWidth_a - textWidth_b) > 19) {
                textWidth_a = textWidth_b;
            }
            if (textWidth_a < seekBarTextBgWidth) {
                textWidth_a = seekBarTextBgWidth;
            } else {
                if (textWidth_a > seekBarTextBgWidth) {
                    textWidth_a = seekBarTextBgWidth;
                } else {
                    textWidth_a = seekBarTextBgWidth;
                }
            }
            int h = seekBar.getHeight();
            int pt = seekBar.getPaddingTop();
            int pb = seekBar.getPaddingBottom();
            // Thumb centre relative to the seek bar, plus the seek bar's screen x, minus half the
            // text width measured from paint and padding.
            perlp.leftMargin = (int) (rect.width() / 2 + rect.left + outPosition[0] - textWidth_b / 2);
        }

        percentText.setLayoutParams(perlp);
    }

    /**
     * Scroll view holding the wave. The parent's half-screen padding on both sides gives a scroll
     * range equal to the wave width when the view is one screen wide. playProgress holds the last
     * fraction passed to setPer, and userScrolling stays true from a touch until toPlay clears it.
     */
    public static class MHorizontalScrollView extends HorizontalScrollView {
        private WaveView waveView;
        public float playProgress;
        public boolean touching = false;
        public boolean userScrolling = false;
        private InflexionBean inflexionBean;
        private ImageView playerImageView;

        public MHorizontalScrollView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
        }

        public void bindWaveAndPlayer(WaveView waveView, ImageView playerImageView) {
            this.waveView = waveView;
            this.playerImageView = playerImageView;
        }

        /**
         * Each scroll redraws the wave because WaveView's dark mask ends at scrollX. During a user
         * scroll it converts position to time: startTime + l / waveWidth * during. For example, l
         * 300, width 1000, startTime 2000 and during 3000 seek to 2900. inflexionBean must be set
         * first.
         */
        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            waveView.invalidate();
            if (userScrolling) {
                float perSlide = (float) l / waveView.getWidth();
                long time = (int) (inflexionBean.startTime + perSlide * inflexionBean.during);
                PlayerLayoutControler.getInstance().seekTo(time);
            }
        }

        /**
         * Touch-down pauses playback, shows the play icon and hands scrolling to the user.
         */
        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            final int action = ev.getAction();
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    touching = true;
                    userScrolling = true;
                    PlayerLayoutControler.getInstance().clearSeekVector();
                    PlayerLayoutControler.getInstance().dealStartPause();
                    playerImageView.setImageResource(R.drawable.inflexion_play);
                    break;
                // UP and POINTER_UP fall through into CANCEL, so touching ends false for all three
                // actions.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    if (ev.getPointerCount() == 1) {
                        touching = false;
                    }
                case MotionEvent.ACTION_CANCEL:
                    touching = false;
                    break;
            }
            return super.onTouchEvent(ev);
        }

        public void setInflexionBean(InflexionBean inflexionBean) {
            this.inflexionBean = inflexionBean;
        }

        /**
         * Records the fraction but scrolls only when the user is not scrolling, so playback never
         * moves the view under a finger. For example, per 0.25 on an 800px wave scrolls to 200.
         */
        public void setPer(float per) {
            this.playProgress = per;
            if (!userScrolling) {
                scrollTo((int) (per * waveView.getWidth()), 0);
            }
        }
    }


    /**
     * Draws the waveform bitmap clipped to a rounded rectangle and darkens the part left of the
     * scroll view's current scrollX. setHorizontalScrollView must be called before a bitmap is
     * set, because onDraw reads scrollX.
     */
    public static class WaveView extends View {
        private HorizontalScrollView scrollView;
        private Bitmap waveBitmap;
        private int bitmapWidth, bitmapHeight;
        private Path path_here = new Path();
        private PaintFlagsDrawFilter mPaintFlagsDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        private Paint maskPaint = new Paint();
        private Rect maskRect = new Rect();
        private int round;

        public Bitmap getWaveBitmap() {
            return waveBitmap;
        }

        /**
         * getHeight() is 0 during construction; setWaveBitmap later sets the mask bottom to the
         * bitmap height.
         */
        public WaveView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            round = ViewUtil.dip2px(context, 4f);
            maskPaint.setColor(0x772c2c2f);
            maskRect.left = 0;
            maskRect.top = 0;
            maskRect.bottom = getHeight();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (waveBitmap != null) {
                canvas.save();
                canvas.setDrawFilter(mPaintFlagsDrawFilter);
                canvas.clipPath(path_here);
                canvas.drawBitmap(waveBitmap, 0, 0, null);
                // darken the part of the wave that has already scrolled past
                maskRect.right = scrollView.getScrollX();
                canvas.drawRect(maskRect, maskPaint);
                canvas.restore();
            }
        }


        public void setHorizontalScrollView(HorizontalScrollView scrollView) {
            this.scrollView = scrollView;
        }

        /**
         * Rebuilds the clip path, the mask height and the view's layout width only when the bitmap
         * size changes. An equal-sized bitmap only replaces the reference, and a null bitmap stops
         * drawing.
         */
        public void setWaveBitmap(Bitmap waveBitmap) {
            this.waveBitmap = waveBitmap;

            if (waveBitmap != null && (bitmapWidth != waveBitmap.getWidth() || bitmapHeight != waveBitmap.getHeight())) {
                bitmapWidth = waveBitmap.getWidth();
                bitmapHeight = waveBitmap.getHeight();
                maskRect.bottom = bitmapHeight;
                path_here = new Path();
                path_here.addRoundRect(0, 0, waveBitmap.getWidth(), waveBitmap.getHeight(), round, round, Path.Direction.CW);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
                lp.width = bitmapWidth;
                setLayoutParams(lp);
                requestLayout();
                invalidate();
            }
        }
    }

    /**
     * Runs once the layout is inflated and must precede setData, which uses the views found here.
     * It registers this view with editor_context, sets up the horizontal preset list and sizes the
     * wave area from the screen width. It also measures the seek-bar geometry used before layout
     * and adds two one-shot layout listeners.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        itemWidthLarge = ViewUtil.dip2px(getContext(), 80f);
        itemWidthSmall = ViewUtil.dip2px(getContext(), 72f);
        itemSpacing = ViewUtil.dip2px(getContext(), 8f);

        editor_context.getInstance().setConfigsCallback(this);

        inflexionList = (RecyclerView) findViewById(R.id.rvBar);

        seekBarOut = findViewById(R.id.seekBarOut);

        percentText = (TextView) findViewById(R.id.per);
        seekBar = (AttractSeekBar) findViewById(R.id.seekBar);
        waveView = (WaveView) findViewById(R.id.audio_wave);
        audioWaveOut = findViewById(R.id.audio_wave_out);


        horizontalScrollViewOut = findViewById(R.id.horizontalScrollViewOut);
        horizontalScrollView = findViewById(R.id.HorizontalScrollView);

        audioWaveOutParentView = (LinearLayout) findViewById(R.id.audioWaveOutParentView);
        nameTextView = findViewById(R.id.audio_name);
        playerImageView = findViewById(R.id.player_control);

        findViewById(R.id.seekBar_right).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets to pitch 1.0. A programmatic setProgress reports fromUser as false, so
                // the value is passed to the fragment here.
                calculatePitchToProgress(1.0f);
                InflexionContentLinear.this.inflexionFragment.setInflexion(pitchshift);
            }
        });

        adapter = new InflexionAdapter(inflexionList.getContext());
        inflexionList.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(inflexionList.getContext());

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        if (screenWidth > outMetrics.heightPixels) {
            screenWidth = outMetrics.heightPixels;
        }
        // Half-screen padding on each side lets the start and the end of the wave both scroll to
        // the same horizontal point.
        audioWaveOutParentView.setPadding(screenWidth / 2, 0, screenWidth / 2, 0);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) waveView.getLayoutParams();
        // Initial wave width; setWaveBitmap later replaces it with the bitmap width.
        lp.width = screenWidth;
        waveView.setLayoutParams(lp);

        waveView.setHorizontalScrollView(horizontalScrollView);

        horizontalScrollView.bindWaveAndPlayer(waveView, playerImageView);

        // Decodes the drawable only to read its width into seekBarTextBgWidth.
        seekBarTextBgWidth = BitmapFactory.decodeResource(nameTextView.getResources(), R.drawable.seekbar_text_bg).getWidth();

        TextView mLeftPer = (TextView) findViewById(R.id.seekBar_left);
        // Debuggable builds only; sets pitch 0.5 on the seek bar without passing the value to the
        // fragment, unlike the right label.
        if(ViewUtil.isApkDebugable(mLeftPer.getContext())) {
            mLeftPer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    calculatePitchToProgress(0.5f);
                }
            });
        }


        FrameLayout.LayoutParams fllp = (FrameLayout.LayoutParams) seekBarOut.getLayoutParams();
        RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) seekBar.getLayoutParams();
        RelativeLayout.LayoutParams rlp_left = (RelativeLayout.LayoutParams) mLeftPer.getLayoutParams();
        // Offset is the sum of the container's margin and padding, the seek bar's left margin and
        // padding, and the left label's text width, margins and padding. For example, a 1080px
        // screen, right margin plus padding 30, offset 150 and seek-bar margins 20 and 10 give a
        // width of 1080 - 30 - 150 - 20 - 10 = 870.
        seekBarLeftOffset = (int) (fllp.leftMargin + seekBarOut.getPaddingLeft() + rllp.leftMargin + seekBar.getPaddingLeft() + mLeftPer.getPaint().measureText(mLeftPer.getText().toString()) + rlp_left.leftMargin + rlp_left.rightMargin + mLeftPer.getPaddingLeft() + mLeftPer.getPaddingRight());
        seekBarWidth = screenWidth - (fllp.rightMargin + seekBarOut.getPaddingRight()) - seekBarLeftOffset - rllp.rightMargin - rllp.leftMargin;

        inflexionList.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        adapter.notifyDataSetChanged();

        CourseLogger.info("wjw02", "InflexionContentLinear--onFinishInflate-1.5dp-audioWaveView.getWidth()-->" + waveView.getWidth());
        // Waits for a positive height, then records the size drawWave renders into and removes
        // itself. Until then waveWidth and waveHeight are 0.
        audioWaveOut.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                if (audioWaveOut.getHeight() > 0) {
                    audioWaveOut.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    waveWidth = waveView.getWidth();
                    waveHeight = audioWaveOut.getHeight();

                    horizontalScrollView.setScrollX(itemSpacing);

                }

            }
        });

        // Places the percent label once it has a height; the listener then removes itself.
        seekBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                if (percentText.getHeight() > 0) {
                    seekBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    setPerTextViewPosition();
                }

            }
        });

    }

    int waveWidth, waveHeight;

    /**
     * Created on the first loadAudioWave call and cleared, though not nulled, in recycle.
     */
    AudioWaveManager waveTask;

    /**
     * Set in setData; the adapter, the seek-bar listener and the custom selection path all call
     * it.
     */
    InflexionFragment inflexionFragment;

    /**
     * Binds the preset tiles; select_index is the highlighted position, -1 until a preset is
     * selected.
     */
    public class InflexionAdapter extends RecyclerView.Adapter {
        int select_index = -1;
        private LayoutInflater mInflater;
        private DecimalFormat df = new DecimalFormat("0.0");

        public InflexionAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        /**
         * The viewType is stored as the holder's initial position; it is 0 here because
         * getItemViewType is not overridden.
         */
        public InflexionViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View v = mInflater.inflate(R.layout.b_fragment_inflexion_item, parent, false);
            InflexionViewHolder viewHolder = new InflexionViewHolder(v, viewType);
            viewHolder.picSign = v.findViewById(R.id.pic_sign);
            viewHolder.picSign.setBackgroundResource(R.drawable.videoedit_common_none);
            viewHolder.nameText = v.findViewById(R.id.name);
            viewHolder.contentView = v.findViewById(R.id.content_out);
            viewHolder.vip_tag = v.findViewById(R.id.vip_tag);
            return viewHolder;
        }

        /**
         * Sizes the tiles so the first (76dp, left padding 7dp) and last (76dp, right padding 7dp,
         * VIP tag) differ from the middle ones (69dp). It marks the selected tile and, when the
         * custom tile is selected with a non-zero fragment value, appends the value. For example,
         * 1.37 is formatted by df as 1.4 and then passed through ViewUtil.formatNumber. The first
         * tile shows only its picture.
         */
        public void bindItemViewHolder(InflexionViewHolder holder, int position) {
            position = position % items.size();
            if (position == 0) {
                holder.itemView.getLayoutParams().width = ViewUtil.dip2px(getContext(), 76f);
                holder.itemView.setPadding(ViewUtil.dip2px(getContext(), 7f), 0, 0, 0);
                holder.vip_tag.setVisibility(GONE);
            }else if (position == items.size() - 1) {
                holder.itemView.getLayoutParams().width = ViewUtil.dip2px(getContext(), 76f);
                holder.itemView.setPadding(0, 0,  ViewUtil.dip2px(getContext(), 7f), 0);
                VipManager.getInstance().showViewIfVip(holder.vip_tag);
            } else {
                holder.itemView.getLayoutParams().width = ViewUtil.dip2px(getContext(), 69f);
                holder.itemView.setPadding(0, 0, 0, 0);
                holder.vip_tag.setVisibility(GONE);
            }

            InflexionItem item = items.get(position);

            holder.position = position;
            holder.typeIndex = item.inflexionType.value;
            holder.itemValue = item.value;
            holder.itemView.setOnClickListener(mOnClickListener);

            holder.nameText.setText(item.name);

            if (select_index == position) {
                holder.contentView.setSelected(true);
            } else {
                holder.contentView.setSelected(false);
            }

            // Reads inflexionFragment only when the custom tile is selected, so setData must have
            // run before that selection is bound.
            if (select_index == items.size() - 1) {
                if (position == items.size() - 1) {
                    if (inflexionFragment.inflexionValue == 0) {
                        holder.nameText.setText(ResourceUtil.getStringResource(R.string.custom));
                    } else {
                        holder.nameText.setText(ResourceUtil.getStringResource(R.string.custom) + "\n(" + ViewUtil.formatNumber(df.format(inflexionFragment.inflexionValue)) + ")");
                    }
                }
            } else {
                if (position == items.size() - 1) {
                    holder.nameText.setText(ResourceUtil.getStringResource(R.string.custom));
                }
            }

            if (position == 0) {
                holder.picSign.setVisibility(View.VISIBLE);
                holder.nameText.setVisibility(GONE);
            } else {
                holder.picSign.setVisibility(View.GONE);
                holder.nameText.setVisibility(View.VISIBLE);
            }

            // mOnClickListener reads this tag; without it a click on the tile is ignored.
            holder.itemView.setTag(holder);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemViewHolder((InflexionViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }
    }

    class InflexionViewHolder extends RecyclerView.ViewHolder {
        View contentView;
        View itemView;
        TextView nameText;
        int position, typeIndex;
        float itemValue;
        boolean selectedFlag = false;
        ImageView vip_tag;
        ImageView picSign;

        public InflexionViewHolder(View itemView, int position) {
            super(itemView);
            this.itemView = itemView;
            this.position = position;
            itemView.setOnClickListener(mOnClickListener);
        }
    }

    /**
     * Forwards the tapped tile's position, type and value to the two-argument setSelectItem, which
     * marks the change as user-driven.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Object o = v.getTag();
            if (o instanceof InflexionViewHolder) {
                InflexionViewHolder vh = (InflexionViewHolder) o;
                CourseLogger.info("wjw02", "InflexionContentLinear--mOnClickListener-vh.itemValue->" + vh.itemValue);
                setSelectItem(vh.position, vh.typeIndex, vh.itemValue);
            }
        }
    };

    /**
     * 获取所支持的刷新的视频类型
     */
    @Override
    public ConfigUpdateVideoType getConfigUpdateVideoType() {
        // onVideoUpdateType ignores any update type other than this one.
        return ConfigUpdateVideoType.enumConfigInflexion;
    }

    /**
     * 设置参数值
     */
    public void setData(InflexionBean inflexionBean, InflexionFragment inflexionFragment) {
        // Loads the wave first using the bean's pitch, then copies the session fields and captures
        // the current pop for setInflexionToMlt. The max is set to 100 before
        // calculatePitchToProgress so the progress maps onto 0 to 100. recoverInflexion needs both
        // inflexionFragment and inflexionBean, which are assigned above it.
        this.inflexionFragment = inflexionFragment;
        loadAudioWave(inflexionBean.mAudioObject, inflexionBean.pitchshift);

        horizontalScrollView.setInflexionBean(inflexionBean);
        this.inflexionBean = inflexionBean;
        this.startTime = inflexionBean.startTime;
        this.endTime = inflexionBean.endTime;
        duration = endTime - startTime;
        this.editPopListener = inflexionBean.mOnEditPopListener;
        this.inflexionListener = inflexionBean.mOnInflexionListener;
        this.volume = inflexionBean.volume;
        this.pitchshift = inflexionBean.pitchshift;
        this.originalPitchshift = inflexionBean.pitchshift;
        this.cancelRunnable = inflexionBean.cancelRunnable;
        this.confirmRunnable = inflexionBean.confirmRunnable;
        this.currentPop = PopManager.getInstance().peek();
        seekBar.setMax(maxProgress);
        calculatePitchToProgress(pitchshift);
        // A non-empty name gets a 6.5 by 9.9dp icon to its left with 3dp spacing; otherwise the
        // label is cleared.
        if (inflexionBean.name != null && !inflexionBean.name.equals("")) {
            nameTextView.setText(inflexionBean.name);
            Drawable eye_open = ViewUtil.getDrawable(getResources(), R.drawable.inflexion_sign);
            nameTextView.setCompoundDrawablePadding(ViewUtil.dip2px(getContext(), 3f));
            eye_open.setBounds(0, 0, ViewUtil.dip2px(getContext(), 6.5f), ViewUtil.dip2px(getContext(), 9.9f));
            nameTextView.setCompoundDrawables(eye_open, null, null, null);
        } else {
            nameTextView.setText("");
        }
        CourseLogger.info("wjw02", "InflexionContentLinear--setData--pitchshift->" + pitchshift + "-volume->" + volume);


        // Only user drags send the mapped pitch to the fragment. Starting or ending a drag pauses
        // the player and resets the play state.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    InflexionContentLinear.this.inflexionFragment.setInflexion(progressToPitch(progress));
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                PlayerLayoutControler.getInstance().clearSeekVector();
                PlayerLayoutControler.getInstance().dealStartPause();
                playerImageView.setImageResource(R.drawable.inflexion_play);
                playing = false;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                PlayerLayoutControler.getInstance().clearSeekVector();
                PlayerLayoutControler.getInstance().dealStartPause();
                playerImageView.setImageResource(R.drawable.inflexion_play);
                playing = false;
            }
        });

        recoverInflexion(inflexionBean.mAudioObject);

        playerImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay(false);
            }
        });

        reportPitchClick();
    }

    /**
     * 恢复变调设置
     */
    private void recoverInflexion(Object audioObject) {
        // Reads the stored type from the object. An object of no known type becomes a custom
        // selection at the current pitch; the fragment is shown and its animation is posted. A
        // stored type with a preset is selected with fromCA true, which sends the current pitch to
        // the listener and records the type for cancel. A type with no preset selects normal when
        // it is -1 and the pitch is 1, otherwise custom without showing the fragment.
        int mInflexionTypeTemp;
        if (audioObject instanceof BaseAudioBean) {
            mInflexionTypeTemp = ((BaseAudioBean) audioObject).getInflexionType();
        } else {
            if (audioObject instanceof PIPVideoSticker) {
                mInflexionTypeTemp = ((PIPVideoSticker) audioObject).getInflexionType();
            }else if(audioObject instanceof MediaData) {
                mInflexionTypeTemp = ((MediaData) audioObject).inflexionType;
			}else {
                setSelectItem(5, InflexionType.zidingyi.value, pitchshift);
                inflexionFragment.setInflexion(pitchshift);
                // post defers startAnimation to a later main-thread message, after this call
                // returns.
                post(new Runnable() {
                    @Override
                    public void run() {
                        inflexionFragment.startAnimation();
                    }
                });
                return;
            }
        }


        CourseLogger.info("wjw02", "100501if-InflexionContentLinear-recoverInflexion-pitchshift->" + pitchshift + "-mInflexionTypeTemp->" + mInflexionTypeTemp);
        Integer indexInteger = typeIndexMap.get(mInflexionTypeTemp);


        if (indexInteger == null) {
            // For example, a stored type of -1 at pitch 1.0 selects tile 0. A stored type of 7, or
            // -1 at pitch 1.2, selects the custom tile at the current pitch.
            if(mInflexionTypeTemp == -1 && pitchshift == 1) {
				setSelectItem(0, InflexionType.normal.value, pitchshift , true);
			}else {
				setSelectItem(5, InflexionType.zidingyi.value, pitchshift , true);
                inflexionFragment.setInflexion(pitchshift);
				post(new Runnable() {
					@Override
					public void run() {
						inflexionFragment.startAnimation();
					}
					});
			}
        } else {
            lastInflexionType = mInflexionTypeTemp;
            setSelectItem(indexInteger, lastInflexionType, pitchshift , true);
        }
    }


    /**
     * Runs the confirm callback, recycles, pauses and reports. It then sends the current
     * pitchshift to the listener, because setSelectItem persists only the type when the change is
     * user-driven.
     */
    public void dealConfirm() {
        CourseLogger.info("wjw02", "InflexionContentLinear--dealConfirm-->");
        if (confirmRunnable != null) {
            confirmRunnable.run();
        }

        recycle();
        playing = false;
        PlayerLayoutControler.getInstance().dealStartPause();
        reportPitchAction();

        //恢复MLT当前值
        setInflexionToMlt(pitchshift);
        // A layout refresh is requested only when the confirmed pitch differs from the value set
        // in setData.
        if (pitchshift == originalPitchshift) {//未改变

        } else {//改变后需要刷新布局
            editor_context.getInstance().refreshLayout();
        }
    }

    /**
     * Sends originalPitchshift, which also resets pitchshift, and puts back the type found in
     * recoverInflexion.
     */
    public void dealCancel() {
        CourseLogger.info("wjw02", "InflexionContentLinear--dealCancel-->");
        if (cancelRunnable != null) {
            cancelRunnable.run();
        }

        recycle();
        playing = false;
        // restore the values from before editing
        setInflexionToMlt(originalPitchshift);
        saveInflexionType(inflexionBean.mAudioObject, lastInflexionType);
        PlayerLayoutControler.getInstance().dealStartPause();
    }

    /**
     * Rewinds to startTime, starts playback from the beginning and scrolls the wave to 0. The 26ms
     * check repeats the seek when the player still reads a time near endTime after the first seek.
     */
    final void toBeginPlay() {
        CourseLogger.error("wjw02", "200417f-InflexionContentLinear--toBeginPlay-");
        PlayerLayoutControler.getInstance().dealStartPause();
        PlayerLayoutControler.getInstance().seekTo(startTime);
        if (Math.abs(PlayerLayoutControler.getInstance().getCurrentTime() - endTime) <= 26) {
            PlayerLayoutControler.getInstance().seekTo(startTime);
        }
        playing = true;
        PlayerLayoutControler.getInstance().seekTo(startTime);
        horizontalScrollView.setPer(0);
        toPlay();
        playerImageView.setImageResource(R.drawable.inflexion_pause);
    }

    /**
     * Flips playing. When starting, it rewinds to startTime if the player is within 26ms of
     * endTime, if the last reported time reached endTime with the wave scrolled past 4px, or if
     * the last fraction exceeded 0.98. For example, with start 2000 and end 5000 a current time of
     * 4980 rewinds to 2000. When stopping, it pauses and shows the play icon.
     */
    final void togglePlay(boolean cannotMute) {
        CourseLogger.info("wjw02", "200417f-InflexionContentLinear--dealPlayer--noPlayMark->" + cannotMute + "-startTime->" + startTime + "-playState->" + playing);
        playing = !playing;
        if (playing) {
            //意外中断播放情况下
            if (Math.abs(PlayerLayoutControler.getInstance().getCurrentTime() - endTime) <= 26) {
                PlayerLayoutControler.getInstance().seekTo(startTime);
            }
            if (currentTime >= endTime && horizontalScrollView.getScrollX() > 4) {
                playing = true;
                PlayerLayoutControler.getInstance().seekTo(startTime);
                horizontalScrollView.setPer(0);
            } else {
                if (horizontalScrollView.playProgress > 0.98) {//超过显示界限,滑动条到终点了。在播放中拖放到末尾时，移动scrollX置0
                    playing = true;
                    PlayerLayoutControler.getInstance().seekTo(startTime);
                    horizontalScrollView.setPer(0);
                }
            }
            toPlay();
            playerImageView.setImageResource(R.drawable.inflexion_pause);
        } else {
            PlayerLayoutControler.getInstance().dealStartPause();
            playerImageView.setImageResource(R.drawable.inflexion_play);
        }
    }

    /**
     * Clearing userScrolling lets setPer move the wave again during playback.
     */
    private void toPlay() {
        horizontalScrollView.userScrolling = false;
        PlayerLayoutControler.getInstance().clearSeekVector();
        PlayerLayoutControler.getInstance().dealStartPlay();
    }

    /**
     * Linear on each half around 50: above it pitch = 1 + (p - 50)/50, so 75 gives 1.5 and 100
     * gives 2.0. At or below it pitch = 0.5 + p/50 * 0.5, so 0 gives 0.5 and 25 gives 0.75. The
     * percent label is updated as a side effect.
     */
    final float progressToPitch(int progress) {
        float pitch;
        float tmp = progress;
        if (progress > midProgress) {//升
            pitch = 1 + (tmp - midProgress) / (float) midProgress;
        } else {//降
            pitch = 0.5f + tmp / midProgress * 0.5f;
        }
        setPerTextView(pitch);
        return pitch;
    }

    /**
     * Inverse of progressToPitch, truncated by the int cast. For example, 0.75 gives 25, and 1.35
     * gives about 67.5, which becomes 67. Setting the progress from code does not reach the
     * fragment, because the listener acts only on user moves. It returns 0 when the seek bar is
     * missing.
     */
    private int calculatePitchToProgress(float pitch) {
        this.pitchshift = pitch;
        setPerTextView(pitchshift);
        //更新progress
        int progress = 0;
        if (seekBar != null) {
            if (pitchshift > 1) {
                progress = (int) ((pitchshift - 1) * midProgress + midProgress);
            } else {
                progress = (int) (((pitchshift - 0.5f) / 0.5f * midProgress));
            }
            seekBar.setProgress(progress);
        }
        return progress;
    }


    /**
     * Shows the seek bar and percent label while hiding the title group, or the reverse; the label
     * position is recomputed in both cases.
     */
    final void setSeekBarVisible(boolean visible) {
        if (visible) {
            seekBarOut.setVisibility(VISIBLE);
            percentText.setVisibility(VISIBLE);
            setPerTextViewPosition();
            if (titleViewGroup != null) {
                titleViewGroup.setVisibility(View.GONE);
            }
        } else {
            seekBarOut.setVisibility(View.GONE);
            percentText.setVisibility(GONE);
            setPerTextViewPosition();
            if (titleViewGroup != null) {
                titleViewGroup.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Records the value as pitchshift and routes it by the pop type captured in setData.
     * AudioEditPop, MusicEditPop and VolumePopup go to editPopListener with the stored volume, and
     * PIPEditPop goes to the null-checked inflexionListener. For any other pop only pitchshift
     * changes.
     */
    public void setInflexionToMlt(float value) {
        pitchshift = value;
        if (currentPop instanceof AudioEditPop) {
            editPopListener.onAudioInflexion(value, volume);
        } else if (currentPop instanceof MusicEditPop) {
            editPopListener.onMusicInflexion(value, volume);
        } else if (currentPop instanceof VolumePopup) {
            editPopListener.onVolumeInflexion(value, volume);
        } else if (currentPop instanceof PIPEditPop) {
            if (inflexionListener != null) {
                inflexionListener.onInflexionChanged(value);
            }
        }
    }

    /**
     * Defers togglePlay to the main looper, so a pending call flips the play state then rather
     * than now; recycle removes calls that have not yet run.
     */
    public void toPostPlay(String from) {
        CourseLogger.info("wjw02", "InflexionContentLinear-toPostPlay-from->" + from);

        handler.post(new Runnable() {
            @Override
            public void run() {
                togglePlay(false);
            }

        });
    }

    /**
     * Skips the load when the pitch equals the previous call's; the pitch only drives that check.
     * It resolves the path and play window per object type. An unknown type returns after
     * lastInflexion has already been updated, so a repeat call with that pitch is also skipped.
     * The media is loaded through a fresh engine media, and the result goes to a WaveCallback
     * built with this panel.
     */
    final void loadAudioWave(Object audioObject, float pitchshift) {
        CourseLogger.info("wjw02", "InflexionContentLinear-getAudioWave--01-inflexion->" + pitchshift);
        if (lastInflexion == pitchshift) {
            return;
        }
        lastInflexion = pitchshift;
        long playOffStartTime = 0;
        long playOffEndTime = 0;
        String path = "";

        if (audioObject instanceof MediaData) {
            MediaData media = (MediaData) audioObject;
            playOffStartTime = media.beginTime;
            playOffEndTime = media.endTime;
            path = media.path;
            WaveLevel.getInstance().getMusicWave(media.path);
        } else if (audioObject instanceof BaseAudioBean) {
            BaseAudioBean audioBean = (BaseAudioBean) audioObject;
            path = audioBean.getFilePath();
            playOffStartTime = audioBean.getPlayOffsetTime();
            playOffEndTime = audioBean.getDuration() + playOffStartTime;
            WaveLevel.getInstance().getMusicWave(path);
        } else if (audioObject instanceof PIPVideoSticker) {

            PIPVideoSticker pipVideoSticker = (PIPVideoSticker) audioObject;

            playOffStartTime = pipVideoSticker.getPlayOffsetTime();
            playOffEndTime = pipVideoSticker.getDuration() + playOffStartTime;

            path = pipVideoSticker.getPath();

            WaveLevel.getInstance().getMusicWave(path);

        } else {
            return;
        }


        float triPerSecond = 25;
        long during = playOffEndTime - playOffStartTime;
        int size = (int) (during / 1000f * triPerSecond);
        int dataLenght = size * 1;// 1个采样 short存2个byte，一起填入
        if (waveData == null) {
            waveData = new byte[dataLenght * 2];
        }

        if (waveTask == null) {
            waveTask = AudioWaveManager.create(null, TAG);
        }

        media m = engine.create_media();
        m.set_uri(path);
        m.load();

        waveTask.loadMedia(m).then(new com.media.editor.material.WaveCallback(this)).start(null);
    }

    /**
     * Renders the bytes into the waveWidth by waveHeight area recorded by the layout listener,
     * with 3dp corners. WaveView resizes itself when the new bitmap's size differs.
     */
    final void drawWave(byte[] audioDataByte) {
        RectF rctf_here = new RectF(0, 0, waveWidth, waveHeight);
        int round = ViewUtil.dip2px(getContext(), 3f);
        waveRenderer.drawWaveBytes(null, audioDataByte, rctf_here, round);
        waveView.setWaveBitmap(waveRenderer.getBitmap());
        waveView.invalidate();
    }

    /**
     * While playing, INVALID_TIME rewinds and resumes. A time at or past endTime, with the wave
     * scrolled over 4px and the last fraction above 0.9, pauses and stops. Any other time scrolls
     * to (time - startTime) / duration; for example, start 2000, duration 3000 and time 3500 give
     * 0.5. When not playing, each callback pauses the player again.
     */
    @Override
    public void onTimeChanged(long time) {
        this.currentTime = time;
        //时间改变处理
        CourseLogger.info("wjw02", "200417f-InflexionContentLinear--onChange-startTime->" + startTime + "-endTime->" + endTime + "-lCurTime->" + time + "\n-mHorizontalScrollView.getScrollX()->" + horizontalScrollView.getScrollX());
        if (playing) {
            CourseLogger.info("wjw02", "200417f-InflexionContentLinear--onChange-01");
            if (time < startTime - 40 && time > 0 && !playing) {
                CourseLogger.error("wjw02", "200417f-InflexionContentLinear--onChange-03");
                PlayerLayoutControler.getInstance().seekTo(startTime);
                PlayerLayoutControler.getInstance().dealStartPlay();
            } else if (time == INVALID_TIME && playing) {
                PlayerLayoutControler.getInstance().seekTo(startTime);
                PlayerLayoutControler.getInstance().dealStartPlay();
            } else {
                CourseLogger.info("wjw02", "200417f-InflexionContentLinear--onChange-04");

                if (time >= endTime && horizontalScrollView.getScrollX() > 4 && horizontalScrollView.playProgress > 0.9) {
                    CourseLogger.error("wjw02", "200417f-InflexionContentLinear--onChange-04a");

                    PlayerLayoutControler.getInstance().dealStartPause();
                    playerImageView.setImageResource(R.drawable.inflexion_play);
                    playing = false;
                } else {
                    float per = (float) ((time - startTime) / duration);
                    // The scroll is left unchanged when the wave is near 0 while the fraction is
                    // above 0.9.
                    if (horizontalScrollView.getScrollX() < 4 && per > 0.9 || (time == INVALID_TIME && horizontalScrollView.playProgress > 0.9)) {
                    } else {
                        horizontalScrollView.setPer(per);
                    }

                }
            }


        } else {
            CourseLogger.error("wjw02", "200417f-InflexionContentLinear--onChange-02");

            PlayerLayoutControler.getInstance().dealStartPause();

            playerImageView.setImageResource(R.drawable.inflexion_play);
        }
    }

    @Override
    public void onVideoStoped() {

    }

    /**
     * 连接视频刷新后处理动作
     *
     * @param updateVideoType 刷新视频的类型
     */
    @Override
    public void onVideoUpdateType(ConfigUpdateVideoType updateVideoType) {
        // Reacts only to updates of this panel's own type, and queues a play toggle.
        if (updateVideoType != ConfigUpdateVideoType.enumConfigInflexion) {
            return;
        }
        toPostPlay("onVideoUpdateType");
    }

    /**
     * 连接视频刷新后处理动作
     */
    @Override
    public void onVideoUpdated() {

    }

    /**
     * Marks the panel recycled, passes this view to setConfigsCallback2 and drops pending
     * toPostPlay toggles. It clears the wave task, with DeferredInflexionCallback scheduled on the
     * UI thread.
     */
    public void recycle() {
        recycled = true;

        editor_context.getInstance().setConfigsCallback2(this);
        handler.removeCallbacksAndMessages(null);
        editor_context.getInstance().check_point(TAG, "recycle...");

        if (waveTask != null) {
            Promise<Void> promise = waveTask.clear();
            promise.thenOn(Schedule.UI, new DeferredInflexionCallback(this));
            promise.start(null);
        }

    }

    /**
     * User-driven form: fromCA is false, so the type is persisted and playback is toggled.
     */
    public void setSelectItem(int select_index, int typeIndex, float itemValue) {
        setSelectItem(select_index, typeIndex, itemValue, false);
    }

    /**
     * tempIndex is the previous selection and is passed to the fragment. For a non-custom tile,
     * pitchshift takes the item value; for custom it keeps the current pitch. fromCA false saves
     * the type on the object, while true sends itemValue to the listener instead. For example,
     * tapping the luoli tile sets 1.35, saves type 2, hides the seek bar, reloads the wave, sends
     * 1.35 and toggles playback.
     */
    public void setSelectItem(int select_index, int typeIndex, float itemValue, boolean fromCA, boolean... hasConfirm) {
        int tempIndex = adapter.select_index;
        adapter.select_index = select_index;

        if (typeIndex != InflexionType.zidingyi.value) {
            pitchshift = itemValue;
        }

        if (!fromCA) {
            saveInflexionType(inflexionBean.mAudioObject, typeIndex);
        } else {
            setInflexionToMlt(itemValue);
        }

        // The custom tile shows the seek bar at the current pitch. The fragment is shown only for
        // user-driven calls whose optional hasConfirm flag is absent or false.
        if (typeIndex == InflexionType.zidingyi.value) {
            //显示SeekBar
            setSeekBarVisible(true);

            inflexionFragment.setInflexion(pitchshift);
            adapter.notifyDataSetChanged();
            if ((hasConfirm == null || hasConfirm.length <= 0 || !hasConfirm[0]) && !fromCA)
                inflexionFragment.show(pitchshift, tempIndex);
        } else {
            setPerTextViewPosition();

            setSeekBarVisible(false);


            if (!fromCA) {
                loadAudioWave(inflexionBean.mAudioObject, itemValue);

                // notify to MLT
                setInflexionToMlt(itemValue);

                recycled = true;
                toPostPlay("setSelectItem");
            }
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Formats with df, for example 1.6 as "1.60", and repositions the label over the thumb.
     */
    private void setPerTextView(float value) {
        percentText.setText(df.format(value));
        setPerTextViewPosition();
    }

    /**
     * Writes the type onto whichever of the three object types is being edited; any other object
     * is left untouched.
     */
    private void saveInflexionType(Object audioObject, int newType) {
        if (audioObject instanceof BaseAudioBean) {
            ((BaseAudioBean) audioObject).setInflexionType(newType, "InflexionContentLinear-saveInflexionType");
        } else {
            if (audioObject instanceof PIPVideoSticker) {
                ((PIPVideoSticker) audioObject).setInflexionType(newType);
            }else if(audioObject instanceof MediaData) {
                ((MediaData) audioObject).inflexionType = newType;
            }
        }
    }

    /**
     * Updates only pitchshift, without moving the seek bar or calling the listener; dealConfirm
     * later sends this value.
     */
    public void setSelectItem_out(float value) {
        CourseLogger.info("wjw02", "190603f-InflexionFragment-setSelectItem_out-inflexion->" + value);
        pitchshift = value;
    }

    /**
     * The type codes are 1 for MediaData, 2 for BaseAudioBean, 4 for a BaseAudioBean whose path
     * starts with RecordFragment.RECORD_DIR, 3 for PIPVideoSticker and -1 otherwise. A failing
     * path read leaves the code at 2.
     */
    private void reportPitchClick() {
        // Sends the event only when a bean is set and reporting is not disabled.
        HashMap<String, String> parame = new HashMap<String, String>();
        int audioType = -1;
        if (inflexionBean != null) {
            if (inflexionBean.mAudioObject instanceof BaseAudioBean) {
                audioType = 2;
                try {
                    if (((BaseAudioBean) inflexionBean.mAudioObject).getFilePath().startsWith(RecordFragment.RECORD_DIR)) {
                        audioType = 4;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (inflexionBean.mAudioObject instanceof PIPVideoSticker) {
                audioType = 3;
            } else if (inflexionBean.mAudioObject instanceof MediaData) {
                audioType = 1;
            }

            parame.put("type", "" + audioType);
			if(!MediaApplication.isEventReportDisabled()){
				EventTracker.onEvent(getContext(),"qhme_video_edit_pitch_click",parame);
			}
        }
    }

    /**
     * Reads pitch and duration from the edited object and uses the same type codes as
     * reportPitchClick; an unknown object reports type -1 with pitch and duration 0. It reads
     * inflexionBean without a null check, so setData must have run first.
     */
    private void reportPitchAction() {
        HashMap<String, String> parame = new HashMap<String, String>();
        float pitch = 0f;
        long audioDuraion = 0;
        int audioType = -1;
        if (inflexionBean.mAudioObject instanceof BaseAudioBean) {
            pitch = ((BaseAudioBean) inflexionBean.mAudioObject).getPitchshift();
            audioDuraion = ((BaseAudioBean) inflexionBean.mAudioObject).getDuration();
            audioType = 2;
            try {
                if (((BaseAudioBean) inflexionBean.mAudioObject).getFilePath().startsWith(RecordFragment.RECORD_DIR)) {
                    audioType = 4;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (inflexionBean.mAudioObject instanceof PIPVideoSticker) {
            PIPVideoSticker pipVideoSticker = (PIPVideoSticker) inflexionBean.mAudioObject;
            pitch = pipVideoSticker.getPitchshift();
            audioDuraion = pipVideoSticker.getDuration();
            audioType = 3;
        } else if (inflexionBean.mAudioObject instanceof MediaData) {
            MediaData omedia = (MediaData) inflexionBean.mAudioObject;
            pitch = omedia.pitchshift;
            audioDuraion = omedia.getVaildDuration();
            audioType = 1;
        }
        parame.put("type", "" + audioType);
        parame.put("frequency", "" + pitch);
		if(!MediaApplication.isEventReportDisabled()){
			parame.put("duration", "" + audioDuraion);
		}

		if(!MediaApplication.isEventReportDisabled()){
		EventTracker.onEvent(getContext(), "qhme_video_edit_pitch_action", parame);
		}
    }

    /**
     * Group toggled opposite to the seek bar in setSeekBarVisible; it may stay null.
     */
    public void setTitleViewGroup(ViewGroup viewGroup) {
        this.titleViewGroup = viewGroup;
    }
    
    public InflexionAdapter getMAdapter() {
        return adapter;
    }
}
