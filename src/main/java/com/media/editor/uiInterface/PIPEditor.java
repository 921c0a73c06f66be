/*
 * Drives the picture-in-picture layer of a video editor. For each sticker it looks up the engine
 * Clip or PlayList by the sticker's id, creates or reuses a named filter, and fills that filter's
 * parameters from the sticker's fields. Static builders turn key-frame maps into frame-indexed
 * strings of the form "frame=value;frame=value". addAndUpdatePip and reloadPip add the media path
 * to the playlist and store the returned id on the sticker. updatePipVideo then sets the shown
 * range and calls every per-filter update with applyFilter false, so that one clip.update can
 * commit them together. The sticker id must be set before any update, because each lookup that
 * returns null makes the method return early, and the shared hidePipMark flag changes what
 * updateFilter does for every method that commits through it.
 */
package com.media.editor.uiInterface;

import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.media.editor.Course.CourseLogger;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.DynamicPipSticker;
import com.media.editor.video.data.KeyFrameData;
import com.media.editor.video.data.MaskKeyFrameData;
import com.media.editor.video.data.PIPVideoSticker;
import com.qihoo.qme_glue.Clip;
import com.qihoo.qme_glue.Filter;
import com.qihoo.qme_glue.PlayList;
import com.qihoo.vue.QhVideoEditor;
import com.qihoo.vue.configs.QhAss;
import com.qihoo.vue.configs.QhLut;
import com.qihoo.vue.internal.utils.ConvertDataUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class PIPEditor {

    private static final String TAG = "PIPEditor";

    /**
     * Engine name of the mask filter; setPipMask and removePipMask both look it up by this exact
     * string, so the two must stay identical.
     */
    public static final  String MASK_FILTER_ID  = "movit.mask";
    /**
     * Index order matters. buildMaskKeyFrames fills its arrays in this order, and setPipMask
     * always sends indexes 0 to 3. It sends index 4 only for the mirror style and index 5 only for
     * the radial style.
     */
    public static final String[] MASK_PARAM_NAMES = {
        "anchorx",
        "anchory",
        "theta",
        "bandwidth",
        "paralleldis",
        "radius"
    };
    /**
     * Every instance method resolves a sticker id to its Clip or PlayList through this editor, so
     * a sticker whose id was never set or was replaced resolves to null.
     */
    QhVideoEditor videoEditor;
    private VolumeHelper volumeHelper;
    /**
     * Receives pixelation stickers in updateAllPips instead of the filter path used for ordinary
     * stickers.
     */
    private EditorListener stickerUpdater;
    /**
     * Two-decimal format for clip_anmia_time_str in updateAnimaTime; for example 1.5f formats as
     * "1.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * When true, updateFilter resets the sticker's transform instead of committing the filter it
     * was given, so it affects every method that commits through updateFilter.
     */
    public boolean hidePipMark = false;
    public PIPEditor(QhVideoEditor videoEditor, VolumeHelper volumeHelper, EditorListener stickerUpdater) {
        this.videoEditor = videoEditor;
        this.volumeHelper = volumeHelper;
        this.stickerUpdater = stickerUpdater;
    }

    /**
     * The int in value is what setPipMask writes into the mask filter's "type" parameter, so these
     * numbers must match what the mask filter expects.
     */
    public enum MaskStyle {
        none(0),
        linear(1),
        mirror(2),
        radial(3),
        rectangle(4);

        public final int value;
        MaskStyle(int value) {
            this.value = value;
        }
        /**
         * Reverse lookup from the stored int. Any value not listed, including 0, negatives and
         * values above 4, falls through to none.
         */
        public static MaskStyle get(int value) {
            if (value == linear.value) {
                return linear;
            }
            if (value == mirror.value) {
                return mirror;
            }
            if (value == radial.value) {
                return radial;
            }
            if (value == rectangle.value) {
                return rectangle;
            }
            return none;
        }
    }

    //模板关键帧
    public  static String buildTemplateContent(int out, int middle_frame, int range, String now0, String middle, String user_now) {
        String content = "0|=" + now0 + "; " + middle_frame + "|=" + user_now + ";" + range + "|=" + middle + "; " + out + "|=" + middle;
        Log.i("", "ConfigsManager-getContentWithTemplate-content->" + content);
        return content;
    }

    /**
     * Produces exactly the same string as buildContent for the same numbers; markStr only appears
     * in the log line.
     */
    public static String buildMarkContent(String markStr, int total_frames, int middle_frame, String now0, String middle, String user_now) {
        String content = "0~=" + now0 + "; " + middle_frame + "=" + user_now + ";" + (total_frames - middle_frame) + "~=" + user_now + "; " + total_frames + "=" + middle;
        Log.i("", "ConfigsManager-getContent-markStr->" + markStr + "_content->" + content);
        return content;
    }

    /**
     * Four keys: now0 at frame 0, user_now at middle_frame and again at total_frames -
     * middle_frame, and middle at total_frames. For total_frames=101, middle_frame=25 and values
     * "0", "0", "1", the result is "0~=0; 25=1;76~=1; 101=0", which is the opacity fade used by
     * updatePipOpacity.
     */
    public static String buildContent(int total_frames, int middle_frame, String now0, String middle, String user_now) {
        String content = "0~=" + now0 + "; " + middle_frame + "=" + user_now + ";" + (total_frames - middle_frame) + "~=" + user_now + "; " + total_frames + "=" + middle;
        Log.i("", "ConfigsManager-getContent-content->" + content);
        return content;
    }

    //效果关键帧
    public static String buildRotateKeyFrames(BaseSticker sticker, boolean keyFrameMode) {
        String content = "";
        if (keyFrameMode && sticker.mapKeyFrameDatas.size() != 0) {
            int index = 0;
            for (Map.Entry<Long, KeyFrameData> entry : sticker.mapKeyFrameDatas.entrySet()) {
                System.out.println("Key: " + entry.getKey() + " Value: " + entry.getValue());
                if (index == 0) {
                    // Runs only for the first entry and overwrites the empty start value, so the
                    // string always opens with a frame-0 key.
                    content = "0=" + entry.getValue().rotateDeg + ";";
                }
                KeyFrameData keyFrameData = entry.getValue();
                int now = ConvertDataUtils.convertFrameIndex(keyFrameData.lTimeStart);
                content += now + "=" + keyFrameData.rotateDeg;

                //目前关键帧是最后一个了，或者后面的关键帧都结束了，直至最后
                if (index == sticker.mapKeyFrameDatas.size() - 1) {
                    // End frame is taken from the sticker duration minus 40 ms. The last value is
                    // held to that frame only when it lies after the last key frame; otherwise no
                    // closing key is added.
                    int out = ConvertDataUtils.convertFrameIndex(sticker.getDuration() - 40L);
                    if (out > now) {
                        content += ";" + out + "=" + keyFrameData.rotateDeg;
                    }
                } else {
                    // Separators are added between keys only, so the string never ends with a
                    // trailing semicolon.
                    content += ";";
                }
                index++;
            }
        } else {
            content = formatDegree(sticker.getRotateDeg());
        }

        return content;
    }

    /**
     * Same key layout as buildRotateKeyFrames, but each value is the sticker's position for that
     * key frame passed through convertOffsetP2P. Outside key-frame mode it returns the current
     * position converted the same way.
     */
    public static String buildPositionKeyFrames(BaseSticker sticker, boolean keyFrameMode) {
        String content = "";
        if (keyFrameMode && sticker.mapKeyFrameDatas.size() != 0) {
            int index = 0;
            for (Map.Entry<Long, KeyFrameData> entry : sticker.mapKeyFrameDatas.entrySet()) {
                System.out.println("Key: " + entry.getKey() + " Value: " + entry.getValue());
                if (index == 0) {
                    content = "0=" + ConvertDataUtils.convertOffsetP2P(sticker.getPositionPIPByKeyFrame(entry.getValue())) + ";";
                }
                KeyFrameData keyFrameData = entry.getValue();
                int now = ConvertDataUtils.convertFrameIndex(keyFrameData.lTimeStart);
                content += now + "=" + ConvertDataUtils.convertOffsetP2P(sticker.getPositionPIPByKeyFrame(keyFrameData));


                //目前关键帧是最后一个了，或者后面的关键帧都结束了，直至最后
                if (index == sticker.mapKeyFrameDatas.size() - 1) {
                    int out = ConvertDataUtils.convertFrameIndex(sticker.getDuration() - 40L);
                    if (out > now) {
                        content += ";" + out + "=" + ConvertDataUtils.convertOffsetP2P(sticker.getPositionPIPByKeyFrame(keyFrameData));
                    }
                } else {
                    content += ";";
                }
                index++;
            }
        } else {
            content = ConvertDataUtils.convertOffsetP2P(sticker.getPositionPIP());
        }


        return content;
    }

    /**
     * Returns null when key-frame mode is off or the map is empty; updatePipShape relies on that
     * null to fall back to the sticker's current transform values.
     */
    public static String[] buildTransformKeyFrames(BaseSticker sticker, boolean keyFrameMode) {
        String[] content = null;
        if (keyFrameMode && sticker.mapKeyFrameDatas.size() != 0) {
           // One slot per entry of transform_clip_now, in the same 18-field order that
           // updatePipShape uses. Slots past the length of transform_params are never filled and
           // stay null.
           content = new String[18];
            int index = 0;
            for (Map.Entry<Long, KeyFrameData> entry : sticker.mapKeyFrameDatas.entrySet()) {
                System.out.println("Key: " + entry.getKey() + " Value: " + entry.getValue());
                KeyFrameData keyFrameData = entry.getValue();
                float[] transform_clip_now = new float[]{
                        keyFrameData.transform_clip_left, //0
                        keyFrameData.transform_clip_top,  //1
                        keyFrameData.transform_clip_right,
                        keyFrameData.transform_clip_bottom,
                        keyFrameData.transform_clip_center_x,
                        keyFrameData.transform_clip_center_y,
                        keyFrameData.clipPointLeftTop_x,
                        keyFrameData.clipPointLeftTop_y,
                        keyFrameData.clipPointRightTop_x,
                        keyFrameData.clipPointRightTop_y,
                        keyFrameData.clipPointLeftBottom_x,
                        keyFrameData.clipPointLeftBottom_y,
                        keyFrameData.clipPointRightBottom_x,
                        keyFrameData.clipPointRightBottom_y,
                        keyFrameData.clipWidth,                // 裁切后的宽
                        keyFrameData.clipHeight,
                        keyFrameData.transform_clip_width_origin,   // 原始裁切宽
                        keyFrameData.transform_clip_height_origin};
                int now = ConvertDataUtils.convertFrameIndex(keyFrameData.lTimeStart);

                for(int i = 0; i < transform_clip_now.length && i < ConvertDataUtils.transform_params.length; i++) {
                    if (index == 0) {
                        // First key only: seeds each parameter with a frame-0 copy of its first
                        // value, so a first key at frame 0 yields "0=v;0=v".
                        content[i] = "0=" + transform_clip_now[i];
                    }
                    content[i] = content[i] + ";" + now + "=" + transform_clip_now[i];

                    //目前关键帧是最后一个了，或者后面的关键帧都结束了，直至最后
                    if (index == sticker.mapKeyFrameDatas.size() - 1) {
                        int out = ConvertDataUtils.convertFrameIndex(sticker.getDuration() - 40L);
                        // Unlike the rotation and position builders, a closing key is always
                        // written. The end frame is raised to the last key's frame so it never
                        // comes before it; with now=120 and out=100 it appends ";120=v".
                        if (out < now) {
                            out = now;
                        }
                        content[i] = content[i] + ";" + out + "=" + transform_clip_now[i];
                    }
                }

                index++;
            }
        }

        return content;
    }

    /**
     * Adds one full turn after the remainder: -90 gives "270.0", 30 gives "390.0" and 450 gives
     * "450.0", so the text is never negative for inputs above -360.
     */
    private static String formatDegree(float r) {
        return (r % ((float)360) + 360 ) + "";
    }



    /**
     * Always returns an array sized to MASK_PARAM_NAMES. In key-frame mode each slot holds a
     * frame-indexed string; otherwise it holds a single number per parameter.
     */
    public static String[] buildMaskKeyFrames(BaseSticker sticker, boolean keyFrameMode) {
        String[] content = new String[MASK_PARAM_NAMES.length];
        if (keyFrameMode && sticker.mapMaskKeyFrameDatas.size() != 0) {
            int index = 0;
            for (Map.Entry<Long, MaskKeyFrameData> entry : sticker.mapMaskKeyFrameDatas.entrySet()) {
                System.out.println("Key: " + entry.getKey() + " Value: " + entry.getValue());
                MaskKeyFrameData keyFrameData = entry.getValue();
                float[] mask_now = new float[]{
                        keyFrameData.mask_anchorx_now, //0
                        keyFrameData.mask_anchory_now,  //1
                        keyFrameData.mask_theta_now,
                        keyFrameData.mask_bandwidth_now,
                        keyFrameData.mask_paralleldis_now,
                        keyFrameData.mask_radius_now};
                int now = ConvertDataUtils.convertFrameIndex(keyFrameData.lTimeStart);

                // The end frame depends only on the duration, so it is the same for every entry.
                // It is appended after the last key without comparing it to that key's frame,
                // unlike buildTransformKeyFrames.
                int out = ConvertDataUtils.convertFrameIndex(sticker.getDuration() - 40L);

                for (int i = 0; i < mask_now.length && i < MASK_PARAM_NAMES.length; i++) {
                    if (index == 0) {
                        // First entry only: seeds a frame-0 key with the first key frame's value,
                        // as in the other builders.
                        content[i] = "0=" + mask_now[i];
                    }
                    content[i] = content[i] + ";" + now + "=" + mask_now[i];

                    //目前关键帧是最后一个了，或者后面的关键帧都结束了，直至最后
                    if (index == sticker.mapMaskKeyFrameDatas.size() - 1) {
                        content[i] = content[i] + ";" + out + "=" + mask_now[i];
                    }
                }
                index++;
            }
        } else {
            // Current mask values, in the same order as MASK_PARAM_NAMES.
            float[] mask_now = new float[]{
                    sticker.mask_anchorx_now, //0
                    sticker.mask_anchory_now, //1
                    sticker.mask_theta_now,
                    sticker.mask_bandwidth_now,
                    sticker.mask_paralleldis_now,
                    sticker.mask_radius_now};

            // 这的 content 保存单值，而关键帧需保存一个ranges.
            for (int i = 0; i < mask_now.length && i < MASK_PARAM_NAMES.length; i++) {
                content[i] = mask_now[i] + "";
            }
        }


        return content;
    }

    /**
     * Limits the clip animation time to half of the sticker's duration.
     * Returns true if the animation time was shortened.
     */
    private boolean updateAnimaTime(PIPVideoSticker bean) {
        // Works in three bands of half the sticker span. Above 3000 ms nothing changes. At 450 ms
        // or less the animation type and frame count are zeroed, yet false is returned. Between
        // the two, a time longer than half is cut down to half. For a span of 0 to 2000 ms, the
        // half is 1000 ms, so an animation of 1.5 s becomes 1.0 s with 25 frames and "1.00", and
        // the method returns true.
        boolean isChanged = false;
        long maxDuration = (bean.getEndTime() - bean.getStartTime()) / 2;
        if (maxDuration > 3000) {
            return isChanged;
        }
        if(maxDuration <= 450) {
            bean.clip_anmia_time_type = 0;
            bean.clip_anmia_frame = 0;
            return isChanged;
        }
        float currTime = maxDuration/1000f;
        CourseLogger.i("",TAG + "-updateAnimaTime-maxTime->"+currTime+"-bean.clip_anmia_time->"+bean.clip_anmia_time);
        if(bean.clip_anmia_time>currTime){
            isChanged = true;
            bean.clip_anmia_time = currTime;
            // Frame count is the capped time in seconds multiplied by 25 and truncated, for
            // example 0.9 s gives 22.
            bean.clip_anmia_frame =(int) (currTime * 25);
            bean.clip_anmia_time_str = df.format(currTime) + "";
            CourseLogger.i("",TAG + "-updateAnimaTime-do-last->");
        }
        return isChanged;
    }

    /**
     * A volume of -1 keeps the sticker's stored volume and only rebuilds the filters. At volume 0
     * the gain is set to 0 and the level is cleared. Otherwise the level string comes from
     * VolumeHelper. A pitch filter is configured only when the inflexion type is above -1. Filters
     * are committed only when applyFilter is true, and always through updateFilter.
     */
    public void updatePipVolume(PIPVideoSticker sticker, int volume, boolean applyFilter) {
        if (sticker.isPixelation()) {   //像素化，画中画暂时先不要打马赛克
            return;
        }
        Clip clip = videoEditor.getStickerClip(sticker.getId());
        if (null == clip) return;
        if(volume!=-1) {
            sticker.setVolume(volume);
        }

        Filter volumeFilter = clip.findFilter("volume");
        if (volumeFilter == null) {//不存在就新建一个
            volumeFilter = clip.createFilter("volume");
        }
        if (volumeFilter != null) {
            if (sticker.getVolume() == 0) {
                volumeFilter.setInt("gain", 0);
                volumeFilter.set("level", "");
            } else {
                String newVolume = VolumeHelper.getVolumeLevel(sticker);
                volumeFilter.set("level", newVolume);
                CourseLogger.i("", TAG + "-updatePipAudioImpl-volumeLevel->" + newVolume);
            }

            Filter filter = clip.findFilter("soundtouch");
            if (sticker.getInflexionType() > -1) {//有变调
                if (filter == null) {
                    filter = clip.createFilter("soundtouch");
                    if (applyFilter) {
                        clip.addFilter(filter);
                    }
                }
                if (filter != null) {
                    float pitchshift = sticker.getPitchshift();
                    filter.set("pitch", pitchshift + "");
                    // A pitch of exactly 1.0 disables the pitch filter while keeping it attached;
                    // any other value enables it.
                    filter.setInt("disable", sticker.getPitchshift() == 1.0f ? 1 : 0);
                }
            }

            if (applyFilter) {
                updateFilter(volumeFilter, sticker);
                if (filter != null) {
                    updateFilter(filter, sticker);
                }
            }
        }
    }

    /**
     * Returns without changes when the clip, the lut or its path is missing. In key-frame mode,
     * with lut key frames, the intensity is sent as a key-frame string spanning the sticker's end
     * time; otherwise it is sent as one number. disable is always reset to 0 here.
     */
    public void updatePipLut(PIPVideoSticker sticker, QhLut lut, boolean applyFilter, boolean keyFrameMode) {
        if (sticker.isPixelation()) {   //像素化，画中画暂时先不要打马赛克
            return;
        }
        Clip clip = videoEditor.getStickerClip(sticker.getId());
        if (null == clip) return;
        if (lut == null) {
            return;
        }
        CourseLogger.i("", "" + lut.sLutPath);
        if (TextUtils.isEmpty(lut.sLutPath)) {
            return;
        }
        if (clip != null) {
            Filter filter = clip.findFilter("movit.color_filter_small");
            // Records whether the filter was just created. An existing filter is refreshed with
            // filter.update, while a new one needs the whole clip updated.
            boolean isAdd = (filter == null);
            if (filter == null) {
                filter = clip.createFilter("movit.color_filter_small");
            }
            if (!TextUtils.isEmpty(lut.sLutPath)) {
                filter.set("lut_map", lut.sLutPath);
                if (keyFrameMode && lut.hasKeyFrame()) {
                    filter.set("intensity", lut.getIntesityKeyFrames(sticker.getEndTime()));
                } else {
                    filter.set("intensity", lut.getLutIntensity(false) + "");
                }

                filter.setInt("is_gray", lut.is_gray ? 1 : 0);
                filter.setInt("disable", 0);
            }
            if (applyFilter) {
                if (!isAdd) {
                    filter.update();
                } else {
                    clip.update();
                }
            }
        }
    }

    /**
     * Only the first QhAss in the list is used, and an empty list does nothing. The sticker's path
     * is added to the playlist again and the sticker takes the returned clip id. The subtitle
     * filter lives on the sticker's PlayList, not on its Clip.
     */
    public void updatePipSubtitles(PIPVideoSticker sticker, List<QhAss> assList, boolean applyFilter) {
        if (assList.size() > 0) {
            QhAss qhAss = assList.get(0);
            Clip clip = videoEditor.addPIPStickerToPlayList(sticker.getPath(), false, applyFilter);
            if (null != clip) {
                sticker.setId(clip.getId());
            }
            PlayList jniPlayList = videoEditor.getJniStickerPlayList(sticker.getId());
            if (jniPlayList == null) {
                return;
            }
            if (jniPlayList != null) {
                if (jniPlayList.findFilter("movit.subtitles") == null) {
                    Filter filterSubtitle = jniPlayList.createFilter("movit.subtitles");
                    if (applyFilter) {
                        jniPlayList.addFilter(filterSubtitle);
                    }
                }
            }
            if (jniPlayList != null) {
                boolean isAdd = false;
                Filter filterSubtitle = jniPlayList.findFilter("movit.subtitles");
                if (filterSubtitle == null) {
                    filterSubtitle = jniPlayList.createFilter("movit.subtitles");
                    if (applyFilter) {
                        jniPlayList.addFilter(filterSubtitle);
                    }
                    isAdd = true;
                }
                filterSubtitle.set("ass_path", qhAss.assPath);
                filterSubtitle.set("config_path", qhAss.configPath);

                // These file checks only write logs, and any exception is swallowed, so a missing
                // ass or config file does not stop the filter from being configured.
                try {
                    File file = new File(qhAss.configPath);
                    if (file.exists()) {
                        Log.d("", "conf true");
                    } else {
                        Log.d("", "conf false");
                    }
                    File assFile = new File(qhAss.assPath);
                    if (assFile.exists()) {
                        Log.d("", "assPath true");
                    } else {
                        Log.d("", "assPath false");
                    }
                } catch (Exception e) {
                    //do nothing here;
                }
                // Both font fields are set to empty strings on every call.
                filterSubtitle.set("default_font", "");
                filterSubtitle.set("default_family", "");

                if (applyFilter) {
                    if (!isAdd) {
                        // Only a filter that already existed gets _reload set before its update; a
                        // newly created one is updated without it.
                        filterSubtitle.setInt("_reload", 1);
                    }
                    filterSubtitle.update();
                }
            }
        }
    }



    /**
     * Blend is set on the sticker's PlayList. The mode sent is the ordinal of getLayerCombine(),
     * so reordering that enum changes the mode the engine receives. The intensity is a key-frame
     * string over the sticker duration or a single value.
     */
    public void updatePipBlend(PIPVideoSticker sticker, boolean applyFilter, boolean keyFrameMode) {
        PlayList playList = videoEditor.getJniStickerPlayList(sticker.getId());
        if (null != playList) {
            if (keyFrameMode && sticker.blendIntensityKeyFrame.hasKeyFrame()) {
                playList.updateBlend(sticker.getLayerCombine().ordinal(), sticker.blendIntensityKeyFrame.getIntesityKeyFrames(sticker.getDuration())  + "",applyFilter);
            } else {
                playList.updateBlend(sticker.getLayerCombine().ordinal(), sticker.getLayerIntensity() + "",applyFilter);
            }
        }
    }



    /**
     * A repeat count of 1.0 or less turns looping off with a count of 1.0, whatever isLoop says.
     * Above 1.0 the caller's isLoop and count are passed through.
     */
    public void updatePipLoop(PIPVideoSticker sticker, boolean isLoop, boolean applyFilter, double repeaNum) {
        Clip clip = videoEditor.getStickerClip(sticker.getId());
        if (null == clip) return;
            {
                if (repeaNum > 1.0) {
                    clip.setLoopMode(isLoop, applyFilter, repeaNum);
                } else {
                    clip.setLoopMode(false, applyFilter, 1.0);
                }
            }
    }

    /**
     * Common commit point for the per-filter methods. With hidePipMark set, the given filter is
     * not updated here; the sticker's transform is reset instead.
     */
    public void updateFilter(Filter volumeFilter, PIPVideoSticker sticker) {
        CourseLogger.i("","200426key-PIPEditor-update_Filter-hidePIP_mark->"+hidePipMark);
        if(!hidePipMark) {
            volumeFilter.update();
        } else {
            this.resetPipTransform(sticker);
        }
    }


    /**
     * Rebinds the sticker to a fresh clip, rebuilds every filter without committing, then commits
     * once by updating the whole sticker playlist.
     */
    public void reloadPip(PIPVideoSticker sticker, boolean applyFilter) {
        Clip clip = videoEditor.addPIPStickerToPlayList(sticker.getPath(), false, applyFilter);
        if (null != clip) {
            sticker.setId(clip.getId());
        }
        updatePipVideo(sticker, false);

        PlayList playList = videoEditor.getJniStickerPlayList(sticker.getId());
        if (null != playList) {
            playList.update();
        }
    }

    public void updatePipShape(PIPVideoSticker sticker, boolean applyFilter, boolean keyFrameMode) {
        if (sticker.isPixelation()) {
            return;
        }

        Clip clip = videoEditor.getStickerClip(sticker.getId());
        if (null == clip) return;
        // The span is inclusive: a play offset of 10 frames and a duration of 100 frames give
        // out=110 and frame_num=101.
        long start = ConvertDataUtils.convertFrameIndex(sticker.getPlayOffsetTime());
        long out = start + ConvertDataUtils.convertFrameIndex(sticker.getDuration());
        int frame_num = (int) (out - start + 1);

        int clip_anmia_frame_two = sticker.clip_anmia_frame_two;
        boolean isTemplate = sticker.template;
        // In face mode the filter name is the corner-pin id followed by the face JSON path, so
        // each JSON path gets its own filter. resetPipTransform builds the same name.
        String filter_name = sticker.bFaceMode ? "movit.corner_pin:" + sticker.mStrFaceJsonPath : "movit.transform";
        Filter transformFilter = clip.findFilter(filter_name);
        if (transformFilter == null) {
            transformFilter = clip.createFilter(filter_name);
        }
        int range = sticker.clip_anmia_frame;
        int range_rot = sticker.clip_anmia_rotate_frame;
        // Rotation is animated only when both clip_anmia_frame and clip_anmia_rotate_frame are
        // non-zero; otherwise the key-frame or static angle is used.
        if (range_rot == 0 || range == 0) {
            //rotate_degree
            String rotate_degree = "" + buildRotateKeyFrames(sticker, keyFrameMode);
            transformFilter.set("rotate_degree", rotate_degree);
        } else {
            float now = sticker.getRotateDeg();
            // With rotateDeg 30, now becomes 390. A range_rot of 15 gives keys of 375.0 at frame
            // 0, 390.0 at range and at frame_num - range, and 405.0 at frame_num.
            now = (now % ((float)360) + 360 );
            float rotate_start = now  - range_rot;

            float rotate_end = now + range_rot;
            //输出
            float rotate_now = now;
            transformFilter.set("rotate_degree", buildContent(frame_num, range, rotate_start + "", rotate_end + "", rotate_now + ""));
        }
        if (sticker instanceof PIPVideoSticker) {
            //transform_rect
            String transform_rect = ""+ buildPositionKeyFrames((BaseSticker) sticker, keyFrameMode);
            transformFilter.set("transform_rect", transform_rect);
            CourseLogger.d(CourseLogger.silent?"":"200604p-PIPEditor-updatePIPShapeImpl-update->"+applyFilter+"-keyFrameMode->"+keyFrameMode+"-getRotateDeg->"+sticker.getRotateDeg()+"-transform_rect-"+buildPositionKeyFrames((BaseSticker) sticker, keyFrameMode));

            // Current transform values in the same 18-slot order as buildTransformKeyFrames and
            // the parameter names in transform_params.
            float[] transform_clip_now = new float[]{
                    sticker.transform_clip_left, //0
                    sticker.transform_clip_top,  //1
                    sticker.transform_clip_right,
                    sticker.transform_clip_bottom,
                    sticker.transform_clip_center_x,
                    sticker.transform_clip_center_y,
                    sticker.clipPointLeftTop_x,
                    sticker.clipPointLeftTop_y,
                    sticker.clipPointRightTop_x,
                    sticker.clipPointRightTop_y,
                    sticker.clipPointLeftBottom_x,
                    sticker.clipPointLeftBottom_y,
                    sticker.clipPointRightBottom_x,
                    sticker.clipPointRightBottom_y,
                    sticker.clipWidth,                // 裁切后的宽
                    sticker.clipHeight,
                    sticker.transform_clip_width_origin,   // 原始裁切宽
                    sticker.transform_clip_height_origin
            };
            // Treated as static when there are no animation frames or the move/scale flag is off.
            // Key-frame strings are used when buildTransformKeyFrames returns any; otherwise plain
            // values are used.
            if (sticker.clip_anmia_frame == 0 || (sticker.clip_move_scale_have == false)) { //没有动画
                String[] transform_clip_now_array = buildTransformKeyFrames((BaseSticker)sticker, keyFrameMode);
                if (transform_clip_now_array != null) {
                    for (int i = 0; i < transform_clip_now_array.length && i < ConvertDataUtils.transform_params.length; i++) {
                        CourseLogger.d("",ConvertDataUtils.transform_params[i]+"    "+transform_clip_now_array[i]);
                        transformFilter.set(ConvertDataUtils.transform_params[i], transform_clip_now_array[i]);
                    }
                } else {
                    for (int i = 0; i < transform_clip_now.length && i < ConvertDataUtils.transform_params.length; i++) {
                        CourseLogger.d("",ConvertDataUtils.transform_params[i]+"    "+transform_clip_now[i]);
                        transformFilter.set(ConvertDataUtils.transform_params[i], "" + transform_clip_now[i]);
                    }
                }
            } else {
                //动画的起始值
                float[] transform_clip_start = sticker.clip_anmia_start;
                //动画的结束值
                float[] transform_clip_end = sticker.clip_anmia_end;
                // clip_anmia_start and clip_anmia_end are read by the same index. If either is
                // null or shorter, the exception is printed and the parameters already set stay
                // applied.
                try {
                    for (int i = 0; i < transform_clip_now.length && i < ConvertDataUtils.transform_params.length; i++) {
                        if (isTemplate) {//模板
                            transformFilter.set(ConvertDataUtils.transform_params[i], buildTemplateContent(frame_num, range, clip_anmia_frame_two, transform_clip_start[i] + "", transform_clip_end[i] + "", transform_clip_now[i] + ""));
                        } else {
                            transformFilter.set(ConvertDataUtils.transform_params[i], buildContent(frame_num, range, transform_clip_start[i] + "", transform_clip_end[i] + "", transform_clip_now[i] + ""));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The mask is always rebuilt in key-frame mode and committed straight away, even when
            // this call has applyFilter false.
            applyPipMask(sticker, true);

            if (applyFilter) {
                updateFilter(transformFilter, sticker);
            }
        }
    }

    /**
     * Stickers that are not pixelation get a new clip and id and a full rebuild. Pixelation
     * stickers are only passed to the listener.
     */
    public void updateAllPips(List<PIPVideoSticker> pips) {
        for (int i = 0; i < pips.size(); i++) {
            PIPVideoSticker bean = pips.get(i);
            if (!bean.isPixelation()) {
                addAndUpdatePip(bean);
            } else {
                stickerUpdater.updatePixelInfo(bean, false);
            }
        }
    }

    public void updatePipVideo(PIPVideoSticker sticker, boolean applyFilter) {
        Clip clip = videoEditor.getStickerClip(sticker.getId());
        if (null == clip) return;

        long now = sticker.getPlayOffsetTime();
        // If the play offset is past the source's original length, the start is moved to 40 ms
        // before that length, floored at 0. Otherwise the offset is converted directly.
        int start = ConvertDataUtils.convertFrameIndex(now > sticker.getOrgDuration() ? Math.max(0,sticker.getOrgDuration() - 40L) : now);
        int out = start + ConvertDataUtils.convertFrameIndex(sticker.getDuration());

        boolean isDynamicSticker = (sticker instanceof DynamicPipSticker);
        // Dynamic stickers always show from frame 0 for their duration, whatever their play offset
        // is.
        if (isDynamicSticker) {
            start = 0;
            out = 0 + ConvertDataUtils.convertFrameIndex(sticker.getDuration());
        }

        int frame = ConvertDataUtils.convertFrameIndex(sticker.getStartTime());
        // With isDynamics null, the in/out range and playlist position are set without being
        // applied immediately; the clip.update at the end commits them.
        applyShowRange(start,out,frame,sticker.mediaStyle,clip,applyFilter,null);
        CourseLogger.i("","loop1940403-PIPEditor-updatePIPVideoImpl-in->"+start+"-out->"+out+"-frame->"+frame+"- bean.getOrgDuration()->"+sticker.getOrgDuration()+"-getLoopRemain->"+sticker.getLoopRemain());
        CourseLogger.printStack("","",new Exception());
        if (isDynamicSticker) {
            int modIn = out - start;
            int modOut = ConvertDataUtils.convertFrameIndex(sticker.getOrgDuration());
            // Repeat count is shown frames divided by source frames; 250 shown over 100 source
            // frames gives 2.5.
            double repeaNum = (float)modIn / (float)modOut;
            CourseLogger.i("","loop1940403-PIPEditor-updatePIPVideoImpl-DynamicPipSticker-bean.getOrgDuration()->"+sticker.getOrgDuration()+"-loop_num->"+repeaNum);
            if (!sticker.mbChartletPic) {
                if (repeaNum > 1.0) {
                    clip.setLoopMode(true, false, repeaNum);
                } else {
                    clip.setLoopMode(false, false, 1.0);
                }
            }

        }
        // A loop count of 1 or more set on the sticker overrides the loop mode chosen above.
        if(sticker instanceof PIPVideoSticker &&sticker.loopOrRemain && sticker.loopNum >=1) {
            clip.setLoopMode(true, false, sticker.loopNum);
        }
        // The animation time is capped before the shape and opacity updates, because both read
        // clip_anmia_frame to build their key strings.
        updateAnimaTime(sticker);
        updatePipWipeColor(sticker, false);
        updatePipMirror(sticker, false);
        updatePipShape(sticker, false, true);
        updatePipVolume(sticker, -1, false);
        updatePipOpacity(sticker, false);

        updatePipBlend(sticker, false, true);
        if (applyFilter) {
            clip.update();
        }

    }

    /**
     * mask
     */
    public void setPipMask(PIPVideoSticker sticker, boolean applyFilter, boolean keyFrameMode) {
        // A sticker with no mask style leaves the clip untouched.
        if (sticker.mask_style == null) {
            return;
        }

        Clip clip = videoEditor.getStickerClip(sticker.getId());
        if (null == clip) return;
        Filter filterMask = clip.findFilter(MASK_FILTER_ID);
        if (filterMask == null) {
            // The mask filter is added to the clip as soon as it is created, whatever applyFilter
            // is.
            filterMask = clip.createFilter(MASK_FILTER_ID);
            clip.addFilter(filterMask);
        }
        int type = sticker.mask_style.value;//遮罩类型
        // type is written even for none, so a cleared mask keeps its filter with type set to none
        // rather than being removed.
        filterMask.set("type", type + "");
        if (MaskStyle.none.value != type) { //不是取消遮罩时特别设置
            String transform_rect_str = buildPositionKeyFrames((BaseSticker) sticker, keyFrameMode);
            filterMask.set("transform_rect", transform_rect_str);

            CourseLogger.i("","190823p-PIPEditor-setPIPMaskImpl-transform_rect_str->"+transform_rect_str);
            filterMask.set("rect_whratio", sticker.mask_rect_whratio + "");
            // The mask rotation reuses the sticker's rotation key frames, so the mask turns with
            // the picture.
            filterMask.set("rect_theta", buildRotateKeyFrames((BaseSticker) sticker, keyFrameMode));
            String[] mask_now = buildMaskKeyFrames((BaseSticker) sticker, keyFrameMode);
            int name_size = MASK_PARAM_NAMES.length;
            // Always sends anchorx, anchory, theta and bandwidth. Linear and rectangle styles send
            // nothing more.
            for (int i = 0; i < name_size && i < 4; i++) {
                filterMask.set(MASK_PARAM_NAMES[i], mask_now[i]);
                CourseLogger.i("","200513p-PIPEditor-setPIPMaskImpl-"+MASK_PARAM_NAMES[i]+"->"+mask_now[i]);
            }

            //镜像遮罩
            int combine_to = 4;
            if (MaskStyle.mirror.value != type) {
                if (MaskStyle.radial.value == type) {//径向遮罩
                    combine_to = 5;
                } else {
                    combine_to = -1;
                }
            }
            if (combine_to >= 0 && combine_to < MASK_PARAM_NAMES.length && combine_to < mask_now.length) {
                filterMask.set(MASK_PARAM_NAMES[combine_to], mask_now[combine_to]);
                CourseLogger.i("","200513p-PIPEditor-setPIPMaskImpl-"+MASK_PARAM_NAMES[combine_to]+"->"+mask_now[combine_to]);
            }
        }
        if (applyFilter) {
            updateFilter(filterMask, sticker);
        }
        CourseLogger.i("", "190823p-PIPEditor-setPIPMaskImpl-last-type->" + type);
    }

    /**
     * Uses the same range rules as updatePipVideo. A non-picture dynamic sticker also gets its
     * loop count recomputed from shown frames over source frames.
     */
    public void updatePipTime(PIPVideoSticker sticker, boolean applyFilter) {
        Clip clip = videoEditor.getStickerClip(sticker.getId());
        if (null == clip) return;

        long now = sticker.getPlayOffsetTime();
        int start = ConvertDataUtils.convertFrameIndex(now > sticker.getOrgDuration() ? Math.max(0,sticker.getOrgDuration()-40L) : now);
        int out = start + ConvertDataUtils.convertFrameIndex(sticker.getDuration());
        boolean isDynamics = false;
        if (sticker instanceof DynamicPipSticker) {
            DynamicPipSticker dynamicPipSticker = (DynamicPipSticker)sticker;
            if (!dynamicPipSticker.isPic()) {
                int modIn = out - start;
                int modOut = ConvertDataUtils.convertFrameIndex(sticker.getOrgDuration());
                double repeaNum = (float)modIn / (float)modOut;
                CourseLogger.i("","loop1940403-PIPEditor-updatePIPTime-DynamicPipSticker-bean.getOrgDuration()->"+sticker.getOrgDuration()+"-loop_num->"+repeaNum);
                if (repeaNum > 1.0) {
                    clip.setLoopMode(true, false, repeaNum);
                } else {
                    clip.setLoopMode(false, false, 1.0);
                }
            }
            isDynamics = true;
            start = 0;
            out = 0 + ConvertDataUtils.convertFrameIndex(sticker.getDuration());
        }
        int frame = ConvertDataUtils.convertFrameIndex(sticker.getStartTime());
        // Passing isDynamics means the range is applied immediately only for non-dynamic stickers
        // when applyFilter is true; dynamic stickers are committed by the clip.update below.
        applyShowRange(start,out,frame,sticker.mediaStyle,clip,applyFilter,isDynamics);
        if (applyFilter) {
            // Opacity and shape key strings are built from the duration, so after a time change
            // they are rebuilt only when their animations exist.
            if (sticker.clip_anmia_frame != 0 && sticker.clip_anmia_alpha_frame != 0) {
                updatePipOpacity(sticker, true);
            }
            boolean clip_move_scale_close = sticker.clip_move_scale_have;
            if (sticker.clip_anmia_frame != 0 && clip_move_scale_close) {
                updatePipShape(sticker, true, true);
            }
        }
        if (isDynamics && applyFilter) {
            clip.update();
        }

        CourseLogger.i("","loop1940403-PIPEditor-updatePIPTime-in->"+start+"-out->"+out+"-frame->"+frame);
    }




    /**
     * With a tail enabled, tail media is pinned to frames 0 to 75. Other media must end before the
     * last 75 frames of the total. A sticker starting inside that zone collapses to 0, 0, 0, and
     * one running into it is trimmed. For instance, with 500 shown frames, frame 450, start 10 and
     * out 110, out becomes 60.
     */
    public static void applyShowRange(int start, int out, int frame, MediaStyle mediaStyle, Clip clip, boolean applyFilter, Boolean isDynamics) {
        if(editor_context.getInstance().isTailEnabled()){
            if(MediaStyle.tail == mediaStyle){
                start = 0;
                out = 75;
            }else {
                long mTotalDuration = editor_context.getInstance().getTotalDuration();
                int mTotalShowFrame = ConvertDataUtils.convertFrameIndex(mTotalDuration) - 75;
                if(frame >= mTotalShowFrame){
                    start = 0;
                    out = 0;
                    frame = 0;
                }else if(out+frame-start >= mTotalShowFrame){
                    out = start + (mTotalShowFrame-frame);
                }
                CourseLogger.i("",!CourseLogger.debugEnabled?"":"190918t-PIPEditor-setPipStickerShowRange-start_frame->"+frame+""+start+"-out->"+out+"-total_show_frame->"+mTotalShowFrame+"-total_time->"+mTotalDuration+"-getUri->"+clip.getUri());
            }

        }
        try {
            CourseLogger.i("",!CourseLogger.debugEnabled?"":"190918t-PIPEditor-setPipStickerShowRange-start_frame->"+frame+""+start+"-out->"+out+"-getUri->"+clip.getUri());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The apply flag is false when isDynamics is null; otherwise it is applyFilter and not
        // dynamic.
        clip.setInAndOut(start,out,(null == isDynamics ? false : (applyFilter && !isDynamics)));
        clip.setPlaylistPosition(frame,(null == isDynamics ? false : (applyFilter && !isDynamics.booleanValue())));
    }

    /**
     * Always commits the mask, because setPipMask is called with applyFilter true.
     */
    public void applyPipMask(PIPVideoSticker sticker, boolean keyFrameMode) {
        setPipMask(sticker, true, keyFrameMode);
    }

    public void updatePipWipeColor(PIPVideoSticker bean, boolean applyFilter) {
        if (bean.isPixelation()) {   //像素化，画中画暂时先不要打马赛克
            return;
        }
        Clip clip = videoEditor.getStickerClip(bean.getId());
        if (null == clip) return;

        int color = bean.getWipeColor();
        Filter filter = clip.findFilter("movit.green_replacing");
        // Any colour other than this fixed value keeps or creates the green-replacing filter; that
        // exact value removes it instead.
        boolean isControlFlag = (-251658241 != color);
        if (isControlFlag) {
            // Channel extraction: a colour of 0xFF00FF00 gives red 0, green 255 and blue 0, which
            // are sent as 0.0, 1.0 and 0.0.
            int red = ((color >> 16) & 0xFF);//取16~23
            int green = ((color >> 8) & 0xFF);//取8~15
            int blue = (color & 0xFF);//取0~7
            if (filter == null) {//不存在才创建过滤器
                filter = clip.createFilter("movit.green_replacing");
                if (applyFilter) {
                    clip.addFilter(filter);
                }
            }
            if (null != filter) {
                filter.setDouble("targetColorRed", red / 255.0f);
                filter.setDouble("targetColorGreen", green / 255.0f);
                filter.setDouble("targetColorBlue", blue / 255.0f);
                // The sticker's threshold is sent as the alpha target. diff, diffMin and diffMax
                // are fixed on every call.
                filter.setDouble("targetColorAlpha", bean.getThreshold());
                filter.setDouble("diff", 1.0f);
                filter.setDouble("diffMin", 0.1f);
                filter.setDouble("diffMax", 0.1f);
            }
        } else {//控制color在该范围之外就应该删除
            if (filter != null && !filter.getId().isEmpty()) {
                int index = -1;
                try {
                    // The filter id is treated as its index in the clip. A non-numeric id leaves
                    // the index at -1, so nothing is removed.
                    index = Integer.parseInt(filter.getId());
                } catch (Exception e) {
                }
                if (index >= 0) {
                    filter.setRemoveFlag(true);
                    clip.removeFilter(index);
                    // Cleared after removal so the commit below is skipped for a filter that no
                    // longer exists.
                    filter = null;
                }
            }
        }
        if (applyFilter && filter != null) {
            updateFilter(filter, bean);
        }

    }

    /**
     * Here isreset works as the apply flag: the direction is always stored, but it is committed
     * only when isreset is true.
     */
    public void updatePipMirror(PIPVideoSticker bean, boolean isreset) {
        if (bean.isPixelation()) {   //像素化，画中画暂时先不要打马赛克
            return;
        }
        Clip clip = videoEditor.getStickerClip(bean.getId());
        if (null == clip) return;

        Filter mirror = clip.findFilter("movit.mirror");
        if (null == mirror) {
            mirror = clip.createFilter("movit.mirror");
        }

        mirror.setInt("direction", bean.getMirrorDirection());
        if (isreset) {
            updateFilter(mirror, bean);
        }
    }

    /**
     * With both animation counts non-zero, alpha gets keys 0 at frame 0, 1 at clip_anmia_frame, 1
     * at total minus that, and 0 at the end. For 101 frames and 25 that is "0~=0; 25=1;76~=1;
     * 101=0". Otherwise alpha is a constant "0~=1; 0=1". The opacity value itself is always 1.0.
     */
    public void updatePipOpacity(PIPVideoSticker bean, boolean isreset) {
        if (bean.isPixelation()) {
            return;
        }
        long start = ConvertDataUtils.convertFrameIndex(bean.getPlayOffsetTime());
        long out = start + ConvertDataUtils.convertFrameIndex(bean.getDuration());

        int frame_range = bean.clip_anmia_frame;
        Clip clip = videoEditor.getStickerClip(bean.getId());
        if (null == clip) return;

        Filter opacity = clip.findFilter("movit.opacity");
        if (opacity == null)
            opacity = clip.createFilter("movit.opacity");
        if (opacity != null) {
            int clip_anmia_alpha_frame = bean.clip_anmia_alpha_frame;
            if (clip_anmia_alpha_frame != 0 && frame_range != 0) {
                opacity.set("alpha", "" + buildContent((int) (out - start + 1), frame_range, "" + 0, "0", "1"));
                opacity.setDouble("opacity", 1.0f);
            } else {
                opacity.set("alpha", "" + 0 + "~=" + 1 + "; " + 0 + "=" + 1);
                opacity.setDouble("opacity", 1.0f);
            }
        }
        if (isreset) {
            updateFilter(opacity, bean);
        }
    }

    public void addAndUpdatePip(PIPVideoSticker sticker) {
        // If no clip comes back, the sticker keeps its old id, and updatePipVideo returns early
        // when that id does not resolve.
        Clip clip = videoEditor.addPIPStickerToPlayList(sticker.getPath(), false, false);
        if (null != clip) {
            sticker.setId(clip.getId());
        }
        updatePipVideo(sticker, false);
    }


    //remove mask
    public void removePipMask(PIPVideoSticker bean) {
            // The mask filter's id is parsed as its index in the clip; any exception is printed
            // and the mask stays in place.
            try {
                Clip clip = videoEditor.getStickerClip(bean.getId());
                if (null == clip) return;

                Filter maskFilter = clip.findFilter(MASK_FILTER_ID);
                if (maskFilter != null && !maskFilter.getId().isEmpty()) {
                    int index = ClipEditor.parseId(maskFilter.getId());
                    if (index >= 0) {
                        maskFilter.setRemoveFlag(true);
                        clip.removeFilter(index);
                        CourseLogger.i("","190823p-PIPEditor-removeFilter-true->");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
    }


    // Moves the pip out of view by resetting its transform filter
    public void resetPipTransform(PIPVideoSticker sticker) {
        // Pixelation stickers and unresolved clips are left alone. The filter name follows the
        // same face-mode rule as updatePipShape.
        if (sticker.isPixelation()) {
            return;
        }
        if(sticker instanceof PIPVideoSticker) {

            Clip clip = videoEditor.getStickerClip(sticker.getId());
            if (clip == null) {
                return;
            }

            String filterId = sticker.bFaceMode ? "movit.corner_pin:" + sticker.mStrFaceJsonPath : "movit.transform";
            Filter clip_transformFilter = null;
            clip_transformFilter = clip.findFilter(filterId);
            if (clip_transformFilter == null) {
                clip_transformFilter = clip.createFilter(filterId);
            }
            //rotate_degree
            clip_transformFilter.set("rotate_degree", "0");
            //transform_rect
            clip_transformFilter.set("transform_rect", ConvertDataUtils.convertOffsetP2P(new RectF(10000, 0.5f, 1, 1)));
            for (int i = 0; i < ConvertDataUtils.transform_params.length && i < ConvertDataUtils.transform_params.length; i++) {
                // Every transform parameter is set back to its default, one by one in the same
                // index order.
                clip_transformFilter.set(ConvertDataUtils.transform_params[i], "" + ConvertDataUtils.transform_params_default[i]);
            }
            // Commits directly rather than through updateFilter, so a reset never depends on
            // hidePipMark.
            clip_transformFilter.update();
        }
    }

    public Clip getPipClip(PIPVideoSticker bean) {
        // A null sticker gives null; otherwise the result is whatever the editor resolves for the
        // sticker's id.
        if (bean == null) return null;

        return videoEditor.getStickerClip(bean.getId());
    }

    /**
     * Ignores pixelation stickers and stickers without a resolvable clip. Otherwise it removes the
     * sticker's whole playlist, then posts a PIPEditorRefresher for this editor to the main looper
     * after 500 ms.
     */
    public void removePipPlaylist(PIPVideoSticker sticker) {
        if (sticker.isPixelation()) {
            return;
        }

        long start = ConvertDataUtils.convertFrameIndex(sticker.getPlayOffsetTime());
        long out = start + ConvertDataUtils.convertFrameIndex(sticker.getDuration());

        int clip_anmia_frame = sticker.clip_anmia_frame; //入场
        Clip clip = videoEditor.getStickerClip(sticker.getId());
        if (clip == null) return;

        videoEditor.removePlaylist(videoEditor.getJniStickerPlayList(sticker.getId()));
        new Handler(Looper.getMainLooper()).postDelayed(new PIPEditorRefresher(this), 500);
    }
}
