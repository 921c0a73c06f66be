/*
 * Edits the image-quality adjustments (brightness, contrast, exposure and the rest) of one clip in
 * the editor timeline, with an option to apply them to every clip. The caller gets the singleton,
 * loads a clip, sets the frame slider and LUT controllers, and then shows the fragment. `loadClip`
 * must run first because it takes snapshots of the clip's and the global adjust maps. The option
 * list is parsed from an asset JSON file into setting beans. Slider and list events write values
 * into `presetSettings` and then into the clip's live wrapper, which
 * `EditorController.updateLayerAdjust` pushes to the player. `confirm` commits the changes and
 * reports events, and `cancel` restores the snapshots. The key-frame callbacks read and edit
 * per-adjustment intensity tracks stored in the same wrapper.
 */
package com.media.editor.material.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.helper.EventTracker;
import com.media.editor.material.KeyFrameSetFragment;
import com.media.editor.material.RecyclerViewNoBugLinearLayoutManager;
import com.media.editor.material.adpter.FrameAdjustSettingAdapter;
import com.media.editor.material.audio.MeihuaFragment;
import com.media.editor.material.bean.FrameAdjustPreSettingBean.PreSettingBean;
import com.media.editor.material.bean.FrameAdjustSettingBean;
import com.media.editor.material.helper.EditTitleBarHolder;
import com.media.editor.material.lut.LutPanelListener;
import com.media.editor.material.newlut.IndependentSeekFragment;
import com.media.editor.material.newlut.NewLutFragment;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.EventLogger;
import com.media.editor.util.JsonUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.video.EditorController;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.view.BothEndSeekBar;
import com.media.editor.view.frameslide.FrameSlideCallback;
import com.media.editor.view.frameslide.FrameSlider;
import com.media.editor.widget.SeekBarLayoutView;
import com.qihoo.vue.configs.QhIntensityKeyFrame;
import com.qihoo.vue.configs.QhLayerAdjust;
import com.qihoo.vue.configs.QhLayerAdjustWrapper;
import com.qihoo.vue.internal.data.ConfigUpdateVideoType;
import com.qihoo.vue.internal.data.ConfigsCallback;

import common.logger.Logger2;

import java.util.HashMap;
import java.util.List;

/**
 * 这是对画质的调整
 */
public class FrameAdjustDialogFragment extends Fragment implements KeyFrameSetFragment.KeyFrameListener, IndependentSeekFragment.IndependentSeekCallback, FrameSlideCallback, ConfigsCallback {
    private final String TAG = "FrameAdjustDialogFragment";
    /**
     * Raw text of the options JSON, held in a static field. `initData` reads it from assets only
     * while it is empty, so every later instance reuses the cached text, even after `release`.
     */
    private static String frameAdjustJson;
    /**
     * Snapshot of the clip's adjust, copied in `loadClip`. `cancel` restores from it, and
     * `commitChanges` compares the committed state against it to detect changes.
     */
    private QhLayerAdjustWrapper mLayerAdjust = new QhLayerAdjustWrapper();
    /**
     * Snapshot of the global adjust, copied in `loadClip`. `restoreGlobalAdjust` installs this
     * object back as the global adjust.
     */
    private QhLayerAdjustWrapper globalLayerAdjust = new QhLayerAdjustWrapper();
    private EditTitleBarHolder topPanelHelper;
    private RecyclerView recyclerView;
    /**
     * When selected, this means "apply to all clips". Every clip's `bCurLayerAdjust` flag is kept
     * as the inverse of this state.
     */
    LinearLayout checkAllLayout;
    private FrameSlider frameSlideController;
    private RelativeLayout topPanel;
    private ImageView vip_tag;
    private View addButton;
    private FragmentManager mFragmentManager;
    private SpacingDecoration spacingDecoration;
    FrameAdjustSettingAdapter adapter;
    private SeekBarLayoutView seekLayout;
    private SeekBarLayoutView seekLayoutProvided;
    BothEndSeekBar bothEndSeekBar;
    /**
     * Parsed option beans, shown by the adapter. `initData` gives each one its `QhLayerAdjust`.
     * The list stays null until a parse succeeds.
     */
    private List<FrameAdjustSettingBean.SettingsBean> settings;
    FrameAdjustSettingBean.SettingsBean selectedSetting;
    /**
     * Set from `loadClip`'s `isShareImage` argument. Only `initCheckAll` and the clip reload in
     * `onTimelineSeek` use it.
     */
    private boolean useCurrentAdjust = false;
    /**
     * Stays -1 until `loadClip` runs. `loadClip` raises a negative position to 0.
     */
    int clipIndex = -1;
    /**
     * Timeline range of the current clip, filled by `computeClipRange`. `onTimelineSeek` uses it
     * to tell whether a seek has left the clip.
     */
    private long clipStartTime;
    private long clipEndTime;
    /**
     * True only when the last `getInstance` call created the object. Each later call sets it to
     * false.
     */
    public boolean first;
    LutPanelListener lutController;
    NewLutFragment.LutSelectionListener lutCallback;
    private KeyFrameSetFragment keyFrameFragment;
    /**
     * Position of the selected list item. It is -1 until `initData` selects item 0.
     */
    int selectedIndex = -1;
    /**
     * Time recorded by `deleteKeyFrame` and consumed by `onAxisReset`. The value -1 means no time
     * is pending.
     */
    long keyFrameTime = -1;
    /**
     * Singleton slot. `release` and `onDestroy` both clear it, so the next `getInstance` builds a
     * fresh fragment.
     */
    private static FrameAdjustDialogFragment instance;
    private boolean init = false;
    /**
     * One shared listener that holds this fragment. `onFragmentDestroyed` installs it on the seek
     * layout again.
     */
    private SeekBar.OnSeekBarChangeListener seekListener = new SeekChangeListener(this);
    /**
     * Null unless `setFromType` was called. When set, the apply-all box starts unselected, and
     * `commitChanges` sends the beauty event and refreshes the snapshot only for `VIDEO_BEAUTIFY`.
     */
    FragmentVideoBeautify.FromTypeEnum fromType;

    /**
     * Turns a seek-bar progress into the selected setting's value and applies it to the clip.
     * `isFromProcess` is passed through, so a drag (`true`) leaves the global map untouched. Key
     * frames for the clip are dropped unless the key-frame panel is showing.
     */
    final void applyProcess(int process, boolean isFromProcess) {
        if (selectedIndex >= 0 && selectedSetting != null) {
            selectedSetting.setProcess(process);
            selectedSetting.initValueByProcess(process);

            // Only the changed row is redrawn, because the value change affects just that item's
            // display.
            adapter.notifyItemChanged(selectedIndex);
            int cv = selectedSetting.getValue();
            // The preset must get the new value before `applyPreSettings` runs. That method copies
            // every preset value back into all setting beans, so skipping this step would
            // overwrite the new value with the old preset value.
            setPresetValue(selectedSetting.getQhLayerAdjust(), cv);
            applyPreSettings(presetSettings, isFromProcess);
            //关键帧面板未显示时清除关键帧
            if (keyFrameFragment == null || !keyFrameFragment.isVisible()) {
                // This is the live wrapper that the player uses for the clip, not the snapshot in
                // `mLayerAdjust`.
                QhLayerAdjustWrapper wrapper = EditorController.getInstance().getAdjustWrapper(clipIndex);
                if (wrapper != null) {
                    wrapper.clearKeyFrames();
                }
            }
        }
    }

    /**
     * Looks up the setting whose adjustment is the same enum constant (identity comparison) and
     * returns its English name. It returns an empty string when no setting matches.
     */
    private String getEnNameFor(QhLayerAdjust qhLayerAdjust) {
        for (int i = 0; i < settings.size(); i++) {
            FrameAdjustSettingBean.SettingsBean s = settings.get(i);
            if (s.getQhLayerAdjust() == qhLayerAdjust) {
                return s.getEnName();
            }
        }
        return "";
    }

