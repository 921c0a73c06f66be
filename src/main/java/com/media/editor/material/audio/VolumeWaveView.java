/*
 * Shows an audio clip's waveform in a horizontally scrolling strip and ties that strip to the
 * shared PlayerLayoutControler, so that only the window from startTime to endTime is played.
 * onFinishInflate must run first because it binds the child views that setData, onPlayTime and the
 * player button dereference. setData then copies the bean's range, callbacks and pitch, starts a
 * waveform load through an AudioProcessor and picks the matching voice-change item. Playback times
 * arrive through onPlayTime and are turned into a fraction that scrolls the strip. A user drag in
 * MHorizontalScrollView works the other way and seeks the player. dealConfirm or dealCancel runs
 * the bean's callback, stops the processor and pauses playback.
 */
package com.media.editor.material.audio;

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
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.R;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.pop.BasePop;
import com.media.editor.pop.OnEditPopListener;
import com.media.editor.pop.PopManager;
import com.media.editor.pop.audio.inflexion.InflexionListener;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.util.BitmapSaver;
import com.media.editor.util.ResourceUtil;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.data.PIPVideoSticker;
import com.media.editor.view.frameslide.FrameSlideCallback;
import com.qihoo.qme.timeline.Clip2;
import com.qihoo.qme.wave.PainterFactory;
import com.qihoo.qme.wave.WavePainter;
import com.qihoo.qmeengine.core.element;
import com.qihoo.qmeengine.core.engine;
import com.qihoo.qmev3.deferred.Promise;
import com.qihoo.qmev3.deferred.Schedule;
import com.qihoo.vue.configs.QhElement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Implements FrameSlideCallback so the player can push playback times into onPlayTime.
 */
public class VolumeWaveView extends LinearLayout implements FrameSlideCallback {
    public  WaveView waveView;
    RelativeLayout audioWaveOut;
    private TextView perTextView;
    private ImageView playerImageView;
    private TextView nameTextView;
    private MHorizontalScrollView scrollView;
    private InflexionBean inflexionBean;
    /**
     * Holds the smaller of the screen width and height in pixels, so it is the same in either
     * orientation. It is the wave view's width, and half of it pads each side of the wave's
     * parent.
     */
    int maxWaveWidth;
    private OnEditPopListener onEditPopListener;
    private BasePop pop;

    /**
     * Copied from the bean in setData and run by dealConfirm. It may be null, in which case
     * dealConfirm skips it.
     */
    private Runnable confirmRunnable;

    private Runnable cancelRunnable;
    /**
     * Start and end of the playable window in milliseconds, taken from the bean in setData.
     */
    private long startTime;
    /**
     * Kept as a double so onPlayTime's division is floating-point. A zero-length window makes that
     * division yield infinity or NaN.
     */
    private double duration;
    private long endTime;
    private int volume;
    private float pitchshift;
    /**
     * Set to the same bean value as pitchshift in setData, so it keeps the pitch the panel opened
     * with.
     */
    private float initialPitchshift;

    /**
     * Midpoint of the volume scale used by volumeToPer, which maps this value to 1.0.
     */
    private final int midValue = 50;
    private LinearLayout waveOutParentView;
    /**
     * Last playback time seen by onPlayTime. It starts at Long.MAX_VALUE, so a play request before
     * any time update counts as "at or past the end" and restarts from startTime.
     */
    private long currentTime;
    /**
     * Set when play resumes from inside the window. If the next time update then falls outside the
     * window, onPlayTime restarts from startTime instead of pausing.
     */
    private boolean pendingPlay;

    WavePainter waveRenderer;
    /**
     * Size of the rectangle that drawWave hands to the renderer.
     */
    int waveWidth, waveHeight;

    /**
     * Created lazily by loadAudioWave on the first load and stopped by recycle. It is reused for
     * later loads.
     */
    com.qihoo.qme.biz.AudioProcessor audioProcessor;
    private float lastPitchshift;
    private int inflexionType;
    private InflexionListener onInflexionListener;


