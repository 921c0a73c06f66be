/*
 * Bottom-panel fragment that changes one clip's playback speed through a speed scale, three preset
 * target durations, or a typed custom duration. For the presets and scale to reflect the clip,
 * setClip has to run before onViewCreated: it fixes clipIndex, the listener and the duration
 * bounds that decide which presets are enabled. currentSpeed is the shared state the click
 * handlers write and confirmSpeed applies. confirmSpeed first rescales subtitle stickers by
 * baseSpeed/currentSpeed, then other bound stickers from old to new speed, then pushes the speed
 * to EditorController and notifies the listener. In VIDEO_SPEED mode the toolbar buttons and
 * reverse toggle are hidden, and each preset tap confirms at once.
 */
package com.media.editor.material.speed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import common.logger.Logger2;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.fragment.KeyEventListener;
import com.media.editor.helper.EventTracker;
import com.media.editor.material.fragment.FragmentVideoBeautify;
import com.media.editor.material.helper.BottomPanelHelper;
import com.media.editor.material.helper.EditTitleBarHolder;
import com.media.editor.material.helper.ReversePlayHelper;
import com.media.editor.material.color.StickerTimeScaler;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.EditDialog;
import com.media.editor.util.EventLogger;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.util.TextAutoSizer;
import com.media.editor.util.TimeFormatUtil;
import com.media.editor.util.utils;
import com.media.editor.video.EditorController;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.XunfeiSubtitleSticker;
import com.media.editor.view.scaleview.HorizontalScaleScrollView;
import com.qihoo.vue.internal.data.ConfigUpdateVideoType;
import com.qihoo.vue.internal.data.ConfigsCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Besides clicks, it takes key events while attached and reacts to player updates of the speed
 * config type, the type it reports through getConfigUpdateVideoType.
 */
public class SpeedFragment extends Fragment implements android.view.View.OnClickListener, KeyEventListener, ConfigsCallback {
    private static final String ARG_DATA = "data";

    /**
     * Index of the edited clip; it stays -1 until setClip runs, and every lookup of MediaData,
     * stickers and reverse state uses it.
     */
    int clipIndex = -1;
    private RelativeLayout clockBarLayout, clockBar;
    HorizontalScaleScrollView scaleView;
    LinearLayout speed17sLayout;
    private TextView durationText; // 调整时长
    private TextView targetDurationText;
    private RelativeLayout containerLayout;
    LinearLayout speed10sLayout;
    LinearLayout speed15sLayout;
    private LinearLayout customLayout;
    private TextView speed15sText;
    private TextView speed17sText;
    private View disable10sView;
    private View disable15sView;
    private View disable17sView;
    private LinearLayout customPanel;
    CheckBox reverseCheckBox;
    private TextView reverseText;
    private View customContainer;


    FragmentVideoBeautify.FromTypeEnum fromType;
    CompoundButton.OnCheckedChangeListener checkedChangeListener;
    ReversePlayHelper reverseHelper;
    /**
     * Reverse state of the clip as ReversePlayHelper reported it when the view was built;
     * syncReverseState compares the helper's current answer against this value.
     */
    private boolean reversed;
    private SpeedCallback listener;
    EditDialog inputDialog;
    TextView customLabel;
    private ImageView customIcon;
    private Fragment_Edit editFragment;
    BottomPanelHelper bottomPanel;
    private TextView speed10sText;
    long lastTime = 0L;

    public void setFragment_Edit(Fragment_Edit fragment_edit) {
        editFragment = fragment_edit;
    }
    public static final String TAG = "SpeedDialogFragment";