    /**
     * Writes every preset value into the setting beans and into the clip's live map. When
     * `isFromProcess` is false, it also writes them into the global map. It then sets the clip's
     * flag from the checkbox and pushes the wrapper with `false` as the last argument. The loop
     * over all clips runs even when the guard fails.
     */
    private void applyPreSettings(PreSettingBean presetSettings, boolean isFromProcess) {
        if (presetSettings != null && settings != null && settings.size() > 0) {
            PreSettingBean.SettingsBean s = presetSettings.getSettings();
            boolean selected = checkAllLayout.isSelected();
            QhLayerAdjustWrapper adjustWrapper = EditorController.getInstance().getAdjustWrapper(clipIndex);
            HashMap<QhLayerAdjust, Double> current = null;
            if (adjustWrapper != null) {
                // `bCurLayerAdjust` true means the clip keeps its own adjust, and false means the
                // apply-all state is on.
                adjustWrapper.bCurLayerAdjust = !selected;
                current = adjustWrapper.getMapLayerAdjust();
            }
            HashMap<QhLayerAdjust, Double> gloabl = EditorController.getInstance().getLayerAdjustGlobal().getMapLayerAdjust();
            // Slider drags arrive with `isFromProcess` true, so the global map changes only on
            // other paths such as `setCurrentValue`.
            if (!isFromProcess) {
                copyValuesToMap(gloabl, s);
            }

            // If the clip has no wrapper, `current` is null and `copyValuesToMap` just logs and
            // returns. The beans are still updated by the global copy above when that copy ran.
            copyValuesToMap(current, s);
            EditorController.getInstance().updateLayerAdjust(clipIndex, adjustWrapper, false);
        }
        // Every clip's flag follows the checkbox, so `updateOtherClips` later decides per clip
        // whether to push the clip's own wrapper or null.
        for (MediaData mediaData : EditorController.getInstance().getClipList()) {
            mediaData.mLayerAdjust.bCurLayerAdjust = !checkAllLayout.isSelected();
        }
    }

    /**
     * Stores an integer value into the preset field for the given adjustment. An adjustment not
     * listed in the chain, or a null one, changes nothing. The early return only matters if the
     * preset was replaced with null.
     */
    private void setPresetValue(QhLayerAdjust adjust, int value) {
        if (presetSettings == null) return;

        if (adjust == QhLayerAdjust.BRIGHTNESS) {
            presetSettings.getSettings().setBrightness(value);
        } else if (adjust == QhLayerAdjust.CONTRAST) {
            presetSettings.getSettings().setContrast(value);
        } else if (adjust == QhLayerAdjust.EXPOSURE) {
            presetSettings.getSettings().setExposure(value);
        } else if (adjust == QhLayerAdjust.OFFSET) {
            presetSettings.getSettings().setExposureOffset(value);
        } else if (adjust == QhLayerAdjust.TEMPERATURE) {
            presetSettings.getSettings().setTemperature(value);
        } else if (adjust == QhLayerAdjust.TINT) {
            presetSettings.getSettings().setTonal(value);
        } else if (adjust == QhLayerAdjust.SATURATION) {
            presetSettings.getSettings().setSaturation(value);
        } else if (adjust == QhLayerAdjust.HUE) {
            presetSettings.getSettings().setHue(value);
        } else if (adjust == QhLayerAdjust.VIBRANCE) {
            presetSettings.getSettings().setVibrance(value);
        } else if (adjust == QhLayerAdjust.VIGNETTE) {
            presetSettings.getSettings().setVignette(value);
        } else if (adjust == QhLayerAdjust.DISPERSION) {
            presetSettings.getSettings().setDispersion(value);
        } else if (adjust == QhLayerAdjust.FADE) {
            presetSettings.getSettings().setFade(value);
        } else if (adjust == QhLayerAdjust.HIGHLIGHT) {
            presetSettings.getSettings().setHighlight(value);
        } else if (adjust == QhLayerAdjust.SHADOW) {
            presetSettings.getSettings().setShadow(value);
        } else if (adjust == QhLayerAdjust.FILM_GRAIN) {
            presetSettings.getSettings().setfilm_grain(value);
        } else if (adjust == QhLayerAdjust.SHARPEN) {
            presetSettings.getSettings().setSharpen(value);
        }
    }

    /**
     * Adds a key frame with the selected setting's current value at `time` to that adjustment's
     * track. If the map has no track for the adjustment, a new one is created. For example, a
     * value of 30 at time 1500 calls `addKeyFrameData(1500, 30)`, then the track is stored under
     * the adjustment. A null map is ignored. `selectedSetting` must be non-null, and every caller
     * checks this first.
     */
    private void addKeyFrame(HashMap<QhLayerAdjust, QhIntensityKeyFrame> hashMap, long time) {
        if (hashMap == null) return;

        QhIntensityKeyFrame qhIntensityKeyFrame = null;
        if (hashMap.containsKey(selectedSetting.getQhLayerAdjust())) {
            qhIntensityKeyFrame = hashMap.get(selectedSetting.getQhLayerAdjust());
        }

        if (qhIntensityKeyFrame == null) {
            qhIntensityKeyFrame = new QhIntensityKeyFrame();
        }

        qhIntensityKeyFrame.addKeyFrameData(time, selectedSetting.getValue());

        hashMap.put(selectedSetting.getQhLayerAdjust(), qhIntensityKeyFrame);
    }

    /**
     * Integer mirror of all current adjustment values. It is the source for `copyValuesToMap` and
     * `syncSettingsFromPreset`, and for the non-zero report in `confirm`.
     */
    PreSettingBean presetSettings = new PreSettingBean();

    /**
     * For each setting bean whose adjustment is listed, copies the preset value into the bean and
     * writes the same value as a double into the map. For example, a preset brightness of 25 puts
     * 25.0 under `BRIGHTNESS`. Beans with an unlisted or null adjustment are skipped.
     */
    private void copyValuesToMap(HashMap<QhLayerAdjust, Double> map, PreSettingBean.SettingsBean s) {
        if (map == null) {
            Logger2.log(TAG, " FrameAdjustDialogFragment.adjustSettingItemValue map is null");
            return;
        }
        for (int j = 0; j < settings.size(); j++) {
            FrameAdjustSettingBean.SettingsBean sb = settings.get(j);

            if (QhLayerAdjust.BRIGHTNESS == sb.getQhLayerAdjust()) {//亮度
                sb.setValue(s.getBrightness());
                map.put(QhLayerAdjust.BRIGHTNESS, (double) sb.getValue());
            } else if (QhLayerAdjust.CONTRAST == sb.getQhLayerAdjust()) {//对比度
                sb.setValue(s.getContrast());
                map.put(QhLayerAdjust.CONTRAST, (double) sb.getValue());
            } else if (QhLayerAdjust.EXPOSURE == sb.getQhLayerAdjust()) {//曝光
                sb.setValue(s.getExposure());
                map.put(QhLayerAdjust.EXPOSURE, (double) sb.getValue());
            } else if (QhLayerAdjust.OFFSET == sb.getQhLayerAdjust()) {//伽马
                sb.setValue(s.getExposureOffset());
                map.put(QhLayerAdjust.OFFSET, (double) sb.getValue());
            } else if (QhLayerAdjust.SATURATION == sb.getQhLayerAdjust()) {//饱和度
                sb.setValue(s.getSaturation());
                map.put(QhLayerAdjust.SATURATION, (double) sb.getValue());
            } else if (QhLayerAdjust.TEMPERATURE == sb.getQhLayerAdjust()) {//色温
                sb.setValue(s.getTemperature());
                map.put(QhLayerAdjust.TEMPERATURE, (double) sb.getValue());
            } else if (QhLayerAdjust.HUE == sb.getQhLayerAdjust()) {//色相
                sb.setValue(s.getHue());
                map.put(QhLayerAdjust.HUE, (double) sb.getValue());
            } else if (QhLayerAdjust.TINT == sb.getQhLayerAdjust()) {//色调
                sb.setValue(s.getTonal());
                map.put(QhLayerAdjust.TINT, (double) sb.getValue());
            } else if (QhLayerAdjust.VIGNETTE == sb.getQhLayerAdjust()) {//暗角
                sb.setValue(s.getVignette());
                map.put(QhLayerAdjust.VIGNETTE, (double) sb.getValue());
            } else if (QhLayerAdjust.FADE == sb.getQhLayerAdjust()) {//褪色
                sb.setValue(s.getFade());
                map.put(QhLayerAdjust.FADE, (double) sb.getValue());
            } else if (QhLayerAdjust.VIBRANCE == sb.getQhLayerAdjust()) {//鲜明度
                sb.setValue(s.getVibrance());
                map.put(QhLayerAdjust.VIBRANCE, (double) sb.getValue());
            } else if (QhLayerAdjust.HIGHLIGHT == sb.getQhLayerAdjust()) {//高光
                sb.setValue(s.getHighlight());
                map.put(QhLayerAdjust.HIGHLIGHT, (double) sb.getValue());
            } else if (QhLayerAdjust.SHADOW == sb.getQhLayerAdjust()) {//阴影
                sb.setValue(s.getShadow());
                map.put(QhLayerAdjust.SHADOW, (double) sb.getValue());
            } else if (QhLayerAdjust.DISPERSION == sb.getQhLayerAdjust()) {//色散
                sb.setValue(s.getDispersion());
                map.put(QhLayerAdjust.DISPERSION, (double) sb.getValue());
            } else if (QhLayerAdjust.FILM_GRAIN == sb.getQhLayerAdjust()) {//颗粒
                sb.setValue(s.getfilm_grain());
                map.put(QhLayerAdjust.FILM_GRAIN, (double) sb.getValue());
            } else if (QhLayerAdjust.SHARPEN == sb.getQhLayerAdjust()) {//锐化
                sb.setValue(s.getSharpen());
                map.put(QhLayerAdjust.SHARPEN, (double) sb.getValue());
            }
        }
    }

