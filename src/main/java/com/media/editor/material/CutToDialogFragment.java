/*
 * Lets the user pick a transition effect and its duration for the cut in front of the clip at
 * mediaDataIndex, and previews each change at once through EditorController. newInstance keeps a
 * single instance. onViewCreated reads the CutToBean, builds the category tabs and the horizontal
 * effect list, then recoverCutTo restores the stored type, frame count and seconds and caps the
 * seek bar range. Item and tab clicks go through selectType to applyTransition, and releasing the
 * seek bar recomputes the frame window before applying. The applying flag blocks new applications
 * until the engine reports a transition update or the playhead leaves the window. Confirm keeps
 * the edit and saves the list; cancel or an outside dismiss restores the previous type.
 */
package com.media.editor.material;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.base.BaseDialogFragment;
import com.media.editor.base.CenterDialog;
import com.media.editor.helper.EventTracker;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.fragment.Fragment_FrameSlide;
import com.media.editor.fragment.ClipInfo;
import com.media.editor.util.DensityUtil;
import com.media.editor.video.EditorController;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.view.AttractSeekBar;
import com.media.editor.view.frameslide.FrameSlideCallback;
import com.media.editor.view.frameslide.FrameSlider;
import com.qihoo.vue.configs.QhTransition;
import com.qihoo.vue.internal.data.ConfigUpdateVideoType;
import com.qihoo.vue.internal.data.ConfigsCallback;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * Engine events arrive through ConfigsCallback (onVideoUpdated, onVideoUpdateType), and playhead
 * times from the FrameSlider arrive through FrameSlideCallback (onTimeChanged).
 */
public class CutToDialogFragment extends BaseDialogFragment implements FrameSlideCallback, ConfigsCallback {
    public static final String TAG = "CutToDialogFragment";

    /**
     * Carries the launch arguments through the fragment Bundle as a Serializable. Every field must
     * stay serializable, or the Bundle cannot store the bean. mediaData is the shared model object
     * that applyTransition writes into directly.
     */
    public static class CutToBean implements Serializable {
        MediaData mediaData;
        private int mediaDataIndex;
        private long startTime;
        private long endTime;
        private long frontStartTime;
        private FrameSlider setPlayerChange;
        private Runnable cancelRunnable;
        private Runnable confirmRunnable;

        /**
         * startTime and endTime bound the clip in milliseconds, and frontStartTime is where the
         * preceding clip starts. recoverCutTo uses all three to estimate how long each
         * neighbouring clip is.
         */
        public CutToBean(MediaData mediaData, int mediaDataIndex,
                         long startTime, long endTime, long frontStartTime, FrameSlider spc,
                         Runnable cancelRunnable, Runnable confirmRunnable) {
            this.mediaData = mediaData;
            this.mediaDataIndex = mediaDataIndex;
            this.startTime = startTime;
            this.endTime = endTime;
            this.frontStartTime = frontStartTime;
            setPlayerChange = spc;
            this.cancelRunnable = cancelRunnable;
            this.confirmRunnable = confirmRunnable;
            CourseLogger.log("dbg02", "CutToDialogFragment--CutToBean--startTime->" + startTime + "-endTime->" + endTime + "-frontStartTime->" + frontStartTime+"-mediaDataIndex->"+ mediaDataIndex);
            CourseLogger.log("dbg02", "CutToDialogFragment--CutToBean--mCutToBean.mediaData.cutToFrameNum->" + mediaData.cutToFrameNum + "-mCutToBean.mediaData.cutToType->" + mediaData.cutToType);

        }

        public MediaData getMediaData() {
            return mediaData;
        }

        public int getMediaDataIndex() {
            return mediaDataIndex;
        }

        public long getEndTime() {
            return endTime;
        }

        public long getFrontStartTime() {
            return frontStartTime;
        }

        public FrameSlider getSetPlayerChange() {
            return setPlayerChange;
        }

        public long getStartTime() {
            return startTime;
        }

        public Runnable getCancelRunnable() {
            return cancelRunnable;
        }

        public Runnable getConfirmRunnable() {
            return confirmRunnable;
        }
    }

    /**
     * A category tab. minId and maxId are inclusive adapter effect indexes, that is positions in
     * EFFECTS, not transition type ids. root, label and line stay null until buildTabs fills them.
     */
    class TypeTab {
        public TypeTab(String name, int minId, int maxId) {
            this.name = name;
            this.minId = minId;
            this.maxId = maxId;
        }

        public String name = "";

        /**
         * The bounds are inclusive, so the "none" tab (-1, -1) contains only index -1.
         */
        public boolean contains(int typeOfIndexOfEffect) {
            return typeOfIndexOfEffect >= minId && typeOfIndexOfEffect <= maxId;
        }

        public int minId;
        public int maxId;
        public View root;
        public TextView label;
        public View line;
    }

    private ScrollView typeScroll;

    /**
     * Pairs a display name with an engine transition type id. applyTransition uses that id as the
     * QhTransition ordinal.
     */
    public static class CutToEffect {
        public CutToEffect(String name, int typeId) {
            this.name = name;
            this.typeId = typeId;
            // Each construction records typeId to its position in EFFECTS. Because this runs
            // during static initialisation, the first effect (type 39) maps to 0 and type 0 maps
            // to 18. Building any further CutToEffect would add another entry and shift the
            // counter.
            typeIndexMap.put(typeId, nextIndex++);
        }

        public String name = "";
        public int typeId;
    }

    /**
     * These two must stay declared above EFFECTS. Static initialisers run in textual order, so if
     * EFFECTS came first its constructors would call put on a null map.
     */
    private static int nextIndex;
    private static TreeMap<Integer, Integer> typeIndexMap = new TreeMap<Integer, Integer>();

