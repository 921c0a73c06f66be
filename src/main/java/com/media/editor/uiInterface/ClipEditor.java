/*
 * Applies the per-clip edit state held in MediaData objects to the clips of a QhVideoEditor by
 * creating, configuring and removing named engine filters. Each method maps a MediaData to its
 * Clip through parseId of the data's string id, finds a filter by name or creates it, and writes
 * string or numeric properties. It then refreshes either that one filter, when it already existed,
 * or the whole clip, when one was just created. applyAll chains the single apply steps with
 * refresh turned off and then refreshes the clip once, while the paired public AndUpdate and Quiet
 * methods choose whether a single change is pushed at once. Sticker, effect and entry/exit
 * animation work is passed to two helper editors built around this instance and to an
 * EffectApplier, and the clear methods walk mediaList dropping LUT and adjustment filters whose
 * settings have gone to zero.
 */
package com.media.editor.uiInterface;

import android.text.TextUtils;
import android.util.Log;

import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.material.helper.EffectApplier;
import com.media.editor.util.AppLog;
import com.media.editor.video.data.EffectSticker;
import com.qihoo.qme_glue.Clip;
import com.qihoo.qme_glue.Filter;
import com.qihoo.vue.QhVideoEditor;
import com.qihoo.vue.configs.QhEffectFilter;
import com.qihoo.vue.configs.QhElement;
import com.qihoo.vue.configs.QhIntensityKeyFrame;
import com.qihoo.vue.configs.QhLayerAdjust;
import com.qihoo.vue.configs.QhLayerAdjustWrapper;
import com.qihoo.vue.configs.QhLut;
import com.qihoo.vue.configs.QhVideoAnimFilter;
import com.qihoo.vue.internal.utils.ConvertDataUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Most mutating methods first require the MediaData to be in mediaList, checked with indexOf and
 * so with equals, and return silently otherwise.
 */
public class ClipEditor {
    private static final String TAG = "ClipEditor";
    /**
     * Engine editor used to look clips up by integer id and, in disableFilters, to refresh the
     * preview.
     */
    QhVideoEditor editor;
    /**
     * Protected list of the media being edited; membership in it gates most apply methods, and the
     * clear methods iterate over it.
     */
    protected List<MediaData> mediaList;

    /**
     * Holds the same filter name that applyColor passes as a literal.
     */
    final String effectKeyChangeColor = "movit.change_color";
    /**
     * Both controllers receive this editor in the constructor, so they can call back into it; the
     * sticker controller also handles legacy and project-backed effects.
     */
    private EffectClipEditor stickerController;
    private EffectApplier materialHelper;
    private EffectClipEditor2 animFilterController;
    /**
     * Compared in buildPositionKeyFrames against a frame count from convertFrameIndex, and also
     * written as the end keyframe position in the generated string.
     */
    private long keyFrameDurationMs = 250;// 图片关键帧的持续时间
    /**
     * Multiplier applied to scale_w for the end keyframe when the clip is longer than
     * keyFrameDurationMs; 2 turns 100% into 200%.
     */
    private float scaleFactor = 2f; // 关键帧中放大倍数

    public ClipEditor(QhVideoEditor editor, List<MediaData> mediaList) {
        this.editor = editor;
        this.mediaList = mediaList;
        this.stickerController = new EffectClipEditor(this);
        this.materialHelper = new EffectApplier();
        this.animFilterController = new EffectClipEditor2(this);// 入出场动画
    }

    /**
     * Returns the clip's audio index, or 0 when the id does not resolve to a clip, so a missing
     * clip cannot be told apart from index 0.
     */
    public int audioIndexOf(MediaData mediaData) {
        Clip clip = editor.getClip(parseId(mediaData.getId()));
        if (clip != null) {
            return clip.getAudioIndex();
        }
        return 0;
    }

    /**
     * A clip counts as transformed when its centre leaves (0.5, 0.5), either scale differs from 1
     * or it is rotated; the exact float comparison means any nonzero difference triggers a
     * transform.
     */
    private boolean isTransformed(MediaData mediaData) {
        return mediaData.centreX_Per != 0.5f || mediaData.centreY_Per != 0.5f || mediaData.scale_w != 1.0f || mediaData.scale_h != 1.0f || mediaData.mAngle != 0;
    }

    private boolean isMirrored(MediaData mediaData) {
        return mediaData.mirrorDirection != 0;
    }

    /**
     * Reads qhlut.sLutPath directly, so qhlut must be non-null when this is called.
     */
    private boolean hasLut(MediaData mediaData) {
        return !TextUtils.isEmpty(mediaData.qhlut.sLutPath);
    }

    /**
     * Requires mLayerAdjust to be non-null; an empty adjustment map means nothing is applied.
     */
    private boolean hasLayerAdjust(MediaData mediaData) {
        return !mediaData.mLayerAdjust.getMapLayerAdjust().isEmpty();
    }

    /**
     * A focusType of -1 or lower means no focus effect is applied.
     */
    private boolean hasFocus(MediaData mediaData) {
        return mediaData.focusType > -1;
    }

    private boolean hasEffects(MediaData mediaData) {
        return !mediaData.mlstEffect.isEmpty();
    }

    /**
     * Returns true for every input as written; applyEffects passes this result straight back.
     */
    public boolean canApply(MediaData mediaData, boolean b, boolean b1) {
        return true;
    }

    private boolean hasShake(MediaData mediaData) {
        return !TextUtils.isEmpty(mediaData.shakeEffect);
    }

    /**
     * 100 is the neutral volume; any other value or either ease flag means the volume filter must
     * be written.
     */
    private boolean hasVolumeChange(MediaData mediaData) {
        return mediaData.volume != 100 || mediaData.bVolumeEaseIn || mediaData.bVolumeEaseOut;
    }

    /**
     * -1 marks no pitch change, matching the delete branch in applyPitch.
     */
    private boolean hasPitchShift(MediaData mediaData) {
        return mediaData.pitchshift != -1;
    }