    /**
     * Creates the instance lazily and reuses it on later calls. The `first` flag records which of
     * the two cases happened.
     */
    public static FrameAdjustDialogFragment getInstance() {
        if (instance == null) {
            instance = new FrameAdjustDialogFragment();
            instance.first = true;
        } else {
            instance.first = false;
        }

        return instance;
    }

    /**
     * Detaches the frame slider and drops the singleton, so the next getInstance builds a new page.
     */
    public void release() {
        if (frameSlideController != null) {
            clearFrameSlide();
        }
        instance = null;
    }

    /**
     * Unregisters this fragment from the frame slider by passing null. `frameSlideController` must
     * already have been set through `setControllers`.
     */
    final void clearFrameSlide() {
        frameSlideController.onFrameChanged(null);
    }

    /**
     * Maps the selected setting's English name to a quality event name and sends it, except in
     * lite mode. An English name outside the chain leaves the event name as an empty string.
     */
    private void reportQualityEvent() {
        String en = selectedSetting.getEnName();
        String eventName = "";

        if ("brightness".equals(en)) {
            eventName = "qhme_video_edit_quality_brightness";
        } else if ("contrast".equals(en)) {
            eventName = "qhme_video_edit_quality_contrast";
        } else if ("exposure".equals(en)) {
            eventName = "qhme_video_edit_quality_exposure";
        } else if ("exposureOffset".equals(en)) {
            eventName = "qhme_video_edit_quality_gamma_offset";
        } else if ("saturation".equals(en)) {
            eventName = "qhme_video_edit_quality_saturation";
        } else if ("temperature".equals(en)) {
            eventName = "qhme_video_edit_quality_temperature";
        } else if ("hue".equals(en)) {
            eventName = "qhme_video_edit_quality_hue";
        } else if ("tonal".equals(en)) {
            eventName = "qhme_video_edit_quality_tonal";
        } else if ("dispersion".equals(en)) {
            eventName = "qhme_video_edit_quality_dispersion";
        } else if ("vignette".equals(en)) {
            eventName = "qhme_video_edit_quality_vignette";
        } else if ("fade".equals(en)) {
            eventName = "qhme_video_edit_quality_fade";
        } else if ("vibrance".equals(en)) {
            eventName = "qhme_video_edit_quality_vibrance";
        } else if ("highlight".equals(en)) {
            eventName = "qhme_video_edit_quality_highlight";
        } else if ("shadow".equals(en)) {
            eventName = "qhme_video_edit_quality_shadow";
        } else if ("film_grain".equals(en)) {
            eventName = "qhme_video_edit_quality_film_grain";
        } else if ("sharpen".equals(en)) {
            eventName = "qhme_video_edit_quality_sharpen";
        }

        if (!MediaApplication.isLiteMode()) {
            EventTracker.onEvent(getContext(), eventName);
        }
    }


    /**
     * Clears the selected flag on every bean. It does nothing before the settings have been
     * loaded.
     */
    final void clearSelections() {
        if (settings != null) {
            for (FrameAdjustSettingBean.SettingsBean s : settings) {
                s.setSelected(false);
            }
        }
    }

    /**
     * Cancel path. It reinstalls the global snapshot, copies the clip snapshot back into the
     * clip's data, pushes it to the player, and resets every clip's flag to the snapshot's flag.
     * If the clip has no media data, only the global part is restored.
     */
    final void restoreGlobalAdjust() {
        EditorController.getInstance().setLayerAdjustGlobal(globalLayerAdjust);
        MediaData mediaData = editor_context.getInstance().getMediaData(clipIndex);
        if (mediaData == null) {
            return;
        }
        mediaData.mLayerAdjust.deepCopy(mLayerAdjust, true);
        EditorController.getInstance().updateLayerAdjust(clipIndex, mLayerAdjust, true);
        boolean bCurLayerAdjust = mLayerAdjust.bCurLayerAdjust;
        for (MediaData md : EditorController.getInstance().getClipList()) {
            md.mLayerAdjust.bCurLayerAdjust = bCurLayerAdjust;
        }
    }

    /**
     * Copies preset values back into the setting beans without touching any adjust map. Beans
     * whose adjustment is not in this chain keep their current value.
     */
    private void syncSettingsFromPreset() {
        PreSettingBean.SettingsBean s = presetSettings.getSettings();
        for (int j = 0; j < settings.size(); j++) {
            FrameAdjustSettingBean.SettingsBean sb = settings.get(j);
            QhLayerAdjust qhLayerAdjust = sb.getQhLayerAdjust();
            if (qhLayerAdjust == QhLayerAdjust.BRIGHTNESS) {
                sb.setValue(s.getBrightness());
            } else if (qhLayerAdjust == QhLayerAdjust.CONTRAST) {
                sb.setValue(s.getContrast());
            } else if (qhLayerAdjust == QhLayerAdjust.EXPOSURE) {
                sb.setValue(s.getExposure());
            } else if (qhLayerAdjust == QhLayerAdjust.OFFSET) {
                sb.setValue(s.getExposureOffset());
            } else if (qhLayerAdjust == QhLayerAdjust.SATURATION) {
                sb.setValue(s.getSaturation());
            } else if (qhLayerAdjust == QhLayerAdjust.TEMPERATURE) {
                sb.setValue(s.getTemperature());
            } else if (qhLayerAdjust == QhLayerAdjust.HUE) {
                sb.setValue(s.getHue());
            } else if (qhLayerAdjust == QhLayerAdjust.TINT) {
                sb.setValue(s.getTonal());
            } else if (qhLayerAdjust == QhLayerAdjust.VIGNETTE) {
                sb.setValue(s.getVignette());
            } else if (qhLayerAdjust == QhLayerAdjust.DISPERSION) {
                sb.setValue(s.getDispersion());
            } else if (qhLayerAdjust == QhLayerAdjust.FADE) {
                sb.setValue(s.getFade());
            } else if (qhLayerAdjust == QhLayerAdjust.VIBRANCE) {
                sb.setValue(s.getVibrance());
            } else if (qhLayerAdjust == QhLayerAdjust.HIGHLIGHT) {
                sb.setValue(s.getHighlight());
            } else if (qhLayerAdjust == QhLayerAdjust.SHADOW) {
                sb.setValue(s.getShadow());
            } else if (qhLayerAdjust == QhLayerAdjust.SHARPEN) {
                sb.setValue(s.getSharpen());
            }
        }
    }