    /**
     * Static, so every instance shares it. onPreviewStateChange compares against it so that only
     * real state changes are posted.
     */
    static PlayerLayoutControler.PLAY_STATE oldState = PlayerLayoutControler.PLAY_STATE.IDLE;
    private static final String TAG = VolumeWaveView.class.getName();

    /**
     * Filled in display order by the constructors. Each item's index is its position in this list.
     */
    private List<InflexionItem> inflexionItems = new ArrayList<>();
    /**
     * Maps an InflexionType value to its list index. Values 0 to 5 coincide with indexes 0 to 5
     * here, so the map is currently one-to-one.
     */
    private Map<Integer, Integer> valueToIndex = new TreeMap<>();

    public VolumeWaveView(@NonNull Context context) {
        super(context);
        // 初始化变声的类型选项
        inflexionItems.clear();
        // Each item pairs a label, a float value, an icon and a type with its list position. The
        // type's value is registered in valueToIndex so that selectInflexion can turn a stored
        // type number into a list index.
        InflexionItem normal = new InflexionItem(ResourceUtil.getString(R.string.none), 1.0F, R.drawable.inflexion_normal, InflexionType.normal, 0);
        inflexionItems.add(normal);
        valueToIndex.put(normal.type.value, normal.index);

        InflexionItem jingling = new InflexionItem(ResourceUtil.getString(R.string.spirit), 1.6F, R.drawable.inflexion_jingling, InflexionType.jingling, 1);
        inflexionItems.add(jingling);
        valueToIndex.put(jingling.type.value, jingling.index);

        InflexionItem luoli = new InflexionItem(ResourceUtil.getString(R.string.loli), 1.35F, R.drawable.inflexion_luoli, InflexionType.luoli, 2);
        inflexionItems.add(luoli);
        valueToIndex.put(luoli.type.value, luoli.index);

        InflexionItem chixing = new InflexionItem(ResourceUtil.getString(R.string.magnetism), 0.75F, R.drawable.inflexion_chixing, InflexionType.chixing, 3);
        inflexionItems.add(chixing);
        valueToIndex.put(chixing.type.value, chixing.index);

        InflexionItem chihan = new InflexionItem(ResourceUtil.getString(R.string.geek), 0.5F, R.drawable.inflexion_chihan, InflexionType.chihan, 4);
        inflexionItems.add(chihan);
        valueToIndex.put(chihan.type.value, chihan.index);

        InflexionItem zidingyi = new InflexionItem(ResourceUtil.getString(R.string.custom), 1.0F, R.drawable.inflexion_zidingyi, InflexionType.zidingyi, 5);
        inflexionItems.add(zidingyi);
        valueToIndex.put(zidingyi.type.value, zidingyi.index);

        currentTime = Long.MAX_VALUE;
        pendingPlay = false;
        // -1 is not a pitch any item uses, so the first loadAudioWave call always passes its
        // change check and loads.
        lastPitchshift = -1;

        waveRenderer = PainterFactory.getInstance().createWavePainter();
        // One listener instance is shared by every InflexionViewHolder row.
        mOnClickListener = new InflexionClickListener(this);
        init(context);

    }

    /**
     * Constructor used for XML inflation, after which onFinishInflate binds the children. It
     * repeats the first constructor's setup, so a change to the item list must be made in both.
     */
    public VolumeWaveView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // 初始化变声的类型选项
        inflexionItems.clear();
        InflexionItem normal = new InflexionItem(ResourceUtil.getString(R.string.none), 1.0F, R.drawable.inflexion_normal, InflexionType.normal, 0);
        inflexionItems.add(normal);
        valueToIndex.put(normal.type.value, normal.index);

        InflexionItem jingling = new InflexionItem(ResourceUtil.getString(R.string.spirit), 1.6F, R.drawable.inflexion_jingling, InflexionType.jingling, 1);
        inflexionItems.add(jingling);
        valueToIndex.put(jingling.type.value, jingling.index);

        InflexionItem luoli = new InflexionItem(ResourceUtil.getString(R.string.loli), 1.35F, R.drawable.inflexion_luoli, InflexionType.luoli, 2);
        inflexionItems.add(luoli);
        valueToIndex.put(luoli.type.value, luoli.index);