    /**
     * Array order decides list order and the tab ranges. Entries 0 to 17 carry types 39 to 56, and
     * entries 18 to 56 carry types 0 to 38, which gives 57 effects in all.
     */
    public static CutToEffect[] EFFECTS = {
            new CutToEffect("模糊叠化", 39),
            new CutToEffect("信号干扰", 40),
            new CutToEffect("十字缩放", 41),
            new CutToEffect("彩色晶格", 42),
            new CutToEffect("昆虫眼", 43),
            new CutToEffect("像素风", 44),
            new CutToEffect("向下滚动", 45),
            new CutToEffect("向下坍塌", 46),
            new CutToEffect("对角畸变", 47),
            new CutToEffect("光圈缩放", 48),
            new CutToEffect("相片拼贴", 49),
            new CutToEffect("波纹畸变", 50),
            new CutToEffect("万花筒", 51),
            new CutToEffect("开门推入", 52),
            new CutToEffect("透视旋转", 53),
            new CutToEffect("倒影推入", 54),
            new CutToEffect("透视擦除", 55),
            new CutToEffect("立方体", 56),
            new CutToEffect("百叶窗", 0),
            new CutToEffect("垂直金字塔", 1),
            new CutToEffect("水平金字塔", 2),
            new CutToEffect("向右擦除", 3),
            new CutToEffect("向左擦除", 4),
            new CutToEffect("向上擦除", 5),
            new CutToEffect("向下擦除", 6),
            new CutToEffect("时针擦除", 7),
            new CutToEffect("像素瓦解", 8),
            new CutToEffect("对角擦除", 9),
            new CutToEffect("方块擦除", 10),
            new CutToEffect("风沙擦除", 11),
            new CutToEffect("淡入淡出", 12),
            new CutToEffect("黑色渐变", 13),
            new CutToEffect("白色闪光", 14),
            new CutToEffect("黑白叠化", 15),
            new CutToEffect("乘法叠化", 16),
            new CutToEffect("胶片燃烧", 17),
            new CutToEffect("放大叠化", 18),
            new CutToEffect("毛玻璃", 19),
            new CutToEffect("色彩溶解", 20),
            new CutToEffect("梦醒时分", 21),
            new CutToEffect("条纹叠化", 22),
            new CutToEffect("极寒之地", 23),
            new CutToEffect("色彩偏移", 24),
            new CutToEffect("水波纹", 25),
            new CutToEffect("纸翻书", 26),
            new CutToEffect("幻灯片", 27),
            new CutToEffect("垂直刮擦", 28),
            new CutToEffect("胶片溶解", 29),
            new CutToEffect("老电影", 30),
            new CutToEffect("大漩涡", 31),
            new CutToEffect("拼图板", 32),
            new CutToEffect("胖海星", 33),
            new CutToEffect("光线擦除", 34),
            new CutToEffect("卷栏擦除", 35),
            new CutToEffect("心形擦除", 36),
            new CutToEffect("随机方格", 37),
            new CutToEffect("圆形擦除", 38),
    };

    private static final String KEY_DATA = "data_";
    /**
     * This static field holds the single live dialog and is reset to null in dealDestroy.
     */
    private static CutToDialogFragment instance = null;
    /**
     * The ranges are cumulative offsets over EFFECTS indexes. Worked out they are: none -1..-1,
     * 0..5, 6..17, 18..29, 30..43 and 44..56. Together they cover all 57 effects without gaps, so
     * the sums need updating whenever EFFECTS changes length or order.
     */
    TypeTab tabs[] = new TypeTab[]{
            new TypeTab("无", -1, -1), //添加无转场
            new TypeTab("模糊", 0, 0 + 5),
            new TypeTab("超级", 0 + 5 + 1, 0 + 5 + 1 + 11),
            new TypeTab("擦除", 0 + 5 + 1 + 11 + 1, 0 + 5 + 1 + 11 + 1 + 11),
            new TypeTab("叠化", 0 + 5 + 1 + 11 + 1 + 11 + 1, 0 + 5 + 1 + 11 + 1 + 11 + 1 + 13),
            new TypeTab("形状", 0 + 5 + 1 + 11 + 1 + 11 + 1 + 13 + 1, 0 + 5 + 1 + 11 + 1 + 11 + 1 + 13 + 1 + 12)
    };

    RecyclerView recycler = null;
    AttractSeekBar seekBar;
    private TypeTab selectedTab = null;
    private LinearLayoutManager layoutManager;
    private TextView perText;
    LinearLayout typeContainer;
    MAdapter adapter;
    /**
     * lastType and lastFrame hold the transition type id and frame count that were in place when
     * the dialog opened. cancelEdit restores them.
     */
    private int lastType;
    private int lastFrame;
    private int[] presetIds = {0, 39, 45, 12, 26};
    /**
     * The cutToTime present when the dialog opened. syncPosition measures the duration change
     * against it.
     */
    public float transitionTime = 0f;
    /**
     * Main-thread handler for engine callbacks. applyTransition and dealDestroy clear any pending
     * posts from it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * When false, the dismiss listener skips cancelEdit. applyAndClose sets it before dismissing
     * so a confirmed edit is not reverted.
     */
    boolean active = true;
    private boolean pastEnd = false;
    private int offset = 0;
    private float maxSeconds = 5;
    private float minSeconds = 0.2f;
    private float step = 1.0f;
    private final int maxProgress = 100;
    int maxRange = 100;
    private final float progressScale = 100f;
    private final float fps = 25;
    /**
     * Frames are counted at 25 per second. For example, 5 seconds gives 125 frames.
     */
    private float maxFrames = maxSeconds * fps;

    private float defaultSeconds = 5;
    /**
     * seekBarLeft and seekBarWidth are the bar's estimated screen left edge and track width,
     * computed from margins and text widths in onViewCreated. updatePerTextPosition uses them
     * before the bar has been laid out.
     */
    private int seekBarLeft;
    private int seekBarWidth;
    private TextView high;

    /**
     * Converts an adapter effect index to a type id. -1 stays -1 (no transition), and any other
     * out-of-range index falls back to type 0.
     */
    private int typeOf(int index) {
        if (index >= 0 && index < EFFECTS.length) return EFFECTS[index].typeId;
        else if (index == -1) return -1; //添加无转场
        else return 0;
    }