    /**
     * Commits the edit and returns true when the clip's values differ from the snapshot at integer
     * precision. It returns false when the clip has no media data.
     */
    final boolean commitChanges() {
        boolean hasChanges = false;
        MediaData mediaData = editor_context.getInstance().getMediaData(clipIndex);
        if (mediaData == null) {
            return false;
        }
        // 1) 应用到全部时，同步到所有片段和全局画质
        if (checkAllLayout.isSelected()) {
            List<MediaData> all = EditorController.getInstance().getClipList();
            for (MediaData md : all) {
                if (!md.mLayerAdjust.equals(mediaData.mLayerAdjust)) {

                    md.mLayerAdjust.deepCopy(mediaData.mLayerAdjust, false);
                }
            }

            EditorController.getInstance().getLayerAdjustGlobal().deepCopy(mediaData.mLayerAdjust, false);
        }
        // This runs in both modes, so every other clip is pushed to the player again with its own
        // wrapper or with null.
        updateOtherClips();

        // 2) 若当前轨道调整值发生变化，则上报日志
        String newKey = encodeValues(mediaData.mLayerAdjust.getMapLayerAdjust());
        String oldKey = encodeValues(mLayerAdjust.getMapLayerAdjust());
        if (!TextUtils.equals(newKey, oldKey)) {
            // The report holds only the adjustments whose value differs, keyed by English name and
            // carrying the new value as text, such as "25.0".
            HashMap<String, String> changeReport = buildChangeReport(mediaData.mLayerAdjust.getMapLayerAdjust(), mLayerAdjust.getMapLayerAdjust());
            if (!MediaApplication.isLiteMode()) {
                EventTracker.onEvent(getContext(), "qhme_video_edit_quality_changed", changeReport);
            }
            hasChanges = true;
        }

        // 3) 附加埋点（限定 VIDEO_BEAUTIFY 来源）
        if (hasChanges && fromType == FragmentVideoBeautify.FromTypeEnum.VIDEO_BEAUTIFY) {
            if (selectedSetting != null && !TextUtils.isEmpty(selectedSetting.getName())&& !MediaApplication.isLiteMode()) {
                HashMap<String, String> reporter = new HashMap<>();
                reporter.put("type", selectedSetting.getName());
                EventTracker.onEvent(getContext(), "qhme_beauty_huazhi_clk", reporter);
            }

            // 保存局部快照用于下次恢复
            mLayerAdjust.deepCopy(mediaData.mLayerAdjust, true);
        }

        if (lutController != null) {
            lutController.onLutLoadStart();
        }
        return hasChanges;
    }

    /**
     * Pushes every clip except the current one to the player. A clip that keeps its own adjust
     * passes its wrapper, and the others pass null.
     */
    final void updateOtherClips() {
        List<MediaData> videos = EditorController.getInstance().getClipList();
        for (int i = 0; i < videos.size(); i++) {
            if (i == clipIndex) continue;

            MediaData md = videos.get(i);
            QhLayerAdjustWrapper qhLayerAdjust = md.mLayerAdjust;
            if (qhLayerAdjust.bCurLayerAdjust) {
                EditorController.getInstance().updateLayerAdjust(i, qhLayerAdjust, true);
            } else {
                EditorController.getInstance().updateLayerAdjust(i, null, true);
            }
        }
    }

    /**
     * Compares the two maps over every enum constant except the last. A constant missing from
     * either map is skipped. For example, brightness changing from 0.0 to 25.0 yields the entry
     * "brightness" -> "25.0".
     */
    private HashMap<String, String> buildChangeReport(HashMap<QhLayerAdjust, Double> changed, HashMap<QhLayerAdjust, Double> previous) {
        HashMap<String, String> out = new HashMap<>();
        // The loop bound matches the one in `encodeValues`, so the change test and the report
        // cover the same constants.
        for (int i = 0; i < QhLayerAdjust.values().length - 1; i++) {
            Double bVal = changed.get(QhLayerAdjust.values()[i]);
            Double aVal = previous.get(QhLayerAdjust.values()[i]);
            if (bVal != null && aVal != null) {
                double delta = bVal - aVal;
                if (delta != 0.0) {
                    out.put(getEnNameFor(QhLayerAdjust.values()[i]), "" + bVal);
                }
            }
        }
        return out;
    }

    /**
     * Builds the horizontal option list with a new adapter and click listener each time it is
     * called. The decoration is removed before it is added so that repeated calls do not stack the
     * padding.
     */
    private void initRecycler(View root) {

        recyclerView = (RecyclerView) root.findViewById(R.id.rvAdjust);
        RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(MediaApplication.getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        if (spacingDecoration == null) {
            spacingDecoration = new SpacingDecoration();
        }
        recyclerView.removeItemDecoration(spacingDecoration);
        recyclerView.addItemDecoration(spacingDecoration);
        //将数据填充到RecyclerView中
        adapter = new FrameAdjustSettingAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ItemClickListener(this));
    }

    // 把各项调整值按整数拼接成字符串，用于比较是否有变化
    private String encodeValues(HashMap<QhLayerAdjust, Double> map) {
        String encoded = "";
        for (int i = 0; i < QhLayerAdjust.values().length - 1; i++) {
            Double value = map.get(QhLayerAdjust.values()[i]);
            encoded = encoded + (value != null ? value.intValue() : 0);
        }
        return encoded;
    }

    /**
     * Sums the durations (`endTime` minus `beginTime`) of the clips up to `index`, and stops at
     * `index`. For example, durations 3000, 5000 and 2000 with index 1 give end = 8000 and start =
     * 3000. An index past the list gives start 0 and the total as the end, and a negative index
     * gives 0 and 0.
     */
    private void computeClipRange(List<MediaData> mediaList, int index) {
        long start = 0L;
        long end = 0;
        for (int i = 0; i < mediaList.size(); i++) {
            if (i > index) continue;
            long duration = mediaList.get(i).endTime - mediaList.get(i).beginTime;
            end += duration;
            if (i == index) {
                start = end - duration;
                break;
            }
        }
        this.clipStartTime = start;
        this.clipEndTime = end;
    }

    /**
     * Uses the seek layout from `setSeekLayoutProvider` when one was given, and otherwise the one
     * inside this layout. Its seek bar must be a `BothEndSeekBar`.
     */
    private void initSeekLayout(View root) {
        if (seekLayoutProvided == null) {
            seekLayout = (SeekBarLayoutView) root.findViewById(R.id.seekLayoutView);
        } else {
            seekLayout = seekLayoutProvided;
        }
        seekLayout.setSeekProcessTransformToShowStr(new SeekProgressFormatter(this));
        bothEndSeekBar = (BothEndSeekBar) seekLayout.getSeekBar();
        seekLayout.setSeekBarListener(seekListener);
    }

    /**
     * A click toggles apply-all mode through `applySelectAll`. With no `fromType`, the box starts
     * unselected for a share image whose clip and global adjusts are both empty. Otherwise it
     * starts selected exactly when the clip does not keep its own adjust. With a `fromType` set,
     * it always starts unselected.
     */
    private void initCheckAll(View root) {
        checkAllLayout = (LinearLayout) root.findViewById(R.id.ll_checkAll);
        checkAllLayout.setOnClickListener(v -> applySelectAll(!checkAllLayout.isSelected()));
        if (fromType == null) {
            if (useCurrentAdjust && !mLayerAdjust
                    .isExistLayerAdjust() && !globalLayerAdjust
                    .isExistLayerAdjustGlobal()) {
                checkAllLayout.setSelected(false);
            } else {
                checkAllLayout.setSelected(!mLayerAdjust.bCurLayerAdjust);
            }
        } else {
            checkAllLayout.setSelected(false);
        }
    }

    /**
     * Sets the quality title and routes the cancel and confirm buttons of the title bar to
     * `cancel` and `confirm`.
     */
    private void initTopPanel(View root) {
        topPanel = (RelativeLayout) root.findViewById(R.id.topPanel);
        topPanelHelper = new EditTitleBarHolder(root);
        topPanelHelper.setTitle(ResourceUtil.getStringResource(R.string.huazhi));
        topPanelHelper.getCancelView().setOnClickListener(v -> cancel());
        topPanelHelper.getConfirmView().setOnClickListener(v -> confirm());
    }

