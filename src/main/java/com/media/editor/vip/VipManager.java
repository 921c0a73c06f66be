/*
 * Decides whether the current edit uses paid features, whether the user counts as VIP, and which
 * subscription page to open when they are not. checkVipFeatures clears VipFeatureCollector and
 * then scans clips, stickers and audio. Each scan calls enableFeature with a numeric id for every
 * paid setting it finds. It then counts how many picture-in-picture and picture stickers overlap
 * at once, and adds id 18 when more than two do. The dialog methods share one isVip() gate and two
 * cached fragments, which they configure and pass to FragmentNavigator. The overlap counters and
 * timeRange are shared fields that calcVipCount resets before each count.
 */
package com.media.editor.vip;

import android.text.TextUtils;
import android.util.Range;
import android.view.View;

import com.media.editor.MediaApplication;
import com.media.editor.config.RemoteConfig;
import com.media.editor.settings.SettingsManager;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.MediaNotifier.StickerComparator;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.MaterialManager;
import com.media.editor.material.MaterialPaths;
import com.media.editor.material.bean.DecorationBean;
import com.media.editor.material.bean.LightEffectBean;
import com.media.editor.material.bean.SubtitleEditTypeEnum;
import com.media.editor.material.helper.PromotionHelper;
import com.media.editor.scan.MediaBean;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.PIPEditor;
import com.media.editor.util.CloudConfig;
import com.media.editor.util.FileUtil;
import com.media.editor.video.EditorController;
import com.media.editor.video.StickerController;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.DynamicPipSticker;
import com.media.editor.video.data.PIPPICSticker;
import com.media.editor.video.data.PIPVideoSticker;
import com.media.editor.video.data.StickerObject;
import com.media.editor.video.data.SubtitleSticker;
import com.media.editor.video.data.XunfeiSubtitleSticker;
import com.qihoo.vue.configs.QhEffect;
import com.qihoo.vue.configs.QhEffectFilter;
import com.qihoo.vue.configs.QhIntensityKeyFrame;
import com.qihoo.vue.configs.QhLayerAdjust;
import com.qihoo.vue.configs.QhLayerCombine;
import com.solradex.wukongtv.account.UserManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VipManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to a
     * half-built object.
     */
    private static volatile VipManager instance;

    public static String IS_VIP_KEY = "isVip";

    /**
     * Locks only while instance is still null; after that, every call returns the same object
     * without synchronizing.
     */
    public static VipManager getInstance() {
        if (instance == null) {
            synchronized (VipManager.class) {
                if (instance == null) {
                    instance = new VipManager();
                }
            }
        }
        return instance;
    }

    /**
     * Cached domestic subscription page; it is assigned only through getVipFragment, so each
     * dialog method configures and shows the same instance.
     */
    private FragmentVipBaseFragment vipFragment;
    private FragmentVipOverSea overseaFragment;

    /**
     * 闭区间
     */
    private Range<Long> timeRange;


    /**
     * 最大重复的贴纸数目
     */
    private int maxOverlapCount = 1;

    /**
     * 待添加的贴纸
     */
    private PIPVideoSticker pendingSticker;


    /**
     * 当前重叠贴纸数目
     */
    private int overlapCount = 0;

    /**
     * 当前贴纸索引
     */
    private int index = 0;


    /**
     * 当前贴纸
     */
    private StickerObject currentSticker;

    /**
     * 将从哪里唤起vip的source作为参数传进去
     */
    private String source;

    /**
     * 切屏效果为vip
     */
    private int[] vipCutTypes = {58, 60, 61, 62, 63, 64, 65, 40,
            20, 26, 33, 22, 17, 54};

    /**
     * Blend modes that make a PIP video or PIP picture sticker count as using paid feature 15; any
     * other mode, or none, is free.
     */
    private QhLayerCombine[] layerCombines = {QhLayerCombine.SCREEN,
            QhLayerCombine.SOFT_LIGHT, QhLayerCombine.HARD_LIGHT, QhLayerCombine.DARKEN,
            QhLayerCombine.COLOR_BURN, QhLayerCombine.LIGHTEN, QhLayerCombine.LINEAR_DODGE,
            QhLayerCombine.LINEAR_BURN};

    /**
     * 检测所有音频是否为vip
     */
    private void checkAudioVip() {
        // Each audio bean is checked against its type code (0, 1, 2 or 3), and any other type is
        // ignored. A bean can enable several features, for example both 7 and 20.
        List<BaseAudioBean> audioBeanList = MaterialManager.getInstance().getAudioList();
        if (audioBeanList != null && audioBeanList.size() > 0) {
            for (BaseAudioBean audioBean : audioBeanList) {
                // A bean with no file path is skipped before any check, so its vip or voice flags
                // never count.
                if (audioBean.getFilePath() == null) {
                    continue;
                }
                // music
                if (audioBean.getType() == 1) {
                    //vip
                    if (audioBean.getVip() == 1) {
                        // A vip music bean enables 24 when isTTS() is 1 and 7 otherwise, so it
                        // never enables both.
                        if (audioBean.isTTS() == 1) {
                            VipFeatureCollector.getInstance().enableFeature(24);
                        } else {
                            VipFeatureCollector.getInstance().enableFeature(7);
                        }
                    }
                    //变声
                    if (audioBean.getInflexionType() == 5 && audioBean.getPitchshift() != 1) {
                        VipFeatureCollector.getInstance().enableFeature(20);
                    }

                } else if (audioBean.getType() == 2) {
                    //sound
                    //变声
                    if (audioBean.getInflexionType() == 5 && audioBean.getPitchshift() != 1) {
                        VipFeatureCollector.getInstance().enableFeature(20);
                    }
                } else if (audioBean.getType() == 0) {
                    //原声
                    //静音
                    //会生成M4A，需要检测
                    if (audioBean.getFilePath() != null && !audioBean.getFilePath().isEmpty() &&
                            audioBean.getFilePath().contains(MaterialPaths.getDir("audio")) && audioBean.getFilePath().endsWith(".m4a")) {
                        // Enabled only for a non-empty path that lies under the material "audio"
                        // directory and ends in .m4a; an original-sound clip elsewhere does not
                        // trigger 19.
                        VipFeatureCollector.getInstance().enableFeature(19);
                    }
                    //变声
                    if (audioBean.getInflexionType() == 5 && audioBean.getPitchshift() != 1) {
                        VipFeatureCollector.getInstance().enableFeature(20);
                    }
                    //vip
                    if (audioBean.getVip() == 1) {
                        VipFeatureCollector.getInstance().enableFeature(22);
                    }
                } else if (audioBean.getType() == 3) { //tts
                    if (audioBean.getInflexionType() == 5 && audioBean.getPitchshift() != 1) {
                        VipFeatureCollector.getInstance().enableFeature(20);
                    }
                }
            }
        }
    }

    /**
     * 检测clip是否含有vip功能
     * qhlut
     * ai字幕
     * 滤镜
     */
    private void checkClipVip() {

        // Each check sits in its own try block, so an exception on one field, such as a null
        // qhlut, is printed and the remaining checks for the same clip still run.
        List<MediaData> mediaDataList = EditorController.getInstance().getClipList();
        if (mediaDataList != null && mediaDataList.size() > 0) {
            for (MediaData mediaData : mediaDataList) {
                //lut
                try {
                    //滤镜
                    if (mediaData.qhlut.is_CurVideo ? mediaData.isExistLut() : EditorController.getInstance().isExistLutGlobal()) {
                        // The condition above picks the clip's own LUT when is_CurVideo is set and
                        // the editor's global LUT otherwise. In both cases the vip flag read here
                        // is the one on this clip's qhlut.
                        if (mediaData.qhlut.isVip) {
                            VipFeatureCollector.getInstance().enableFeature(3);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The adjust check follows the same rule: the clip's own values when
                // bCurLayerAdjust is set, the global ones otherwise. Only non-zero values for the
                // five keys in hasLayerAdjustValue count.
                try {
                    //微调
                    if (mediaData.mLayerAdjust.bCurLayerAdjust ? mediaData.isExistLayerAdjust() : EditorController.getInstance().isExistLayerAdjustGlobal()) {
                        // Enables 4 only when hasLayerAdjustValue finds a non-zero value for one
                        // of its five keys; a map of zeros leaves the feature off.
                        if (hasLayerAdjustValue(mediaData.mLayerAdjust.getMapLayerAdjust())) {
                            VipFeatureCollector.getInstance().enableFeature(4);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Any effect filter on the clip with isVip set enables 11. Several vip filters
                // still enable it just once, because the collector records the id rather than a
                // count.
                try {
                    //ai字幕
                    if (mediaData.mlstAISubtilte != null && mediaData.mlstEffect.size() > 0) {
                        //包含vip效果
                        for (QhEffectFilter qhEffectFilter : mediaData.mlstEffect) {
                            if (qhEffectFilter.isVip) {
                                VipFeatureCollector.getInstance().enableFeature(11);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    //切屏类型
                    if (mediaData.cutToType != -2) {
                        // The cutToType check is skipped for -2 and otherwise handed to
                        // isVipCutType, which also matches codes offset by 10000.
                        if (isVipCutType(mediaData.cutToType)) {
                            VipFeatureCollector.getInstance().enableFeature(17);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //滤镜关键帧
                if (mediaData.qhlut != null && !mediaData.qhlut.sLutPath.isEmpty()) {
                    // Keyframes on the filter only count when a LUT path is set, so keyframes left
                    // on an empty filter don't enable 14.
                    if (mediaData.qhlut.mapKeyFrameDatas != null && mediaData.qhlut.mapKeyFrameDatas.size() > 0) {
                        VipFeatureCollector.getInstance().enableFeature(14);
                    }
                }

                //图层微调关键帧
                if (mediaData.mLayerAdjust != null) {
                    // Any adjust entry with at least one keyframe enables 14. Feature 4 is added
                    // on top only when hasKeyFrameAdjust finds keyframes on one of its five keys.
                    if (mediaData.mLayerAdjust.getMapLayerAdjustForKeyFrames() != null &&
                            mediaData.mLayerAdjust.getMapLayerAdjustForKeyFrames().size() > 0) {
                        // The keyframe map is fetched again for each lookup. Each entry is
                        // null-checked before its mapKeyFrameDatas is read.
                        for (QhLayerAdjust qhLayerAdjust : mediaData.mLayerAdjust.getMapLayerAdjustForKeyFrames().keySet()) {
                            if (mediaData.mLayerAdjust.getMapLayerAdjustForKeyFrames().get(qhLayerAdjust) != null
                                    && mediaData.mLayerAdjust.getMapLayerAdjustForKeyFrames().get(qhLayerAdjust).mapKeyFrameDatas != null
                                    && mediaData.mLayerAdjust.getMapLayerAdjustForKeyFrames().get(qhLayerAdjust).mapKeyFrameDatas.size() > 0) {
                                VipFeatureCollector.getInstance().enableFeature(14);
                                // The second argument to hasKeyFrameAdjust does not change its
                                // result.
                                if (hasKeyFrameAdjust(mediaData.mLayerAdjust.getMapLayerAdjustForKeyFrames(), false)) {
                                    VipFeatureCollector.getInstance().enableFeature(4);
                                }
                            }
                        }
                    }
                }

                //静音帧
                if (mediaData.path.contains("silenceFrame/silence") && mediaData.path.endsWith(".png")) {
                    // A clip counts as a silence frame by its path alone: it must contain
                    // "silenceFrame/silence" and end in ".png".
                    VipFeatureCollector.getInstance().enableFeature(13);
                }

                //变声
                if (mediaData.inflexionType == 5 && mediaData.pitchshift != 1) {
                    // The same inflexion test (type 5 with pitchshift not equal to 1) is used for
                    // audio beans and PIP stickers, all enabling 20.
                    VipFeatureCollector.getInstance().enableFeature(20);
                }

                //画布滤镜
                if (mediaData.qhVideoAnimFilter != null && !TextUtils.isEmpty(mediaData.qhVideoAnimFilter.filterPath)) {
                    // Needs a non-empty filterPath as well as the isVip flag, so a vip flag left
                    // on a cleared canvas filter does not count.
                    if (mediaData.qhVideoAnimFilter.isVip) {
                        VipFeatureCollector.getInstance().enableFeature(23);
                    }
                }
            }
        }

    }

    /**
     * 检测所有的贴纸是否含有vip功能
     * 字幕字体
     * pip的混合模式
     */
    private void checkStickerVip() {

        // Every map value is cast to StickerObject before its type is tested; a null entry is
        // skipped.
        Map<Integer, BaseSticker> stickers = StickerController.getInstance().getStickerMap();
        if (stickers != null && stickers.size() > 0) {
            for (Integer i : stickers.keySet()) {
                // Only PIPVideoSticker, PIPPICSticker and SubtitleSticker are inspected below; any
                // other sticker type adds nothing.
                StickerObject o = (StickerObject) stickers.get(i);
                if (o == null) {
                    continue;
                }

                // A PIP video sticker can enable several ids: 15 for a listed blend mode, 14 for
                // position, blend-intensity or mask keyframes, 21 for a mask, 20 for voice change,
                // and 5, 8 or 9 for vip material.
                if (o instanceof PIPVideoSticker) {
                    PIPVideoSticker pipVideoSticker = (PIPVideoSticker) o;
                    if (!pipVideoSticker.isPixelation() && pipVideoSticker.getMaterialId() != null) {
                        //material id?
                        pipVideoSticker.getMaterialId().isEmpty();
                    }

                    //混合模式
                    if (pipVideoSticker.getLayerCombine() != null) {
                        // The loop does not stop at the first match; since at most one mode equals
                        // the sticker's mode, 15 is enabled at most once per sticker.
                        for (int j = 0; j < layerCombines.length; j++) {
                            if (layerCombines[j].equals(pipVideoSticker.getLayerCombine())) {
                                VipFeatureCollector.getInstance().enableFeature(15);
                            }
                        }
                    }

                    //PIP关键帧
                    if (pipVideoSticker.mapKeyFrameDatas != null && pipVideoSticker.mapKeyFrameDatas.size() > 0) {

                        VipFeatureCollector.getInstance().enableFeature(14);
                    }

                    //混合度关键帧
                    if (pipVideoSticker.blendIntensityKeyFrame != null && pipVideoSticker.blendIntensityKeyFrame.mapKeyFrameDatas != null
                            && pipVideoSticker.blendIntensityKeyFrame.mapKeyFrameDatas.size() > 0) {
                        VipFeatureCollector.getInstance().enableFeature(14);
                    }
                    // DynamicPipSticker is tested first, so a dynamic sticker enables 9 even if
                    // its path also contains "light_effect" or "decoration". A vip sticker
                    // matching none of the three enables nothing here.
                    if (pipVideoSticker.isVip()) {
                        if (o instanceof DynamicPipSticker) {
                            VipFeatureCollector.getInstance().enableFeature(9);
                        } else if (pipVideoSticker.getPath().contains("light_effect")) {
                            VipFeatureCollector.getInstance().enableFeature(5);
                        } else if (pipVideoSticker.getPath().contains("decoration")) {
                            VipFeatureCollector.getInstance().enableFeature(8);
                        }
                    }

                    //蒙版
                    if (pipVideoSticker.mask_style != null) {
                        // Any mask style other than PIPEditor.MaskStyle.none enables 21; a null
                        // style is treated like none.
                        if (!pipVideoSticker.mask_style.equals(PIPEditor.MaskStyle.none)) {
                            VipFeatureCollector.getInstance().enableFeature(21);
                        }

                    }
                    //蒙版关键帧
                    if (pipVideoSticker.mapMaskKeyFrameDatas != null && pipVideoSticker.mapMaskKeyFrameDatas.size() > 0) {
                        VipFeatureCollector.getInstance().enableFeature(14);
                    }

                    //变声
                    if (pipVideoSticker.inflexionType == 5 && pipVideoSticker.pitchshift != 1) {
                        VipFeatureCollector.getInstance().enableFeature(20);
                    }

                } else if (o instanceof PIPPICSticker) {
                    PIPPICSticker picSticker = (PIPPICSticker) o;
                    if (picSticker.getLayerCombine() != null) {
                        for (int i1 = 0; i1 < layerCombines.length; i1++) {
                            if (layerCombines[i1].equals(picSticker.getLayerCombine())) {
                                VipFeatureCollector.getInstance().enableFeature(15);
                            }
                        }

                    }
                } else if (o instanceof SubtitleSticker) {
                    SubtitleSticker subtitleSticker = (SubtitleSticker) o;

                    if (o instanceof XunfeiSubtitleSticker) {
                    }
                    if (subtitleSticker.isFontTypefaceVip()) {
                        VipFeatureCollector.getInstance().enableFeature(10);
                    }
                    //字幕定制
                    SubtitleEditTypeEnum.FILM.getName().equals(subtitleSticker.getEditType());
                }


            }
        }

    }

    /**
     * count sticker exists num
     */
    private void countOverlaps(List<StickerObject> stickers) throws Exception {
        // With no pending sticker the first (earliest, after sort) sticker seeds the interval;
        // with one, the pending sticker seeds it and the list is compared against it.
        if (pendingSticker == null) {
            currentSticker = stickers.get(0);
        } else {
            currentSticker = pendingSticker;
        }
        // android.util.Range throws when lower is greater than upper, so a sticker whose start is
        // after its end is collapsed to the single point of its end time.
        if (currentSticker.getStartTime() > currentSticker.getEndTime()) {
            timeRange = new Range<>(currentSticker.getEndTime(),
                    currentSticker.getEndTime());
        } else {
            timeRange = new Range<>(currentSticker.getStartTime(),
                    currentSticker.getEndTime());
        }

        //2. 计算出当前贴纸与其余贴纸的交集有多少
        for (int i = 0; i < stickers.size(); i++) {
            // The loop starts at index 0, so the seed sticker is compared with itself. With no
            // pending sticker it always counts once, which is why a lone sticker scores 1.
            StickerObject sticker = stickers.get(i);
            //有交集时
            if ((sticker.getStartTime() <= timeRange.getLower() && sticker.getEndTime() >= timeRange.getLower())
                    || (sticker.getStartTime() <= timeRange.getUpper() && sticker.getEndTime() >= timeRange.getUpper())
                    || (sticker.getStartTime() >= timeRange.getLower() && sticker.getStartTime() <= timeRange.getUpper())
                    || (sticker.getEndTime() >= timeRange.getLower() && sticker.getEndTime() <= timeRange.getUpper())
            ) {

                //新的交集长度,区间可以表示不符合区间规范人开区间
                long newLower = Math.max(sticker.getStartTime(), timeRange.getLower());
                // Example, no pending sticker, list A[0,5000], B[1000,3000], C[6000,8000]. A
                // narrows the range to [0,5000] with count 1. B narrows it to [1000,3000] with
                // count 2. C misses, so the range restarts at [6000,8000] and the maximum stays 2.
                long newUpper = Math.min(sticker.getEndTime(), timeRange.getUpper());
                // The swap keeps the lower bound at or below the upper one, so the Range
                // constructor never throws on the narrowed interval.
                if (newLower <= newUpper) {
                    timeRange = new Range<Long>(newLower, newUpper);
                } else {
                    timeRange = new Range<Long>(newUpper, newLower);
                }
                // overlapCount is not cleared when the range restarts on a miss, so
                // maxOverlapCount follows the running count across the whole sorted list.
                overlapCount++;
                if (maxOverlapCount <= overlapCount) {
                    maxOverlapCount = overlapCount;
                }
            } else {
                // A miss replaces the interval with this sticker's own span, collapsed to its end
                // time when start is after end. Later stickers are then compared against it.
                if (sticker.getStartTime() > sticker.getEndTime()) {
                    timeRange = new Range<>(sticker.getEndTime(),
                            sticker.getEndTime());
                } else {
                    timeRange = new Range<>(sticker.getStartTime(),
                            sticker.getEndTime());
                }
            }
            //当前遍历到最后一张不需要再次遍历
            if (currentSticker == null) {
                if (i == (stickers.size() - 1)) {
                    index++;
                    if (index > stickers.size() - 1) {
                        return;
                    }
                    currentSticker = stickers.get(index);
                    overlapCount = 0;
                    try {
                        countOverlaps(stickers);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Matches by enum name against eleven fixed QhEffect values and returns true at the first hit;
     * an empty list gives false.
     */
    private boolean hasVipEffect(List<QhEffectFilter> qhs) {
        for (QhEffectFilter e : qhs) {
            if (e.effect.name().equals(QhEffect.effectSoulSwing.name())
                    || e.effect.name().equals(QhEffect.effectDryUp.name())
                    || e.effect.name().equals(QhEffect.effectStretch.name())
                    || e.effect.name().equals(QhEffect.effectBrightEdge.name())
                    || e.effect.name().equals(QhEffect.effectCoolRotation.name())
                    || e.effect.name().equals(QhEffect.effectFilmMagic.name())
                    || e.effect.name().equals(QhEffect.effectVirtualMirror.name())
                    || e.effect.name().equals(QhEffect.effectEGlow.name())
                    || e.effect.name().equals(QhEffect.effectUltimateColor.name())
                    || e.effect.name().equals(QhEffect.effectWalk.name())
                    || e.effect.name().equals(QhEffect.effectMultiScreen.name())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断Layer adjust 是否有值
     */
    private boolean hasLayerAdjustValue(HashMap<QhLayerAdjust, Double> layerAdjustMap) {

        // Only HUE, TINT, VIGNETTE, VIBRANCE and FILM_GRAIN are looked at; other keys are ignored
        // and an empty map gives false. Example: {HUE=0, TINT=0.3} returns true at TINT.
        for (QhLayerAdjust qhLayerAdjust : layerAdjustMap.keySet()) {
            if (qhLayerAdjust.equals(QhLayerAdjust.HUE) && layerAdjustMap.get(qhLayerAdjust) != 0) {
                return true;
            }
            if (qhLayerAdjust.equals(QhLayerAdjust.TINT) && layerAdjustMap.get(qhLayerAdjust) != 0) {
                return true;
            }
            if (qhLayerAdjust.equals(QhLayerAdjust.VIGNETTE) && layerAdjustMap.get(qhLayerAdjust) != 0) {
                return true;
            }
            if (qhLayerAdjust.equals(QhLayerAdjust.VIBRANCE) && layerAdjustMap.get(qhLayerAdjust) != 0) {
                return true;
            }
            if (qhLayerAdjust.equals(QhLayerAdjust.FILM_GRAIN) && layerAdjustMap.get(qhLayerAdjust) != 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * 判断layerAdjust关键帧是否有值
     */
    private boolean hasKeyFrameAdjust(HashMap<QhLayerAdjust, QhIntensityKeyFrame> layerAdjustMap, boolean mold) {

        // Returns true when any of the same five keys has a non-null keyframe object with at least
        // one keyframe entry. Other keys, null entries and empty keyframe maps are passed over.
        for (QhLayerAdjust qhLayerAdjust : layerAdjustMap.keySet()) {
            if (qhLayerAdjust.equals(QhLayerAdjust.HUE) && layerAdjustMap.get(qhLayerAdjust) != null) {
                if (layerAdjustMap.get(qhLayerAdjust).mapKeyFrameDatas != null
                        && layerAdjustMap.get(qhLayerAdjust).mapKeyFrameDatas.size() > 0) {
                    return true;
                }
            }
            if (qhLayerAdjust.equals(QhLayerAdjust.TINT) && layerAdjustMap.get(qhLayerAdjust) != null) {
                if (layerAdjustMap.get(qhLayerAdjust).mapKeyFrameDatas != null
                        && layerAdjustMap.get(qhLayerAdjust).mapKeyFrameDatas.size() > 0) {
                    return true;
                }
            }
            if (qhLayerAdjust.equals(QhLayerAdjust.VIGNETTE) && layerAdjustMap.get(qhLayerAdjust) != null) {
                if (layerAdjustMap.get(qhLayerAdjust).mapKeyFrameDatas != null
                        && layerAdjustMap.get(qhLayerAdjust).mapKeyFrameDatas.size() > 0) {
                    return true;
                }
            }
            if (qhLayerAdjust.equals(QhLayerAdjust.VIBRANCE) && layerAdjustMap.get(qhLayerAdjust) != null) {
                if (layerAdjustMap.get(qhLayerAdjust).mapKeyFrameDatas != null
                        && layerAdjustMap.get(qhLayerAdjust).mapKeyFrameDatas.size() > 0) {
                    return true;
                }
            }
            if (qhLayerAdjust.equals(QhLayerAdjust.FILM_GRAIN) && layerAdjustMap.get(qhLayerAdjust) != null) {
                if (layerAdjustMap.get(qhLayerAdjust).mapKeyFrameDatas != null
                        && layerAdjustMap.get(qhLayerAdjust).mapKeyFrameDatas.size() > 0) {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * 获取视频文件的时长，获取失败时返回3000毫秒
     **/
    private int getVideoDuration(String path) {
        int duration = 0;
        //獲得video時長
        android.media.MediaMetadataRetriever mmr = new android.media.MediaMetadataRetriever();
        try {
            // extractMetadata gives the duration in milliseconds as a string. If it is missing or
            // not a number, Integer.valueOf throws, and the exception is caught with duration
            // still 0.
            mmr.setDataSource(path);
            String sDr = mmr.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = Integer.valueOf(sDr);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // A duration of 0 or less, from failure or from the file itself, becomes 3000 ms. Callers
        // therefore always get a positive length.
        if (duration <= 0) {
            duration = 3 * 1000;
        }
        return duration;
    }

    /**
     * create a sticker
     */
    public PIPVideoSticker createStickerFromMedia(MediaBean bean) {
        // Starts the sticker at the editor's current play position and gives it the same
        // millisecond units.
        PIPVideoSticker pipVideoSticker = new PIPVideoSticker();
        pipVideoSticker.setStartTime(Fragment_Edit.getPlayPosition());
        // Images get a fixed 3000 ms span. A video uses bean.duration, e.g. position 12000 with
        // duration 4500 gives end 16500.
        if (bean.isImage()) {
            pipVideoSticker.setEndTime(pipVideoSticker.getStartTime() + 3 * 1000);
        } else {
            pipVideoSticker.setEndTime(pipVideoSticker.getStartTime() + bean.duration);
        }
        return pipVideoSticker;
    }

    public void updateViewVisibility(View v, int visibility) {
        // The domestic hide switch wins over the requested value, so the view is hidden whatever
        // visibility is passed.
        if (v == null) {
            return;
        }
        //如果是国内版，并且开关是隐藏
        if (!MediaApplication.isOverseas() && CloudConfig.isVipHidden()) {
            v.setVisibility(View.GONE);
            return;
        }
        // Only the value 1 shows the view; 0, View.VISIBLE or any other int hides it.
        if (visibility == 1) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * 计算vip 的数目
     */
    public int calcVipCount(List<StickerObject> stickers, PIPVideoSticker sticker) {
        // These fields are shared with countOverlaps and must be reset here; otherwise counts from
        // the previous call would leak into this one.
        maxOverlapCount = 1;
        overlapCount = 0;
        index = 0;
        pendingSticker = sticker;
        // Sorts the caller's list in place before counting, so the caller sees its list reordered.
        sort(stickers);
        // Lists of 0 or 1 sticker are answered without countOverlaps, which reads stickers.get(0)
        // and compares pairs. One sticker plus a pending one returns 2 without checking whether
        // they overlap.
        if (stickers.size() == 0) {
            maxOverlapCount = 0;
        } else if (stickers.size() == 1) {
            maxOverlapCount = 1;
        } else {
            try {
                countOverlaps(stickers);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A pending sticker is counted on top of the overlap found. Example: pending [2000,4000]
        // against A[0,5000] and B[1000,3000] gives a maximum of 2, so 3 is returned.
        if (sticker == null) {
            return maxOverlapCount;
        }
        return maxOverlapCount + 1;
    }

    /**
     * create a sticker
     */
    public PIPVideoSticker createLightEffectSticker(LightEffectBean.ListBean bean) {
        PIPVideoSticker pipVideoSticker = new PIPVideoSticker();
        pipVideoSticker.setStartTime(Fragment_Edit.getPlayPosition());
        // The file type of the light-effect file decides the span: "pic" gets 3000 ms and "video"
        // gets its measured length.
        String fileType = FileUtil.getFileType(bean.getFilePath());
        // For any type other than "pic" or "video", no end time is set here.
        if (fileType.equals("pic")) {
            pipVideoSticker.setEndTime(pipVideoSticker.getStartTime() + 3 * 1000);
        } else if (fileType.equals("video")) {
            pipVideoSticker.setEndTime(pipVideoSticker.getStartTime() + getVideoDuration(bean.getFilePath()));
        }
        return pipVideoSticker;
    }

    /**
     * @return is vip
     */
    public boolean showVipDialog(EventbusEvents.VipEvent event, String source) {
        // Returns true without opening anything when the user is VIP. Otherwise it opens the page
        // for the build and returns false, so callers go ahead only on true.
        if (isVip()) {
            return true;
        }

        // Overseas builds use their own cached page; only domestic builds go through
        // getVipFragment and its A/B selection.
        if (MediaApplication.isOverseas()) {
            if (overseaFragment == null) {
                overseaFragment = new FragmentVipOverSea();
            }
            overseaFragment.setEvent(event);
            overseaFragment.setSource(source);
            overseaFragment.setShowing(true);
            FragmentNavigator.showFragment(overseaFragment, 0, 0, 0, 0);
        } else {
            // Calls getVipFragment only when nothing is cached yet, so unlike the other dialog
            // methods this one does not refresh the A/B label on a cached page.
            if (vipFragment == null) {
                vipFragment = getVipFragment();
            }
            vipFragment.setEvent(event);
            vipFragment.setFromSource(source);
            vipFragment.setShowing(true);
            FragmentNavigator.showFragment(vipFragment, 0, 0, 0, 0);
        }
        return false;
    }

    /**
     * @return is vip
     */
    public boolean showVipDialogForSource(EventbusEvents.SourceVipEvent event, String source) {
        // Same gate as showVipDialog but takes a SourceVipEvent, which the page receives through
        // setEvent.
        if (isVip()) {
            return true;
        }

        if (MediaApplication.isOverseas()) {
            if (overseaFragment == null) {
                overseaFragment = new FragmentVipOverSea();
            }
            overseaFragment.setEvent(event);
            overseaFragment.setSource(source);
            overseaFragment.setShowing(true);
            FragmentNavigator.showFragment(overseaFragment, 0, 0, 0, 0);
        } else {
            // getVipFragment returns the cached instance once one exists, so this reassignment
            // keeps the same page and refreshes its A/B label.
            vipFragment = getVipFragment();
            vipFragment.setEvent(event);
            vipFragment.setFromSource(source);
            vipFragment.setShowing(true);
            FragmentNavigator.showFragment(vipFragment, 0, 0, 0, 0);
        }
        return false;
    }

    /**
     * create a sticker
     */
    public PIPVideoSticker createDecorationSticker(DecorationBean.ListBean bean) {
        PIPVideoSticker pipVideoSticker = new PIPVideoSticker();
        pipVideoSticker.setStartTime(Fragment_Edit.getPlayPosition());
        String fileType = FileUtil.getFileType(bean.getFilePath());
        if (fileType.equals("pic")) {
            pipVideoSticker.setEndTime(pipVideoSticker.getStartTime() + 3 * 1000);
        } else if (fileType.equals("video")) {
            pipVideoSticker.setEndTime(pipVideoSticker.getStartTime() + getVideoDuration(bean.getFilePath()));
        }
        return pipVideoSticker;
    }


    /**
     * 混合模式vip判断
     *
     * @return is vip
     */
    public boolean showLayerVipDialog(EventbusEvents.LayerVipEvent event) {
        // The page is tagged with the fixed source "layer" instead of a caller-supplied one.
        if (isVip()) {
            return true;
        }

        if (MediaApplication.isOverseas()) {
            if (overseaFragment == null) {
                overseaFragment = new FragmentVipOverSea();
            }
            overseaFragment.setEvent(event);
            overseaFragment.setSource("layer");
            overseaFragment.setShowing(true);
            FragmentNavigator.showFragment(overseaFragment, 0, 0, 0, 0);
        } else {
            vipFragment = getVipFragment();
            vipFragment.setEvent(event);
            vipFragment.setFromSource("layer");
            vipFragment.setShowing(true);
            FragmentNavigator.showFragment(vipFragment, 0, 0, 0, 0);
        }
        return false;
    }

    /**
     * Watermark
     *
     * @return is vip
     */
    public boolean showWatermarkVipDialog(EventbusEvents.WatermarkVipEvent event) {
        // The page is tagged with the fixed source "watermark".
        if (isVip()) {
            return true;
        }

        if (MediaApplication.isOverseas()) {
            if (overseaFragment == null) {
                overseaFragment = new FragmentVipOverSea();
            }
            overseaFragment.setEvent(event);
            overseaFragment.setSource("watermark");
            overseaFragment.setShowing(true);
            FragmentNavigator.showFragment(overseaFragment, 0, 0, 0, 0);
        } else {
            vipFragment = getVipFragment();
            vipFragment.setEvent(event);
            vipFragment.setFromSource("watermark");
            vipFragment.setShowing(true);
            FragmentNavigator.showFragment(vipFragment, 0, 0, 0, 0);
        }
        return false;
    }

    /**
     * Subtitle
     *
     * @return is vip
     */
    public boolean showSubtitleVipDialog(EventbusEvents.SubtitleVipEvent event) {
        // isVip() is true for every overseas build, so the overseas gate here uses the subtitle
        // unlock setting instead. That lets the overseas page still appear for subtitles.
        if (MediaApplication.isOverseas()) {
            if (SettingsManager.getInstance().isSubtitleUnlocked()) {
                return true;
            }
        } else {
            if (isVip()) {
                return true;
            }
        }

        // Both builds tag the page with the source "ksubtitle".
        if (MediaApplication.isOverseas()) {
            if (overseaFragment == null) {
                overseaFragment = new FragmentVipOverSea();
            }
            overseaFragment.setEvent(event);
            overseaFragment.setSource("ksubtitle");
            overseaFragment.setShowing(true);
            FragmentNavigator.showFragment(overseaFragment, 0, 0, 0, 0);
        } else {
            vipFragment = getVipFragment();
            vipFragment.setEvent(event);
            vipFragment.setFromSource("ksubtitle");
            vipFragment.setShowing(true);
            FragmentNavigator.showFragment(vipFragment, 0, 0, 0, 0);
        }
        return false;
    }

    /**
     * 获取唤起vip的source
     */
    public String getSource() {
        // Holds whatever setSource last stored; it is null until setSource is called.
        return source;
    }

    /**
     * 通过保存的source 唤起vip
     */
    public boolean checkCurrentSource() {
        // Requires setSource to have stored a non-null value first, because checkVipAndShow calls
        // equals on the source before any null check.
        return checkVipAndShow(source);
    }

    /** Opens the VIP page, the same page the home banner opens. */
    public void openVipPage() {
        // Both openVipPage and showVipPage delegate to showBannerVip, so all three open the page
        // tagged "banner_click".
        showBannerVip();
    }

    public void showVipPage() {
        showBannerVip();
    }

    /**
     * main banner 提示
     */
    public void showBannerVip() {
        // Overseas builds always open the overseas page here, even for a VIP user, since isVip()
        // is not consulted on this branch.
        if (MediaApplication.isOverseas()) {
            if (overseaFragment == null) {
                overseaFragment = new FragmentVipOverSea();
            }
            overseaFragment.setSource("banner_click");
            overseaFragment.setShowing(true);
            FragmentNavigator.showFragment(overseaFragment, 0, 0, 0, 0);
            return;
        }

        // A domestic VIP with the IM flag gets FragmentIMVip and a VipStateChangedEvent. A VIP
        // without that flag still falls to the subscription page below.
        if (isVip() && CloudConfig.isImVip()) {
            //直接显示IM vip
            FragmentNavigator.showFragment(new FragmentIMVip(), 0, 0, 0, 0);
            //需要更新
            EventBusHelper.post(new EventbusEvents.VipStateChangedEvent());
        } else {
            vipFragment = getVipFragment();
            vipFragment.setFromSource("banner_click");
            vipFragment.setShowing(true);
            FragmentNavigator.showFragment(vipFragment, 0, 0, 0, 0);

        }


    }

    /**
     * 获取主页vip数目需要检测的贴纸,画中画和贴纸
     */
    public List<StickerObject> getStickersForVip() {

        // Builds a new list on each call; callers may sort or change it without touching the
        // sticker map.
        List<StickerObject> lst = new ArrayList<>();
        // The order follows the map's key iteration; calcVipCount sorts the list before counting.
        Map<Integer, BaseSticker> stickers = StickerController.getInstance().getStickerMap();
        if (stickers != null && stickers.size() > 0) {
            for (Integer i : stickers.keySet()) {
                StickerObject o = (StickerObject) stickers.get(i);
                if (o == null) {
                    continue;
                }
                // Keeps PIP video stickers that are neither DynamicPipSticker nor pixelation, plus
                // every PIPPICSticker. Subtitles and other stickers never enter the overlap count.
                if (o instanceof PIPVideoSticker) {
                    // Dynamic PIP stickers are left out here; checkStickerVip handles them through
                    // feature 9.
                    if (!(o instanceof DynamicPipSticker)) {
                        PIPVideoSticker sticker = (PIPVideoSticker) o;
                        if (!sticker.isPixelation()) {
                            lst.add(o);
                        }
                    }
                } else if (o instanceof PIPPICSticker) {
                    lst.add(o);
                }
            }
        }
        return lst;
    }

    /**
     * 检查vip条件
     */
    public boolean checkVipFeatures() {

        // Clearing first ensures features found in an earlier check do not survive after the user
        // removes them from the edit.
        VipFeatureCollector.getInstance().clear();
        checkClipVip();
        checkStickerVip();
        checkAudioVip();

        // The overlap count runs after the three scans and uses the same sticker map, filtered by
        // getStickersForVip.
        List<StickerObject> lst = getStickersForVip();
        int vipStickerCount = countVipStickers(lst);

        // Up to two overlapping stickers stay free. Three or more at the same moment enable 18,
        // e.g. a count of 3 from calcVipCount.
        if (vipStickerCount > 2) {
            VipFeatureCollector.getInstance().enableFeature(18);
        }
        return VipFeatureCollector.getInstance().hasAnyFeature();
    }

    /**
     * Overseas builds, or domestic builds without the promotion, choose the page class from the
     * remote value "subcribe_UI_0426" ("origin" by default). Domestic builds with the promotion on
     * get FragmentVipActivityPromotion.
     */
    public FragmentVipBaseFragment getVipFragment() {

        /**
         * 海外版无需这次活动
         */
        if (MediaApplication.isOverseas() || !PromotionHelper.isPromotionOn()) {
            //需要根据配置开关确定显示哪个版本
            String buttonVersion = RemoteConfig.getString("subcribe_UI_0426", "origin");
            // Every case creates only while vipFragment is null, so the first call fixes the page
            // class for the singleton's life. An unknown value falls back to FragmentVip.
            switch (buttonVersion) {
                case "origin":
                    if (vipFragment == null) {
                        vipFragment = new FragmentVip();
                    }
                    break;
                case "A":
                    if (vipFragment == null) {
                        vipFragment = new FragmentVipOne();
                    }
                    break;
                case "B":
                    if (vipFragment == null) {
                        vipFragment = new FragmentVipTwo();
                    }
                    break;
                case "C":
                    if (vipFragment == null) {
                        vipFragment = new FragmentVipThree();
                    }
                    break;
                case "D":
                    if (vipFragment == null) {
                        vipFragment = new FragmentVipFour();
                    }
                    break;
                case "E":
                    if (vipFragment == null) {
                        vipFragment = new FragmentVipFive();
                    }
                    break;
                default:
                    if (vipFragment == null) {
                        vipFragment = new FragmentVip();
                    }
                    break;

            }
            // Runs on every call in this branch, so the cached page always carries the latest
            // remote value, even if its class was chosen from an earlier value.
            vipFragment.setAbTest(buttonVersion);
            return vipFragment;
        }

        //反之是活动模式
        if (vipFragment == null) {
            // If a non-promotion page was cached before the promotion turned on, it is returned
            // unchanged, because creation happens only when vipFragment is null.
            vipFragment = new FragmentVipActivityPromotion();
        }
        return vipFragment;
    }

    /**
     * 返回需要检测的vip数目
     * 排除插入即将操作的贴纸时，拥有的最大并行数目
     */
    public int countVipStickers(List<StickerObject> stickers) {

        // Passes no pending sticker, so the result is the plain maximum overlap without the extra
        // 1 that calcVipCount adds for a sticker about to be inserted.
        return calcVipCount(stickers, null);
    }

    /**
     * 国内版开关隐藏时隐藏view，否则显示
     */
    public void showViewIfVip(View v) {
        // Unlike setViewVisibility, this ignores the user's VIP status and only applies the
        // domestic hide switch.
        if (v == null) {
            return;
        }

        //国内版隐藏vip的滑动面板
        //如果是国内版，并且开关是隐藏
        if (!MediaApplication.isOverseas() && CloudConfig.isVipHidden()) {
            v.setVisibility(View.GONE);
            return;
        }
        v.setVisibility(View.VISIBLE);
    }

    /**
     * 是否是vip
     */
    public boolean isVip() {
        boolean isVip;
        //海外版本，默认都是
        //国内版本，只有开关关闭后才检验真实vip状态
        //如果开关是开着的，国内版本也直接是vip
        if (MediaApplication.isOverseas() || CloudConfig.isVipHidden()) {
            // Both overseas builds and domestic builds with the hide switch on are treated as VIP
            // without checking login.
            isVip = true;
        } else {
            // In domestic builds with the switch off, a logged-out user is never VIP; a logged-in
            // user gets the cached CloudConfig.isVip() value.
            UserManager instance = UserManager.getInstance(MediaApplication.getContext());
            if (!instance.isLogin()) {
                isVip = false;
            } else {
                //登录啦，再读取缓存vip配置
                isVip = CloudConfig.isVip();

            }

        }
        // Every call keeps EventTracker.isVip equal to the latest result, so tracking events
        // report the current status.
        if (EventTracker.isVip != isVip) {
            EventTracker.isVip = isVip;
        }
        return isVip;
    }

    /**
     * 国内版设置view的vip状态
     */
    public void setViewVisibility(View v, boolean isVip) {
        // A null view is ignored. The domestic hide switch below takes priority over the isVip
        // argument.
        if (v == null) {
            return;
        }

        //国内版隐藏vip的滑动面板
        //如果是国内版，并且开关是隐藏
        if (!MediaApplication.isOverseas() && CloudConfig.isVipHidden()) {
            v.setVisibility(View.GONE);
            return;
        }

        // The argument, not isVip(), decides visibility, so callers can pass any status they have
        // already worked out.
        if (isVip) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
        }

    }

    /**
     * Returns this so a call can be chained, e.g. getInstance().setSource(s).checkCurrentSource().
     */
    public VipManager setSource(String source) {

        this.source = source;
        return this;
    }

    /**
     * @return is vip
     */
    public boolean checkVipAndShow(String source) {
        // The "ABtest" source logs "qhme_vip_abtest" first and then goes through the same checks
        // as any other source.
        if (source.equals("ABtest")) {
            EventTracker.onEvent(MediaApplication.getContext(), "qhme_vip_abtest");
        }
        // Overseas builds stop here for VIP users. Since isVip() is always true overseas, this
        // branch returns true and the overseas page below is never reached from it.
        if (MediaApplication.isOverseas()) {
            if (isVip()) {
                return true;
            }
        } else {

            //是否特殊埋点
            if (!source.isEmpty() && (source.equals("home_vip_sign")
                    || source.equals("notification_preferential") || source.equals("preferential"))) {
                // For the three special domestic sources, a VIP with the IM flag sees
                // FragmentIMVip and gets true. A VIP without the flag falls through to the
                // subscription page and gets false.
                if (isVip() && CloudConfig.isImVip()) {
                    //直接显示IM vip
                    FragmentNavigator.showFragment(new FragmentIMVip(), 0, 0, 0, 0);
                    return true;
                }
            } else {
                // Every other domestic source returns true for a VIP without opening any page.
                if (isVip()) {
                    return true;
                }
            }

        }

        // The page is reached only by non-VIP users, or by VIP users on the special sources
        // without the IM flag.
        if (MediaApplication.isOverseas()) {
            //非活动商店
            if (overseaFragment == null) {
                overseaFragment = new FragmentVipOverSea();
            }
            // An empty source leaves the page's earlier source in place instead of clearing it.
            if (source != null && !source.isEmpty()) {
                overseaFragment.setSource(source);
            }
            overseaFragment.setShowing(true);
            FragmentNavigator.showFragment(overseaFragment, 0, 0, 0, 0);
        } else {
            //国内面板需要A/B测试
            vipFragment = getVipFragment();
            // Same rule for the domestic page: the source is updated only when non-empty.
            if (source != null && !source.isEmpty()) {
                vipFragment.setFromSource(source);
            }
            vipFragment.setShowing(true);
            FragmentNavigator.showFragment(vipFragment, 0, 0, 0, 0);

        }
        return false;
    }

    /**
     * sort sticker by StartTime
     */
    public void sort(List<StickerObject> list) {
        // Exceptions from the comparator are printed and swallowed, so calcVipCount goes on with
        // the list as it was left.
        try {
            if (list == null || list.size() == 0) {
                return;
            }
            // Sorts in place, which is why calcVipCount's callers see their list reordered.
            Collections.sort(list, new StickerComparator());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Matches the code against the vipCutTypes table; a code of 10000 or more is first reduced by
     * 10000.
     */
    public boolean isVipCutType(int type) {
        // Example: 10058 becomes 58, which is in the table, so it returns true; 10001 becomes 1,
        // which is not, so it returns false.
        if (type >= 10000) {
            type -= 10000;
        }
        for (int i : vipCutTypes) {
            if (type == i) {
                return true;
            }
        }
        return false;
    }
}