    /**
     * Removes the LUT filter from each clip whose LUT path ends in /none.lut or whose static
     * intensity is zero without keyframes. Clips whose id does not resolve are skipped, and other
     * LUT filters are left alone.
     */
    public void clearLutFilters() {
        if (mediaList == null)
            return;
        for (MediaData mediaData : mediaList) {
            Clip clip = editor.getClip(parseId(mediaData.getId()));
            if (clip != null) {
                Filter lutFilter = null;
                lutFilter = clip.findFilter("movit.color_filter_small");

                boolean isNeedRemove = false;
                if (lutFilter != null) {
                    // Removal requires a non-empty path that either ends in /none.lut or pairs
                    // zero static intensity with no keyframe track; a null qhlut or path keeps the
                    // filter.
                    if (mediaData.qhlut != null && mediaData.qhlut.sLutPath != null && !mediaData.qhlut.sLutPath.isEmpty()
                            && (mediaData.qhlut.sLutPath.endsWith("/none.lut") || (mediaData.qhlut.getLutIntensity(false) == 0 && !mediaData.qhlut.hasKeyFrame()))) {
                        isNeedRemove = true;
                    }

                    if (isNeedRemove) {
                        // The filter id goes through parseId, so an unparsable id yields -1 and
                        // the filter stays, yet the clip is still updated below.
                        if (!lutFilter.getId().isEmpty()) {
                            int id = parseId(lutFilter.getId());
                            if (id >= 0) {
                                // The remove flag is set before removeFilter here and at every
                                // removal site in clearLayerAdjustFilters.
                                lutFilter.setRemoveFlag(true);
                                clip.removeFilter(id);
                            }
                        }
                        clip.update();
                    }
                }
            }
        }
    }