    /**
     * The inverse of typeOf. For example, type 39 gives 0 and type 12 gives 30. An unknown id
     * falls back to index 0.
     */
    private int typeToIndex(int typeId) {
        Integer value = typeIndexMap.get(typeId);
        if (typeId == -1) return -1; //添加无转场
        else if (value == null) return 0;
        else return value;
    }

    /**
     * Set by every applyTransition call; no shown code reads it.
     */
    boolean applied = false;

    CutToBean bean;

    @Override
    public void onVideoStoped() {

    }


    /**
     * The engine callback may arrive off the main thread, so the position sync is posted to the
     * main looper.
     */
    @Override
    public void onVideoUpdated() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                syncPosition();
            }
        });
    }


    /**
     * Only one dialog exists at a time. While an instance is alive the passed data is ignored and
     * the existing instance is returned with first false. dealDestroy resets it.
     */
    public static CutToDialogFragment newInstance(CutToBean data) {
        Bundle b = null;
        // A second call while the dialog is alive does not replace the Bundle, so the first bean
        // stays in use.
        if (instance == null) {
            b = new Bundle();
            b.putSerializable(KEY_DATA, data);
            instance = new CutToDialogFragment();
            instance.setArguments(b);
            instance.first = true;
        } else {
            instance.first = false;
        }
        return instance;
    }


    @Override
    public void onVideoUpdateType(ConfigUpdateVideoType type) {
        // Only a transition update matters here: it clears the applying lock on the main thread,
        // so later selections and seek bar changes take effect again.
        switch (type) {
            case enumConfigTypeTransition:
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        CourseLogger.log("dbg02", "CutToDialogFragment--onVide-type-handler->" + type + "-lTime->" + "-applying->" + applying);
                        applying = false;
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_cut_to_layout;
    }

    /**
     * Runs from both applyAndClose and onDestroy, so it may run twice. Each step (unregistering,
     * clearing posts, nulling the instance) can be repeated without harm.
     */
    final void dealDestroy() {
        CourseLogger.log("dbg02", "CutToDialogFragment--dealDestroy-01->");
        editor_context.getInstance().removeConfigsCallback(this);
        active = false;
        // Drops any pending syncPosition or applying reset so none of them runs after the dialog
        // is gone.
        handler.removeCallbacksAndMessages(null);
        instance = null;
        PlayerLayoutControler.getInstance().dealStartPause();

    }

    /**
     * Reverts the live preview. It unregisters the engine callback, detaches this fragment from
     * the frame slider, runs the caller's cancel hook, then re-applies the type and frame count
     * recorded on open.
     */
    final void cancelEdit() {
        editor_context.getInstance().removeConfigsCallback(this);
        bean.getSetPlayerChange().onFrameChanged(null);
        PlayerLayoutControler.getInstance().dealStartPause();
        if (bean.cancelRunnable != null) bean.cancelRunnable.run();
        // The restore passes leaveMark true, so it goes through even while an earlier application
        // still holds the applying lock. A type of -1 instead deletes the transition through index
        // -1.
        if (lastType != -2 && lastType != -1) {
            CourseLogger.log("dbg02", "CutToDialogFragment-dealCancel-cutToTypeLast->" + lastType + "-cutToFrameNumLast->" + lastFrame);
            applyTransition(typeToIndex(lastType), lastFrame, true);

        } else {
            applyTransition(-1, 0, true);
        }
    }

    /**
     * 同步转场时间线到各个数据
     */
    private void syncPosition() {
        // Shifts the timeline by the change in transition length since the dialog opened. For
        // example, opening at 1.0 s with a current cutToTime of 1.5 s gives during -0.5, which is
        // sent as -500 ms. With no transition present, last stays 0.
        float last = 0f;
        if (bean.getMediaData().isExistTransition()) {
            last = bean.getMediaData().cutToTime;
        }

        float during = transitionTime - last;
        if (during != 0) {
            EditorController.getInstance().updatePosAfterTransition(bean.mediaDataIndex, (int) (during * 1000));
        }
    }

    final void confirmCut() {
        // Re-sends the chosen type only for ids from 0 to two below the number of QhTransition
        // values. Out-of-range ids skip this step and go straight to the position sync.
        if (bean.mediaData.cutToType >= 0 && bean.mediaData.cutToType < QhTransition.values().length - 1)
            EditorController.getInstance().updateTransition(bean.mediaDataIndex, QhTransition.values()[bean.mediaData.cutToType], bean.mediaData.cutToFrameNum,false, true);
        syncPosition();
        // A zero frame count means the transition would be removed, so the user is asked first.
        // Any other count closes immediately.
        if (frameCount == 0) {
            showConfirmDialog();
        } else {
            applyAndClose();
        }

    }

    /**
     * Commits the edit. It unregisters the callback, detaches from the slider, runs the confirm
     * hook and saves the media list with listToFile before dismissing.
     */
    final void applyAndClose() {
        editor_context.getInstance().removeConfigsCallback(this);
        bean.getSetPlayerChange().onFrameChanged(null);
        PlayerLayoutControler.getInstance().dealStartPause();
        if (bean.confirmRunnable != null) bean.confirmRunnable.run();
        editor_context.getInstance().listToFile();
        // Must come before dismiss, or the dismiss listener would see active and call cancelEdit,
        // undoing the confirmed edit.
        active = false;
        dismiss();
        dealDestroy();

        if (bean != null && bean.mediaData != null) {
            HashMap<String, String> map = new HashMap<>();
            // The analytics name is looked up by the type's list position through typeToIndex.
            // Types outside the EFFECTS range report an empty name, and time is the chosen
            // duration in seconds.
            map.put("name", bean.mediaData.cutToType >= 0 && bean.mediaData.cutToType < EFFECTS.length ?
                    EFFECTS[typeToIndex(bean.mediaData.cutToType)].name : "");
            map.put("time", cutToSeconds + "");
            EventTracker.onEvent(getContext(), "qhme_video_edit_transfer_apply", map);
        }
    }


    /**
     * Asks before committing a zero-length transition. Sure commits through applyAndClose, and
     * cancel just closes the prompt and leaves the editor open.
     */
    private void showConfirmDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_confirm, null);
        final Dialog dialog = new CenterDialog(getContext(), view, Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                applyAndClose();
            }
        });
        // Closes this prompt when the fragment itself is dismissed, so it does not outlive the
        // editor.
        setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface dialogInterface) {
                dialog.dismiss();
            }
        });
        ((TextView) view.findViewById(R.id.text_str)).setText("");
        ((TextView) view.findViewById(R.id.text_str)).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.title_str)).setText("转场时间为0会取消转场");
        ((TextView) view.findViewById(R.id.title_str)).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.sure)).setTypeface(Typeface.DEFAULT);
        dialog.show();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments there is no bean to edit, so the host activity is closed instead.
        if (getArguments() == null) {
            getActivity().finish();
            return;
        }

        itemWidth = ViewUtil.dip2px(getActivity(), 70f);
        bean = (CutToBean) getArguments().getSerializable(KEY_DATA);
        // Records the opening cutToTime as the baseline for syncPosition.
        if (bean.getMediaData().isExistTransition()) {
            transitionTime = bean.getMediaData().cutToTime;
        }
        // From here on, playhead changes from the FrameSlider reach onTimeChanged.
        bean.getSetPlayerChange().onFrameChanged(this);

        view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelEdit();
            }
        });

        view.findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmCut();
            }
        });
        // A dismiss that did not come through applyAndClose (back key, touch outside) reverts the
        // preview through cancelEdit.
        setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(android.content.DialogInterface dialogInterface) {
                CourseLogger.log("dbg02", "CutToDialogFragment-onDismiss");
                if (active) cancelEdit();

            }
        });

        recycler = view.findViewById(R.id.rvBar);
        perText = view.findViewById(R.id.per);
        seekBar = (AttractSeekBar) view.findViewById(R.id.seekBar);
        typeScroll = view.findViewById(R.id.type_out_Scroll);
        typeContainer = view.findViewById(R.id.type_out);
        // Must run before recoverCutTo, because selectTab there uses the label and line views that
        // buildTabs stores in each tab.
        buildTabs();

        adapter = new MAdapter(recycler.getContext());
        recycler.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(recycler.getContext());
        recycler.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        adapter.notifyDataSetChanged();
        final Bitmap bitmap = BitmapFactory.decodeResource(typeContainer.getResources(), R.drawable.seekbar_text_bg);
        // textBgWidth is the minimum width of the value label and is used when it is centred over
        // the thumb.
        textBgWidth = bitmap.getWidth();

        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // Takes the shorter screen side as the usable width, which gives the portrait width
        // whichever way the device is turned.
        int widthPx = width > height ? height : width;

        RelativeLayout mSeekBarOut = view.findViewById(R.id.seekBarOut) ;
        final TextView low = (TextView) view.findViewById(R.id.low);
        high = (TextView) view.findViewById(R.id.high);
        LinearLayout.LayoutParams mSeekBarOutParams = (LinearLayout.LayoutParams) mSeekBarOut.getLayoutParams();
        RelativeLayout.LayoutParams seekBarParams = (RelativeLayout.LayoutParams) seekBar.getLayoutParams();
        RelativeLayout.LayoutParams lowParams = (RelativeLayout.LayoutParams) low.getLayoutParams();
        RelativeLayout.LayoutParams highParams = (RelativeLayout.LayoutParams) high.getLayoutParams();
        // Adds up every margin and padding to the left of the track, then the "low" label's text
        // width and spacing, to estimate the track's left edge on screen.
        seekBarLeft = mSeekBarOutParams.leftMargin + mSeekBarOut.getPaddingLeft() + seekBarParams.leftMargin + seekBar.getPaddingLeft();
        float lowTextWidth = low.getPaint().measureText(low.getText().toString());
        float highTextWidth = high.getPaint().measureText(high.getText().toString());
        seekBarLeft += lowTextWidth + lowParams.leftMargin + lowParams.rightMargin + low.getPaddingLeft() + low.getPaddingRight();
        // The same sum on the right side, covering the "high" label and the bar's margins. The
        // track width is what remains of widthPx after both sides.
        int seekBarRight = (int) (highParams.leftMargin + highTextWidth + highParams.rightMargin + seekBarParams.rightMargin + seekBarParams.leftMargin);
        seekBarWidth = widthPx - (mSeekBarOutParams.rightMargin + mSeekBarOut.getPaddingRight()) - seekBarLeft - seekBarRight;
        CourseLogger.log("dbg02", "CutToDialogFragment-onViewCreated-width_green->" + widthPx);
        CourseLogger.log("dbg02", "CutToDialogFragment-onViewCreated-Params_mSeekBarOut.leftMargin->" + mSeekBarOutParams.leftMargin);
        CourseLogger.log("dbg02", "CutToDialogFragment-onViewCreated-mSeekBarOut.getPaddingLeft()->" + mSeekBarOut.getPaddingLeft());
        CourseLogger.log("dbg02", "CutToDialogFragment-onViewCreated-mSeekBar.getPaddingLeft()->" + seekBar.getPaddingLeft());
        CourseLogger.log("dbg02", "CutToDialogFragment-onViewCreated-Params_seekBar.leftMargin->" + seekBarParams.leftMargin);
        CourseLogger.log("dbg02", "CutToDialogFragment-onViewCreated-lowTextWidth->" + lowTextWidth);
        CourseLogger.log("dbg02", "CutToDialogFragment-onViewCreated-highTextWidth->" + highTextWidth);
        CourseLogger.log("dbg02", "CutToDialogFragment-onViewCreated-seekBarLeftPosotion->" + seekBarLeft);

        // Measured widths only exist after the first layout, so the value label is repositioned
        // once from this listener, which removes itself on API 16 and later.
        seekBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    seekBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                CourseLogger.log("dbg02", "LutDialogFragment-onViewCreated-updatePerTextPosition-02->");
                updatePerTextPosition();
            }
        });
        // Restores the saved state before registering for engine callbacks.
        recoverCutTo();
        editor_context.getInstance().addConfigsCallback(this);
        edgeMargin = ViewUtil.dip2px(view.getContext(), 70f);
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // off is how far the first visible child has scrolled past the left edge. Dividing
                // it by a fifth of the root width gives num, and the tab whose range holds num
                // (offset is 0) is highlighted. For example, with a root width of 1080 and off
                // 100, num is 0, which matches the tab spanning 0..5.
                int off = -recyclerView.getChildAt(0).getLeft();
                for (TypeTab t : tabs) {
                    if (t.minId >= 0) {
                        int num = off / (view.getWidth() / 5);
                        int labelOff = offset + num;
                        if (labelOff >= t.minId && labelOff <= t.maxId) {
                            selectTab(t);
                            break;
                        }
                    }
                }
            }
        });
        // In debug builds, tapping the title commits and closes without the confirm button.
        if (ViewUtil.isDebugMode(getContext())){
            view.findViewById(R.id.title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyAndClose();
                }
            });
        }
    }


    /**
     * position is the effect index, one less than the adapter position, so the "none" item holds
     * -1.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView preview;
        ImageView sign;
        TextView name;
        RelativeLayout frame;
        int position;

        public ItemHolder(View iv, int position) {
            super(iv);
            itemView = iv;
            this.position = position;
            itemView.setOnClickListener(itemClickListener);
        }
    }

    /**
     * Adapter position 0 is the "none" item, and positions 1 to 57 map to EFFECTS[position - 1].
     */
    public class MAdapter extends RecyclerView.Adapter {
        @Override
        public int getItemCount() {
            return EFFECTS.length + 1;
        }

        private LayoutInflater inflater;

        public MAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            bindItem((ItemHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItem(parent, viewType);
        }

        private void loadPreview(int index, ImageView view) {
            // Previews come from assets named by type id. The "none" item gets typeOf(-1) = -1,
            // and Java's remainder keeps the sign, so it loads cut_to_-1.png.
            int idx = typeOf(index) % 57;
            Picasso.with(getActivity()).load("file:///android_asset/cut_to/" + "cut_to_" + idx + ".png").into(view);
        }

        public void bindItem(final ItemHolder holder, int order) {
            // The modulo keeps positions inside the item count. Since getItemCount returns the
            // exact length, it only matters for out-of-range orders.
            final int position = order % getItemCount();
            holder.position = position - 1;
            holder.itemView.setOnClickListener(itemClickListener);
            loadPreview(holder.position, holder.sign);

            if (position == 0) {
                holder.name.setText("无");
            } else {
                holder.name.setText(EFFECTS[holder.position].name);
            }
            // Compares effect indexes, not adapter positions. Only the selected item gets the
            // selection frame; every other item has its frame cleared, because recycled holders
            // keep old images.
            if (selectedIndex == holder.position) {
                holder.name.setSelected(true);
                holder.preview.setImageResource(R.drawable.inflexion_select);
            } else {
                holder.name.setSelected(false);
                holder.preview.setImageBitmap(null);
            }
            holder.itemView.setTag(holder);


            // The first item of each tab gets a 15 dp left margin to separate the groups visually.
            // The "none" item (-1) and item 6 (start of the 6..17 tab) are examples.
            int offset = 0;
            for (int i = 0; i < tabs.length; i++) {
                if (holder.position == tabs[i].minId) {
                    offset = 15;
                    break;
                }
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.frame.getLayoutParams();
            params.leftMargin = DensityUtil.dp2px(MediaApplication.getAppContext(), offset);
            holder.frame.setLayoutParams(params);
        }

        public ItemHolder createItem(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.dialog_cut_to_item, parent, false);
            // viewType is passed where a position is expected. It is always overwritten in
            // bindItem before use.
            ItemHolder pict = new ItemHolder(view, viewType);
            pict.preview = view.findViewById(R.id.pic_result);
            pict.sign = view.findViewById(R.id.pic_sign);
            pict.name = view.findViewById(R.id.name);
            pict.frame = view.findViewById(R.id.inflexion_out);
            return pict;
        }
        /**
         * The currently selected effect index, with -1 meaning "none". selectType, recoverCutTo
         * and the tab click handler read and write it.
         */
        int selectedIndex = -1;
    }

    int edgeMargin;

    /**
     * Estimates the horizontal scroll by assuming every item is as wide as the first visible one.
     * It subtracts that item's screen x from position × width.
     */
    public int getScrollOffset() {
        LinearLayoutManager manager = (LinearLayoutManager) recycler.getLayoutManager();
        int position = manager.findFirstVisibleItemPosition();
        View firstVisibleChildView = manager.findViewByPosition(position);
        int itemWidth = firstVisibleChildView.getWidth();
        int itemPosition = position;
        int[] lc = new int[2];
        firstVisibleChildView.getLocationOnScreen(lc);
        int itemLeft = lc[0];
        return (itemPosition) * itemWidth - itemLeft;
    }

    int frameCount;
    double cutToSeconds;

    /**
     * Maps progress from 0 to 100 linearly onto the range from minSeconds to maxSeconds. With the
     * defaults of 0.2 and 5, progress 50 gives 0.5 × 4.8 + 0.2 = 2.6, shown as "2.60s".
     */
    final void setDurationFromProgress(int progress) {
        cutToSeconds = ((float) progress) / 100f * (maxSeconds - minSeconds) + minSeconds;
        perText.setText(format.format(cutToSeconds) + "s");
        updatePerTextPosition();
    }
    private int textBgWidth;
    /**
     * 更新值的位置
     */
    final void updatePerTextPosition() {
        // Sets the value label's left margin so its centre sits above the seek bar thumb.
        float mPerTextViewPointX = perText.getWidth();
        Rect thumbRect = seekBar.getThumb().getBounds();
        int[] seekBarLocation = new int[2];
        seekBar.getLocationOnScreen(seekBarLocation);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) perText.getLayoutParams();
        // Before layout the bar has no width, so the position comes from the estimates made in
        // onViewCreated: the thumb travel (seekBarWidth minus the thumb width) times the progress
        // fraction, plus half a thumb and seekBarLeft, minus half the label width.
        if (seekBar.getWidth() <= 0) {
            params.leftMargin = (int) ((seekBarWidth - thumbRect.width()) * ((float) seekBar.getProgress() / seekBar.getMax()) + thumbRect.width() / 2 + seekBarLeft - mPerTextViewPointX / 2);
        } else {
            float textWidth_a = perText.getWidth();
            String textValue = perText.getText().toString();

            float textWidth_b = perText.getPaint().measureText(textValue) + perText.getPaddingLeft() + perText.getPaddingRight();
            CourseLogger.log("dbg02", "LutDialogFragment-setPerTextViewPosotion-2-textWidth-a->" + textWidth_a + "-textWidth_b->" + textWidth_b);
            CourseLogger.log("dbg02", "LutDialogFragment-setPerTextViewPosotion-2-seekbarTextBarBgWitth-a->" + textBgWidth);
            // The laid-out width can lag behind a text change. When it differs from the measured
            // text width plus padding by more than 19 px, the measured value is used instead.
            if(Math.abs(textWidth_a - textWidth_b)>19){
               textWidth_a=textWidth_b;
            }
            if(textWidth_a<textBgWidth) textWidth_a=textBgWidth;
            // Thumb centre in screen x, minus half the label. For example, a thumb left of 200,
            // thumb width of 40, bar x of 30 and label width of 80 give 20 + 200 + 30 - 40 = 210.
            params.leftMargin = (int) (
                    thumbRect.width() / 2 +
                            thumbRect.left +
                            seekBarLocation[0] -
                            textWidth_a / 2
            );
        }
        CourseLogger.log("dbg02", "CutToDialogFragment-setPerTextViewPosotion-params.leftMargin-3->" + params.leftMargin);
        perText.setLayoutParams(params);
    }

    long windowStart, windowEnd;

    /**
     * Derives the frame count and the preview window around the cut from cutToSeconds. For
     * example, 2.0 s with a startTime of 10000 gives frameCount 50 and a window from 8000 to 12000
     * ms. onTimeChanged uses the window.
     */
    final void updateFrameWindow() {
        frameCount = (int) (cutToSeconds * fps);
        windowStart = (long) (bean.startTime - cutToSeconds * 1000L);
        windowEnd = (long) (bean.startTime + cutToSeconds * 1000L);
    }


    /**
     * Keeps exactly one tab highlighted by clearing the previous tab's label and underline before
     * marking the new one.
     */
    private void selectTab(TypeTab t) {
        if (selectedTab != null) {
            selectedTab.label.setSelected(false);
            selectedTab.line.setVisibility(View.INVISIBLE);
        }
        selectedTab = t;
        selectedTab.label.setSelected(true);
        selectedTab.line.setVisibility(View.VISIBLE);
    }

    /**
     * Restores the dialog from the stored model. It limits the duration to half of the shorter
     * neighbouring clip, or to 5 s once both clips are at least 10 s long, then sets up the seek
     * bar, selection, tab and scroll, and moves the player to the start of the window.
     */
    private void recoverCutTo() {
        int indexTemp = bean.mediaDataIndex - 1;
        boolean issucessFrontMedia=false;
        float frontMediaDuring = 0.0f;
        // The preceding clip's length comes from the slider's clip list. For the first clip, or if
        // the lookup throws, the code falls back to startTime minus frontStartTime and then adds
        // cutToFrameNum × 25 to it.
        if (indexTemp >= 0) {
            try {
                ClipInfo clip = Fragment_FrameSlide.getClipInfos().get(bean.mediaDataIndex - 1);

                frontMediaDuring = clip.coverTime - clip.frameTime;
                issucessFrontMedia=true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!issucessFrontMedia){
            frontMediaDuring = bean.getStartTime() - bean.getFrontStartTime();
        }
        float latterMediaDuring = bean.getEndTime() - bean.getStartTime();
        CourseLogger.log("dbg02", "CutToDialogFragment-recoverCutTo-frontMediaDuring->" + frontMediaDuring + "-latterMediaDuring->" + latterMediaDuring);

        if (bean.mediaData.cutToType >= -1 && bean.mediaData.cutToType <= EFFECTS.length) {
            int cutToDuring = bean.mediaData.cutToFrameNum * 25;
            if(!issucessFrontMedia) frontMediaDuring =frontMediaDuring+ cutToDuring;
            CourseLogger.log("dbg02", "CutToDialogFragment-recoverCutTo-cutToDuring->" + cutToDuring+"-frontMediaDuring->" + frontMediaDuring);
        }
        // The shorter clip decides the limit. For example, if the shorter clip is 6000 ms,
        // maxSeconds becomes 3.0 and maxFrames 75.
        float maxVideoDuringMs = frontMediaDuring > latterMediaDuring ? latterMediaDuring : frontMediaDuring;
        boolean history = false;
        if (maxVideoDuringMs < 10000) {
            int max = (int) maxVideoDuringMs / 2;
            history = true;
            maxSeconds = maxVideoDuringMs / 2 / 1000f;
            maxFrames = maxSeconds * fps;
        } else {
            maxSeconds = 5;
            maxFrames = maxSeconds * fps;
        }
        high.setText(format.format(maxSeconds)+"s");
        maxRange = 1000;
        // Clips shorter than 2 s set the default step to half of the maximum. Otherwise the step
        // is 1 s, and it becomes the default frame count when no valid type is stored.
        if (maxVideoDuringMs < 2000) {
            step = maxSeconds / 2;
        } else {
            step = 1.0f;
        }
        // The bar always runs from 0 to 100, and setDurationFromProgress maps that onto seconds.
        // Frames are applied only when a drag ends, in onStopTrackingTouch.
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                CourseLogger.log("dbg02", "CutToDialogFragment-onProgressChanged-progress->" + progress);
                setDurationFromProgress(progress);
                CourseLogger.log("dbg02", "CutToDialogFragment-onProgressChanged-updatePerTextPosition-01->");
                updatePerTextPosition();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                updateFrameWindow();
                applyTypeWithFrames(adapter.selectedIndex, frameCount);
            }
        });
        // Sets the starting value before the stored duration is restored below.
        seekBar.setProgress(50);

        CourseLogger.log("dbg02", "CutToDialogFragment--recoverCutTo--mCutToBean.mediaData.cutToFrameNum->" + bean.mediaData.cutToFrameNum + "-mCutToBean.mediaData.cutToType->" + bean.mediaData.cutToType);

        // Type ids from -1 up to EFFECTS.length count as stored state. Anything else falls back to
        // "none" with a frame count of step × 25, capped to the maximum when the clips are short.
        if (bean.mediaData.cutToType >= -1 && bean.mediaData.cutToType <= EFFECTS.length) {
            lastType = bean.mediaData.cutToType;
            lastFrame = bean.mediaData.cutToFrameNum;
        } else {
            lastType = -1;
            lastFrame = (int) (step * fps);

            if (history) {
                int max = (int) (maxSeconds * 25);
                frameCount = max;
                if (lastFrame > max) lastFrame = max;
            }
        }
        // Converts the stored type id to a list index. "None" disables the seek bar, since a
        // missing transition has no duration.
        adapter.selectedIndex = typeToIndex(lastType);
        if (lastType == -1) {
            seekBar.setEnabled(false);
        }
        for (int i = 0; i < tabs.length; i++) {
            final TypeTab t = tabs[i];
            if (t.contains(adapter.selectedIndex)) {
                selectTab(t);
                break;
            }
        }
        CourseLogger.log("dbg02", "CutToDialogFragment--recoverCutTo--cutToTypeLast->" + lastType + "-cutToFrameNumLast->" + lastFrame);
        int position = adapter.selectedIndex + 1;

        // Adapter positions are shifted by one because of the "none" item at position 0.
        scrollToItem(position, true);

        CourseLogger.log("dbg02", "CutToDialogFragment-onStartTrackingTouch-mCutToBean.mediaData.cutToTime->" + bean.mediaData.cutToTime);
        // A stored cutToTime above 0 takes priority over the value derived from frame count. For
        // example, 50 frames gives 2.0 s when no time is stored.
        cutToSeconds = lastFrame / 25f;
        if (bean.mediaData.cutToTime > 0)
            cutToSeconds = bean.mediaData.cutToTime;
        float cutToSecondsFordis = bean.mediaData.cutToTime;
        // Only the displayed value is capped at maxSeconds, and only when it exceeds the cap by
        // more than 0.1.
        if (cutToSecondsFordis > maxSeconds + .1) cutToSecondsFordis = maxSeconds;
        // For example, 1.0 s with a range from 0.2 to 5 gives 0.8 / 4.8 × 100 = 16. A progress
        // change goes through the listener above and also rewrites cutToSeconds from that integer.
        int progrss = (int) ((cutToSeconds - minSeconds) / (maxSeconds - minSeconds) * 100);
        seekBar.setProgress(progrss);
        perText.setText(format.format(cutToSecondsFordis) + "s");
        updatePerTextPosition();
        // With no stored time, the label shows the value implied by the bar instead of 0.
        if (cutToSecondsFordis == 0) {
            cutToSeconds = ((float) progrss / 100f) * (maxSeconds - minSeconds) + minSeconds;
            perText.setText(format.format(cutToSeconds) + "s");
        }
        updateFrameWindow();
        // Moves the player to the start of the window so the preview covers the cut.
        PlayerLayoutControler.getInstance().seekTo(windowStart);
        PlayerLayoutControler.getInstance().dealStartPause();
    }

    private int itemWidth;

    /**
     * Inflates one tab view per TypeTab, tags it for tabClickListener and stores its label and
     * underline back into the tab. The "none" tab gets a 12 dp underline and the others 24 dp.
     */
    private void buildTabs() {
        typeContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(typeContainer.getContext());
        int width = ViewUtil.dip2px(typeContainer.getContext(), 50);
        int height = ViewUtil.dip2px(typeContainer.getContext(), 33);
        int width_Special = ViewUtil.dip2px(typeContainer.getContext(), 12);
        int height_Special = ViewUtil.dip2px(typeContainer.getContext(), 24);
        for (int i = 0; i < tabs.length; i++) {

            View item = inflater.inflate(R.layout.dialog_cut_to_tab_item, null);
            item.setOnClickListener(tabClickListener);
            item.setTag(tabs[i]);
            item.setLayoutParams(new LinearLayout.LayoutParams(width, height));
            item.setId(i);
            TextView label = (TextView) item.findViewById(R.id.type_name);
            View line = item.findViewById(R.id.line);
            label.setText(tabs[i].name);
            tabs[i].root = item;
            tabs[i].label = label;
            tabs[i].line = line;
            if (i == 0) {
                line.getLayoutParams().width = width_Special;

            } else {
                line.getLayoutParams().width = height_Special;
            }
            typeContainer.addView(item);
        }
    }


    /**
     * scrollToPosition only brings the item into view. The centring waits for the next layout,
     * when child positions are known.
     */
    private void scrollToItem(final int position, final boolean center) {
        recycler.scrollToPosition(position);
        // Drops a pending centring so only the latest request runs.
        if (layoutListener != null) {
            ViewUtil.removeGlobalLayoutListener(recycler.getViewTreeObserver(), layoutListener);
            layoutListener = null;
        }
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    ViewUtil.removeGlobalLayoutListener(recycler.getViewTreeObserver(), this);
                }
                layoutListener = null;
                centerItem(position, center);
            }
        };
        recycler.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * If the current selection is already inside the clicked tab, that item is only scrolled to.
     * Otherwise the tab's first effect is applied and scrolled to. For the "none" tab (minId -1)
     * this removes the transition at adapter position 0.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() instanceof TypeTab) {
                TypeTab t = (TypeTab) v.getTag();
                boolean active = false;
                for (int j = t.minId; j <= t.maxId; j++) {
                    if (j == adapter.selectedIndex) {
                        active = true;
                        break;
                    }
                }
                int position = active ? adapter.selectedIndex + 1 : (t.minId + 1);
                if (!active) {
                    selectType(t.minId);
                }
                scrollToItem(position, true);
            }
        }
    };

    /**
     * center true scrolls instantly and false scrolls smoothly. Items at or before the first
     * visible one scroll left by half the free space, and items after the last visible one scroll
     * right by the same amount and set pastEnd.
     */
    final void centerItem(int position, boolean center) {
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        if (position <= firstPosition) {
            int padding = (recycler.getWidth() - itemWidth) / 2;
            if (center) recycler.scrollBy(-padding, 0);
            else recycler.smoothScrollBy(-padding, 0);
        } else if (position <= lastPosition) {
            // Aligns the item's centre with the list centre. For example, a list width of 1080, a
            // child left of 500 and an itemWidth of 210 give centre 605 and padding -65, so the
            // list scrolls by 65.
            View child = recycler.getChildAt(position - firstPosition);
            int left = child.getLeft() + itemWidth / 2;
            int padding = recycler.getWidth() / 2 - left;
            if (center) recycler.scrollBy(-padding, 0);
            else recycler.smoothScrollBy(-padding, 0);
        } else {
            pastEnd = true;
            int padding = (recycler.getWidth() - itemWidth) / 2;
            if (center) recycler.scrollBy(padding, 0);
            else recycler.smoothScrollBy(padding, 0);
        }
    }

    /**
     * Applies the tapped effect, then centres it. The adapter position is holder.position + 1.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() instanceof ItemHolder) {
                ItemHolder holder = (ItemHolder) v.getTag();
                selectType(holder.position);
                centerItem(holder.position + 1, true);
            }
        }
    };
    DecimalFormat format = new DecimalFormat("0.00");
    /**
     * Set by applyTransition and cleared by a transition update in onVideoUpdateType or when the
     * playhead leaves the window in onTimeChanged. While set, selectType and non-forced
     * applications do nothing.
     */
    private boolean applying = false;

    /**
     * Ignored while an application is pending, so the list selection never runs ahead of the
     * engine.
     */
    final void selectType(int i) {
        if (applying) return;
        adapter.selectedIndex = i;
        if (i == -1) {
            seekBar.setEnabled(false);
        } else {
            seekBar.setEnabled(true);
        }
        for (int j = 0; j < tabs.length; j++) {
            final TypeTab t = tabs[j];
            if (t.contains(i)) {
                selectTab(t);
                break;
            }
        }
        // Re-uses the current frameCount, so switching effects keeps the chosen duration.
        applyTypeWithFrames(i, frameCount);
        adapter.notifyDataSetChanged();
    }

    private void applyTypeWithFrames(int i, int lastCount) {
        applyTransition(i, lastCount, false);
    }


    /**
     * Writes type, frame count and seconds into the shared MediaData before calling the engine. A
     * type of -1 deletes the transition and any other value updates it, with the type id used as
     * the QhTransition ordinal.
     */
    private void applyTransition(int index, int frameNum, boolean leaveMark) {
        CourseLogger.log("dbg02", "CutToDialogFragment--setSelectItem--index->" + index + "-frameNum->" + frameNum + "-curCutToDuring->" + cutToSeconds + "-leaveMark->" + leaveMark);

        // leaveMark true (from cancelEdit) forces the call through the lock.
        if (applying && !leaveMark) return;

        bean.mediaData.cutToType = typeOf(index);
        bean.mediaData.cutToFrameNum = frameNum;
        bean.mediaData.cutToTime = (float) cutToSeconds;
        applied = true;
        int typeOfIndex = typeOf(index);
        if (typeOfIndex == -1) {
            // Pending main-thread posts are cleared so an earlier applying reset cannot release
            // the lock meant for this application.
            handler.removeCallbacksAndMessages(null);
            applying = true;
            EditorController.getInstance().delTransition(bean.mediaDataIndex);
        } else {
            handler.removeCallbacksAndMessages(null);
            applying = true;
            EditorController.getInstance().updateTransition(bean.mediaDataIndex, QhTransition.values()[typeOfIndex], frameNum,false, true);
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Releases callbacks and the singleton even when the fragment is destroyed without confirm or
     * cancel.
     */
    @Override
    public void onDestroy() {
        dealDestroy();

        super.onDestroy();


    }

    /**
     * Receives playhead times from the FrameSlider. Time -1000 is ignored while applying is set.
     */
    @Override
    public void onTimeChanged(long lCurTime) {
        CourseLogger.log("dbg02", "CutToDialogFragment--onChange-lCurTime->" + lCurTime);
        if (lCurTime == -1000 && applying) {
            CourseLogger.log("dbg02", "CutToDialogFragment--onChange-2-lCurTime->" + lCurTime);
        } else {
            // Once the playhead leaves the preview window, the lock is cleared and the player's
            // start/pause handling runs.
            if (lCurTime < windowStart || lCurTime >= windowEnd) {
                CourseLogger.log("dbg02", "CutToDialogFragment--onChange-stop->");
                applying = false;
                PlayerLayoutControler.getInstance().dealStartPause();
            }
        }
    }



}