    /**
     * Switches apply-all mode. It updates the checkbox and the clip's flag, reloads the bean
     * values from the preset, reselects an item, pushes the wrapper, and tells the LUT controller
     * the preset name. If the clip has no wrapper, only the checkbox changes.
     */
    private void applySelectAll(boolean isSelected) {
        checkAllLayout.setSelected(isSelected);
        EditorController.getInstance().getLayerAdjustGlobal();

        QhLayerAdjustWrapper cur = EditorController.getInstance().getAdjustWrapper(clipIndex);
        if (cur == null) return;

        cur.bCurLayerAdjust = !isSelected;

        syncSettingsFromPreset();

        adapter.notifyDataSetChanged();

        //选中状态拷贝
        int index = settings.indexOf(selectedSetting);
        //还原选中状态
        if (index < 0) {
            index = 0;
        }
        selectItem(index);
        EditorController.getInstance().updateLayerAdjust(clipIndex, cur, true);
        if (lutController != null)
            lutController.onLutLoaded(presetSettings.getName(), "");
    }

    /**
     * Builds the setting beans. Each known English name gets its enum, icon and localized name,
     * and hue, tonal, vignette, vibrance and film grain are flagged VIP. Each bean then takes its
     * value from the clip map if the clip keeps its own adjust, and from the global map otherwise.
     * If parsing fails, the adapter is cleared and the old settings and selection remain.
     */
    private void initData() {
        FrameAdjustSettingBean settingList = null;
        try {
            if (TextUtils.isEmpty(frameAdjustJson)) {
                frameAdjustJson = ResourceUtil.readAssetText("frame_adjust_options.json");
            }
            settingList = JsonUtil.parseObject(frameAdjustJson, FrameAdjustSettingBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        adapter.clear();

        if (settingList != null && settingList.getSettings() != null) {
            settings = settingList.getSettings();
            HashMap<QhLayerAdjust, Double> hashMap = null;
            // Chooses the map the displayed values come from, which depends on whether the clip
            // had its own adjust when it was loaded.
            if (mLayerAdjust.bCurLayerAdjust) {
                hashMap = mLayerAdjust.getMapLayerAdjust();
            } else {
                hashMap = globalLayerAdjust.getMapLayerAdjust();
            }
            for (int i = 0; i < settings.size(); i++) {
                FrameAdjustSettingBean.SettingsBean s = settings.get(i);
                if ("brightness".equals(s.getEnName())) {

                    s.setQhLayerAdjust(QhLayerAdjust.BRIGHTNESS);
                    s.setDrawableId(R.drawable.videoedit_function_quality_brightness);
                    s.localLanguageName = ResourceUtil.getStringResource(R.string.quality_brightness);
                    if (hashMap != null && hashMap.get(QhLayerAdjust.BRIGHTNESS) != null) {
                        s.setValue(hashMap.get(QhLayerAdjust.BRIGHTNESS).intValue());
                    }
                } else if ("contrast".equals(s.getEnName())) {

                    s.setQhLayerAdjust(QhLayerAdjust.CONTRAST);
                    s.setDrawableId(R.drawable.videoedit_function_quality_contrast);
                    s.localLanguageName = ResourceUtil.getStringResource(R.string.quality_contrast);
                    if (hashMap != null && hashMap.get(QhLayerAdjust.CONTRAST) != null) {
                        s.setValue(hashMap.get(QhLayerAdjust.CONTRAST).intValue());
                    }
                } else if ("exposure".equals(s.getEnName())) {

                    s.setQhLayerAdjust(QhLayerAdjust.EXPOSURE);
                    s.setDrawableId(R.drawable.videoedit_function_quality_exposure);
                    s.localLanguageName = ResourceUtil.getStringResource(R.string.quality_exposure);
                    if (hashMap != null && hashMap.get(QhLayerAdjust.EXPOSURE) != null) {
                        s.setValue(hashMap.get(QhLayerAdjust.EXPOSURE).intValue());
                    }
                } else if ("exposureOffset".equals(s.getEnName())) {

                    s.setQhLayerAdjust(QhLayerAdjust.OFFSET);
                    s.setDrawableId(R.drawable.videoedit_function_quality_gamma_offset);
                    s.localLanguageName = ResourceUtil.getStringResource(R.string.quality_gamma);
                    if (hashMap != null && hashMap.get(QhLayerAdjust.OFFSET) != null) {
                        s.setValue(hashMap.get(QhLayerAdjust.OFFSET).intValue());
                    }
                } else if ("saturation".equals(s.getEnName())) {

                    s.setQhLayerAdjust(QhLayerAdjust.SATURATION);
                    s.setDrawableId(R.drawable.videoedit_function_quality_saturation);
                    s.localLanguageName = ResourceUtil.getStringResource(R.string.quality_saturation);
                    if (hashMap != null && hashMap.get(QhLayerAdjust.SATURATION) != null) {
                        s.setValue(hashMap.get(QhLayerAdjust.SATURATION).intValue());
                    }
                } else if ("temperature".equals(s.getEnName())) {

                    s.setQhLayerAdjust(QhLayerAdjust.TEMPERATURE);
                    s.setDrawableId(R.drawable.videoedit_function_quality_temperature);
                    s.localLanguageName = ResourceUtil.getStringResource(R.string.quality_temperature);
                    if (hashMap != null && hashMap.get(QhLayerAdjust.TEMPERATURE) != null) {
                        s.setValue(hashMap.get(QhLayerAdjust.TEMPERATURE).intValue());
                    }
                } else if ("hue".equals(s.getEnName())) {

                    s.setQhLayerAdjust(QhLayerAdjust.HUE);
                    s.setDrawableId(R.drawable.videoedit_function_quality_hue);
                    s.localLanguageName = ResourceUtil.getStringResource(R.string.quality_hue);
                    s.setVip(true);
                    if (hashMap != null && hashMap.get(QhLayerAdjust.HUE) != null) {
                        s.setValue(hashMap.get(QhLayerAdjust.HUE).intValue());
                    }
                } else if ("tonal".equals(s.getEnName())) {

                    s.setQhLayerAdjust(QhLayerAdjust.TINT);
                    s.setDrawableId(R.drawable.videoedit_function_quality_tonal);
                    s.localLanguageName = ResourceUtil.getStringResource(R.string.quality_tonal);
                    s.setVip(true);
                    if (hashMap != null && hashMap.get(QhLayerAdjust.TINT) != null) {
                        s.setValue(hashMap.get(QhLayerAdjust.TINT).intValue());
                    }
                } else if ("dispersion".equals(s.getEnName())) {

                    s.setQhLayerAdjust(QhLayerAdjust.DISPERSION);
                    s.setDrawableId(R.drawable.videoedit_function_quality_dispersion);
                    s.localLanguageName = ResourceUtil.getStringResource(R.string.quality_dispersion);
                    if (hashMap != null && hashMap.get(QhLayerAdjust.DISPERSION) != null) {
                        s.setValue(hashMap.get(QhLayerAdjust.DISPERSION).intValue());
                    }
                } else if ("vignette".equals(s.getEnName())) {

                    s.setQhLayerAdjust(QhLayerAdjust.VIGNETTE);
                    s.setDrawableId(R.drawable.videoedit_function_quality_vignette);
                    s.localLanguageName = ResourceUtil.getStringResource(R.string.quality_vignette);
                    s.setVip(true);
                    if (hashMap != null && hashMap.get(QhLayerAdjust.VIGNETTE) != null) {
                        s.setValue(hashMap.get(QhLayerAdjust.VIGNETTE).intValue());
                    }
                } else if ("fade".equals(s.getEnName())) {

                    s.setQhLayerAdjust(QhLayerAdjust.FADE);
                    s.setDrawableId(R.drawable.videoedit_function_quality_fade);
                    s.localLanguageName = ResourceUtil.getStringResource(R.string.quality_fade);
                    if (hashMap != null && hashMap.get(QhLayerAdjust.FADE) != null) {
                        s.setValue(hashMap.get(QhLayerAdjust.FADE).intValue());
                    }
                } else if ("vibrance".equals(s.getEnName())) {

                    s.setQhLayerAdjust(QhLayerAdjust.VIBRANCE);
                    s.setDrawableId(R.drawable.videoedit_function_quality_vibrance);
                    s.localLanguageName = ResourceUtil.getStringResource(R.string.quality_vibrance);
                    s.setVip(true);
                    if (hashMap != null && hashMap.get(QhLayerAdjust.VIBRANCE) != null) {
                        s.setValue(hashMap.get(QhLayerAdjust.VIBRANCE).intValue());
                    }
                } else if ("highlight".equals(s.getEnName())) {

                    s.setQhLayerAdjust(QhLayerAdjust.HIGHLIGHT);
                    s.setDrawableId(R.drawable.videoedit_function_quality_highlight);
                    s.localLanguageName = ResourceUtil.getStringResource(R.string.quality_highlight);
                    if (hashMap != null && hashMap.get(QhLayerAdjust.HIGHLIGHT) != null) {
                        s.setValue(hashMap.get(QhLayerAdjust.HIGHLIGHT).intValue());
                    }
                } else if ("shadow".equals(s.getEnName())) {

                    s.setQhLayerAdjust(QhLayerAdjust.SHADOW);
                    s.setDrawableId(R.drawable.videoedit_function_quality_shadow);
                    s.localLanguageName = ResourceUtil.getStringResource(R.string.quality_shadow);
                    if (hashMap != null && hashMap.get(QhLayerAdjust.SHADOW) != null) {
                        s.setValue(hashMap.get(QhLayerAdjust.SHADOW).intValue());
                    }
                } else if ("film_grain".equals(s.getEnName())) {

                    s.setQhLayerAdjust(QhLayerAdjust.FILM_GRAIN);
                    s.setDrawableId(R.drawable.videoedit_function_quality_filmgrain);
                    s.localLanguageName = ResourceUtil.getStringResource(R.string.quality_film_grain);
                    s.setVip(true);
                    if (hashMap != null && hashMap.get(QhLayerAdjust.FILM_GRAIN) != null) {
                        s.setValue(hashMap.get(QhLayerAdjust.FILM_GRAIN).intValue());
                    }
                } else if ("sharpen".equals(s.getEnName())) {

                    s.setQhLayerAdjust(QhLayerAdjust.SHARPEN);
                    s.setDrawableId(R.drawable.videoedit_function_quality_sharpen);
                    s.localLanguageName = ResourceUtil.getStringResource(R.string.quality_sharpen);
                    if (hashMap != null && hashMap.get(QhLayerAdjust.SHARPEN) != null) {
                        s.setValue(hashMap.get(QhLayerAdjust.SHARPEN).intValue());
                    }
                }

                // Derives the bean's starting progress from its value and mirrors the value into
                // the preset. This way the preset matches the loaded state before the first edit,
                // and the later copy-backs do not reset any value.
                int pv = s.getValue();
                s.initInitialProgressByValue(pv);
                setPresetValue(s.getQhLayerAdjust(), pv);

            }
            // The first item becomes the default selection, so the parsed list must hold at least
            // one entry.
            selectedIndex = 0;
            selectedSetting = settings.get(0);
            selectedSetting.setSelected(true);
            // Settings whose range starts below zero use the two-ended slider mode. Others use the
            // ordinary mode.
            if (selectedSetting.isMinIsNegative()) {
                bothEndSeekBar.setBothMode(true);
            } else {
                bothEndSeekBar.setBothMode(false);
            }
            seekLayout.setSeekBarProgress(selectedSetting.getProcess());
            adapter.setData(settings);

        }
    }

    /**
     * Moves the selection to `index`. It shows or hides the VIP sign on the parent
     * `MeihuaFragment`'s edit fragment, clears the old item, marks the new one, sets the slider
     * mode and progress, and reports the event.
     */
    final void selectItem(int index) {
        selectedSetting = (FrameAdjustSettingBean.SettingsBean) adapter.getItemAt(index);
        if (selectedSetting.isVip()) {
            if (getParentFragment() != null && getParentFragment() instanceof MeihuaFragment && ((MeihuaFragment) getParentFragment()).editFragment != null) {
                ((MeihuaFragment) getParentFragment()).editFragment.showVipTopSign(true, "adjust");
            }
        } else {
            if (getParentFragment() != null && getParentFragment() instanceof MeihuaFragment && ((MeihuaFragment) getParentFragment()).editFragment != null) {
                ((MeihuaFragment) getParentFragment()).editFragment.showVipTopSign(false, "adjust");
            }
        }

        if (selectedSetting == null) {
            return;
        }
        // The old item is cleared and redrawn first so that only one row appears selected.
        // Selecting the same index again clears it and then marks it once more.
        deselectItem(selectedIndex);
        adapter.refreshItem(selectedIndex);

        selectedIndex = index;
        lastValue = selectedSetting.getValue();
        selectedSetting.setSelected(true);

        adapter.refreshItem(selectedIndex);
        if (selectedSetting.isMinIsNegative()) {
            bothEndSeekBar.setBothMode(true);
        } else {
            bothEndSeekBar.setBothMode(false);
        }
        int process = selectedSetting.getProcess();
        seekLayout.setSeekBarProgress(process);
        reportQualityEvent();
    }


    /**
     * Clears the selected flag of the item at `position`. It does nothing when there is no adapter
     * or no item there.
     */
    private void deselectItem(int position) {
        if (adapter == null) {
            return;
        }
        FrameAdjustSettingBean.SettingsBean oldItem = (FrameAdjustSettingBean.SettingsBean) adapter.getItemAt(position);
        if (oldItem != null) {
            oldItem.setSelected(false);
        }
    }

    /**
     * Sets the selected setting's value directly rather than from a progress. It applies with
     * `isFromProcess` false, so the global map also receives the preset values.
     */
    final void setCurrentValue(int value) {
        if (selectedSetting == null) {
            return;
        }
        selectedSetting.setValue(value);
        adapter.notifyDataSetChanged();
        int cv = selectedSetting.getValue();
        setPresetValue(selectedSetting.getQhLayerAdjust(), cv);
        applyPreSettings(presetSettings, false);
    }

    /**
     * Value of the selected setting at the moment `selectItem` chose it.
     */
    int lastValue;

    /**
     * Any non-zero value reports "true". For example, 0 gives "false" and -15 gives "true".
     */
    private String boolToString(int value) {
        return value != 0 ? "true" : "false";
    }

    @Override
    public void onCheckAllChanged(int position, boolean isChecked) {

    }

    /**
     * Points the fragment at a clip and takes the clip and global snapshots. Empty maps are filled
     * with defaults so that `initData` finds a value for each adjustment. If the clip has no media
     * data, the snapshots keep their earlier contents.
     */
    public void loadClip(int clipPosition, boolean isShareImage) {
        clipIndex = clipPosition;
        if (clipIndex < 0) {
            clipIndex = 0;
        }
        this.useCurrentAdjust = isShareImage;
        MediaData mediaData = editor_context.getInstance().getMediaData(clipPosition);
        if (mediaData == null) {
            Logger2.log(TAG, " mediaData is null");
            return;
        }
        mLayerAdjust.deepCopy(mediaData.mLayerAdjust, true);
        globalLayerAdjust.deepCopy(EditorController.getInstance().getLayerAdjustGlobal(), false);
        if (mLayerAdjust.getMapLayerAdjust().size() == 0) {
            mLayerAdjust.initDefault();
        }
        if (globalLayerAdjust.getMapLayerAdjust().size() == 0) {
            globalLayerAdjust.initDefault();
        }

    }

    /**
     * Static value of the selected adjustment, saved when the key-frame panel opens and written
     * back into the clip map when the panel closes.
     */
    private double savedValue;

    /**
     * Wires the key-frame panel to the shared seek layout and to this listener. It makes sure a
     * track exists for the selected adjustment, creating and storing one if needed, then saves the
     * static value and hands the panel the track's frames and title.
     */
    @Override
    public void onFragmentAttached(Fragment childFragment) {
        keyFrameFragment = (KeyFrameSetFragment) childFragment;

        if (keyFrameFragment != null) {
            keyFrameFragment.setSeekLayoutView(seekLayout);
            keyFrameFragment.setKeyFrameListener(this);

            QhLayerAdjustWrapper wrapper = EditorController.getInstance().getAdjustWrapper(clipIndex);
            if (wrapper != null) {
                HashMap<QhLayerAdjust, QhIntensityKeyFrame> hashMap = wrapper.getMapLayerAdjustForKeyFrames();
                QhIntensityKeyFrame qhIntensityKeyFrame = new QhIntensityKeyFrame();
                if (hashMap.containsKey(selectedSetting.getQhLayerAdjust())) {
                    qhIntensityKeyFrame = hashMap.get(selectedSetting.getQhLayerAdjust());
                } else {
                    qhIntensityKeyFrame = new QhIntensityKeyFrame();
                    hashMap.put(selectedSetting.getQhLayerAdjust(), qhIntensityKeyFrame);
                }

                if (hashMap != null) {
                    if (wrapper.getMapLayerAdjust().containsKey(selectedSetting.getQhLayerAdjust())) {
                        savedValue = wrapper.getMapLayerAdjust().get(selectedSetting.getQhLayerAdjust());
                    }
                    keyFrameFragment.setKeyFrameMap(qhIntensityKeyFrame.mapKeyFrameDatas);
                    keyFrameFragment.setTitle(selectedSetting.localLanguageName);
                }
            }
        }

    }

    /**
     * Forwards the end of a seek to the LUT callback with the argument 2. `onSeekCancelled` sends
     * the same call.
     */
    @Override
    public void onSeekConfirmed(int i, int rangeStart, int rangeEnd, boolean indexSeek, boolean fromKeyFrameSeek) {
        if (lutCallback != null) {
            lutCallback.onFilterSeek(2);
        }
    }

    /**
     * Adds the fragment to `flContainer`. Because it uses `commitAllowingStateLoss`, the commit
     * does not throw when the host state is already saved, but the transaction can be lost if that
     * state is restored.
     */
    public void showIn(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.flContainer, this);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void setLutCallback(NewLutFragment.LutSelectionListener lutCallback) {
        this.lutCallback = lutCallback;
    }

    /**
     * Must be called before the view is created, because `onViewCreated` registers with
     * `frameSlideController` directly.
     */
    public void setControllers(FrameSlider frameSlideController, LutPanelListener lutController) {
        this.lutController = lutController;
        this.frameSlideController = frameSlideController;
    }

    public void setSeekLayoutProvider(SeekBarLayoutView provider) {
        this.seekLayoutProvided = provider;
    }

    /**
     * Deletes the key frame at the time recorded by `deleteKeyFrame` from the selected
     * adjustment's track, then pushes the wrapper. A time of -1 means nothing is pending.
     */
    @Override
    public void onAxisReset() {
        if (selectedIndex >= 0 && selectedSetting != null) {
            //根据时间点删除关键帧
            if (keyFrameTime != -1) {
                QhLayerAdjustWrapper wrapper = EditorController.getInstance().getAdjustWrapper(clipIndex);

                HashMap<QhLayerAdjust, QhIntensityKeyFrame> hashMap = null;
                if (wrapper != null) {
                    hashMap = wrapper.getMapLayerAdjustForKeyFrames();
                }
                if (hashMap.containsKey(selectedSetting.getQhLayerAdjust())) {
                    QhIntensityKeyFrame qhIntensityKeyFrame = hashMap.get(selectedSetting.getQhLayerAdjust());
                    if (qhIntensityKeyFrame != null) {
                        qhIntensityKeyFrame.deleteKeyFrameData(keyFrameTime);
                    }
                    EditorController.getInstance().updateLayerAdjust(clipIndex, wrapper, true);
                }
            }
        }
    }

    /**
     * Runs when the key-frame panel closes. It puts the saved static value back into the clip map
     * and installs this fragment's seek listener on the seek layout again.
     */
    @Override
    public void onFragmentDestroyed() {
        QhLayerAdjustWrapper wrapper = EditorController.getInstance().getAdjustWrapper(clipIndex);
        if (wrapper != null)
            wrapper.getMapLayerAdjust().put(selectedSetting.getQhLayerAdjust(), savedValue);

        seekLayout.setSeekBarListener(seekListener);
    }

    /**
     * Reports, for each adjustment, whether its preset value is non-zero. It then commits the
     * changes and leaves the frame slider, and returns whether the clip changed. This event is
     * sent without the lite-mode check used elsewhere.
     */
    public boolean confirm() {
        HashMap<String, String> eventMap = new HashMap<>();
        if (presetSettings != null) {
            PreSettingBean.SettingsBean s = presetSettings.getSettings();

            if (s != null) {
                String brightness = boolToString(s.getBrightness());
                String contrast = boolToString(s.getContrast());
                String exposure = boolToString(s.getExposure());
                String offset = boolToString(s.getExposureOffset());
                String saturation = boolToString(s.getSaturation());
                String temperature = boolToString(s.getTemperature());
                String hue = boolToString(s.getHue());
                String tonal = boolToString(s.getTonal());
                String dispersion = boolToString(s.getDispersion());
                String vignette = boolToString(s.getVignette());
                String vibrance = boolToString(s.getVibrance());
                String highlight = boolToString(s.getHighlight());
                String shadow = boolToString(s.getShadow());
                String film_grain = boolToString(s.getfilm_grain());
                String sharpen = boolToString(s.getSharpen());
                String fade = boolToString(s.getFade());
                // EventTracker信息
                eventMap.put("brightness", brightness);
                eventMap.put("contrast", contrast);
                eventMap.put("exposure", exposure);
                eventMap.put("exposureOffset", offset);
                eventMap.put("saturation", saturation);
                eventMap.put("temperature", temperature);
                eventMap.put("hue", hue);
                eventMap.put("tonal", tonal);
                eventMap.put("dispersion", dispersion);
                eventMap.put("vignette", vignette);
                eventMap.put("vibrance", vibrance);
                eventMap.put("highlight", highlight);
                eventMap.put("shadow", shadow);
                eventMap.put("film_grain", film_grain);
                eventMap.put("sharpen", sharpen);
                eventMap.put("fade", fade);
            }
        }
        EventTracker.onEvent(getContext(), "qhme_video_edit_quality_sure", eventMap);
        boolean hasAdjust = commitChanges();
        clearFrameSlide();
        return hasAdjust;
    }

    /**
     * Leaves the frame slider, restores both snapshots, signals the LUT controller and reports the
     * cancel, with the report skipped in lite mode.
     */
    public void cancel() {
        clearFrameSlide();
        restoreGlobalAdjust();
        if (lutController != null) {
            lutController.onLutLoadStart();
        }

        if (!MediaApplication.isLiteMode()) {
            EventTracker.onEvent(getContext(), "qhme_video_edit_quality_cancel");
        }
    }

    @Override
    public void onSeekCancelled(int i, int rangeStart, int rangeEnd, boolean indexSeek, boolean fromKeyFrameSeek) {
        if (lutCallback != null) {
            lutCallback.onFilterSeek(2);
        }
    }

    /**
     * When `heightLight` is false, the call counts as a user add and is reported, with type "2"
     * after a jump and "1" otherwise. In every case the current value is then stored as a key
     * frame at `timeMs` and the wrapper is pushed.
     */
    @Override
    public void setKeyFrameAt(long timeMs, boolean heightLight, boolean fromJump) {
        if (!heightLight) {
            if (getContext() != null) {
                HashMap<String, String> params = new HashMap<>();
                if (fromJump) {
                    params.put("type", "2");
                } else {
                    params.put("type", "1");
                }
                params.put("mode", "5");
                EventTracker.onEvent(getContext(), "qhme_video_edit_key_add", params);
            }
            HashMap<String, String> actionParams = new HashMap<>();
            actionParams.put("action", "frameAdjust");
            EventLogger.logEvent(MediaApplication.getContext(), "qhme_video_keyframe_add", actionParams);
        }
        if (selectedIndex >= 0 && selectedSetting != null) {

            QhLayerAdjustWrapper wrapper = EditorController.getInstance().getAdjustWrapper(clipIndex);
            HashMap<QhLayerAdjust, QhIntensityKeyFrame> hashMap = null;
            if (wrapper != null) {
                hashMap = wrapper.getMapLayerAdjustForKeyFrames();
            }
            addKeyFrame(hashMap, timeMs);
            EditorController.getInstance().updateLayerAdjust(clipIndex, wrapper, true);

        }
    }

    public void setFromType(FragmentVideoBeautify.FromTypeEnum fromType) {
        this.fromType = fromType;
    }

    /**
     * When the playhead leaves the cached clip range, tries each clip in order until its range
     * contains the position, then loads that clip and reapplies its apply-all state. Ends are
     * inclusive, so with durations 3000 and 5000 a position of 3000 picks clip 0. If no clip
     * matches, the range fields hold the last clip's range.
     */
    @Override
    public void onTimelineSeek(long position) {
        if (position < clipStartTime || position > clipEndTime) {
            List<MediaData> mediaList = EditorController.getInstance().getClipList();
            for (int i = 0; i < mediaList.size(); i++) {
                computeClipRange(mediaList, i);

                if (position >= clipStartTime && position <= clipEndTime) {
                    loadClip(i, useCurrentAdjust);
                    // The checkbox follows the newly loaded clip's flag, and this call also pushes
                    // that clip's wrapper.
                    applySelectAll(!mLayerAdjust.bCurLayerAdjust);
                    break;
                }
            }
        }
    }

    /**
     * Passes `heightLight` as true, so jumping to an existing key frame is not reported as an add.
     */
    @Override
    public void seekToKeyFrame(long frameTime) {
        setKeyFrameAt(frameTime, true, true);
    }

    /**
     * Asks the selected adjustment's track for the key frame before `current`. It returns 0 when
     * there is no track.
     */
    @Override
    public long findPrevKeyFrame(long current) {
        QhLayerAdjustWrapper wrapper = EditorController.getInstance().getAdjustWrapper(clipIndex);
        HashMap<QhLayerAdjust, QhIntensityKeyFrame> hashMap = null;
        if (wrapper != null) {
            hashMap = wrapper.getMapLayerAdjustForKeyFrames();
        }

        if (hashMap.containsKey(selectedSetting.getQhLayerAdjust())) {
            QhIntensityKeyFrame qhIntensityKeyFrame = hashMap.get(selectedSetting.getQhLayerAdjust());
            if (qhIntensityKeyFrame != null) {
                long prev = qhIntensityKeyFrame.getPreKeyFrameTime(current);
                return prev;
            }
        }
        return 0;
    }

    /**
     * Asks the selected adjustment's track for the key frame after `current`. It returns 0 when
     * there is no track.
     */
    @Override
    public long findNextKeyFrame(long current) {
        QhLayerAdjustWrapper wrapper = EditorController.getInstance().getAdjustWrapper(clipIndex);
        HashMap<QhLayerAdjust, QhIntensityKeyFrame> hashMap = null;
        if (wrapper != null) {
            hashMap = wrapper.getMapLayerAdjustForKeyFrames();
        }
        if (hashMap.containsKey(selectedSetting.getQhLayerAdjust())) {
            QhIntensityKeyFrame qhIntensityKeyFrame = hashMap.get(selectedSetting.getQhLayerAdjust());
            if (qhIntensityKeyFrame != null) {
                long next = qhIntensityKeyFrame.getNextKeyFrameTime(current);
                return next;
            }
        }
        return 0;
    }

    /**
     * Only records the time. The deletion happens in `onAxisReset`.
     */
    @Override
    public void deleteKeyFrame(long currentProgress) {
        keyFrameTime = currentProgress;
    }

    /**
     * Gets the selected adjustment's value at `timeMs` from its track, converts it to a progress
     * through the selected bean, and returns that progress. This also updates the bean's progress.
     * It returns 0 without a wrapper, a track or a selection.
     */
    @Override
    public int timeToProgress(long timeMs) {
        if (selectedIndex >= 0 && selectedSetting != null) {
            QhLayerAdjustWrapper wrapper = EditorController.getInstance().getAdjustWrapper(clipIndex);
            HashMap<QhLayerAdjust, QhIntensityKeyFrame> hashMap = null;
            if (wrapper != null) {
                hashMap = wrapper.getMapLayerAdjustForKeyFrames();
            }

            if (hashMap == null) return 0;

            if (hashMap.containsKey(selectedSetting.getQhLayerAdjust())) {
                QhIntensityKeyFrame qhIntensityKeyFrame = hashMap.get(selectedSetting.getQhLayerAdjust());
                if (qhIntensityKeyFrame != null) {
                    double value = qhIntensityKeyFrame.getTempKeyFrameDataByTime(timeMs);
                    // A result of -1 from the track falls back to the static map value. For
                    // example, with no key-frame value and a static value of 20, the progress is
                    // derived from 20. Without a static value, -1 itself is converted.
                    if (value == -1) {
                        if (wrapper.getMapLayerAdjust().containsKey(selectedSetting.getQhLayerAdjust())) {
                            value = wrapper.getMapLayerAdjust().get(selectedSetting.getQhLayerAdjust());
                        }
                    }
                    selectedSetting.initInitialProgressByValue((int) value);
                    return selectedSetting.getProcess();
                }
            }
        }
        return 0;
    }

    /**
     * Returns no text, so this callback supplies no custom progress label.
     */
    @Override
    public String formatProgress(int process, int maxProcess) {
        return null;
    }

    @Override
    public ConfigUpdateVideoType getConfigUpdateVideoType() {
        return ConfigUpdateVideoType.enumConfigLayerAdjust;
    }

    /**
     * Slider drags go through `applyProcess` with `isFromProcess` true, so only the clip map
     * changes while dragging.
     */
    @Override
    public void onSeekProgress(int itemIndex, int seekProgress, int seekMax, boolean fromKeyFrameSeek) {
        applyProcess(seekProgress, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_frame_adjust_layout, container, false);
        return root;
    }

    /**
     * Clears the singleton so that a destroyed fragment is never handed out again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    /**
     * Registers this fragment through `setConfigsCallback2` and tells the LUT controller that
     * loading has ended. `lutController` must have been set by then.
     */
    @Override
    public void onDestroyView() {
        editor_context.getInstance().setConfigsCallback2(this);
        lutController.onLutLoadEnd();
        super.onDestroyView();
    }

    @Override
    public void onVideoStoped() {

    }

    /**
     * Refreshes the player only for layer-adjust updates. Other update types are ignored.
     */
    @Override
    public void onVideoUpdateType(ConfigUpdateVideoType configUpdateVideoType) {
        if (configUpdateVideoType == ConfigUpdateVideoType.enumConfigLayerAdjust) {
            PlayerLayoutControler.getInstance().refresh();
        }
    }

    @Override
    public void onVideoUpdated() {

    }

    /**
     * Syncs the player to the edit position, registers with the frame slider and the configs
     * callback, and computes the clip range before `onTimelineSeek` can compare against it.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PlayerLayoutControler.getInstance().seekTo(Fragment_Edit.getPlayPosition());
        frameSlideController.onFrameChanged(this);
        editor_context.getInstance().setConfigsCallback(this);
        computeClipRange(EditorController.getInstance().getClipList(), clipIndex);
        // The seek layout and the list must exist before `initData`, which uses the adapter,
        // `bothEndSeekBar` and `seekLayout`.
        initSeekLayout(view);
        initRecycler(view);
        initCheckAll(view);

        addButton = view.findViewById(R.id.add_btn);
        addButton.setOnClickListener(new AddClickListener(this));

        vip_tag = (ImageView) view.findViewById(R.id.vip_tag);
        vip_tag.setVisibility(View.GONE);


        // Runs last because it fills the adapter and moves the slider to the first item's
        // progress.
        initData();
    }

    /**
     * Shows the provided seek layout only while this page is visible to the user. It requires
     * `setSeekLayoutProvider` to have been called.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            seekLayoutProvided.setVisibility(View.VISIBLE);
        } else {
            seekLayoutProvided.setVisibility(View.GONE);
        }
    }

    /**
     * Adds 8 dp of padding before the first item and after the last one only. In a one-item list
     * the item gets only the left padding, because the first branch wins.
     */
    private class SpacingDecoration extends RecyclerView.ItemDecoration {

        private int padding = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 8.0F);

        public SpacingDecoration() {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Views that are being removed report `NO_POSITION` and receive no offset.
            int position = parent.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            int size = parent.getAdapter().getItemCount();
            if (position == 0) {
                outRect.left = padding;
            } else if (position == size - 1) {
                outRect.right = padding;
            }
        }
    }
}