    /**
     * Drops adjustment filters that no longer have any effect. Film grain and sharpen each have
     * their own filter, removed when the value is 0 with no keyframes. All other adjustments share
     * movit.layer_adjust, which is removed only if every one of them is 0 with no keyframes; an
     * empty map leaves the flag true, so the shared filter is removed. Every clip found with a
     * non-null mLayerAdjust is updated once at the end.
     */
    public void clearLayerAdjustFilters() {
        if (mediaList == null) {
            return;
        }
        for (MediaData mediaData : mediaList) {
            Clip clip = editor.getClip(parseId(mediaData.getId()));
            if (clip != null && mediaData.mLayerAdjust != null) {
                HashMap<QhLayerAdjust, Double> mapLayerAdjust = mediaData.mLayerAdjust.getMapLayerAdjust();
                HashMap<QhLayerAdjust, QhIntensityKeyFrame> mapLayerAdjustKF = mediaData.mLayerAdjust.getMapLayerAdjustForKeyFrames();
                boolean isNeedRemoveAllLayerImages = true;
                Iterator<Map.Entry<QhLayerAdjust, Double>> it = mapLayerAdjust.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<QhLayerAdjust, Double> entry = it.next();
                    // Null values are skipped, so they neither remove a filter nor keep
                    // movit.layer_adjust alive.
                    if (entry.getValue() == null) {
                        continue;
                    }
                    String key = entry.getKey().name().toLowerCase();
                    boolean hasKeyFrames = false;
                    // A keyframe track counts only if the entry exists, is non-null and reports
                    // hasKeyFrame.
                    if (mapLayerAdjustKF.containsKey(entry.getKey()) && mapLayerAdjustKF.get(entry.getKey()) != null) {
                        hasKeyFrames = mapLayerAdjustKF.get(entry.getKey()).hasKeyFrame();
                    }
                    if (entry.getKey() == QhLayerAdjust.FILM_GRAIN) {
                        // Comparing the Double with 0 unboxes it; a nonzero value or a keyframe
                        // track keeps the grain filter.
                        if (entry.getValue() != 0 || hasKeyFrames) {
                            continue;
                        }
                        Filter filter = clip.findFilter("movit.film_grain");
                        if (filter == null) {
                            continue;
                        }
                        if (filter != null && !filter.getId().isEmpty()) {
                            int id = Integer.parseInt(filter.getId());
                            if (id >= 0) {
                                filter.setRemoveFlag(true);
                                clip.removeFilter(id);
                                Log.d("xxxxxx", "movit.film_grain --- remove");
                            }
                        }
                    } else if (entry.getKey() == QhLayerAdjust.SHARPEN) {
                        if (entry.getValue() != 0 || hasKeyFrames) {
                            continue;
                        }
                        Filter filter = clip.findFilter("movit.sharpen");
                        if (filter == null) {
                            continue;
                        }
                        if (filter != null && !filter.getId().isEmpty()) {
                            int id = Integer.parseInt(filter.getId());
                            if (id >= 0) {
                                filter.setRemoveFlag(true);
                                clip.removeFilter(id);
                                Log.d("xxxxxx", "movit.sharpen --- remove");
                            }
                        }
                    } else {
                        // Any other adjustment that is still active keeps the shared filter; one
                        // entry at 0 beside another at 15.0 leaves movit.layer_adjust in place.
                        if (entry.getValue() != 0 || hasKeyFrames) {
                            isNeedRemoveAllLayerImages = false;
                            continue;
                        }
                    }
                }

                // Grain and sharpen entries never reset this flag, so a clip whose map holds only
                // those keys loses its shared filter.
                if (isNeedRemoveAllLayerImages) {
                    Filter filter = clip.findFilter("movit.layer_adjust");
                    if (filter != null && !filter.getId().isEmpty()) {
                        int id = Integer.parseInt(filter.getId());
                        if (id >= 0) {
                            filter.setRemoveFlag(true);
                            clip.removeFilter(id);
                            Log.d("xxxxxx", "movit.layer_adjust --- remove");
                        }
                    }
                }
                clip.update();
            }
        }
    }

    /**
     * Toggles the disable property of each named filter on the clip: isEnable true writes 0, false
     * writes 1. Null or empty names and names with no matching filter are skipped. Returns early
     * for an empty list or for media outside mediaList; otherwise refreshes the editor even when
     * the clip was not found.
     */
    public void disableFilters(MediaData mediaData, boolean isEnable, List<String> filterNames) {
        if (filterNames == null || filterNames.size() == 0) {
            return;
        }
        if (mediaList.indexOf(mediaData) == -1) {
            return;
        }
        Clip clip = editor.getClip(parseId(mediaData.getId()));
        if (clip != null) {
            for (String filterName : filterNames) {
                if (!TextUtils.isEmpty(filterName)) {
                    Filter filter = clip.findFilter(filterName);
                    if (filter != null) {
                        filter.setInt("disable", isEnable ? 0 : 1);
                        filter.update();
                    }
                }
            }
        }
        editor.refresh();
    }

    /**
     * Loop, in/out and speed are written without refresh, because applyAll refreshes afterward.
     */
    private void applyTiming(final MediaData mediaData) {
        applyLoopAndInOut(mediaData, false);
        applySpeed(mediaData, false);
    }

    public void clearTiming(MediaData mediaData) {
    }

    /**
     * The IfNeeded helpers in this class write a filter only when the media state differs from
     * neutral, and each passes update false so applyAll can refresh once.
     */
    private void applyTransformIfNeeded(final MediaData mediaData) {
        if (isTransformed(mediaData)) {
            applyTransform(mediaData, false);
        }
    }

    private void applyMirrorIfNeeded(final MediaData mediaData) {
        if (isMirrored(mediaData)) {
            applyMirror(mediaData, false);
        }
    }

    /**
     * Passes hasHadUpdate true, so a LUT with keyframes writes its keyframe string rather than a
     * single intensity.
     */
    private void applyLutIfNeeded(final MediaData mediaData) {
        if (hasLut(mediaData)) {
            applyLut(mediaData, mediaData.qhlut, false, true);
        }
    }

    private void applyFocusIfNeeded(final MediaData mediaData) {
        if (hasFocus(mediaData)) {
            applyFocus(mediaData, false);
        }
    }

    /**
     * Returns the result of applyEffects when effects exist and false otherwise; applyAll ignores
     * the value.
     */
    private boolean applyEffectsIfNeeded(final MediaData mediaData) {
        if (hasEffects(mediaData)) {
            return applyEffects(mediaData, false);
        }
        return false;
    }

    private boolean applyShakeIfNeeded(final MediaData mediaData) {
        if (hasShake(mediaData)) {
            return applyShake(mediaData, false);
        }
        return false;
    }

    private void applyAnimFilterIfNeeded(MediaData mediaData) {
        // An animation is applied only when its endTime is positive; update false leaves the
        // refresh to the caller.
        if (mediaData != null && mediaData.qhVideoAnimFilter != null && mediaData.qhVideoAnimFilter.endTime > 0) {
            animFilterController.updateAnimFilter(mediaData, mediaData.qhVideoAnimFilter, false);
        }
    }

    /**
     * Passes -1 as the volume so updateVolume keeps the stored param.volume; with update false a
     * newly created filter is not passed to addFilter. Returns false whether or not the filter was
     * written.
     */
    private boolean applyVolumeIfNeeded(final MediaData mediaData) {
        if (hasVolumeChange(mediaData)) {
            updateVolume(mediaData, -1, false);
        }
        return false;
    }

    /**
     * Returns false in both branches; with update false a newly created soundtouch filter is
     * configured but not passed to addFilter.
     */
    private boolean applyPitchIfNeeded(final MediaData mediaData) {
        if (hasPitchShift(mediaData)) {
            applyPitch(mediaData, false);
        }
        return false;
    }

    /**
     * Writes the crop corners, rotation and colours to movit.transform_clip, but only for media
     * flagged clip_part. Unlike the other apply methods it has no mediaList check and no update
     * flag, and it calls filter.update whenever the filter exists.
     */
    public void applyTransformClipParams(MediaData mediaData) {
        CourseLogger.i(AppLog.logDisabled ? "" : "210729q-ClipEditor-add_transform_clip-clip_part->" + mediaData.clip_part);
        if (!mediaData.clip_part) {
            return;
        }
        CourseLogger.i(AppLog.logDisabled ? "" : "210729q-ClipEditor-add_transform_clip\n" +
                "-mAngle->" + mediaData.mAngle + "\n" +
                "-transform_clip_left->" + mediaData.transform_clip_left + "\n" +
                "-transform_clip_top->" + mediaData.transform_clip_top + "\n" +
                "-transform_clip_right->" + mediaData.transform_clip_right + "\n" +
                "-transform_clip_bottom->" + mediaData.transform_clip_bottom + "\n" +
                "-clipPointLeftTop_x->" + mediaData.clipPointLeftTop_x + "\n" +
                "-clipPointLeftTop_y->" + mediaData.clipPointLeftTop_y + "\n" +
                "-clipPointRightTop_x->" + mediaData.clipPointRightTop_x + "\n" +
                "-clipPointRightTop_y->" + mediaData.clipPointRightTop_y + "\n" +
                "-clipPointLeftBottom_x->" + mediaData.clipPointLeftBottom_x + "\n" +
                "-clipPointLeftBottom_y->" + mediaData.clipPointLeftBottom_y + "\n" +
                "-clipPointRightBottom_x->" + mediaData.clipPointRightBottom_x + "\n" +
                "-clipPointRightBottom_y->" + mediaData.clipPointRightBottom_y + "\n" +
                "");
        Clip clip = editor.getClip(parseId(mediaData.getId()));
        if (clip == null) {
            return;
        }
        Filter filter = clip.findFilter("movit.transform_clip");
        if (filter == null) {
            filter = clip.createFilter("movit.transform_clip", true);
        }

        if (filter != null) {
            // Values go in as strings, so "" + 1f gives "1.0". Only the top-left and bottom-right
            // corners are sent here, while applyTransformClip sends all four.
            filter.set("clip_mark",  "" + 1f);
            filter.set("clipPointLeftTop_x",  "" + mediaData.clipPointLeftTop_x);
            filter.set("clipPointLeftTop_y",  "" + mediaData.clipPointLeftTop_y);
            filter.set("clipPointRightBottom_x",  "" + mediaData.clipPointRightBottom_x);
            filter.set("clipPointRightBottom_y",  "" + mediaData.clipPointRightBottom_y);
            filter.set("rotate",  "" + mediaData.mAngle);
            // bgColor is passed as stored on the media, while bg_color is the editor's track
            // colour as a decimal int string; the log below prints the same value in hex.
            filter.set("clip_color", mediaData.bgColor);
            filter.set("bg_color", "" + editor.getBgTrackColor());

            AppLog.i(!AppLog.logDisabled ? "210729q-ClipEditor-add_transform_clip\n" +
                    "-getBgTrackColor->" + Integer.toHexString(editor.getBgTrackColor()) + "\n" +
                    "" : "");
            filter.update();
        }
    }

    /**
     * Converts an absolute time to a frame index relative to the clip's beginTime at
     * QhElement.FPS; times before beginTime give negative offsets, and the result is cast to int.
     */
    public static int frameOffset(long timeMs, final MediaData mediaData) {
        return (int) QhElement.ms_to_frame(timeMs - mediaData.beginTime, QhElement.FPS);
    }

    /**
     * Writes rotation, the transform rect and the crop parameters into movit.transform, the filter
     * that applyTransform and applyMirror also use, so their properties accumulate on one filter.
     */
    public void applyTransformClip(MediaData mediaData, boolean update) {
        if (mediaList.indexOf(mediaData) == -1) {
            return;
        }

        Clip clip = editor.getClip(parseId(mediaData.getId()));
        if (clip == null) return;

        Filter filter = clip.findFilter("movit.transform");
        boolean had = false;
        if (filter == null) {
            filter = clip.createFilter("movit.transform");
        } else {
            had = true;
        }

        float mAngle = mediaData.mAngle;
        filter.setDouble("rotate_degree", mAngle);
        String transform_rect_str = buildTransformRect(mediaData);
        filter.set("transform_rect", transform_rect_str);
        CourseLogger.e("wjw02", "200427c-ClipEditor-setVideoClip--mAngle->" + mAngle+
                "-transform_rect_str->" + transform_rect_str);

        // The order of this array must match ConvertDataUtils.transform_params, because values are
        // paired with property names by index.
        float[] transform_clip_params = new float[] {
                mediaData.transform_clip_left,
                mediaData.transform_clip_top,
                mediaData.transform_clip_right,
                mediaData.transform_clip_bottom,

                mediaData.transform_clip_center_x,
                mediaData.transform_clip_center_y,
                mediaData.clipPointLeftTop_x,
                mediaData.clipPointLeftTop_y,

                mediaData.clipPointRightTop_x,
                mediaData.clipPointRightTop_y,
                mediaData.clipPointLeftBottom_x,
                mediaData.clipPointLeftBottom_y,

                mediaData.clipPointRightBottom_x,
                mediaData.clipPointRightBottom_y,
                mediaData.clipWidth,
                mediaData.clipHeight,

                mediaData.transform_clip_width_origin,
                mediaData.transform_clip_height_origin,
        };
        // Stops at the shorter of the two arrays, so extra values are ignored rather than
        // throwing.
        for (int i = 0; i < transform_clip_params.length;i++) {
            if (i >= ConvertDataUtils.transform_params.length) {
                break;
            }
            filter.set(ConvertDataUtils.transform_params[i], "" + transform_clip_params[i]);
        }
        CourseLogger.i("wjw02", "190527v-ClipEditor-setVideoClip-b\n-update->" + update + "-had->" + had);

        // A new filter reaches the engine through a clip refresh, while an existing one only needs
        // its own update; with update false nothing is pushed.
        if (update) {
            if (had) {
                filter.update();
            } else {
                clip.update();
            }
        }
    }

    /**
     * Writes the volume level to the clip's volume filter. A volume of -1 keeps param.volume; any
     * other value is stored into param first. A newly created filter is added to the clip only
     * when update is true.
     */
    public void updateVolume(MediaData param,
                              final int volume, boolean update) {
        Clip clip = editor.getClip(parseId(param.getId()));
        if (clip != null) {
            Filter volumeFilter = clip.findFilter("volume");
            if (volumeFilter == null) {
                volumeFilter = clip.createFilter("volume");
                if (update) {
                    clip.addFilter(volumeFilter);
                }
            }
            if (volumeFilter != null) {
                if (volume != -1) {
                    param.volume = volume;
                }
                // Zero volume writes gain 0 and an empty level instead of building a level string.
                if (param.volume == 0) {
                    volumeFilter.setInt("gain", 0);
                    volumeFilter.set("level", "");
                } else {
                    // VolumeHelper builds the level from param, which at this point already holds
                    // the new volume.
                    String volumeLevel = VolumeHelper.buildVolumeLevel(param);
                    volumeFilter.set("level", volumeLevel);
                    CourseLogger.i("wjw02", "ClipEditor-updateAudioVolumeImpl-volumeLevel->" + volumeLevel);
                }
                if (update) {
                    volumeFilter.update();
                }
            }
        }
    }

    /**
     * Given the parameter order (update, hasKeyFrame) of applyLayerAdjust, this always refreshes,
     * and the caller's flag decides whether keyframe strings or plain values are written.
     */
    public void setLayerAdjust(MediaData param,
                               QhLayerAdjustWrapper wrapper, boolean update) {
        applyLayerAdjust(param, wrapper, true, update);
    }

    /**
     * Same write as setLayerAdjust but with update false, so nothing is refreshed; the caller's
     * flag again chooses keyframe use. It writes the wrapper's values rather than removing
     * filters.
     */
    public void clearLayerAdjust(MediaData param,
                                 QhLayerAdjustWrapper wrapper, boolean update) {
        applyLayerAdjust(param, wrapper, false, update);
    }

    /**
     * Writes the LUT without refresh and with hasHadUpdate false, so a single intensity is used
     * even if keyframes exist.
     */
    public void setLut(MediaData param,
                       QhLut qhLut) {
        applyLut(param, qhLut, false, false);
    }

    /**
     * Always refreshes; the caller's flag is passed as hasHadUpdate, so update true also makes a
     * keyframed LUT write its keyframe string.
     */
    public void setLutAndUpdate(MediaData param,
                                final QhLut qhLut, boolean update) {
        applyLut(param, qhLut, true, update);
    }

    public void clearAnimFilter(MediaData mediaData, QhVideoAnimFilter qhVideoAnimFilter) {
        animFilterController.removeAnimFilter(mediaData, qhVideoAnimFilter);
    }

    public void setAnimFilter(MediaData mediaData, QhVideoAnimFilter qhVideoAnimFilter) {
        animFilterController.updateAnimFilter(mediaData, qhVideoAnimFilter, true);
    }

    /**
     * Returns -1 when the string is null or not an integer instead of throwing: "12" gives 12 and
     * "a1" gives -1. Callers pass the result on to getClip or use it to skip a removal.
     */
    public static int parseId(String mediaId) {
        int id = -1;
        try {
            id = Integer.parseInt(mediaId);
        } catch (Exception e) {
        }
        return id;
    }

    /**
     * Routes a sticker by resource type: legacy filters go to the sticker controller,
     * project-backed ones through the EffectApplier with the update flag. A null filter does
     * nothing.
     */
    public void applyStickerOrBind(EffectSticker effectSticker,
                                   QhEffectFilter qhEffectFilter, boolean update) {
        if (qhEffectFilter == null) return;

        // null 是老资源
        if (qhEffectFilter.effectProjectBean == null) {
            stickerController.addOrUpdateOldEffect(effectSticker, update);
        } else {
            applyStickerEffect(effectSticker, qhEffectFilter, update);
        }
    }

    /**
     * A legacy filter is removed through the sticker controller; a project-backed one is handed to
     * applyEffectFilter, which passes it to the EffectApplier together with the controller.
     */
    public void removeEffectFilter(QhEffectFilter qhEffectFilter) {
        if (qhEffectFilter == null) return;
        if (qhEffectFilter.effectProjectBean == null) {
            removeEffect(qhEffectFilter);
        } else {
            applyEffectFilter(qhEffectFilter);
        }
    }

    private void applyEffectFilter(final QhEffectFilter filterBean) {
        if (filterBean != null && filterBean.effectProjectBean != null) {
            materialHelper.applyEffects(stickerController, filterBean);
        }
    }

    public void removeEffectFilterOnly(final QhEffectFilter filterBean) {
        stickerController.removeFilterEffect(filterBean);
    }

    public void addSticker(EffectSticker sticker) {
        stickerController.addOldEffect(sticker, true);
    }

    public void addStickerWithFlag(EffectSticker sticker, boolean update) {
        stickerController.addOrUpdateOldEffect(sticker, update);
    }

    /**
     * Unlike applyStickerOrBind it has no null check on filterBean, and it always refreshes legacy
     * stickers.
     */
    public void attachStickerToFilter(QhEffectFilter filterBean, EffectSticker sticker) {
        if (filterBean.effectProjectBean == null) {
            stickerController.addOrUpdateOldEffect(sticker, true);
        } else {
            bindSticker(filterBean, sticker);
        }
    }

    private void bindSticker(QhEffectFilter filterBean, EffectSticker sticker) {
        materialHelper.applyEffectsWithSticker(stickerController, filterBean, sticker);
    }

    private void applyStickerEffect(EffectSticker sticker,
                                    QhEffectFilter filterBean, boolean update) {
        materialHelper.applyEffectsWithStickerFlag(sticker, stickerController, filterBean, update);
    }

    private void removeEffect(final QhEffectFilter filterBean) {
        stickerController.removeFilterEffect(filterBean);
    }

    /**
     * Asks the sticker controller to remove the template effects of this media; null does nothing.
     */
    public void syncStickers(MediaData mediaData) {
        if (mediaData == null) {
            return;
        }
        stickerController.removeTemplateEffects(mediaData);
    }

    /**
     * Writes the media's bgColor into movit.change_color as r, g and b doubles from
     * ViewUtil.colorToRgb; applyColorIfNeeded calls it only for interlude media.
     */
    private void applyColor(MediaData mediaData, boolean update) {
        if (mediaList.indexOf(mediaData) == -1) {
            return;
        }

        Clip clip = editor.getClip(parseId(mediaData.getId()));
        if (clip == null) return;

        Filter filter = clip.findFilter("movit.change_color");
        boolean had = false;
        if (filter == null) {
            filter = clip.createFilter("movit.change_color");
        } else {
            had = true;
        }

        if (filter == null) {
            return;
        }

        // colorToRgb must return at least three components, which are read in r, g, b order.
        double[] rgb = ViewUtil.colorToRgb(mediaData.bgColor);

        filter.setDouble("r", rgb[0]);
        filter.setDouble("g", rgb[1]);
        filter.setDouble("b", rgb[2]);

        if (update) {
            if (had) {
                filter.update();
            } else {
                clip.update();
            }
        }
    }

    private void applyColorIfNeeded(MediaData mediaData) {
        if (isInterlude(mediaData)) {
            applyColor(mediaData, false);
        }
    }

    private boolean isInterlude(MediaData mediaData) {
        return MediaStyle.interlude == mediaData.mediaStyle;
    }

    /**
     * Writes the LUT path, intensity, gray flag and an explicit disable 0 into
     * movit.color_filter_small. hasHadUpdate together with keyframes selects the keyframe string
     * built up to mediaData.endTime; otherwise the static intensity is used. Returns without
     * change for media outside mediaList, a null LUT, an empty path or a missing clip.
     */
    private void applyLut(MediaData mediaData, QhLut qhLut, boolean update, boolean hasHadUpdate) {
        if (mediaList.indexOf(mediaData) == -1) {
            return;
        }
        if (qhLut == null) return;
        CourseLogger.i("wjw02", "200317l-ClipEditor-setLutImpl-lut.sLutPath->" + qhLut.sLutPath);
        if (TextUtils.isEmpty(qhLut.sLutPath)) return;

        Clip clip = editor.getClip(parseId(mediaData.getId()));
        if (clip == null) return;

        Filter filter = clip.findFilter("movit.color_filter_small");
        boolean fiterHaded = false;
        if (filter == null) {
            filter = clip.createFilter("movit.color_filter_small");
        } else {
            fiterHaded = true;
        }
        if (!TextUtils.isEmpty(qhLut.sLutPath)) {
            filter.set("lut_map", qhLut.sLutPath);
            if (hasHadUpdate && qhLut.hasKeyFrame()) {
                filter.set("intensity", qhLut.getIntesityKeyFrames(mediaData.endTime));
            } else {
                filter.set("intensity", "" + qhLut.getLutIntensity(false));
            }
            filter.setInt("is_gray", qhLut.is_gray ? 1 : 0);
            // Writing disable 0 re-enables a filter that disableFilters had switched off.
            filter.setInt("disable", 0);
        }

        if (update) {
            if (fiterHaded) {
                filter.update();
            } else {
                clip.update();
            }
        }
    }

    /**
     * Spreads the wrapper's adjustments over three filters: film grain and sharpen get their own,
     * and all other keys become properties of the shared movit.layer_adjust, named by the
     * lowercased enum name. With hasKeyFrame and an actual keyframe track, the keyframe string
     * over mediaData.endTime is written; otherwise the plain value is.
     */
    private void applyLayerAdjust(MediaData mediaData,
                                  QhLayerAdjustWrapper wrapper, boolean update, boolean hasKeyFrame) {
        if (mediaList.indexOf(mediaData) == -1) {
            return;
        }
        Clip clip = editor.getClip(parseId(mediaData.getId()));
        if (clip == null) return;

        HashMap<QhLayerAdjust, Double> mapLayerAdjust = wrapper.getMapLayerAdjust();

        Filter layerAdjustFilter = null;
        // Starts true and becomes false as soon as any of the three filters is created, which
        // switches the final refresh to the whole clip.
        boolean adjustFiterHaded = true;

        Filter grainFilter = null;
        Filter sharpenFilter = null;

        Iterator<Map.Entry<QhLayerAdjust, Double>> it = mapLayerAdjust.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<QhLayerAdjust, Double> entry = it.next();
            if (entry.getValue() == null) {
                continue;
            }
            String qhLayerAdjust = entry.getKey().name().toLowerCase();
            QhIntensityKeyFrame qhIntensityKeyFrame = findKeyFrame(wrapper, entry.getKey());

            if (entry.getKey() == QhLayerAdjust.FILM_GRAIN) {
                grainFilter = clip.findFilter("movit.film_grain");
                if (grainFilter == null) {
                    grainFilter = clip.createFilter("movit.film_grain");
                    adjustFiterHaded = false;
                }
                if (hasKeyFrame && qhIntensityKeyFrame != null && qhIntensityKeyFrame.hasKeyFrame()) {
                    grainFilter.set("intensity", qhIntensityKeyFrame.getIntesityKeyFrames(mediaData.endTime));
                } else {
                    // The string form of the double is written, so 0.5 becomes "0.5".
                    grainFilter.set("intensity", "" + entry.getValue() / 1.0);
                }
            } else if (entry.getKey() == QhLayerAdjust.SHARPEN) {
                sharpenFilter = clip.findFilter("movit.sharpen");
                if (sharpenFilter == null) {
                    sharpenFilter = clip.createFilter("movit.sharpen");
                    adjustFiterHaded = false;
                }
                if (hasKeyFrame && qhIntensityKeyFrame != null && qhIntensityKeyFrame.hasKeyFrame()) {

                    sharpenFilter.set("intensity", qhIntensityKeyFrame.getIntesityKeyFrames(mediaData.endTime));
                } else {
                    sharpenFilter.set("intensity", "" + entry.getValue() / 1.0);

                }
            } else {
                if (entry.getKey() == QhLayerAdjust.DISPERSION) {// 色散
                    // DISPERSION is sent under the property name prism instead of its lowercased
                    // enum name.
                    qhLayerAdjust = "prism";
                }
                // The shared filter is looked up once and reused for every later non-grain,
                // non-sharpen key in this loop.
                if (layerAdjustFilter == null) {
                    layerAdjustFilter = clip.findFilter("movit.layer_adjust");
                }
                if (layerAdjustFilter == null) {
                    layerAdjustFilter = clip.createFilter("movit.layer_adjust");
                    adjustFiterHaded = false;
                }

                if (hasKeyFrame && qhIntensityKeyFrame != null && qhIntensityKeyFrame.hasKeyFrame()) {
                    layerAdjustFilter.set(qhLayerAdjust, qhIntensityKeyFrame.getIntesityKeyFrames(mediaData.endTime));
                } else {
                    layerAdjustFilter.set(qhLayerAdjust, "" + entry.getValue());
                }
            }
        }

        // When all filters already existed, only those touched in this call are updated; any newly
        // created one forces a single clip.update instead.
        if (update) {
            if (adjustFiterHaded) {
                if (layerAdjustFilter != null)
                    layerAdjustFilter.update();
                if (grainFilter != null)
                    grainFilter.update();
                if (sharpenFilter != null)
                    sharpenFilter.update();
            } else {
                clip.update();
            }
        }
    }

    /**
     * Returns null when the wrapper has no keyframe map or no entry for the key; a key mapped to
     * null also yields null, which callers check.
     */
    private QhIntensityKeyFrame findKeyFrame(QhLayerAdjustWrapper wrapper, QhLayerAdjust layerAdjust) {
        QhIntensityKeyFrame qhIntensityKeyFrame;
        HashMap<QhLayerAdjust, QhIntensityKeyFrame> mapLayerAdjustForKeyFrames = wrapper.getMapLayerAdjustForKeyFrames();
        if (mapLayerAdjustForKeyFrames == null || !mapLayerAdjustForKeyFrames.containsKey(layerAdjust)) {
            return null;
        }
        qhIntensityKeyFrame = mapLayerAdjustForKeyFrames.get(layerAdjust);
        return qhIntensityKeyFrame;
    }

    /**
     * Replays every stored setting of one media onto its clip in a fixed order with update false,
     * then refreshes the clip once when update is set. Timing comes first. The transform filter is
     * written by applyTransform, applyMirror and applyTransformClip in turn, and
     * applyTransformClipParams runs last and updates its own filter regardless of update.
     */
    public void applyAll(MediaData param, boolean update) {
        applyTiming(param);
        applyTransformIfNeeded(param);
        applyMirrorIfNeeded(param);
        applyColorIfNeeded(param);
        applyLutIfNeeded(param);
        applyLayerAdjustments(param, true);
        applyFocusIfNeeded(param);
        applyEffectsIfNeeded(param);
        applyShakeIfNeeded(param);
        applyVolumeIfNeeded(param);
        applyPitchIfNeeded(param);
        applyTransformClipIfNeeded(param);
        applyAnimFilterIfNeeded(param);
        applyTransformClipParams(param);
        if (update) {
            Clip clip = editor.getClip(parseId(param.getId()));
            if (clip != null) {
                clip.update();
            }
        }
    }

    /**
     * Uses the media's own mLayerAdjust with refresh off and keyframes on, given the (update,
     * hasKeyFrame) order of applyLayerAdjust.
     */
    private void applyLayerAdjustments(MediaData param, boolean update) {
        if (hasLayerAdjust(param)) {
            applyLayerAdjust(param, param.mLayerAdjust, false, update);
        }
    }

    /**
     * Sets loop mode and the in/out frames on the clip. With update, stored effects are reapplied
     * afterward, even if the clip was not found.
     */
    public void applyLoopAndInOut(MediaData mediaData, boolean update) {
        if (mediaList.indexOf(mediaData) == -1) {
            return;
        }
        Clip clip = editor.getClip(parseId(mediaData.getId()));
        if (clip != null) {
            if (mediaData.bLoop) {
                if (mediaData.during_original_fixed > 0) {
                    // The loop ratio is the target duration over the fixed original length, never
                    // below 1: 5000 over 2000 gives 2.5, while 1000 over 2000 gives 0.5, which is
                    // raised to 1. A non-positive original length passes -1.0 instead.
                    float loop_speed_ratio = mediaData.duratioin / (float) mediaData.during_original_fixed;
                    if (loop_speed_ratio < 1) {
                        loop_speed_ratio = 1;
                    }
                    clip.setLoopMode(true, false, loop_speed_ratio);
                } else {
                    clip.setLoopMode(true, false, -1.0);
                }
            }
            // In and out points are converted from time to frame indices. update decides whether
            // the clip is refreshed now.
            clip.setInAndOut(ConvertDataUtils.convertFrameIndex(mediaData.beginTime),
                    ConvertDataUtils.convertFrameIndex(mediaData.endTime), update);
        }
        if (update) {
            if (!mediaData.mlstEffect.isEmpty()) {
                applyEffects(mediaData, update);
            }
        }
    }

    /**
     * Writes rotation, the transform rect and the crop parameters into movit.transform, where
     * hadupdate plays the role that update has elsewhere. It shares this filter with applyMirror
     * and applyTransformClip.
     */
    private void applyTransform(MediaData mediaData, boolean hadupdate) {
        if (mediaList.indexOf(mediaData) == -1) {
            return;
        }

        Clip clip = editor.getClip(parseId(mediaData.getId()));

        if (clip == null) return;

        Filter filter = clip.findFilter("movit.transform");
        boolean had = false;
        if (filter == null) {
            filter = clip.createFilter("movit.transform");
        } else {
            had = true;
        }
        if (filter == null) {
            return;
        }

        float mAngle = mediaData.mAngle;
        filter.setDouble("rotate_degree", mAngle);
        String transform_rect_str = buildTransformRect(mediaData);
        filter.set("transform_rect", transform_rect_str);
        CourseLogger.e("wjw02", "200427c-ClipEditor-setVideoRotateImpl--mAngle->" + mAngle+
                "-transform_rect_str->" + transform_rect_str);

        // Same index order as in applyTransformClip; both arrays must stay aligned with
        // ConvertDataUtils.transform_params.
        float[] transform_clip_params = new float[] {
                mediaData.transform_clip_left,
                mediaData.transform_clip_top,
                mediaData.transform_clip_right,
                mediaData.transform_clip_bottom,

                mediaData.transform_clip_center_x,
                mediaData.transform_clip_center_y,
                mediaData.clipPointLeftTop_x,
                mediaData.clipPointLeftTop_y,

                mediaData.clipPointRightTop_x,
                mediaData.clipPointRightTop_y,
                mediaData.clipPointLeftBottom_x,
                mediaData.clipPointLeftBottom_y,

                mediaData.clipPointRightBottom_x,
                mediaData.clipPointRightBottom_y,
                mediaData.clipWidth,
                mediaData.clipHeight,

                mediaData.transform_clip_width_origin,
                mediaData.transform_clip_height_origin,
        };
        for (int i = 0; i < transform_clip_params.length;i++) {
            if (i >= ConvertDataUtils.transform_params.length) {
                break;
            }
            filter.set(ConvertDataUtils.transform_params[i], "" + transform_clip_params[i]);
        }

        if (hadupdate) {
            if (had) {
                filter.update();
            } else {
                clip.update();
            }
        }
    }

    public void applyTransformAndUpdate(MediaData param) {
        applyTransform(param, true);
    }

    public void applyTransformQuiet(MediaData param) {
        applyTransform(param, false);
    }

    /**
     * Builds the rect as centreX%/centreY%:width%xheight%, turning each fraction into a percent
     * rounded to one decimal: centreX_Per 0.5 gives 500, then 50.0, and scale_w 1.2345 gives 1235,
     * then 123.5. With a centred clip and scale_h 1 the result is "50.0%/50.0%:123.5%x100.0%".
     * Media flagged imageTextToVideo get a keyframe string instead.
     */
    private String buildTransformRect(MediaData mediaData) {
        String rectStr;
        if (mediaData.imageTextToVideo) {
            rectStr = buildPositionKeyFrames(mediaData);
        } else {
            rectStr = ((float) Math.round((mediaData.centreX_Per) * 1000)) / 10 + "%" + "/" + ((float) Math.round((mediaData.centreY_Per) * 1000)) / 10 + "%:"
                    + ((float) Math.round((mediaData.scale_w) * 1000)) / 10 + "%" + "x" + ((float) Math.round((mediaData.scale_h) * 1000)) / 10 + "%";
        }
        return rectStr;
    }

    /**
     * Builds a two-keyframe zoom string "0~=start;N=end", where start is the current rect and end
     * keeps the centre while scaling from scale_w. duration is a frame count from
     * convertFrameIndex, compared with keyFrameDurationMs.
     */
    private String buildPositionKeyFrames(MediaData mediaData) {
        long duration = ConvertDataUtils.convertFrameIndex(mediaData.duratioin);
        float tmpCenterX = ((float) Math.round((mediaData.centreX_Per) * 1000)) / 10;
        float tmpCenterY = ((float) Math.round((mediaData.centreY_Per) * 1000)) / 10;
        float tmpScaleW = ((float) Math.round((mediaData.scale_w) * 1000)) / 10;
        float tmpScaleH = ((float) Math.round((mediaData.scale_h) * 1000)) / 10;
        String str_start = tmpCenterX + "%" + "/" + tmpCenterY + "%:" + tmpScaleW + "%" + "x" + tmpScaleH + "%";
        String str_final = "";
        // Longer clips end at keyframe 250, with scale_w times scaleFactor used for both width and
        // height; scale_w 1 gives 200.0%x200.0%.
        if (duration > keyFrameDurationMs) {
            float tmpScale2 = scaleFactor;
            String str_end = tmpCenterX + "%" + "/" + tmpCenterY + "%:"
                    + ((float) Math.round((mediaData.scale_w * tmpScale2) * 1000)) / 10 + "%" + "x" + ((float) Math.round((mediaData.scale_w * tmpScale2) * 1000)) / 10 + "%";
            str_final = "0~=" + str_start + ";" + keyFrameDurationMs + "=" + str_end;
        } else {
            // Shorter clips end at their last frame with a factor of 1 plus duration/250: 100
            // frames give 1.4, so for a centred clip with scale_w 1 the string is
            // "0~=50.0%/50.0%:100.0%x100.0%;100=50.0%/50.0%:140.0%x140.0%".
            float f_s = (float) duration / keyFrameDurationMs;
            float f_e = 1 + f_s;
            String str_end = tmpCenterX + "%" + "/" + tmpCenterY + "%:"
                    + ((float) Math.round((mediaData.scale_w * f_e) * 1000)) / 10 + "%" + "x" + ((float) Math.round((mediaData.scale_w * f_e) * 1000)) / 10 + "%";
            str_final = "0~=" + str_start + ";" + duration + "=" + str_end;
        }
        CourseLogger.i("210430h-ClipEditor-convertPosData-str_final->" + str_final);
        return str_final;
    }

    /**
     * Same format, with the end at 1.5 times scale_w for both dimensions and its position at
     * duratioin divided by 25, truncated: 5000 gives 200.
     */
    private String buildScaleKeyFrames(MediaData mediaData) {
        int duration = (int) (mediaData.duratioin / 25f);
        float tmpCenterX = ((float) Math.round((mediaData.centreX_Per) * 1000)) / 10;
        float tmpCenterY = ((float) Math.round((mediaData.centreY_Per) * 1000)) / 10;
        float tmpScaleW = ((float) Math.round((mediaData.scale_w) * 1000)) / 10;
        float tmpScaleH = ((float) Math.round((mediaData.scale_h) * 1000)) / 10;
        String str_start = tmpCenterX + "%" + "/" + tmpCenterY + "%:" + tmpScaleW + "%" + "x" + tmpScaleH + "%";
        String str_end = tmpCenterX + "%" + "/" + tmpCenterY + "%:"
                + ((float) Math.round((mediaData.scale_w * 1.5f) * 1000)) / 10 + "%" + "x" + ((float) Math.round((mediaData.scale_w * 1.5f) * 1000)) / 10 + "%";
        String str_final = "0~=" + str_start + ";" + duration + "=" + str_end;
        CourseLogger.i("210430h-ClipEditor-convertPosData-str_final->" + str_final);
        return str_final;
    }

    /**
     * Writes only the direction property into movit.transform, so mirroring sits alongside the
     * rotation and rect that applyTransform writes to the same filter.
     */
    private void applyMirror(MediaData mediaData, boolean update) {
        if (mediaList.indexOf(mediaData) == -1) {
            return;
        }

        Clip clip = editor.getClip(parseId(mediaData.getId()));
        if (clip == null) return;

        Filter filter = clip.findFilter("movit.transform");
        boolean had = false;
        if (filter == null) {
            filter = clip.createFilter("movit.transform");
        } else {
            had = true;
        }

        if (filter == null) {
            return;
        }
        filter.set("direction", "" + mediaData.mirrorDirection);

        if (update) {
            if (had) {
                filter.update();
            } else {
                clip.update();
            }
        }
    }

    public void applyMirrorAndUpdate(MediaData mediaData) {
        applyMirror(mediaData, true);
    }

    public void applyMirrorQuiet(MediaData mediaData) {
        applyMirror(mediaData, false);
    }

    /**
     * Sets the clip speed from dbSpeed and, with update, reapplies stored effects afterward; the
     * effect step runs even when no clip is found.
     */
    public void applySpeed(MediaData mediaData, boolean update) {

        if (mediaList.indexOf(mediaData) == -1) {
            return;
        }

        Clip clip = editor.getClip(parseId(mediaData.getId()));
        if (clip != null) {
            clip.setSpeed(mediaData.dbSpeed, update);
        }
        if (update) {
            if (!mediaData.mlstEffect.isEmpty()) {
                applyEffects(mediaData, update);
            }
        }
    }

    /**
     * Writes type, intensity and fixed offsets 0 and 1 to movit.ken_burns. Unlike most apply
     * methods it does not check mediaList membership.
     */
    private void applyFocus(MediaData mediaData, boolean update) {
        int focusType = mediaData.focusType;
        int focusIntensity = mediaData.focusIntensity;
        mediaData.focusType = focusType;
        mediaData.focusIntensity = focusIntensity;
        Clip clip = editor.getClip(parseId(mediaData.getId()));

        if (clip != null) {
            Filter filter = clip.findFilter("movit.ken_burns");
            boolean had = false;
            if (filter == null) {
                filter = clip.createFilter("movit.ken_burns");
            } else {
                had = true;
            }
            // This check admits -1, while hasFocus requires a value above -1, so direct calls can
            // write type -1.
            if (mediaData.focusType >= -1) {
                filter.setInt("type", mediaData.focusType);
                filter.setDouble("intensity", mediaData.focusIntensity);
                filter.setDouble("offset0", 0);
                filter.setDouble("offset1", 1);
            }

            if (update) {
                if (had) {
                    filter.update();
                } else {
                    clip.update();
                }
            }
        }
    }

    public void applyFocusAndUpdate(MediaData mediaData) {
        applyFocus(mediaData, true);
    }

    public void applyFocusQuiet(MediaData mediaData) {
        applyFocus(mediaData, false);
    }

    /**
     * Returns the answer of canApply, which is true for every input as written; unlike
     * applyEffectsOf it does not call the sticker controller.
     */
    public boolean applyEffects(MediaData mediaData, boolean update) {
        return canApply(mediaData, update, true);
    }

    /**
     * Hands the media's effects to the sticker controller and returns its result.
     */
    private boolean applyEffectsOf(MediaData mediaData, boolean update) {
        return stickerController.addEffectImpl(mediaData, update);
    }

    public boolean applyEffectsAndUpdate(MediaData mediaData) {
        return applyEffectsOf(mediaData, true);
    }

    public boolean applyEffectsQuiet(MediaData mediaData) {
        return applyEffectsOf(mediaData, false);
    }

    /**
     * Always returns true, even when the clip is missing. When update is set, a filter that already
     * existed is updated on its own. The clip is updated only if neither lookup found a filter.
     */
    public boolean applyShake(MediaData mediaData, boolean update) {
        Clip clip = editor.getClip(parseId(mediaData.getId()));
        boolean hadShakeFilter = false;
        if (clip != null) {
            Filter filter = clip.findFilter("movit.shake");
            if (filter == null) {
                filter = clip.createFilter("movit.shake");
                hadShakeFilter = false;
            } else {
                hadShakeFilter = true;
            }
            Filter shakeTransform = clip.findFilter("movit.shake");
            boolean hadTransform = false;
            if (shakeTransform == null) {
                shakeTransform = clip.createFilter("movit.shake");
            } else {
                hadTransform = true;
            }
            // A fresh ShakeEffectApplier configures both filters from mediaData before any
            // refresh.
            ShakeEffectApplier shakeEffectApplier = new ShakeEffectApplier();
            shakeEffectApplier.applyShake(filter, shakeTransform, mediaData);
            if (update) {
                if (hadShakeFilter) {
                    filter.update();
                }
                if (hadTransform) {
                    shakeTransform.update();
                }
                if (!(hadTransform || hadShakeFilter)) {
                    clip.update();
                }
            }
        }
        return true;
    }

    /**
     * A pitchshift of -1 means no pitch change: an existing "soundtouch" filter is deleted. Any
     * other value creates or updates the filter. A new filter is added to the clip only when update
     * is true.
     */
    public void applyPitch(MediaData mediaData, boolean update) {
        Clip clip = editor.getClip(parseId(mediaData.getId()));
        if (clip != null) {
            Filter filter = clip.findFilter("soundtouch");
            if (mediaData.pitchshift != -1) {
                if (filter == null) {
                    filter = clip.createFilter("soundtouch");
                    if (update) {
                        clip.addFilter(filter);
                    }
                }
                if (filter != null) {
                    filter.set("pitch", "" + mediaData.pitchshift);
                    if (update) {
                        filter.update();
                    }
                }
            } else {
                if (filter != null) {
                    filter.delete();
                }
            }
        }
    }

    public void applyColorAndUpdate(MediaData mediaData) {
        applyColor(mediaData, true);
    }

    /**
     * Runs applyTransformClip without refresh, except when clipPointLeftTop_x equals -10000, which
     * skips it.
     */
    public void applyTransformClipIfNeeded(MediaData mediaData) {
        if (mediaData.clipPointLeftTop_x != -10000) {
            applyTransformClip(mediaData, false);
        }
    }
}