        InflexionItem chixing = new InflexionItem(ResourceUtil.getString(R.string.magnetism), 0.75F, R.drawable.inflexion_chixing, InflexionType.chixing, 3);
        inflexionItems.add(chixing);
        valueToIndex.put(chixing.type.value, chixing.index);

        InflexionItem chihan = new InflexionItem(ResourceUtil.getString(R.string.geek), 0.5F, R.drawable.inflexion_chihan, InflexionType.chihan, 4);
        inflexionItems.add(chihan);
        valueToIndex.put(chihan.type.value, chihan.index);

        InflexionItem zidingyi = new InflexionItem(ResourceUtil.getString(R.string.custom), 1.0F, R.drawable.inflexion_zidingyi, InflexionType.zidingyi, 5);
        inflexionItems.add(zidingyi);
        valueToIndex.put(zidingyi.type.value, zidingyi.index);
        currentTime = Long.MAX_VALUE;
        pendingPlay = false;
        lastPitchshift = -1;

        waveRenderer = PainterFactory.getInstance().createWavePainter();
        mOnClickListener = new InflexionClickListener(this);
        init(context);
    }

    /**
     * Called last by both constructors. It has no body, so all setup happens in the constructors.
     */
    private void init(final Context context) {
    }

    /**
     * Reloads the waveform only when the pitch differs exactly from the last one requested. It
     * converts the audio object to an engine element through the scene manager and, if the element
     * is valid, sets it on the processor and chains WaveLoadCallback. lastPitchshift is updated
     * before the validity check, so an invalid element is not retried for the same pitch.
     */
    private void loadAudioWave(Object audioObject, float inflexion) {
        CourseLogger.i("xyz02",  "InflexionContentLinear-getAudioWave--01-inflexion->" + inflexion);
        if (lastPitchshift != inflexion) {
            lastPitchshift = inflexion;
            engine engine = com.qihoo.qme.biz.SceneManager.getInstance().engine();
            if (audioProcessor == null) {
                audioProcessor = com.qihoo.qme.biz.AudioProcessor.create(engine, TAG);
            }

            com.qihoo.qme.biz.SceneManager sManager = com.qihoo.qme.biz.SceneManager.getInstance();
            element element = sManager.getRefactor().toElement(engine, audioObject);
            // A null or invalid element leaves the previous waveform in place and raises no error.
            if (element != null && element.valid()) {
                audioProcessor.setAudioElement(element).then( new WaveLoadCallback(this)).start(null);
            }
        }
    }

    /**
     * Row holder whose position is fixed at construction. Clicks go to the shared
     * mOnClickListener.
     */
    class InflexionViewHolder extends RecyclerView.ViewHolder {
        View rowView;
        ImageView imageView;
        TextView textView;
        boolean selected = false;
        float progressValue;
        int position;
        int visibleIndex;

        public InflexionViewHolder(View itemView, int position) {
            super(itemView);
            rowView = itemView;
            this.position = position;
            rowView.setOnClickListener(mOnClickListener);
        }
    }
    private View.OnClickListener mOnClickListener;


    /**
     * selectInflexion calls this with applySettings true, and applyInflexionQuietly calls it with
     * false.
     */
    void applyInflexionAndRender(int newIndex, int type, float pitchshift, boolean applySettings) {
    }
 
    /**
     * Reads the stored type number from whichever audio model was passed. It relies on setData
     * having set the pitchshift field first. Example: type 3 maps to index 3 and is recorded in
     * inflexionType. Type -1 at pitch 1.0 selects item 0, while type 9 or type -1 at pitch 1.2
     * selects the custom item 5.
     */
    private void selectInflexion(Object result) {
        int type;
        if (result instanceof BaseAudioBean) {
            type = ((BaseAudioBean)result).getInflexionType();
        } else if (result instanceof PIPVideoSticker) {
            type = ((PIPVideoSticker)result).getInflexionType();
        } else if (result instanceof MediaData) {
            type = ((MediaData)result).inflexionType;
        } else {
            // Unrecognised model objects fall back to the custom item and go through the quiet
            // path (applySettings false).
            applyInflexionQuietly(5, InflexionType.zidingyi.value, pitchshift);
            return;
        }

        Integer index = valueToIndex.get(type);
        if (null == index) {
            // A missing type (-1) with an unchanged pitch of exactly 1.0 counts as "no effect".
            if (type == -1 && pitchshift == 1.0f) {
                applyInflexionAndRender(0, InflexionType.normal.value, pitchshift, true);
            } else {
                applyInflexionAndRender(5, InflexionType.zidingyi.value, pitchshift, true);
            }
        } else {
            // inflexionType changes only on this path, when the type maps to a known item.
            inflexionType = type;
            applyInflexionAndRender(index, inflexionType, pitchshift, true);
        }
    }
 
    /**
     * Returns 0 for any input, and setData discards the result.
     */
    private int calcVolume(float pitchshift) {
        return 0;
    }

 

    class InflexionItem {
        String name;
        float value;
        int iconRes;
        InflexionType type;
        int index;

        public InflexionItem(String name, float value, int iconRes, InflexionType type, int index) {
            this.name = name;
            this.value = value;
            this.iconRes = iconRes;
            this.type = type;
            this.index = index;
        }
    }

    /**
     * Each constant's value is the type number stored on audio models, and it equals that type's
     * position in inflexionItems.
     */
    public enum InflexionType {
        normal(0),jingling(1),luoli(2),chixing(3),chihan(4),zidingyi(5);
        InflexionType(int value) {
            this.value = value;
        }

        /**
         * Instance method. It maps only 0 to normal and 1 to jingling; every other number,
         * including 2 to 5, returns null.
         */
        public InflexionType valueOf(int value) {
            switch (value) {
                case 0:
                    return normal;
                case 1:
                    return jingling;
                default:
                    break;
            }
            return null;
        }

        private final int value ;
    }

    final void applyInflexionQuietly(int newIndex, int type, float pitchshift) {
        applyInflexionAndRender(newIndex, type, pitchshift, false);
    }

    /**
     * Shows the pause icon while the controller reports playing and the play icon otherwise.
     */
    final void changePalyerState() {
        if (PlayerLayoutControler.getInstance().isPlaying()){
            playerImageView.setImageResource(R.drawable.inflexion_pause);
        }else{
            playerImageView.setImageResource(R.drawable.inflexion_play);
        }
    }


    /**
     * pendingPlay is cleared first. If nextMark is true, playback always restarts from startTime.
     * Otherwise a playing player is paused. A stopped player whose playhead is at or past endTime
     * (including the initial Long.MAX_VALUE) restarts from startTime. Any other stopped player
     * resumes in place with pendingPlay set.
     */
    final void dealPlayer(boolean nextMark) {
        CourseLogger.i("xyz02", "InflexionContentLinear--dealPlayer--noPlayMark->" + nextMark + "-startTime->" + startTime);
        pendingPlay = false;

        if (nextMark) {
            seekToStartAndPlay();
            CourseLogger.i("xyz02", "InflexionContentLinear--dealPlayer--01->");
        } else {
            if (PlayerLayoutControler.getInstance().isPlaying()) {
                PlayerLayoutControler.getInstance().dealStartPause();
                CourseLogger.i("xyz02", "InflexionContentLinear--dealPlayer--02->");
            } else {
                if (currentTime >= endTime) {
                    seekToStartAndPlay();
                    CourseLogger.i("xyz02", "InflexionContentLinear--dealPlayer--03->");
                } else {
                    pendingPlay = true;
                    toPlay();
                    CourseLogger.i("xyz02", "InflexionContentLinear--dealPlayer--04->");
                }
            }
        }
    }

    /**
     * Displays the number's default string form, for example 1.5 becomes "1.5".
     */
    private void setPerTextView(float per) {
        perTextView.setText("" + per);
        refresh();
    }

    private void refresh(){}
 
    /**
     * Piecewise-linear map from volume to a speed-like factor, with a side effect of updating the
     * label. 0 gives 0.5, 25 gives 0.75, 50 gives 1.0, 75 gives 1.5 and 100 gives 2.0. Values
     * above 100 go past 2.0.
     */
    private float volumeToPer(int volumeValue) {
        float result;
        float addValue;

        if (volumeValue > midValue) {
            result = 1;
            addValue = (float) (volumeValue - midValue) / midValue;
        } else {
            result = 0.5f;
            addValue = (float) volumeValue / midValue * 0.5f;
        }

        result = result + addValue;

        setPerTextView(result);
        return result;
    }

    private void toPlay() {
        // Clearing userScrolling lets setPer drive the strip again after a drag.
        scrollView.userScrolling = false;

        // The pending seek queue is cleared before playing.
        PlayerLayoutControler.getInstance().clearSeekVector();
        PlayerLayoutControler.getInstance().dealStartPlay();
    }

    private void seekToStartAndPlay() {
        PlayerLayoutControler.getInstance().seekTo(startTime);
        toPlay();

    }

    /**
     * Receives playback times from the player. Times outside the window either restart or pause,
     * and every ordinary time also scrolls the strip.
     */
    @Override
    public void onPlayTime(final long playTimeTmp) {
        // -1000 为特殊值：暂停并滚动到末尾
        if (playTimeTmp == -1000L) {
            if (PlayerLayoutControler.getInstance().isPlaying()) {
                PlayerLayoutControler.getInstance().dealStartPause();
                playerImageView.setImageResource(R.drawable.inflexion_play);
                scrollView.setPer(1.f);
            }
        } else {
            // Stored so that dealPlayer can tell whether the playhead has reached endTime.
            currentTime = playTimeTmp;

            // Outside the window, a pending play restarts from startTime. Otherwise playback
            // pauses, even if it was already paused.
            if (currentTime < startTime || currentTime >= endTime) {
                if (pendingPlay) {
                    seekToStartAndPlay();
                } else {
                    PlayerLayoutControler.getInstance().dealStartPause();
                    playerImageView.setImageResource(R.drawable.inflexion_play);
                }
            } else {
                pendingPlay = false;
            }
            // The fraction is not clamped. Example: start 2000, end 6000, time 3000 gives 0.25,
            // and time 7000 gives 1.25.
            float per = (float) ((currentTime - startTime) / duration);
            scrollView.setPer(per);
        }
    }


    /**
     * Binds the child views and sizes the wave strip. This must happen before setData or
     * onPlayTime use these views.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        perTextView = (TextView) findViewById(R.id.per);
        waveView = (WaveView)findViewById(R.id.audio_wave);
        audioWaveOut = (RelativeLayout)findViewById(R.id.audio_wave_out);

        scrollView = (MHorizontalScrollView)findViewById(R.id.HorizontalScrollView);
        waveOutParentView = (LinearLayout) findViewById(R.id.audioWaveOutParentView);
        nameTextView = (TextView)findViewById(R.id.audio_name);
        playerImageView = (ImageView)findViewById(R.id.player_control);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics =new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        maxWaveWidth = outMetrics.widthPixels;
        int w = outMetrics.heightPixels;

        if(maxWaveWidth > w){
            maxWaveWidth = w;
        }
        // Half of maxWaveWidth of padding on each side lets the wave's first and last pixel scroll
        // into the middle of the strip.
        waveOutParentView.setPadding(maxWaveWidth/2, 0 ,maxWaveWidth/2,0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)waveView.getLayoutParams();
        params.width = maxWaveWidth;
        waveView.setLayoutParams(params);
        waveView.setHorizontalScrollView(scrollView);
        scrollView.bindWave(waveView, playerImageView);
        audioWaveOut.getViewTreeObserver().addOnGlobalLayoutListener(new SubtitleHelper2(this));

        // Registers the preview listener as soon as the layout is inflated.
        setPlayListener();
    }

    /**
     * Renders the samples into a waveWidth by waveHeight bitmap, with 3 dp in pixels as the
     * painter's last argument. It then hands the bitmap to WaveView, which resizes itself if the
     * size changed, and redraws.
     */
    final void drawWave(byte[] osciSamples) {
        RectF rect = new RectF(0, 0, waveWidth, waveHeight);
        int DP2 = ViewUtil.dip2px(getContext(), 3);
        waveRenderer.drawWaveBytes(null, osciSamples, rect, DP2);
        waveView.setWaveBitmap(waveRenderer.getBitmap());
        waveView.invalidate();

    }

    /**
     * Each call registers a new PreviewListener that holds this view.
     */
    public void setPlayListener(){
        PlayerLayoutControler.getInstance().setOnPreviewListenerTmp(new PreviewListener(this));
    }

    /**
     * The waveform load is started first, using the bean's pitch directly. Fields are copied next.
     * selectInflexion runs after pitchshift is set, because it reads that field.
     */
    public void setData(InflexionBean inflexionBean){
        loadAudioWave(inflexionBean.mAudioObject, inflexionBean.pitchshift);
        scrollView.setInflexionBean(inflexionBean);
        this.inflexionBean = inflexionBean;
        startTime = inflexionBean.getStartTime();
        endTime = inflexionBean.getEndTime();
        duration = (double) (endTime - startTime);
        onEditPopListener = inflexionBean.getOnEditPopListener();
        onInflexionListener = inflexionBean.getmOnInflexionListener();
        volume = inflexionBean.getVolume();
        pitchshift = inflexionBean.getPitchshift();
        initialPitchshift = inflexionBean.getPitchshift();
        cancelRunnable = inflexionBean.getCancelRunnable();
        confirmRunnable = inflexionBean.getConfirmRunnable();
        // Records whichever pop is on top of PopManager's stack at this moment.
        pop = PopManager.getInstance().peek();
        calcVolume(pitchshift);
		
		// A non-empty name is shown with a small sign icon sized 6.5 by 9.9 dp on its left. A null
		// or empty name clears the label.
		if (inflexionBean.name != null && !inflexionBean.name.equals("")) {
            nameTextView.setText(inflexionBean.name);

            Drawable drawable = ViewUtil.getDrawable(getResources(), R.drawable.inflexion_sign);
            nameTextView.setCompoundDrawablePadding(com.media.editor.Course.ViewUtil.dip2px(getContext(), 3));
            drawable.setBounds(0, 0, com.media.editor.Course.ViewUtil.dip2px(getContext(), 6.5f), com.media.editor.Course.ViewUtil.dip2px(getContext(), 9.9f));
            nameTextView.setCompoundDrawables(drawable, null, null, null);
        } else {
            nameTextView.setText("");
        }

        CourseLogger.i("xyz02", "InflexionContentLinear--setData--pitchshift->" + pitchshift + "-volume->" + volume);
        selectInflexion(inflexionBean.mAudioObject);
        playerImageView.setOnClickListener(new PlayClickListener(this));
    }

    /**
     * The confirm callback runs before the processor is stopped. Afterwards pendingPlay is cleared
     * and playback is paused.
     */
    public void dealConfirm() {
        CourseLogger.i("xyz02", "InflexionContentLinear--dealConfirm-->");
        if (null != confirmRunnable) {
            confirmRunnable.run();
        }
        recycle();
        pendingPlay = false;
        PlayerLayoutControler.getInstance().dealStartPause();
    }

    /**
     * Same order as dealConfirm, but runs the cancel callback.
     */
    public void dealCancel() {
        CourseLogger.i("xyz02", "InflexionContentLinear--dealCancel-->");
        if (null != cancelRunnable) {
            cancelRunnable.run();
        }
        recycle();
        pendingPlay = false;
        PlayerLayoutControler.getInstance().dealStartPause();
    }

    /**
     * Posts to the main looper, so it can be called from any thread. It posts only when the
     * controller's state differs from the shared oldState.
     */
    public void onPreviewStateChange() {
        if (VolumeWaveView.oldState != PlayerLayoutControler.getInstance()
                .getCurState()) {
            VolumeWaveView.oldState = PlayerLayoutControler.getInstance()
                    .getCurState();
            new Handler(Looper.getMainLooper())
                    .post(new PreviewStateRunnable(this));
        }
    }


    /**
     * Stops the processor and runs ReleaseCallback on the UI schedule once stopping completes. The
     * promise runs only after start(null), and audioProcessor is not cleared here.
     */
    public void recycle() {
        if (audioProcessor != null) {
            Promise<Void> promise = audioProcessor.stop();
            promise.then(Schedule.UI, new ReleaseCallback(this));
            promise.start(null);
        }
    }


    /**
     * Links the strip and the player in both directions. A touch sets userScrolling so that scroll
     * offsets seek the player. While userScrolling is false, playback positions scroll the strip
     * through setPer.
     */
    public static class MHorizontalScrollView extends HorizontalScrollView{
        public boolean touching = false;
        /**
         * Set on ACTION_DOWN and cleared only when the outer view starts playback through toPlay.
         */
        public boolean userScrolling = false;

        private WaveView waveView;
        private InflexionBean inflexionBean;
        private ImageView playerImageView;
        public MHorizontalScrollView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
        }

        public void bindWave(WaveView waveView, ImageView playerImageView) {
            this.waveView= waveView;
            this.playerImageView= playerImageView;
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            waveView.invalidate();
            if (userScrolling) {
                float per = (float) l / waveView.getWidth();
                long tmpTime = (int) (inflexionBean.getStartTime() + per * inflexionBean.getDuration());
                PlayerLayoutControler.getInstance().seekTo(tmpTime);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // A finger down pauses playback and clears queued seeks, so the drag's seeks are not
            // overridden.
            switch (ev.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    touching = true;
                    userScrolling = true;
                    PlayerLayoutControler.getInstance().clearSeekVector();
                    PlayerLayoutControler.getInstance().dealStartPause();
                    break;
                // ACTION_UP and ACTION_POINTER_UP fall through into ACTION_CANCEL, so touching
                // ends up false after any of them, whatever the pointer count.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    if (ev.getPointerCount() == 1) {
                        touching = false;
                    }
                    // 继续执行取消分支
                case MotionEvent.ACTION_CANCEL:
                    touching = false;
                    break;
                default:
                    break;
            }
            return super.onTouchEvent(ev);
        }

        public void setInflexionBean(InflexionBean inflexionBean) {
            this.inflexionBean = inflexionBean;
        }

        /**
         * Ignored while the user is scrolling, so playback cannot pull the strip away from the
         * finger. It requires bindWave to have been called.
         */
        public void setPer(float per) {
            if(!userScrolling){
                scrollTo((int) (per * waveView.getWidth()), 0);
            }
        }
    }

    /**
     * Draws the wave bitmap clipped to a rounded rectangle. It then tints the region from x 0 to
     * the scroll view's current offset.
     */
    public static class WaveView extends View {
        private Path path_here = new Path();
        private PaintFlagsDrawFilter mPaintFlagsDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        private static final int ROUND_SIZE = 10;
        private int round;
        private Paint maskPaint;
        private Bitmap markBitmap;
        /**
         * Its bottom is 0 until setWaveBitmap sets it to the bitmap's height, because getHeight is
         * 0 before layout.
         */
        private Rect clipRect = new Rect();
        private HorizontalScrollView scrollView;
        private Bitmap waveBitmap;
        private int bitmapWidth;
        private int bitmapHeight;

        public WaveView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            // Corner radius of the clip path, 4 dp in pixels.
            round = ViewUtil.dip2px(context, 4);
            maskPaint = new Paint();
            maskPaint.setColor(0x4c05d1fa);
            clipRect.left = 0;
            clipRect.top = 0;
            clipRect.bottom = getHeight();
            markBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.audio_mark);
            // Scaled to a ROUND_SIZE by ROUND_SIZE pixel square.
            markBitmap = BitmapSaver.scale(markBitmap, ROUND_SIZE, ROUND_SIZE);
        }

        public Bitmap getWaveBitmap() {
            return waveBitmap;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // Nothing is drawn until a bitmap has been set.
            if (null != waveBitmap) {
                canvas.save();
                canvas.setDrawFilter(mPaintFlagsDrawFilter);

                canvas.clipPath(path_here);
                canvas.drawBitmap(waveBitmap, 0, 0, null);
                // Requires setHorizontalScrollView before the first draw that has a bitmap.
                clipRect.right = scrollView.getScrollX();
                canvas.drawRect(clipRect, maskPaint);
                canvas.restore();
            }
        }

        public void setHorizontalScrollView(HorizontalScrollView scrollView) {
            this.scrollView = scrollView;
        }

        /**
         * A bitmap of the same size only swaps the reference, and the caller invalidates. A new
         * size rebuilds the clip path and mask height and makes the view as wide as the bitmap, so
         * the scroll range matches the wave.
         */
        public void setWaveBitmap(Bitmap waveBitmap) {
            this.waveBitmap = waveBitmap;
            if (null != waveBitmap
                    && (bitmapWidth != waveBitmap.getWidth() || bitmapHeight != waveBitmap.getHeight())) {
                bitmapWidth = waveBitmap.getWidth();
                bitmapHeight = waveBitmap.getHeight();
                clipRect.bottom = bitmapHeight;

                path_here.addRoundRect(0, 0, waveBitmap.getWidth(), waveBitmap.getHeight(), round, round, Path.Direction.CW);


                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
                lp.width = bitmapWidth;
                setLayoutParams(lp);
                requestLayout();
            }
        }
    }
  
    /**
     * Carries one clip's playback window and editing hooks into setData. Getters return the fields
     * as stored.
     */
    public static class InflexionBean implements Serializable{
        private Object mAudioObject;
        private OnEditPopListener mOnEditPopListener;
        private long startTime;
        private long endTime;
        private com.media.editor.view.frameslide.FrameSlider mSetPlayerChange;

        private String name;
        private int volume;
        private float pitchshift;
        private Runnable cancelRunnable;
        private Runnable confirmRunnable;
        private com.media.editor.pop.audio.inflexion.InflexionListener mOnInflexionListener;
        private long duration;
        private long startTimeToSelf;
        private byte[] waveByte;

        /**
         * duration is always endTime minus startTime. startTimeToSelf comes from a BaseAudioBean's
         * play offset and is 0 for other objects.
         */
        public InflexionBean(Object audioObject, OnEditPopListener onEditPopListener, long startTime, long endTime,
                             com.media.editor.view.frameslide.FrameSlider setPlayerChange) {
     

            mAudioObject = audioObject;
            mOnEditPopListener = onEditPopListener;
            this.startTime = startTime;this.endTime = endTime;
			mSetPlayerChange = setPlayerChange;
            duration = endTime - startTime;

            if (mAudioObject instanceof BaseAudioBean) {
                BaseAudioBean baseAudioBean = (BaseAudioBean) mAudioObject;
                startTimeToSelf = baseAudioBean.getPlayOffsetTime();
            }
        }

        public InflexionBean(Clip2 clip2) {

            mAudioObject = clip2;
            mOnEditPopListener = null;
            startTime = QhElement.frame_to_ms(clip2.getStartFrame(true), clip2.fps());
            // Converts the frame after the last one, so endTime marks where the final frame ends
            // rather than where it starts.
            endTime = QhElement.frame_to_ms(clip2.getEndFrame(true) + 1, clip2.fps());
			mSetPlayerChange = null;
            duration = endTime - startTime;

            if (mAudioObject instanceof BaseAudioBean) {
                BaseAudioBean baseAudioBean = (BaseAudioBean) mAudioObject;
                startTimeToSelf = baseAudioBean.getPlayOffsetTime();
            }
        }

        public OnEditPopListener getOnEditPopListener() {
            return mOnEditPopListener;
        }

        public com.media.editor.view.frameslide.FrameSlider getSetPlayerChange() {
            return mSetPlayerChange;
        }

        public long getStartTime() {
            return startTime;
        }
        public long getStartTimeToSelf() {
            return startTimeToSelf;
        }

        public long getEndTime() {
            return endTime;
        }

        public long getDuration() {
            return duration;
        }

        public float getPitchshift() {
            return pitchshift;
        }

        public int getVolume() {
            return volume;
        }

        public Runnable getCancelRunnable() {
            return cancelRunnable;
        }

        public Runnable getConfirmRunnable() {
            return confirmRunnable;
        }
          public com.media.editor.pop.audio.inflexion.InflexionListener getmOnInflexionListener() {
            return mOnInflexionListener;
        }
    }
}