    /**
     * The SpeedBean is stored under ARG_DATA and read back into speedBean in onViewCreated;
     * setClip and setFromType are not called here and must still be called on the returned
     * instance.
     */
    public static SpeedFragment newInstance(SpeedBean data) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_DATA, data);
        SpeedFragment fragment = new SpeedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both strings are looked up once, when the instance is constructed; ADJUGK_DURATION prefixes
     * the text put into durationText.
     */
    private String TIME_WANTED = ResourceUtil.getStringResource(R.string.time_wanted);
    private String ADJUGK_DURATION = ResourceUtil.getStringResource(R.string.adjust_duration);

    SpeedBean speedBean;
    private EditTitleBarHolder toolbar;
    private TextView speed10sLabel;
    private TextView speed15sLabel;
    private TextView speed17sLabel;

    @Override
    public ConfigUpdateVideoType getConfigUpdateVideoType() {
        return ConfigUpdateVideoType.enumConfigSpeed;
    }


    @Override
    public void onVideoUpdated() {
    }

    /**
     * Only a speed-type update restarts playback: the player seeks to 0 and starts again, and
     * other types are ignored.
     */
    @Override
    public void onVideoUpdateType(ConfigUpdateVideoType type) {
        if (type != ConfigUpdateVideoType.enumConfigSpeed) {
            return;
        }
        PlayerLayoutControler.getInstance().seekTo(0L);
        PlayerLayoutControler.getInstance().dealStartPlay();
    }

    @Override
    public void onVideoStoped() {
    }

    @Override
    public boolean OnKeyDown(int i, KeyEvent keyEvent) {
        return true;
    }

    @Override
    public boolean OnKeyUp(int i, KeyEvent keyEvent) {
        return true;
    }

    // ========== 类型定义 ==========

    public interface SpeedCallback {
        /**
         * 速度确认回调
         */
        void onSpeedConfirmed(long newDuration, double newSpeed, boolean bReplace);
    }

    /**
     * Serializable so newInstance can carry it in the fragment's arguments Bundle.
     */
    public static class SpeedBean implements Serializable {
        public long tTarget;        // 目标时长
        public double dbSpeed; // 倍速
        public boolean bRePlay; // 是否重新播放
    }

    // ========== 初始化 ==========

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hides the editor's own controls, shows and enables the player's play controls and
        // registers for key events; onDetach restores the controls and removes the key
        // registration, so the two must stay paired.
        Fragment_Edit.setControlsVisible(false);
        PlayerLayoutControler.getInstance().showPlayControlLayout();
        PlayerLayoutControler.getInstance().setPlayEnable(true);
        PlayerLayoutControler.getInstance().dealPlayImageViewState(true, true);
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (fromType != null && fromType == FragmentVideoBeautify.FromTypeEnum.VIDEO_SPEED) {
            return inflater.inflate(R.layout.speed_fragment_beauty, container, false);
        }
        return inflater.inflate(R.layout.speed_fragment_beauty, container, false);
    }

    private boolean scaleLaidOut = false;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // 解析参数
        if (getArguments() != null) {
            // speedBean is filled only when arguments exist, so an instance built without
            // newInstance keeps it null.
            speedBean = (SpeedBean) getArguments().getSerializable(ARG_DATA);
        }

        // 绑定 UI
        speed10sLayout = (LinearLayout) view.findViewById(R.id.ll_time_speed_10s);
        speed15sLayout = (LinearLayout) view.findViewById(R.id.ll_time_speed_15s);
        speed17sLayout = (LinearLayout) view.findViewById(R.id.ll_time_speed_17s);
        customLayout = (LinearLayout) view.findViewById(R.id.ll_time_speed_custom);
        speed10sLabel = (TextView) view.findViewById(R.id.time_speed_10s_label);
        speed15sLabel = (TextView) view.findViewById(R.id.time_speed_15s_label);
        speed17sLabel = (TextView) view.findViewById(R.id.time_speed_17s_label);
        customLabel = (TextView) view.findViewById(R.id.time_speed_custom_label);
        // Fits the custom button's label and the target-duration caption; the caption's width
        // limit is one fifth of the screen width minus 16 dp.
        TextAutoSizer.fitText(customLabel, ResourceUtil.getStringResource(R.string.set), 36);
        TextAutoSizer.fitTextToWidth((TextView) view.findViewById(R.id.tv_custom_speed_pos), ResourceUtil.getStringResource(R.string.target_duration)
                , (int) (ScreenUtil.getScreenWidth(getContext()) / 5.f - ScreenUtil.dp2px(16f)));
        customIcon = (ImageView) view.findViewById(R.id.time_speed_custom);
        disable10sView = view.findViewById(R.id.vDisable10s);
        disable15sView = view.findViewById(R.id.vDisable15s);
        disable17sView = view.findViewById(R.id.vDisable17s);
        speed10sText = (TextView) view.findViewById(R.id.time_speed_10s);
        speed10sLayout.setOnClickListener(this);
        // Preset captions come from presetDurations, so editing that array changes both the labels
        // and the durations applied on click.
        speed10sText.setText(presetDurations[0] + "s");
        speed15sText = (TextView) view.findViewById(R.id.time_speed_15s);
        speed15sLayout.setOnClickListener(this);
        speed15sText.setText(presetDurations[1] + "s");
        speed17sText = (TextView) view.findViewById(R.id.time_speed_17s);
        speed17sLayout.setOnClickListener(this);
        speed17sText.setText(presetDurations[2] + "s");
        customContainer = view.findViewById(R.id.ll_time_speed_custom);
        customLayout.setOnClickListener(this);
        clockBar = (RelativeLayout) view.findViewById(R.id.rl_clockbar);
        clockBarLayout = (RelativeLayout) view.findViewById(R.id.rl_clockbar);
        containerLayout = (RelativeLayout) view.findViewById(R.id.rlContainer);
        reverseText = (TextView) view.findViewById(R.id.tvReverse);
        customPanel = (LinearLayout) view.findViewById(R.id.ll_custom);
        durationText = (TextView) view.findViewById(R.id.tv_duration);
        targetDurationText = (TextView) view.findViewById(R.id.tvTargetDuration);
        scaleView = (HorizontalScaleScrollView) view.findViewById(R.id.horizontalScale);
        containerLayout.setClickable(true);
        // The scale gets its touch listener, then one label per entry of speedLabels, whose order
        // matches speedSteps and therefore the segments scrollToCurrentSpeed maps onto.
        scaleView.setOnScrollTouchListener(new SpeedScaleListener(this));
        List<String> speedList = new ArrayList<>();
        for (int i = 0; i < speedLabels.length; i++) {
            speedList.add(speedLabels[i]);
        }
        scaleView.setSpeedBar(speedList);

        // Runs while scaleLaidOut is still false, so this first scroll is posted with the longer
        // 200 ms delay; it also sets currentSpeed, previousSpeed and baseSpeed from the clip.
        loadSpeedFromClip();

        reverseHelper = new ReversePlayHelper();
        reverseCheckBox = (CheckBox) view.findViewById(R.id.cbReverse);
        checkedChangeListener = new SpeedReverseCheckListener(this);
        reverseCheckBox.setOnCheckedChangeListener(checkedChangeListener);
        reversed = ReversePlayHelper.isReversed(clipIndex);
        // The listener is detached around setChecked so that putting the box into the clip's saved
        // state does not fire SpeedReverseCheckListener as if the user had toggled it.
        if (reversed) {
            reverseCheckBox.setOnCheckedChangeListener(null);
            reverseCheckBox.setChecked(true);
            reverseCheckBox.setOnCheckedChangeListener(checkedChangeListener);
        } else {
            reverseCheckBox.setOnCheckedChangeListener(null);
            reverseCheckBox.setChecked(false);
            reverseCheckBox.setOnCheckedChangeListener(checkedChangeListener);
        }
        toolbar = new EditTitleBarHolder(view);
        toolbar.setTitle(ResourceUtil.getStringResource(R.string.speed));
        toolbar.getCancelView().setOnClickListener(new SpeedCloseClickListener(this));
        toolbar.getConfirmView().setOnClickListener(new SpeedApplyClickListener(this));

        // A preset is usable only inside minDuration..maxDuration; otherwise its overlay view is
        // shown. An 8000 ms clip at 1x gives 2..63, and all three presets are usable. A 200000 ms
        // clip gives 26..1599, and all three overlays appear. If setClip never ran, both bounds
        // are 0 and every preset is covered.
        for (int i = 0; i < presetDurations.length; i++) {
            boolean enabled = presetDurations[i] >= minDuration && presetDurations[i] <= maxDuration;
            if (i == 0) {
                if (enabled) {
                    disable10sView.setVisibility(View.GONE);
                } else {
                    disable10sView.setVisibility(View.VISIBLE);
                }
            } else if (i == 1) {
                if (enabled) {
                    disable15sView.setVisibility(View.GONE);
                } else {
                    disable15sView.setVisibility(View.VISIBLE);
                }
            } else if (i == 2) {
                if (enabled) {
                    disable17sView.setVisibility(View.GONE);
                } else {
                    disable17sView.setVisibility(View.VISIBLE);
                }
            }
        }
        // setClip raises minDuration to at least 2, so custom input is disabled only when setClip
        // has not run or the clip is too short for max to exceed min (a zero duration gives max
        // -1).
        customContainer.setEnabled(minDuration > 0 && maxDuration > minDuration);

        // From here on, scrollToCurrentSpeed uses the shorter 100 ms delay.
        scaleLaidOut = true;
        // In the beautify page the panel has no cancel, confirm, reverse or custom icon, and the
        // preset texts start dimmed to 0.6 until one is tapped.
        if (fromType != null && fromType == FragmentVideoBeautify.FromTypeEnum.VIDEO_SPEED) {
            reverseCheckBox.setVisibility(View.GONE);
            reverseText.setVisibility(View.GONE);
            toolbar.getCancelView().setVisibility(View.GONE);
            toolbar.getConfirmView().setVisibility(View.GONE);
            customIcon.setVisibility(View.GONE);
            speed10sText.setAlpha(0.6f);
            speed15sText.setAlpha(0.6f);
            speed17sText.setAlpha(0.6f);
            toolbar.setTitleAlpha(0.6f);
        }

        EventLogger.logEventWithContext(getContext(), "qhme_video_speed_show");

    }

    // ========== 预设倍速与滑动条 ==========

    double[] speedSteps = {0.125, 0.25, 0.5, 1.0, 2.0, 4.0, 8.0};
    /**
     * speedSteps are the scale's segment boundaries and speedLabels their captions, index for
     * index; a speed outside 0.125..8 matches no segment, so the scale is not moved.
     * presetDurations are target lengths in seconds for the three preset buttons.
     */
    private String[] speedLabels = {"1/8x", "1/4x", "1/2x", "1x", "2x", "4x", "8x"};
    private int[] presetDurations = {10, 15, 17};

    /**
     * 字幕时间换算的基准倍数
     */
    private double baseSpeed = 1.0;
    // 记录上一次速度
    double previousSpeed;
    /**
     * Speed being chosen, read by confirmSpeed, setComparing, updateRightTime and the duration
     * texts; setClip and updateSpeed overwrite it with the clip's stored speed when the clip is
     * found.
     */
    double currentSpeed = 1.0;

    /**
     * 最大时长
     */
    long maxDuration = 0;

    /**
     * 最小时长
     */
    long minDuration = 0;

    // ========== 初始化与外部接口 ==========

    public void setClip(int clipIndex, SpeedCallback listener) {
        // Stores the listener and index, takes the clip's current speed and derives the allowed
        // target durations in whole seconds; when the clip is not found, only the index and
        // listener change.
        this.listener = listener;
        this.clipIndex = clipIndex;
        MediaData md = editor_context.getInstance().getMediaData(clipIndex);
        if (md != null) {
            // Example: a valid duration of 20000 at speed 1.0 gives 20. The product is cast to
            // long before the integer division by 1000, so 20999 still gives 20.
            long duration = (long) (md.getVaildDuration() * md.dbSpeed) / 1000;
            currentSpeed = md.dbSpeed;
            // The slowest step 0.125 makes the clip 8 times longer: 20 / 0.125 = 160, and minus 1
            // gives 159.
            maxDuration = (long) (duration / speedSteps[0]); // speedSteps[0]最小倍数0.125   这个duration已经乘了倍速，是变速后的片段时长
            maxDuration = maxDuration - 1;
            // The fastest step 8 gives 20 / 8 = 2.5, truncated to 2, and plus 1 gives 3. A 4 s
            // clip would reach 1 and is raised to 2 below.
            minDuration = (long) (duration / speedSteps[speedSteps.length - 1]); // speedSteps[speedSteps.length - 1]最大倍数8
            minDuration = minDuration + 1;
            if (minDuration < 2) {
                //最小时长至少2s
                minDuration = 2;
            }
            // Refreshes the public SpeedRange snapshot with the clip's begin and end times and the
            // new speed.
            speedChooseView.sync();
        }
    }

    public void showPanel(Fragment activity, int containBoxId) {
        // Hosts this fragment through a BottomPanelHelper in the given container and, if an edit
        // fragment was supplied, calls its animatePreviewPanel with false.
        bottomPanel = new BottomPanelHelper(activity);
        bottomPanel.setContainerId(containBoxId);
        bottomPanel.setFragment(this);
        bottomPanel.show(true);
        if (editFragment != null) {
            editFragment.animatePreviewPanel(false);
        }
    }

    public void onConfirm() {
        confirmSpeed();
    }

    public void onDismissed() {

    }

    public void setFromType(FragmentVideoBeautify.FromTypeEnum fromType) {
        this.fromType = fromType;
    }

    // ========== 确认 ==========
    /**
     * 确认修改
     */
    final void confirmSpeed() {
        // setUpdating(true) brackets the whole update, and the finally resets it even when a step
        // throws; an exception is printed and swallowed, so the listener is then not notified.
        try {
            com.media.editor.Course.CourseLogger.info("wjw02", "191119q-SpeedFragment-dealConfirm-01->");
            editor_context.getInstance().setUpdating(true);
            MediaData md = editor_context.getInstance().getMediaData(clipIndex);
            // The clip's speed is read before EditorController.updateSpeed changes it, because the
            // sticker rescale below needs both the old and the new speed.
            double fSpeedBefore = md != null ? md.dbSpeed : 1.0f;
            // Subtitle stickers are rescaled here against baseSpeed; updateStickerSpeeds excludes
            // them, so they are not scaled twice.
            scaleSubtitleTimes();

            // 调整当前片段里sticker的时间
            if (md != null) {
                updateStickerSpeeds(md, fSpeedBefore, currentSpeed);
            }
            // Applies the new speed to the clip; refreshLayout follows only when the clip was
            // found.
            EditorController.getInstance().updateSpeed(clipIndex, currentSpeed);
            if (md != null) {
                editor_context.getInstance().refreshLayout();
            }
            // The listener always receives 0, 0 and false here, so it cannot take the new speed or
            // duration from these arguments.
            this.listener.onSpeedConfirmed(0, 0, false);
            com.media.editor.Course.CourseLogger.info("wjw02", "191119q-SpeedFragment-dealConfirm-99->");
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            editor_context.getInstance().setUpdating(false);
        }
    }

    /**
     * 按倍速变化调整绑定到当前片段的sticker时间
     *
     * @param md             当前一个片段
     * @param fSpeedBefore   之前的倍速
     * @param newSpeedValue  当前倍速
     */
    private void updateStickerSpeeds(MediaData md, double fSpeedBefore, double newSpeedValue) {
        // For each sticker in the editor's map whose binding id equals this clip's id, except
        // XunfeiSubtitleSticker, StickerTimeScaler.adjustStickerTiming rescales its timing from
        // fSpeedBefore to newSpeedValue; the Logger2 lines only trace the pass.
        Logger2.error("mtest", "=========改变sticker的时间====begin===");
        String strBindingMediaData = md.getId();
        Logger2.error("mtest", "mediaDataId: "+strBindingMediaData+"  speedBefore: "+fSpeedBefore+
                "  speedAfter: "+newSpeedValue);
        if (md != null && !TextUtils.isEmpty(strBindingMediaData)) {
            Map<Integer, BaseSticker> map = editor_context.getInstance().getStickerMap();
            if (map != null && map.size() > 0) {
                for (Map.Entry<Integer, BaseSticker> entry: map.entrySet()) {
                    BaseSticker baseSticker = entry.getValue();
                    String bindingId = baseSticker.getBindingId();
                    Logger2.error("mtest", "bindingID: "+bindingId+"  "+"baseSticker： "+baseSticker);
                    //语音识别字幕不在这里处理
                    if (baseSticker != null && !TextUtils.isEmpty(bindingId) && bindingId.equals(strBindingMediaData)
                            && !(baseSticker instanceof XunfeiSubtitleSticker)) {
                        StickerTimeScaler.adjustStickerTiming(baseSticker,fSpeedBefore,newSpeedValue);
                    }
                }
            }
            Logger2.error("mtest", "=========改变sticker的时间====end===");
        }
    }


    // ========== 倍速滑动与字幕时间 ==========
    private void scrollToCurrentSpeed() {
        // Maps currentSpeed to a tick, where segment i spans speedSteps[i]..speedSteps[i+1] over
        // getCountPer() ticks. With 10 ticks per segment and speed 1.5: i = 3, per = 50, and line
        // = 30 + 5 = 35. A boundary speed such as 2.0 matches the lower segment first with per =
        // 100, which is the same tick.
        for (int i = 0; i < speedSteps.length - 1; i++) {
            if (currentSpeed >= speedSteps[i] && currentSpeed <= speedSteps[i + 1]) {
                int per = (int) ((currentSpeed - speedSteps[i]) * 100 / (speedSteps[i + 1] - speedSteps[i]));
                int line = i * scaleView.getCountPer() + per * scaleView.getCountPer() / 100;
                // The scroll is posted through a new Handler on the current thread: the first call
                // from onViewCreated waits 200 ms, and later calls wait 100 ms.
                int delayInt = 200;
                if (scaleLaidOut) {
                    delayInt = 100;
                }
                new Handler().postDelayed(new SpeedScaleRunnable(this, line), delayInt);
                return;
            }
        }
    }

    /**
     * 滑动到当前倍速
     */
    private void loadSpeedFromClip() {
        // previousSpeed keeps the clip's speed for setComparing, and baseSpeed starts at that
        // speed as the reference for the subtitle rescale.
        MediaData md = editor_context.getInstance().getMediaData(clipIndex);
        if (md != null) {
            currentSpeed = md.dbSpeed;
            previousSpeed = currentSpeed;
            scrollToCurrentSpeed();
            baseSpeed = currentSpeed;
        }
    }

    /**
     * 由于倍速变更，按比例调整片段内XunfeiSubtitleSticker的时间。
     */
    private void scaleSubtitleTimes() {
        // Looks the clip up in EditorController's list rather than editor_context; without a list,
        // a matching clip or subtitle ids, it returns early and baseSpeed stays as it was.
        if (EditorController.getInstance().getClipList() == null || EditorController.getInstance().getClipList().size() <= clipIndex) {
            return;
        }
        MediaData mediaData = EditorController.getInstance().getClipList().get(clipIndex);
        if (mediaData == null) {
            return;
        }
        List<Integer> xunfeiSubtilteIds = mediaData.mlstXunfeiSubtilteIds;
        if (xunfeiSubtilteIds == null || xunfeiSubtilteIds.size() == 0) {
            return;
        }
        for (int i = 0; i < xunfeiSubtilteIds.size(); i++) {
            BaseSticker sticker = editor_context.getInstance().getSticker(xunfeiSubtilteIds.get(i));
            if (sticker != null && sticker instanceof XunfeiSubtitleSticker) {
                XunfeiSubtitleSticker xunfeiSubtitleSticker = (XunfeiSubtitleSticker)sticker;
                long lStartTimeInClip = xunfeiSubtitleSticker.lStartTimeInClip;
                long lEndTimeInClip = xunfeiSubtitleSticker.lEndTimeInClip;
                // Times scale by baseSpeed / currentSpeed: with base 1.0 and new 2.0, a subtitle
                // at 4000..6000 becomes 2000..3000. baseSpeed is then set to currentSpeed, so a
                // second confirm at the same speed leaves the times unchanged.
                lStartTimeInClip = (long)(lStartTimeInClip * baseSpeed/currentSpeed);
                lEndTimeInClip = (long)(lEndTimeInClip * baseSpeed/currentSpeed);
                xunfeiSubtitleSticker.lStartTimeInClip = lStartTimeInClip;
                xunfeiSubtitleSticker.lEndTimeInClip = lEndTimeInClip;

            }
        }
        //更新baseSpeed
        baseSpeed = currentSpeed;
    }

    // ========== 倍速编辑 ==========

    final void updateDurationText() {
        // The shown length in ms is valid duration × stored speed / chosen speed: 10000 at 1.0
        // chosen as 2.0 shows 5000, formatted by formatMillis.
        MediaData md = editor_context.getInstance().getMediaData(clipIndex);
        if (md != null) {
            String time = TimeFormatUtil.formatMillis((long) (md.getVaildDuration() * md.dbSpeed / currentSpeed));
            durationText.setText(ADJUGK_DURATION + " " + time);
        }
    }

    private void showCustomSpeedDialog() {
        if (getContext() != null) {
            String title = ResourceUtil.getStringResource(R.string.input_video_speed_duration);
            // The hint joins minDuration, a seconds resource, maxDuration and another seconds
            // resource, and input is numeric only; SpeedInputCallback handles the entered value.
            // Nothing is shown without a context.
            inputDialog = new EditDialog(getContext(), false, false).setListener(new SpeedInputCallback(this))
                    .setTitle(title)
                    .setHintAndInputType((minDuration + ResourceUtil.getStringResource(R.string.second2) + maxDuration + ResourceUtil.getStringResource(R.string.second)), InputType.TYPE_CLASS_NUMBER);
            if (inputDialog.getTitleView() != null) {
                inputDialog.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            inputDialog.showDialog();
        }
    }

    /**
     * Clears all four options so that, after each onClick branch selects its own, exactly one is
     * selected.
     */
    private void clearPresetSelection() {
        speed10sLayout.setSelected(false);
        speed15sLayout.setSelected(false);
        speed17sLayout.setSelected(false);
        customLayout.setSelected(false);
    }

    // ========== 点击事件 ==========

    @Override
    public void onClick(View v) {
        // Each preset first converts its target duration into currentSpeed and moves the scale,
        // then makes its own button the only selected one.
        if (v.getId() == R.id.ll_time_speed_10s) {
            applyPresetDuration(presetDurations[0]);
            clearPresetSelection();
            speed10sLayout.setSelected(true);
            // In the beautify page each tap also highlights its caption, reports an event unless
            // reporting is disabled, and confirms at once; that mode hides the toolbar's confirm
            // button.
            if (fromType != null && fromType == FragmentVideoBeautify.FromTypeEnum.VIDEO_SPEED) {
                speed10sText.setAlpha(1.0f);
                speed15sText.setAlpha(0.6f);
                speed17sText.setAlpha(0.6f);
                if (!MediaApplication.isEventReportDisabled()) {
                    EventTracker.onEvent(getContext(), "qhme_speed_pengyuoquan_clk");
                }
                confirmSpeed();
            }
        } else if (v.getId() == R.id.ll_time_speed_15s) {
            applyPresetDuration(presetDurations[1]);
            clearPresetSelection();
            speed15sLayout.setSelected(true);
            if (fromType != null && fromType == FragmentVideoBeautify.FromTypeEnum.VIDEO_SPEED) {
                speed10sText.setAlpha(0.6f);
                speed15sText.setAlpha(1.0f);
                speed17sText.setAlpha(0.6f);
                if (!MediaApplication.isEventReportDisabled()) {
                    EventTracker.onEvent(getContext(), "qhme_speed_douyin_clk");
                }
                confirmSpeed();
            }
        } else if (v.getId() == R.id.ll_time_speed_17s) {
            applyPresetDuration(presetDurations[2]);
            clearPresetSelection();
            speed17sLayout.setSelected(true);
            if (fromType != null && fromType == FragmentVideoBeautify.FromTypeEnum.VIDEO_SPEED) {
                speed10sText.setAlpha(0.6f);
                speed15sText.setAlpha(0.6f);
                speed17sText.setAlpha(1.0f);
                if (!MediaApplication.isEventReportDisabled()) {
                    EventTracker.onEvent(getContext(), "qhme_speed_kuaishou_clk");
                }
                confirmSpeed();
            }
        } else if (v.getId() == R.id.ll_time_speed_custom) {
            // Custom only opens the dialog and marks its button; currentSpeed is not changed here.
            showCustomSpeedDialog();
            clearPresetSelection();
            customLayout.setSelected(true);
        }
    }

    // ========== 内部工具方法 ==========

    final void applyPresetDuration(int durationSec) {
        MediaData md = editor_context.getInstance().getMediaData(clipIndex);
        if (md != null) {
            // Target speed = valid duration × stored speed / 1000 / target seconds. For 20000 at
            // 1.0, a 10 s preset gives 2.0 and a 15 s preset gives 1.333… before
            // utils.roundDoubleHalfUp(…, 2).
            currentSpeed = md.getVaildDuration() * md.dbSpeed * 1.0f / 1000 / durationSec;
            currentSpeed = utils.roundDoubleHalfUp(currentSpeed,2);
            scrollToCurrentSpeed();
        }
    }

    final void refreshDurationText() {
        // Only the beautify page updates this text and the SpeedRange snapshot; in any other mode
        // the call does nothing.
        if (fromType != null && fromType == FragmentVideoBeautify.FromTypeEnum.VIDEO_SPEED) {
            MediaData md = editor_context.getInstance().getMediaData(clipIndex);
            if (md != null) {
                String time = TimeFormatUtil.formatMillis((long) (md.getVaildDuration() * md.dbSpeed / currentSpeed));
                durationText.setText(ADJUGK_DURATION + " " + time);
                speedChooseView.sync();
            }
        }
    }

    // ---- read and driven by the beautify page hosting this panel (VIDEO_SPEED) ----

    /** The clip's range in its source (ms) and the chosen speed. */
    public class SpeedRange {
        /**
         * inPoint and outPoint copy the clip's beginTime and endTime, and factor copies
         * currentSpeed; within this class they change only when sync runs.
         */
        public long inPoint;
        public long outPoint;
        public double factor = 1.0;

        /** Takes the range from the clip and the speed from the scale. */
        void sync() {
            // If the clip is missing, the old range is kept but factor is still updated.
            MediaData md = editor_context.getInstance().getMediaData(clipIndex);
            if (md != null) {
                inPoint = md.beginTime;
                outPoint = md.endTime;
            }
            factor = currentSpeed;
        }

        public long getInPointTime() {
            return inPoint;
        }

        public long getOutPointTime() {
            return outPoint;
        }

        public double getSpeed() {
            return factor;
        }
    }

    /** Follows the clip (setClip) and the scale (refreshDurationText). */
    public final SpeedRange speedChooseView = new SpeedRange();

    /** While comparing, the preview plays at the speed the clip had when the panel opened. */
    public void setComparing(boolean comparing) {
        // previousSpeed is the clip's speed when loadSpeedFromClip ran, so true previews that
        // original speed and false returns to the chosen one; nothing is confirmed or stored.
        EditorController.getInstance().updateSpeed(clipIndex, comparing ? previousSpeed : currentSpeed);
    }

    /**
     * The clip was reset to the range inPoint..outPoint: the duration bounds and the shown length
     * follow it again.
     */
    public void updateSpeed(long inPoint, long outPoint) {
        // setClip recomputes the bounds and, when the clip is found, also resets currentSpeed to
        // the clip's stored speed, so a choice not yet confirmed is dropped before the text is
        // refreshed.
        setClip(clipIndex, listener);
        refreshDurationText();
    }

    /** The player's right time shows the range's length at the chosen speed. */
    public void updateRightTime() {
        // Example: inPoint 0 and outPoint 10000 at speed 2.0 give 5000. The range comes from the
        // last sync, and the result is truncated to int.
        PlayerLayoutControler.getInstance().setRightTime((int) ((speedChooseView.outPoint - speedChooseView.inPoint) / currentSpeed));
    }

    final void syncReverseState() {
        // When the helper's reverse state differs from the one captured at view creation,
        // performClick toggles the check box and runs SpeedReverseCheckListener like a user tap;
        // reversed itself is not updated here.
        boolean curReversed = reverseHelper.isReversed(clipIndex);
        if (reversed != curReversed) {
            reverseCheckBox.performClick();
        }
    }

}
