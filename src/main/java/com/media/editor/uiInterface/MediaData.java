/*
 * Holds the full editable state of one clip on the editing timeline and moves it between memory,
 * draft JSON and exported templates. The state covers source paths, trim times, geometry, audio,
 * transition, LUT, effects, subtitles and composition. build_json writes the fields as keys of a
 * JSONObject, and parse reads the same keys back, with defaults for absent ones.
 * build_Templatejson then turns that JSON into a template, copying media or queuing cuts into an
 * export folder. parse_Templatejson and the fillTemplate methods go the other way: they load a
 * template and fit newly chosen media into it.
 */
package com.media.editor.uiInterface;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.media.editor.fragment.Fragment_Sort;
import com.media.editor.fragment.JsScreenInfo;
import com.media.editor.material.bean.SubtitleBean;
import com.media.editor.material.helper.EffectHelper;
import com.media.editor.material.lut.LutConfig;
import com.media.editor.record.RecordSubtitleStickerNew;
import com.media.editor.scan.MediaBean;
import com.media.editor.util.AppLog;
import com.media.editor.util.FileUtil;
import com.media.editor.util.FileUtil2;
import com.media.editor.util.Md5Util;
import com.media.editor.video.StickerController;
import com.media.editor.video.data.EffectSticker;
import com.media.editor.video.data.StickerObject;
import com.media.editor.video.template.draft.DraftTemplateData;
import com.media.editor.video.template.draft.DraftTemplateExportData;
import com.media.editor.video.template.draft.VideoCutData;
import com.qihoo.qme_glue.QhMediaInfo;
import com.qihoo.qme_glue.view.QhDisplayMode;
import com.qihoo.recorder.business.CombineSegment;
import com.qihoo.vue.configs.QhBeauty;
import com.qihoo.vue.configs.QhEffectFilter;
import com.qihoo.vue.configs.QhLayerAdjustWrapper;
import com.qihoo.vue.configs.QhLut;
import com.qihoo.vue.configs.QhPixelation;
import com.qihoo.vue.configs.QhTransition;
import com.qihoo.vue.configs.QhVideoAnimFilter;
import com.qihoo.vue.internal.utils.ConvertDataUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import common.logger.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are public and other classes read and write them directly. build_json, parse and
 * deepCopyTo each list the fields one by one, so a new field must be added to each of them to
 * survive saving, loading and cloning.
 */
public class MediaData implements Serializable {

    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_IMAGE = 1;


    /**
     * Bit flags held together in mirrorDirection. setMirrorByHorizontal and setMirrorByPortait
     * each toggle one flag, and both can be set at once, giving 3.
     */
    public static final int mirror_horizontal = 0X01; // 0001
    public static final int mirror_portait = 0X02; // 0010
    public int index_temp = 0;
    /**
     * When true, build_Templatejson exports an empty path plus a DraftTemplateReplace marker
     * instead of copying the media. parse_Templatejson_shape then takes the next chosen resource
     * from the template's reslist for this clip. When false, parse_Templatejson marks the clip as
     * a fixed preset.
     */
    public boolean DraftTemplateReplace = false;
    public long timeId;												// 时间戳
    public String invariantId; // 不变Id
    public int FPS;
    public int frame_height;
    public int frame_width;
    public int frames;
    public int in;
    public int out;
    public String path; // a media path
    public String originalPath;
    public String reversePath;//倒放路径
    public String splitPath;
    public String audioPath;//音频路径
    public int time;
    public int video_height;
    public int video_width;
    public int type; // video or image
    public int index = -1;
    /**
     * 媒体开始时间
     */
    public long beginTime = 0;
    /**
     * 上次使用的媒体开始时间
     */
    public long beginTimeOld = 0;
    /**
     * 上次使用的媒体结束时间
     */
    public long endTimeOld = 0;
    /**
     * 媒体开始剪切时间
     */
    public long beginCropTime = 0;
    /**
     * 媒体结束剪切时间
     */
    public long endCropTime   = 0;
    /**
     * 媒体开始裁剪时间
     */
    public long beginClipTime    = 0;
    /**
     * 媒体结束裁剪时间
     */
    public long endClipTime      = 0;
    /**
     * 媒体结束时间
     */
    public long endTime;
    /**
     * 原始时长
     */
    public long originalDuration = 0;
    /**
     * 原始媒体开始时间
     */
    public long originalBeginTime = 0;
    /**
     * 原始媒体结束时间
     */
    public long originalEndTime = 0;
    /**
     * 倒放媒体开始时间
     */
    public long reverseBeginTime = 0;
    /**
     * 倒放媒体结束时间
     */
    public long reverseEndTime = 0;
    /**
     * 媒体时长
     */
    public long duratioin;
    public String thumbPath; // a thumbnail path
    /**
     * thumbImage is not written by build_json, which saves only thumbPath, so a parsed clip starts
     * with no bitmap. deepCopyTo hands the same Bitmap reference to the copy.
     */
    public Bitmap thumbImage; // a thumbnail image
    public int volume = 100;
    /**
     * Saved as video_volume_silence, and parse falls back to 100. deepCopyTo does not copy it, so
     * a clone keeps the initial 100.
     */
    public int silenceVolume = 100;
    public boolean bVolumeEaseIn   = false;
    public boolean bVolumeEaseOut = false;

    /**
     * parse falls back to these same values (-1 and 25) when the keys are missing or unreadable,
     * so older drafts load with the defaults.
     */
    public long fadeStartTime = -1;
    public long fadeEndTime = -1;
    public int fadeInTime = 25;
    public int fadeOutTime = 25;
    public String fadeInTimeStr = "";
    public String fadeOutTimeStr = "";

    public float pitchshift = 1.0f;

    public int inflexionType = -1;

    /**
     * clearTransition resets cutToType to this -2 together with the start transition.
     */
    public int cutToType = -2;
    public int cutToFrameNum = 0;
    public float  cutToTime = 0.0f;

    public boolean templateBodySeg = false;

    public float mAngle = 0.0f;
    public float scale_w = 1.0f;
    public float scale_h = 1.0f;
    // 图片Media的位置与预览分辨率的位置系数
    public float centreX_Per = 0.5f;
    public float centreY_Per = 0.5f;
    // 背景颜色，默认黑色
    public String bgColor     = "#ff000000";
    /**
     * Saved by build_json as the enum ordinal and restored by parse through
     * QhDisplayMode.values(). Reordering the enum constants would change what saved drafts load
     * as.
     */
    public QhDisplayMode scale_type = QhDisplayMode.Fit;

    public int    mirrorDirection = 0;

    /**
     * qh_transtion_end together with mFrametransition 0 makes isExistTransition false. Like
     * scale_type, it is stored as an ordinal.
     */
    public QhTransition mStartTransition = QhTransition.qh_transtion_end;
    public int mFrametransition = 0;

    /**
     * These start non-null because deepCopyTo calls deepCopy on the target's own qhlut,
     * mLayerAdjust, beauty and mJsScreenInfo instead of assigning new objects.
     */
    public QhLut qhlut = new QhLut();
    /**
     * Persisted as frame_effect. recoverQhEffectFilterToEffectSticker turns each entry into an
     * EffectSticker and then empties this list, so the list holds effects only while they are not
     * in sticker form.
     */
    public List<QhEffectFilter> mlstEffect = new ArrayList<>();
    public QhVideoAnimFilter qhVideoAnimFilter = new QhVideoAnimFilter();
    public boolean clip_part = false;
    public List<QhEffectFilter> templateEffects = new ArrayList<>();
    public QhLayerAdjustWrapper mLayerAdjust = new QhLayerAdjustWrapper();//图层调整
    public List<QhPixelation> mlstPixelation = new ArrayList<>();

    public List<RecordSubtitleStickerNew> mlstAISubtilte = new ArrayList<>();
    public SubtitleBean mAiSubtitleBean = null;
    public List<CombineSegment> mlistCombineSegments = new ArrayList<>();
    public JsScreenInfo mJsScreenInfo = new JsScreenInfo();
    public boolean bCombineFinished = false;



    public double dbSpeed = 1.0;
    public QhBeauty beauty = new QhBeauty();
    /**
     * bindingId is filled only by parse from the bindingId key. The value written under that key
     * is mId, and only while bindingList is non-empty, so the two ids meet again after a save and
     * load.
     */
    private String bindingId = "-1";
    /**
     * Stickers tied to this clip. add_binding skips duplicates, remova_binding rebuilds the list,
     * and replace_binding adopts the caller's list object.
     */
    private List<StickerObject> bindingList = new ArrayList<>();

    /**
     * -1 means the rotation has not been read yet. getDirect fills it on first use and
     * reInitDirect sets it back.
     */
    private int direct = -1;//角度信息
    public int frame_height_show = -1;
    public int frame_width_show = -1;
    public int focusType = -1;//聚焦
    public int focusIntensity = 0;
    public String shakeEffect = "";
    private String mId;

    public boolean bPresetRes = false;//是否为预置资源
    public boolean bPresetEditable = false;
    public boolean bLoop = false;
    public long during_original_fixed = -1;
    public List<Integer> mlstXunfeiSubtilteIds = new ArrayList<>();//讯飞字幕id
    @Deprecated
    public boolean xfSubtitleRecognize = false;//已经识别过讯飞字幕
    @Deprecated
    public boolean xfSubtitleBatchCreateOver = false;
    public int xfSubtitleType = -1;
    public String strPresetPath;
    /**
     * Saved as mediaStyle.value and restored through MediaStyle.get. parse falls back to normal
     * when the key is missing or unparsable.
     */
    public MediaStyle mediaStyle = MediaStyle.normal;
    public boolean imageTextToVideo = false;

    public MediaData() {

        // Only logs; every default comes from the field initializers.
        AppLog.i("wjw02", "191119q-MediaData-构造");

    }


    public static void parse_Templatejson(MediaData mediaData, DraftTemplateData draftTemplateData) {
        // Template JSON stores paths relative to the template folder, so each one is joined to
        // folderPath here. A second call would prefix the folder again, so this is called once per
        // clip. The LUT path is joined only when non-empty.
        mediaData.path = draftTemplateData.folderPath + File.separator + mediaData.path;
        if(mediaData.qhlut!=null && !TextUtils.isEmpty(mediaData.qhlut.sLutPath)){
            mediaData.qhlut.sLutPath = draftTemplateData.folderPath + File.separator + mediaData.qhlut.sLutPath;
        }
        if(mediaData.qhVideoAnimFilter!=null){
            mediaData.qhVideoAnimFilter.filterPath = draftTemplateData.folderPath + File.separator + mediaData.qhVideoAnimFilter.filterPath;
        }
        // Clips not marked for replacement become presets. strPresetPath keeps the joined path so
        // that isOriginalPresetPath can later tell whether path was changed.
        if(!mediaData.DraftTemplateReplace){
            mediaData.bPresetRes = true;
            mediaData.bPresetEditable = false;
            mediaData.strPresetPath = mediaData.path;
        }
        // With bExForce false the shape step acts only on clips whose DraftTemplateReplace is set.
        parse_Templatejson_shape(mediaData, draftTemplateData, false);
        AppLog.i("-210917p-MediaData-parse_Templatejson-mediaData.path->"+mediaData.path);
    }

    public static void parse_Templatejson_shape(MediaData mediaData, DraftTemplateData draftTemplateData, boolean bExForce) {
        // Fits the next chosen media into the template slot of mediaData. Video is re-centred in
        // time, then the crop fractions and scale are recomputed so the new media fills the slot's
        // clip box. Nothing happens unless bExForce or DraftTemplateReplace is true.
        boolean singlePic = false;
        if(bExForce || mediaData.DraftTemplateReplace){

            // remove(0) consumes the chosen resources in order, so the Nth call that passes the
            // guard receives the Nth media. An empty reslist throws IndexOutOfBoundsException,
            // which this method does not catch.
            MediaBean mediaBean = draftTemplateData.reslist.remove(0);
            MediaData clip = new MediaData();
            // The template's window length is captured before the new media's times overwrite
            // beginTime and endTime.
            mediaData.duratioin = mediaData.endTime - mediaData.beginTime;
            if (mediaBean.type == TYPE_VIDEO) {
                QhMediaInfo mediaInfo = Fragment_Sort.fillVideoData(clip, mediaBean);
                // Centres the template's window inside the new video. For example, a window of
                // 3000 in a video of 10000 gives beginTime 3500 and endTime 6500, while
                // beginTimeOld and endTimeOld span the whole video.
                mediaData.beginTime = (mediaInfo.getDuration() - mediaData.duratioin) / 2;
                mediaData.endTime = mediaInfo.getDuration() - mediaData.beginTime;
                mediaData.beginTimeOld = 0;
                mediaData.endTimeOld = mediaInfo.getDuration();
                mediaData.path = clip.path;
                 mediaData.mAngle = clip.mAngle;
                mediaData.video_width = clip.video_width;
                mediaData.video_height = clip.video_height;
                mediaData.frame_height = clip.frame_height;
                mediaData.frame_width = clip.frame_width;
                // clipWidth still at its -100000 initial value means the template gave no clip
                // box. Path and sizes are already taken, but centre, crop and scale keep their
                // template values.
                if(mediaData.clipWidth == -100000)  return;
                mediaData.centreX_Per = mediaData.transform_clip_center_x;
                mediaData.centreY_Per = mediaData.transform_clip_center_y;
                AppLog.i("-210917p-MediaData-parse_Templatejson-video-clip.video_width->"+clip.video_width + "-clip.frame_height->"+clip.frame_height+"-mediaData.clipWidth->"+mediaData.clipWidth+"-mediaData.clipHeight->"+mediaData.clipHeight+"-draftTemplateData.width_originalFrame->"+draftTemplateData.width_originalFrame+ "-draftTemplateData.height_originalFrame->"+draftTemplateData.height_originalFrame);
                // Both values are width/height ratios. singlePic is set when the media is wider
                // than the template frame, and it later decides whether scale follows the width or
                // the height result.
                float widthScreen = draftTemplateData.width_originalFrame * 1.0f / draftTemplateData.height_originalFrame;
                float widthVideo = clip.video_width * 1.0f / clip.video_height;
                if(widthVideo > widthScreen){
                    singlePic = true;
                }
                // The clip box is expressed with width scaled by the frame ratio and height as
                // given. For a 1080x1920 frame (ratio 0.5625) with clipWidth 1 and clipHeight 0.5,
                // the box is 0.5625 by 0.5, a ratio of 1.125.
                float widthScreen1 = mediaData.clipWidth * 1.0f * widthScreen;
                float heightScreen1 = mediaData.clipHeight * 1.0f * 1;
                float widthVideo1 = widthVideo * heightScreen1;
                float heightVideo1 = widthScreen1 / widthVideo;
                float widthVideo0;
                float heightVideo0;
                // Media wider than the box fills its height and is cropped equally left and right.
                // A 1920x1080 clip (ratio 1.7778) in the box above gives a width of 0.8889 and an
                // overflow of 0.3264. That is 0.1836 of the width cropped on each side.
                if(widthVideo > widthScreen1/heightScreen1){
                    widthVideo0 = widthVideo1;
                    heightVideo0 = heightScreen1;
                    float widthTailor = widthVideo0 - widthScreen1;
                    float percent = widthTailor / 2 / widthVideo0;
                    mediaData.transform_clip_top = mediaData.transform_clip_bottom = 0;
                    mediaData.transform_clip_left = mediaData.transform_clip_right = percent;
                } else {
                    // Media narrower than the box fills its width and is cropped top and bottom. A
                    // 1080x1920 clip (0.5625) in the 0.5625 by 0.5 box gets a height of 1.0, an
                    // overflow of 0.5 and 0.25 cropped on each side.
                    widthVideo0 = widthScreen1;
                    heightVideo0 = heightVideo1;
                    float widthTailor = heightVideo0 - heightScreen1;
                    float percent = widthTailor / 2 / heightVideo0;
                    mediaData.transform_clip_right = mediaData.transform_clip_left= 0;
                    mediaData.transform_clip_top = mediaData.transform_clip_bottom = percent;
                }
                // The fitted size is converted back to frame units. In the wide example the width
                // origin is 0.8889/0.5625 = 1.580 and the height origin is 0.5. singlePic is true
                // there, so both scales become 1.580. In the tall example both origins and scales
                // are 1.
                mediaData.transform_clip_width_origin = widthVideo0 / widthScreen;
                mediaData.transform_clip_height_origin = heightVideo0 / 1;
                if(singlePic){
                    mediaData.scale_w = mediaData.scale_h = mediaData.transform_clip_width_origin;
                } else {
                    mediaData.scale_w = mediaData.scale_h = mediaData.transform_clip_height_origin;
                }
                AppLog.i("-210917p-MediaData-parse_Templatejson-video-mediaData.path->"+mediaData.path);
            } else if (mediaBean.type == TYPE_IMAGE) {
                // For images, a new picture with the same rotation and size as the template's
                // image only swaps the path and keeps all geometry. Otherwise the same crop and
                // scale steps as for video run. The time fields are left unchanged for images.
                Fragment_Sort.fillImageData(clip, mediaBean);
                if(mediaData.mAngle != clip.mAngle || mediaData.video_width != clip.video_width || mediaData.video_height != clip.video_height){

                } else{
                    mediaData.path = clip.path;
                    return;
                }
                mediaData.path = clip.path;
                mediaData.mAngle = clip.mAngle;
                mediaData.video_width = clip.video_width;
                mediaData.video_height = clip.video_height;
                mediaData.frame_height = clip.frame_height;
                mediaData.frame_width = clip.frame_width;
                if(mediaData.clipWidth == -100000)  return;
                mediaData.centreX_Per = mediaData.transform_clip_center_x;
                mediaData.centreY_Per = mediaData.transform_clip_center_y;
                AppLog.i("-210917p-MediaData-parse_Templatejson-clip.video_width->"+clip.video_width + "-clip.frame_height->"+clip.frame_height+"-mediaData.clipWidth->"+mediaData.clipWidth+"-mediaData.clipHeight->"+mediaData.clipHeight+"-draftTemplateData.width_originalFrame->"+draftTemplateData.width_originalFrame+ "-draftTemplateData.height_originalFrame->"+draftTemplateData.height_originalFrame);
                float widthScreen = draftTemplateData.width_originalFrame * 1.0f / draftTemplateData.height_originalFrame;
                float widthVideo = clip.video_width * 1.0f / clip.video_height;
                if(widthVideo > widthScreen){
                    singlePic = true;
                }
                float widthScreen1 = mediaData.clipWidth * 1.0f * widthScreen;
                float heightScreen1 = mediaData.clipHeight * 1.0f * 1;
                float widthVideo1 = widthVideo * heightScreen1;
                float heightVideo1 = widthScreen1 / widthVideo;
                float widthVideo0;
                float heightVideo0;
                if(widthVideo > widthScreen1/heightScreen1){
                    widthVideo0 = widthVideo1;
                    heightVideo0 = heightScreen1;
                    float widthTailor = widthVideo0 - widthScreen1;
                    float percent = widthTailor / 2 / widthVideo0;
                    mediaData.transform_clip_top = mediaData.transform_clip_bottom = 0;
                    mediaData.transform_clip_left = mediaData.transform_clip_right = percent;
                } else {
                    widthVideo0 = widthScreen1;
                    heightVideo0 = heightVideo1;
                    float widthTailor = heightVideo0 - heightScreen1;
                    float percent = widthTailor / 2 / heightVideo0;
                    mediaData.transform_clip_right = mediaData.transform_clip_left= 0;
                    mediaData.transform_clip_top = mediaData.transform_clip_bottom = percent;
                }
                mediaData.transform_clip_width_origin = widthVideo0 / widthScreen;
                mediaData.transform_clip_height_origin = heightVideo0 / 1;
                if(singlePic){
                    mediaData.scale_w = mediaData.scale_h = mediaData.transform_clip_width_origin;
                } else {
                    mediaData.scale_w = mediaData.scale_h = mediaData.transform_clip_height_origin;
                }
                AppLog.i("-210917p-MediaData-parse_Templatejson-mediaData.path->"+mediaData.path);
            }
        }
    }

    /**
     * 绑定处理
     *
     * @功能描述 : 添加贴纸、字幕、特效
     */
    public void add_binding(StickerObject binding) {
        // contains relies on StickerObject equality, so adding an equal sticker twice only logs an
        // error.
        AppLog.i("wjw02", "191119q-MediaData-add_binding-id->" + mId + "-StickerObject->" + binding);

        if (!bindingList.contains(binding)) {
            bindingList.add(binding);
        } else {
            AppLog.e("wjw02", "191119q-MediaData-add_binding-contains");
        }
    }
    /**
     * 绑定处理
     *
     * @功能描述 : 关联特效贴纸并按开始时间排序
     */
    public void add_effect_at_index(final QhEffectFilter effect, final EffectSticker sticker) {
        // Only links the sticker to the effect and re-sorts mlstEffect. The effect is not inserted
        // here, so it must already be in mlstEffect for the sort to place it.
        effect.effectSticker = sticker;
        sort_by_beginTime();
    }
    public boolean check_effect_time(final QhEffectFilter effect) {
        // Returns true for every input, so callers never reject an effect on timing here.
        return true;
    }
    public boolean check_effectStick_insert(EffectSticker sticker,long time) {
        // Likewise returns true for every sticker and time.
        return true;
    }

    public int build_Templatejson(JSONObject jsonObj, DraftTemplateExportData dt) {
        // Turns jsonObj into template form inside dt.targetFolder. It reads the path, qhlut and
        // video_anim keys that build_json writes, so jsonObj is expected to come from build_json.
        // It returns 0 in every case, including a null jsonObj and caught failures.
        if (jsonObj == null)    return 0;
        try {
            File fout = null;
            File fin = null;
            String mTargetressPath = dt.targetFolder;
            String mTargetPath = jsonObj.optString("path", "");
            if (type == MediaData.TYPE_IMAGE) {
                // A replaceable clip exports no media: the template keeps an empty path and the
                // marker, and the user's media is chosen when the template is loaded.
                if(DraftTemplateReplace){
                    jsonObj.put("path", "");
                    jsonObj.put("DraftTemplateReplace", true);
                } else {
                    if(DraftTemplateReplace){
                        jsonObj.put("DraftTemplateReplace", true);
                    }
                    // The copy is named from the MD5 of the source path, the file tag and the
                    // extension. An existing file is not rewritten, so one source used by several
                    // clips is copied once.
                    fin = new File(mTargetPath);
                    String tagName = FileUtil2.getFileTag(fin);
                    String md5 = Md5Util.md5LowerCase(mTargetPath);

                    String fileSuffix = FileUtil2.getFileExtension(mTargetPath);
                    String outFileMD5 = md5 + "_" + tagName + "." + fileSuffix;

                    String outPath = mTargetressPath + File.separator + outFileMD5;

                    fout = new File(outPath);
                    if (!fout.exists()) {
                        fout.getParentFile().mkdirs();
                        fout.createNewFile();
                        FileUtil2.copyFile(fin, fout);
                    }
                    jsonObj.put("path", outFileMD5);
                }
            } else {
                if(DraftTemplateReplace){
                    jsonObj.put("path", "");
                    jsonObj.put("DraftTemplateReplace", true);
                } else {
                    //2,把video的截取信息记录下来
                    if(DraftTemplateReplace){
                        jsonObj.put("DraftTemplateReplace", true);
                    }
                    fin = new File(mTargetPath);
                    String tagName = FileUtil2.getFileTag(fin);
                    String md5 = Md5Util.md5LowerCase(mTargetPath);

                    String fileSuffix = FileUtil2.getFileExtension(mTargetPath);
                    // Video names also carry beginTime and endTime, so two trims of the same
                    // source give different files. The name is built before the times are rebased
                    // below.
                    String outFileMD5 = md5 + "_" + tagName + "_" + beginTime + "_" + endTime + "_" + "." + fileSuffix;

                    String outPath = mTargetressPath + File.separator + outFileMD5;

                    fout = new File(outPath);
                    QhMediaInfo mImgInfo = new QhMediaInfo(mTargetPath);

                    // A window starting at 0 whose end lies within 26 of the file's duration is
                    // treated as the whole file and copied. For example, duration 10010 with
                    // endTime 10000 differs by 10. Any other window is cut.
                    if (!(beginTime == 0 && Math.abs(endTime - mImgInfo.getDuration()) < 26)) {
                        if (!fout.exists()) {
                            // The cut is only queued in dt.nVideoCutDataList, not performed here,
                            // and only if the destination does not exist yet.
                            VideoCutData dm = new VideoCutData();
                            dm.beginTime = beginTime;
                            dm.endTime = endTime;
                            dm.path_src = mTargetPath;
                            dm.path_dest = fout.getAbsolutePath();
                            dt.nVideoCutDataList.add(dm);
                        }
                        jsonObj.put("path", outFileMD5);
                        // After a cut the exported file begins at the trim start, so the times
                        // become relative. For example, 2000..5000 becomes 0..3000 with endTimeOld
                        // 3000. These assignments change this object; the begin_time and end_time
                        // already in jsonObj are not rewritten here.
                        endTime = endTime - beginTime;
                        beginTime = 0;
                        beginTimeOld = 0;
                        endTimeOld = endTime;
                    } else {
                        // Whole-file case: the source is copied under the MD5 name and the clip
                        // times are kept.
                        if (!fout.exists()) {
                            fout.getParentFile().mkdirs();
                            fout.createNewFile();
                            FileUtil2.copyFile(fin, fout);
                        }
                    }
                    jsonObj.put("path", outFileMD5);
                }
            }
            String JsonTemp = "";
            try {
                // The LUT is parsed back from the JSON string, copied to lutmap/ under an MD5
                // name, and its path is replaced by that relative path. It has its own try, so a
                // LUT failure does not stop the animation step.
                JsonTemp = jsonObj.optString("qhlut", "");
                if(JsonTemp !=null && !JsonTemp.equals("")){
                    QhLut lutinfo = JSON.parseObject(JsonTemp, new LutTypeRef2(this));
                    if (lutinfo.sLutPath != null && !lutinfo.sLutPath.equals("")) {
                        String strTemplatePath = lutinfo.sLutPath;
                        fin = new File(strTemplatePath);
                        String relativePath = "lutmap" + File.separator + Md5Util.md5LowerCase(strTemplatePath) + "." + FileUtil2.getFileExtension(strTemplatePath);
                        String dstPath = dt.targetFolder + File.separator + relativePath;
                        fout = new File(dstPath);
                        if (!fout.exists()) {
                            FileUtil2.copyFile(fin, FileUtil2.toFile(fout.getAbsolutePath()));
                        }
                        lutinfo.sLutPath = relativePath;
                        jsonObj.put("qhlut", JSON.toJSONString(lutinfo));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The animation file gets the same treatment under video_anim/. Only filterPath is
                // rewritten, and the rest of the animation JSON is kept.
                JsonTemp = jsonObj.optString("video_anim", "");
                if(JsonTemp !=null && !JsonTemp.equals("")){
                    JSONObject jsonAnim = new JSONObject(JsonTemp);
                    JsonTemp = jsonAnim.optString("filterPath", "");
                    if (JsonTemp != null && !JsonTemp.equals("")) {
                        String strTemplatePath = JsonTemp;
                        fin = new File(strTemplatePath);
                        String relativePath = "video_anim" + File.separator + Md5Util.md5LowerCase(strTemplatePath) + "." + FileUtil2.getFileExtension(strTemplatePath);
                        String dstPath = dt.targetFolder + File.separator + relativePath;
                        fout = new File(dstPath);
                        if (!fout.exists()) {
                            FileUtil2.copyFile(fin, FileUtil2.toFile(fout.getAbsolutePath()));
                        }
                        jsonAnim.put("filterPath", relativePath);
                        jsonObj.put("video_anim", jsonAnim.toString());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            AppLog.e("-210915p-MediaData-build_Templatejson-99->");
        } catch (Exception ex) {
            AppLog.e("-210915p-MediaData-build_Templatejson-e.printStackTrace()->" + ex);
            ex.printStackTrace();
        }

        return 0;
    }
    public int build_json(JSONObject jsonObj, boolean... isUseCutToRender) {

        // A null object returns 0. Otherwise the method returns 1 even when a put throws partway,
        // in which case every key after the failing one is missing.
        if (jsonObj == null)	return 0;
        boolean bUseCutToRender = false;
        if(isUseCutToRender!= null && isUseCutToRender.length>0){
            bUseCutToRender = isUseCutToRender[0];
        }
        try {
            jsonObj.put("timeId", timeId);

            jsonObj.put("FPS", FPS);
            jsonObj.put("frame_height", frame_height);
            jsonObj.put("frame_width", frame_width);
            jsonObj.put("frames", frames);
            jsonObj.put("in", in);
            jsonObj.put("out", out);
            jsonObj.put("path", path);
            jsonObj.put("original_path", originalPath);
            jsonObj.put("reverse_path", reversePath);
            jsonObj.put("time", time);
            jsonObj.put("video_height", video_height);
            jsonObj.put("video_width", video_width);
            jsonObj.put("end_time", endTime);
            jsonObj.put("begin_time", beginTime);
            jsonObj.put("end_time_old", endTimeOld);
            jsonObj.put("begin_time_old", beginTimeOld);

            jsonObj.put("original_begin_time", originalBeginTime);
            jsonObj.put("original_end_time", originalEndTime);

            jsonObj.put("reverse_begin_time", reverseBeginTime);
            jsonObj.put("reverse_end_time", reverseEndTime);

            jsonObj.put("duration", duratioin);
            jsonObj.put("originalDuration", originalDuration);
            jsonObj.put("type", type);
            jsonObj.put("index", index);
            jsonObj.put("thumb_path", thumbPath);
            jsonObj.put("video_volume", volume);
            jsonObj.put("video_volume_silence", silenceVolume);
            jsonObj.put("bVolumeEaseIn", bVolumeEaseIn);
            jsonObj.put("bVolumeEaseOut", bVolumeEaseOut);
            jsonObj.put("fadeInTime", fadeInTime);
            jsonObj.put("fadeOutTime", fadeOutTime);
            // The binding key is written only while stickers are bound, and its value is mId.
            // parse stores it in bindingId with the default -1.
            try {
                if (bindingList.size() > 0) {
                jsonObj.put("bindingId", mId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonObj.put("fadeInTimeStr", fadeInTimeStr);
            jsonObj.put("fadeOutTimeStr", fadeOutTimeStr);
            jsonObj.put("fadeStartTime", fadeStartTime);
            jsonObj.put("fadeEndTime", fadeEndTime);
            // These numbers are stored as strings, and parse reads them back with getString plus
            // parseFloat or parseInt. Writer and reader have to change together.
            jsonObj.put("pitchshift", ""+pitchshift);
            jsonObj.put("inflexionType", ""+inflexionType);
            jsonObj.put("cutToType", ""+cutToType);
            jsonObj.put("cutToFrameNum", ""+cutToFrameNum);
            jsonObj.put("cutToTime", ""+cutToTime);
            jsonObj.put("mAngle", ""+mAngle);
            jsonObj.put("clip_part", ""+clip_part);
            jsonObj.put("templateBodySeg", templateBodySeg);
            jsonObj.put("scale_w", ""+scale_w);
            jsonObj.put("scale_h", ""+scale_h);
            // Ordinals, not names, are stored for scale_type and starttransition.
            jsonObj.put("scale_type", ""+scale_type.ordinal());
            jsonObj.put("mirrorDirection", ""+mirrorDirection);
            jsonObj.put("bgColor", ""+bgColor);
            jsonObj.put("centreX_Per", ""+centreX_Per);
            jsonObj.put("centreY_Per", ""+centreY_Per);
            try {
                jsonObj.put("mediaStyle", mediaStyle.value);
            } catch (Exception e) {
                e.printStackTrace();
            }
            jsonObj.put("transform_clip_left",  transform_clip_left);
            jsonObj.put("transform_clip_top", transform_clip_top);
            jsonObj.put("transform_clip_right", transform_clip_right);
            jsonObj.put("transform_clip_bottom", transform_clip_bottom);
            jsonObj.put("transform_clip_center_x", transform_clip_center_x);
            jsonObj.put("transform_clip_center_y", transform_clip_center_y);
            jsonObj.put("clipPointLeftTop_x", clipPointLeftTop_x);
            jsonObj.put("clipPointLeftTop_y", clipPointLeftTop_y);
            jsonObj.put("clipPointRightTop_x", clipPointRightTop_x);
            jsonObj.put("clipPointRightTop_y", clipPointRightTop_y);
            jsonObj.put("clipPointLeftBottom_x", clipPointLeftBottom_x);
            jsonObj.put("clipPointLeftBottom_y", clipPointLeftBottom_y);
            jsonObj.put("clipPointRightBottom_x", clipPointRightBottom_x);
            jsonObj.put("clipPointRightBottom_y", clipPointRightBottom_y);
            jsonObj.put("clipWidth", clipWidth);
            jsonObj.put("clipHeight", clipHeight);
            jsonObj.put("transform_clip_width_origin", transform_clip_width_origin);
            jsonObj.put("transform_clip_height_origin", transform_clip_height_origin);
            jsonObj.put("applyToAll", applyToAll);
            jsonObj.put("starttransition", mStartTransition.ordinal());
            jsonObj.put("frametransition", mFrametransition);
            jsonObj.put("speed", dbSpeed);
            jsonObj.put("focusType", focusType);
            jsonObj.put("focusIntensity", focusIntensity);
            jsonObj.put("shakeEffect", shakeEffect);
            jsonObj.put("bPresetRes", bPresetRes);
            jsonObj.put("bPresetEditable", bPresetEditable);
            jsonObj.put("strPresetPath", strPresetPath);

            // Nested objects are serialized with fastjson into strings inside the org.json object.
            // parse reads each with getString and JSON.parseObject.
            jsonObj.put("qhlut", JSON.toJSONString(qhlut));
            String frame_adjust = JSON.toJSONString(mLayerAdjust.getMapLayerAdjust());
            String frame_adjust_keyframe = JSON.toJSONString(mLayerAdjust.getMapLayerAdjustForKeyFrames());
            jsonObj.put("frame_adjust", frame_adjust);
            jsonObj.put("frame_adjust_keyframe", frame_adjust_keyframe);
            jsonObj.put("frame_adjust_exist", mLayerAdjust.bCurLayerAdjust);

            jsonObj.put("frame_effect", JSON.toJSONString(mlstEffect));
            jsonObj.put("templateEffects_key", JSON.toJSONString(templateEffects));
            jsonObj.put("video_anim", JSON.toJSONString(qhVideoAnimFilter));

            jsonObj.put("beauty", JSON.toJSONString(beauty));
            jsonObj.put("ai_subtitles", JSON.toJSONString(mlstAISubtilte));
            jsonObj.put("combine_finished", bCombineFinished);
            jsonObj.put("combine_video", JSON.toJSONString(mJsScreenInfo));
            // The null checks let a missing list simply omit its key, and parse then keeps the
            // target's existing list.
            if (mlistCombineSegments != null) {
                jsonObj.put("combine_list", JSON.toJSONString(mlistCombineSegments));
            }
            if (mAiSubtitleBean != null) {
            jsonObj.put("ai_subbean", JSON.toJSONString(mAiSubtitleBean));
            }
            if (mlstXunfeiSubtilteIds != null) {
                jsonObj.put("xunfei_subtitles", JSON.toJSONString(mlstXunfeiSubtilteIds));
            }
            jsonObj.put("xfSubtitleType", xfSubtitleType);
            jsonObj.put("xfSubtitleRecognize", xfSubtitleRecognize);
            jsonObj.put("xfSubtitleBatchCreateOver", xfSubtitleBatchCreateOver);
            jsonObj.put("audioPath",audioPath);
            jsonObj.put("invariantId", invariantId);
            Logger2.e("WriteToFile\t", MediaData.class.getName() + "\tbuild_json  path: " + path);
        } catch (Exception e) {
            AppLog.e("error", "MediaData--build_json--Exception->" + e);
            e.printStackTrace();
        }
        return 1;
    }

    // json对象，包含了一个MediaData
    public int parse(JSONObject json, MediaData data) {
        // Fills data, not this, from json and returns 1 on success. Keys read with getInt, getLong
        // or getString outside an inner try are required: if one is missing or of the wrong type,
        // the outer catch returns 0 and data keeps whatever was set before the failure.
        try {
            try {
                data.timeId = json.optLong("timeId");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Required keys: FPS, the frame sizes, frames, in, out, time, the video sizes, path,
            // the four begin and end times, duration, type and index.
            data.FPS = json.getInt("FPS");
            data.frame_height = json.getInt("frame_height");
            data.frame_width = json.getInt("frame_width");
            data.frames = json.getInt("frames");
            data.in = json.getInt("in");
            data.out = json.getInt("out");
            data.time = json.getInt("time");
            data.video_height = json.getInt("video_height");
            data.video_width = json.getInt("video_width");
            data.path = json.getString("path");
            // Optional keys use has/else, so an absent key resets the field to its default rather
            // than leaving the target's previous value.
            if(json.has("original_path")){
                data.originalPath = json.getString("original_path");
            } else {
                data.originalPath = "";
            }
            if(json.has("reverse_path")){
                data.reversePath = json.getString("reverse_path");
            } else {
                data.reversePath = "";
            }

            data.endTime = json.getLong("end_time");
            data.beginTime = json.getLong("begin_time");
            data.endTimeOld = json.getLong("end_time_old");
            data.beginTimeOld = json.getLong("begin_time_old");
            if(json.has("original_begin_time")){
                data.originalBeginTime = json.getLong("original_begin_time");
            } else {
                data.originalBeginTime = 0;
            }
            if(json.has("original_end_time")){
                data.originalEndTime = json.getLong("original_end_time");
            } else {
                data.originalEndTime = 0;
            }

            if(json.has("reverse_begin_time")){
                data.reverseBeginTime = json.getLong("reverse_begin_time");
            } else {
                data.reverseBeginTime = 0;
            }
            if(json.has("reverse_end_time")){
                data.reverseEndTime = json.getLong("reverse_end_time");
            } else {
                data.reverseEndTime = 0;
            }

            data.duratioin = json.getLong("duration");
            data.originalDuration = json.optLong("originalDuration", 0);
            data.type = json.getInt("type");
            data.index = json.getInt("index");
            if(json.has("video_volume")){
                data.volume =  json.getInt("video_volume");
            } else {
                data.volume =  100;
            }
            if(json.has("video_volume_silence")){
                data.silenceVolume =  json.getInt("video_volume_silence");
            } else {
                data.silenceVolume =  100;
            }

            if (json.has("bVolumeEaseIn")) {
                data.bVolumeEaseIn = json.getBoolean("bVolumeEaseIn");
            } else {
                data.bVolumeEaseIn = false;
            }
            if (json.has("bVolumeEaseOut")) {
                data.bVolumeEaseOut = json.getBoolean("bVolumeEaseOut");
            } else {
                data.bVolumeEaseOut = false;
            }

            // A missing or non-integer value makes getInt throw, and the catch applies the default
            // 25.
            try {
                data.fadeInTime = json.getInt("fadeInTime");
            } catch (Exception e){
                data.fadeInTime = 25;
            }
            try {
                data.fadeOutTime = json.getInt("fadeOutTime");
            } catch (Exception e){
                data.fadeOutTime = 25;
            }

            // optString returns -1 when the key is absent, matching the field's initial value.
            data.bindingId = json.optString("bindingId", "-1");

            try {
                data.fadeInTimeStr = json.getString("fadeInTimeStr");
            } catch (Exception e){
                data.fadeInTimeStr = "";
            }
            try {
                data.fadeOutTimeStr = json.getString("fadeOutTimeStr");
            } catch (Exception e){
                data.fadeOutTimeStr = "";
            }
            try {
                data.fadeStartTime = json.getLong("fadeStartTime");
            } catch (Exception e){
                data.fadeStartTime = -1;
            }

            try {
                data.fadeEndTime = json.getLong("fadeEndTime");
                } catch (Exception e){
                data.fadeEndTime = -1;
            }

            // A present but non-numeric string makes parseFloat throw. The outer catch then fails
            // the whole parse, unlike the try-wrapped keys further down.
            if(json.has("pitchshift")){
                data.pitchshift =  Float.parseFloat(json.getString("pitchshift"));
            } else {
                data.pitchshift =  1.0f;
            }
            if(json.has("inflexionType")){
                data.inflexionType =  Integer.parseInt(json.getString("inflexionType"));
            } else {
                data.inflexionType =  -1;
            }
            if(json.has("cutToType")){
                data.cutToType =  Integer.parseInt(json.getString("cutToType"));
            } else {
                data.cutToType =  -1;
            }
            if(json.has("cutToFrameNum")){
                data.cutToFrameNum =  Integer.parseInt(json.getString("cutToFrameNum"));
            } else {
                data.cutToFrameNum =  0;
            }

            if(json.has("cutToTime")){
                data.cutToTime =  Float.parseFloat(json.getString("cutToTime"));
            } else {
                data.cutToTime =  0.0f;
            }

            data.templateBodySeg = json.optBoolean("templateBodySeg", false);

            if(json.has("clip_part")){
                data.clip_part =  Boolean.parseBoolean(json.getString("clip_part"));
            } else {
                data.clip_part =  false;
            }
            if(json.has("mAngle")){
                data.mAngle =  Float.parseFloat(json.getString("mAngle"));
            } else {
                data.mAngle =  0.0f;
            }

            if(json.has("scale_w")){
                data.scale_w =  Float.parseFloat(json.getString("scale_w"));
            } else {
                data.scale_w =  1.0f;
            }
            // This writes data.scale_w back into the input json; it does not read anything.
            json.put("scale_w", data.scale_w);
            if(json.has("scale_h")){
                data.scale_h =  Float.parseFloat(json.getString("scale_h"));
            } else {
                data.scale_h =  1.0f;
            }

            if(json.has("scale_type")){
                // The saved ordinal indexes values() directly. An index outside the enum throws
                // and fails the whole parse.
                data.scale_type =  QhDisplayMode.values()[Integer.parseInt(json.getString("scale_type"))];
            } else {
                data.scale_type =  QhDisplayMode.Fit;
            }

            if(json.has("mirrorDirection")){
                data.mirrorDirection =  Integer.parseInt(json.getString("mirrorDirection"));
            } else {
                data.mirrorDirection =  0;
            }

            data.bgColor                    = json.optString("bgColor", "#ff000000");
            if(json.has("centreX_Per")){
                data.centreX_Per =  Float.parseFloat(json.getString("centreX_Per"));
            } else {
                data.centreX_Per = 0.5f;
            }
            if(json.has("centreY_Per")){
                data.centreY_Per =  Float.parseFloat(json.getString("centreY_Per"));
            } else {
                data.centreY_Per = 0.5f;
            }
            try {
                // An absent key gives an empty string, so parseInt throws and the catch falls back
                // to normal.
                data.mediaStyle = MediaStyle.get(Integer.parseInt(json.optString("mediaStyle", "")));
            } catch (Exception e) {
                data.mediaStyle = MediaStyle.normal;
            }
            try {
                data.transform_clip_left =  Float.parseFloat(json.getString("transform_clip_left"));
            } catch (Exception e){
                data.transform_clip_left =  0.0f;
            }
            try {
                data.transform_clip_top =  Float.parseFloat(json.getString("transform_clip_top"));
            } catch (Exception e){
                data.transform_clip_top =  0.0f;
            }
            try {
                data.transform_clip_right =  Float.parseFloat(json.getString("transform_clip_right"));
            } catch (Exception e){
                data.transform_clip_right =  0.0f;
            }
            try {
                data.transform_clip_bottom =  Float.parseFloat(json.getString("transform_clip_bottom"));
            } catch (Exception e){
                data.transform_clip_bottom =  0.0f;
            }

            try {
                data.transform_clip_center_x =  Float.parseFloat(json.getString("transform_clip_center_x"));
            } catch (Exception e){
                data.transform_clip_center_x =  0.5f;
            }
            try {
                data.transform_clip_center_y =  Float.parseFloat(json.getString("transform_clip_center_y"));
            } catch (Exception e){
                data.transform_clip_center_y =  0.5f;
            }

            // Missing clip points fall back to -100000, the same as the field initializers.
            // parse_Templatejson_shape checks clipWidth against that value.
            try {
                data.clipPointLeftTop_x =  Float.parseFloat(json.getString("clipPointLeftTop_x"));
            } catch (Exception e){
                data.clipPointLeftTop_x =  -100000;
            }
            try {
                data.clipPointLeftTop_y =  Float.parseFloat(json.getString("clipPointLeftTop_y"));
            } catch (Exception e){
                data.clipPointLeftTop_y =  -100000;
            }
            try {
                data.clipPointRightTop_x =  Float.parseFloat(json.getString("clipPointRightTop_x"));
            } catch (Exception e){
                data.clipPointRightTop_x =  -100000;
            }
            try {
                data.clipPointRightTop_y =  Float.parseFloat(json.getString("clipPointRightTop_y"));
            } catch (Exception e){
                data.clipPointRightTop_y =  -100000;
            }
            try {
                data.clipPointLeftBottom_x =  Float.parseFloat(json.getString("clipPointLeftBottom_x"));
            } catch (Exception e){
                data.clipPointLeftBottom_x =  -100000;
            }
            try {
                data.clipPointLeftBottom_y =  Float.parseFloat(json.getString("clipPointLeftBottom_y"));
            } catch (Exception e){
                data.clipPointLeftBottom_y =  -100000;
            }
            try {
                data.clipPointRightBottom_x =  Float.parseFloat(json.getString("clipPointRightBottom_x"));
            } catch (Exception e){
                data.clipPointRightBottom_x =  -100000;
            }
            try {
                data.clipPointRightBottom_y =  Float.parseFloat(json.getString("clipPointRightBottom_y"));
            } catch (Exception e){
                data.clipPointRightBottom_y =  -100000;
            }

            try {
                data.clipWidth =  Float.parseFloat(json.getString("clipWidth"));
            } catch (Exception e){
                data.clipWidth =  -100000;
            }
            try {
                data.clipHeight =  Float.parseFloat(json.getString("clipHeight"));
            } catch (Exception e){
                data.clipHeight =  -100000;
            }

            try {
                data.transform_clip_width_origin =  Float.parseFloat(json.getString("transform_clip_width_origin"));
            } catch (Exception e){
                data.transform_clip_width_origin =  -100000;
            }
            try {
                data.transform_clip_height_origin =  Float.parseFloat(json.getString("transform_clip_height_origin"));
            } catch (Exception e){
                data.transform_clip_height_origin =  -100000;
            }

            try {
                data.applyToAll =  Boolean.parseBoolean(json.getString("applyToAll"));
            } catch (Exception e){
                data.applyToAll =  false;
            }
            // Without thumb_path the target keeps its current thumbPath; there is no else branch.
            if(json.has("thumb_path")){
                data.thumbPath = json.getString("thumb_path");
            }
            if(json.has("starttransition")){
                int input = Integer.parseInt(json.getString("starttransition"));
             data.mStartTransition = QhTransition.values()[input];
            } else {
                data.mStartTransition = QhTransition.qh_transtion_end;
            }
            if(json.has("frametransition")){
                data.mFrametransition = Integer.parseInt(json.getString("frametransition"));
            } else {
                data.mFrametransition = 0;
            }
            if(json.has("qhlut")){
                // qhlut is replaced only when the key exists. The parsed object can be null if the
                // string is null-like, which isExistLut guards against.
                data.qhlut = JSON.parseObject(json.getString("qhlut"), new LutTypeRef2(this));
            }
            if(json.has("speed")){
                data.dbSpeed =  Double.parseDouble(json.getString("speed"));
            } else {
                data.dbSpeed =  1.0;
            }

            // The layer adjust is built in a temporary wrapper and deep-copied into data.
            // frame_adjust_exist therefore takes effect only when frame_adjust is present.
            QhLayerAdjustWrapper layerAdjust = new QhLayerAdjustWrapper();
            if(json.has("frame_adjust_exist")){
                layerAdjust.bCurLayerAdjust =  Boolean.parseBoolean(json.getString("frame_adjust_exist"));
            }
            if(json.has("frame_adjust")){
                HashMap mapLayerAdjust = JSON.parseObject(json.getString("frame_adjust"),  new LayerAdjustDoubleMapType(this));

                String strMapLayerAdjustForKeyFrames = json.optString("frame_adjust_keyframe");
                if(!TextUtils.isEmpty(strMapLayerAdjustForKeyFrames)){
                    HashMap mapLayerAdjustForKeyFrames = JSON.parseObject(strMapLayerAdjustForKeyFrames, new LayerAdjustKeyFrameMapType(this));
                    if(mapLayerAdjustForKeyFrames != null) {
                        layerAdjust.setLayerAdjustKeyFrames(mapLayerAdjustForKeyFrames);
                    }
                }

                layerAdjust.setLayerAdjust(mapLayerAdjust);
                data.mLayerAdjust.deepCopy(layerAdjust, true);

            }
            // Each parsed effect's project bean gets a new id, so loading the same draft twice
            // does not give two clips matching ids.
            if(json.has("frame_effect")){
                data.mlstEffect = JSON.parseObject(json.getString("frame_effect"), new EffectParseTypeRef(this));
                for (int j = 0; j < data.mlstEffect.size(); j++) {
                    if(data.mlstEffect.get(j).effectProjectBean!=null){
                        data.mlstEffect.get(j).effectProjectBean.resetId();
                    }
                }
            }
            if(json.has("templateEffects_key")){
                data.templateEffects = JSON.parseObject(json.getString("templateEffects_key"), new EffectParseTypeRef(this));
            }
            if(json.has("video_anim")){
                data.qhVideoAnimFilter = JSON.parseObject(json.getString("video_anim"), new VideoAnimFilterTypeRef(this));
            }
            if(json.has("beauty")){
                data.beauty = JSON.parseObject(json.getString("beauty"), new BeautyTypeRef(this));
            }
            if(json.has("ai_subtitles")){
                data.mlstAISubtilte = JSON.parseObject(json.getString("ai_subtitles"), new AISubtitleTypeRef(this));
            }
            if(json.has("ai_subbean")){
                data.mAiSubtitleBean = JSON.parseObject(json.getString("ai_subbean"), new AISubtitleBeanTypeRef(this));
            }
            if(json.has("combine_finished")){
                data.bCombineFinished = json.optBoolean("combine_finished");
            }
            if(json.has("combine_video")){
                data.mJsScreenInfo = JSON.parseObject(json.getString("combine_video"), new CombineVideoTypeRef(this));
            }
            if(json.has("combine_list")){
                data.mlistCombineSegments = JSON.parseObject(json.getString("combine_list"), new CombineListTypeRef(this));
            }


            // Preset flags default to false, and strPresetPath to an empty string when absent.
            data.bPresetRes     = json.optBoolean("bPresetRes", false);
            data.bPresetEditable     = json.optBoolean("bPresetEditable", false);
            data.strPresetPath     = json.optString("strPresetPath");

            // focusType and focusIntensity share one try, so a bad focusType also resets
            // focusIntensity to 0.
            try {
                if (json.has("focusType")) {
                    data.focusType = json.getInt("focusType");
                }
                if (json.has("focusIntensity")) {
                    data.focusIntensity = json.getInt("focusIntensity");
                }
            } catch (Exception e){
                data.focusType = -1;
                data.focusIntensity = 0;
            }
            try {
                if (json.has("shakeEffect")) {
                    data.shakeEffect = json.getString("shakeEffect");
                }
            } catch (Exception e){
                data.shakeEffect = "";
            }
            if (json.has("xunfei_subtitles")) {
                data.mlstXunfeiSubtilteIds = JSON.parseObject(json.getString("xunfei_subtitles"), new XunfeiIdsTypeRef(this));
            }
            try {
                if(json.has("xfSubtitleType")) {
                    data.xfSubtitleType = json.getInt("xfSubtitleType");
                }
            } catch (Exception e) {
                data.xfSubtitleType = -1;
            }
            try {
                if(json.has("xfSubtitleRecognize")) {
                data.xfSubtitleRecognize = json.getBoolean("xfSubtitleRecognize");
                }
            } catch (Exception e) {
                data.xfSubtitleRecognize = false;
            }
            try {
                if(json.has("xfSubtitleBatchCreateOver")) {
                    data.xfSubtitleBatchCreateOver = json.getBoolean("xfSubtitleBatchCreateOver");
                }
            }catch (Exception e){
                data.xfSubtitleBatchCreateOver = false;
            }
            data.audioPath = json.optString("audioPath");

            try {
                if(json.has("invariantId")) {
                    data.invariantId = json.getString("invariantId");
                }
            }catch (Exception e){
                data.invariantId = "";
            }
            return 1;
        } catch (Exception e) {
            // Parse errors are logged, not rethrown; the 0 return is the only signal to the
            // caller.
            AppLog.e("filter", "Json parsing error: " + e.getMessage());
            AppLog.e("error", "MediaData--parse--Exception->" + e);
            return  0;
        }
    }

    public List<StickerObject> get_bindingList() {
        return bindingList;
    }

    public void setId(String nId, boolean... isUseCutToRender){
        AppLog.i("wjw02", "191119q-MediaData-setId-id->" + mId + "-fileTolist->" + isUseCutToRender);
        // Stickers are re-pointed only when a flag is passed and it is false. They must carry the
        // old mId exactly; with no flag or true they keep the old id. The check also skips
        // stickers when mId is still null.
        if(isUseCutToRender!= null && isUseCutToRender.length>0){
            boolean bUseCutToRender = isUseCutToRender[0];
            if(!bUseCutToRender) {
                List<StickerObject> stickers = get_bindingList();
                for (int k = 0; k < stickers.size(); k++) {
                    StickerObject object = stickers.get(k);
                    if (object.getBindingId() != null && object.getBindingId().equals(mId) && mId != null) {
                        object.setBindingId(nId);
                    }
                }
            }
        }
        // Set last, because the loop above matches stickers against the previous mId.
        mId = nId;
	}
    public String getId(){
        return mId;
    }

    public void cleanEffectId(){
        // Only filters with an EffectSticker attached and a project bean get new ids; the others
        // keep theirs.
        for (QhEffectFilter filter : mlstEffect) {
            if(filter != null && filter.effectSticker!=null && filter.effectSticker instanceof EffectSticker && filter.effectProjectBean!=null){
                filter.effectProjectBean.resetId();
            }
        }
    }

    public void recoverEffectSticker_BindingId(boolean isUseCutToRender) {
        // Second half of the effect round trip: it registers the stickers gathered by
        // recoverQhEffectFilterToEffectSticker with the editor controller and StickerController,
        // then binds each to its filter. Clearing the temporary list makes a repeated call do
        // nothing. Stickers are skipped while getId() is null, so setId should run first.
        AppLog.i("wjw02", "191119q-MediaData-recoverEffectSticker_BindingId-getId()->"+getId() +"-mlstEffect.size()->"+mlstEffect.size());
        for (EffectSticker effectSticker : mTempEffectList) {
            if(effectSticker!= null && effectSticker.getQhEffectFilter()!=null && getId() !=null){
                effectSticker.setBindingId(getId());
                editor_context.getController().addEffectSticker(effectSticker, getId(), null, new boolean[0]);
                StickerController.getInstance().addSticker(effectSticker, false, false);
                editor_context.getController().bindEffectSticker(effectSticker.getQhEffectFilter(), effectSticker);
            }
        }
        mTempEffectList.clear();
    }

    public void recoverEffectSticker_BindingId__b(boolean isUseCutToRender) {
        // Unlike the method above, this walks mlstEffect, only calls addEffectSticker and leaves
        // every list unchanged.
        AppLog.i("wjw02", "191119q-MediaData-recoverEffectSticker_BindingId-getId()->"+getId() +"-mlstEffect.size()->"+mlstEffect.size());
        for (QhEffectFilter filter : mlstEffect) {
            if(filter!= null && filter.effectSticker!=null && filter.effectSticker instanceof EffectSticker && getId() !=null){
                ((EffectSticker)filter.effectSticker).setBindingId(getId());
                editor_context.getController().addEffectSticker(((EffectSticker)filter.effectSticker), getId(), null, new boolean[0]);
            }
        }
    }

    /** 处理特效 编辑的时候QhEffectFilter转化成EffectSticker*/
    List<EffectSticker> mTempEffectList= new ArrayList<>();
    public void recoverQhEffectFilterToEffectSticker(long fileBeginTime) {

        // Converts each stored effect into an EffectSticker bound to this clip. It queues them in
        // mTempEffectList and adds them to bindingList, then empties mlstEffect;
        // recoverEffectSticker_BindingId completes the step.
        AppLog.i("wjw02", "191119q-MediaData-recoverQhEffectFilterToEffectSticker-getId()->"+getId());
        EffectSticker effectSticker;
        mTempEffectList.clear();
        for (QhEffectFilter filter : mlstEffect) {
            effectSticker = new EffectSticker();
            filter.effectSticker = effectSticker;
            // Effects saved without a filterName get their settings from EffectHelper's preset for
            // filter.effect before the sticker text is taken.
            if(TextUtils.isEmpty(filter.filterName)) {
                EffectHelper.applyEffectPreset(filter.effect, filter);
            }
            effectSticker.setText(filter.showName);
            effectSticker.setBindingId(getId());
            effectSticker.setQhEffectFilter(filter);
            // Effect times are relative to the clip's source trim and are moved onto the timeline.
            // For example, an effect at 1000..2000 in a clip with beginTime 500 placed at
            // fileBeginTime 4000 gets the range 4500..5500.
            long beginTime = filter.beginTime + fileBeginTime - this.beginTime;
            effectSticker.setRange(beginTime, filter.endTime + beginTime - filter.beginTime);
            mTempEffectList.add(effectSticker);
            add_binding(effectSticker);
        }
        mlstEffect.clear();
    }


    /**
     * Drops every binding equal to the given one or having the same index; indexes are compared as
     * text. A new list replaces the old one, so callers holding the old list don't see the
     * removal.
     */
    public void remova_binding(StickerObject binding){
        List<StickerObject> newbindingList = new ArrayList<>();
        for (int i = 0; i < bindingList.size(); i++) {
            StickerObject sticker = bindingList.get(i);
            if(!sticker.equals(binding) && !(""+sticker.getIndex()).equals(""+binding.getIndex())  ) {
                newbindingList.add(sticker);
            }
        }
        bindingList = newbindingList;
    }

    public void replace_binding(List<StickerObject> bindingList) {
        // The caller's list object is kept without copying, so later changes through either
        // reference affect both.
        this.bindingList = bindingList;
        for (StickerObject object : this.bindingList) {
            AppLog.i("wjw02", "191119q-MediaData-replace_binding-id->" + mId + "-StickerObject->" + object);
        }
    }

    public boolean haveVideoAnim(){
        try {
            // An animation counts only if it exists, starts at 0 or later, has a positive length
            // and has a file path. The catch returns false on any unexpected error.
            if((qhVideoAnimFilter != null && qhVideoAnimFilter.beginTime >= 0 && qhVideoAnimFilter.endTime > qhVideoAnimFilter.beginTime && !TextUtils.isEmpty(qhVideoAnimFilter.filterPath))){
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean haveEffect(){
        try {
            // True as soon as mlstEffect has one entry; effects already turned into stickers no
            // longer count.
            if((mlstEffect.size() > 0)){
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    public int getDirect() {
        // Reads the rotation from the media file once and caches it. It also fills the displayed
        // frame sizes, swapping width and height for 90 and 270. For example, a 1920x1080 frame at
        // 90 shows as 1080 wide by 1920 high.
        if(direct == -1) {
            QhMediaInfo mediaInfo = new QhMediaInfo(path);
            direct = mediaInfo.getDirect();
            frame_height_show = frame_height;
            frame_width_show = frame_width;
            if (direct == 90 || direct == 270) {
                frame_height_show = frame_width;
                frame_width_show = frame_height;
            }
        }
        return direct;
    }
    public void setDirect(QhMediaInfo mediaInfo) {
        // Same computation as getDirect, but from an already opened QhMediaInfo, and it always
        // overwrites the cache.
        direct = mediaInfo.getDirect();
        frame_height_show = frame_height;
        frame_width_show = frame_width;
        if (direct == 90 || direct == 270) {
            frame_height_show = frame_width;
            frame_width_show = frame_height;
        }
    }
    public void reInitDirect() {
        // The next getDirect call will read the file again; used when path points to new media.
        direct = -1;
    }
    public void setMirrorByHorizontal()
    {
        // Toggles the horizontal flag. Clearing is done by ANDing with the portrait flag, which
        // keeps only that flag. For example, 3 becomes 2, and 0 becomes 1.
        if((mirrorDirection & mirror_horizontal) == 0) {
            mirrorDirection |= mirror_horizontal;
                    }
        else {
            mirrorDirection &= mirror_portait;
        }

        // The preview refresh needs the editor context's controller to be available when this is
        // called.
        editor_context.getController().refreshPreview();

    }
    public void setMirrorByPortait()
    {
        // Mirror image of the method above: 3 becomes 1, and 0 becomes 2.
        if((mirrorDirection & mirror_portait) == 0) {
            mirrorDirection |= mirror_portait;
                     }
        else {
            mirrorDirection &= mirror_horizontal;
        }
        editor_context.getController().refreshPreview();
    }

    public boolean isHorizontalMirror()
    {
        return (mirrorDirection&mirror_horizontal) != 0;
    }

    public boolean isPortaitMirror()
    {
        return (mirrorDirection&mirror_portait) != 0;
    }

    public void clearTransition() {
        // Resets every transition field together so isExistTransition becomes false.
        mStartTransition = QhTransition.qh_transtion_end;
        mFrametransition = 0;
        cutToType = -2;
        cutToFrameNum = 0;
                }

    public void sort_by_beginTime() {
        // Lists with zero or one entries are left as they are; otherwise
        // EffectFilterTimeComparator sets the order.
        if (mlstEffect.size() <= 1) {
            return;
        }
        Collections.sort(mlstEffect, new EffectFilterTimeComparator(this));
    }
    public long getRealDuration() {
        // Length of the trimmed window; getTemplateDuring uses the same formula.
        return endTime - beginTime;
    }

    public long getTemplateDuring() {
        return endTime - beginTime;
    }
    public boolean isExistTransition(){
        // Both the start transition and a positive mFrametransition are required.
        return (mFrametransition > 0 &&  mStartTransition != QhTransition.qh_transtion_end );

    }
    public long getVaildDuration(){
        // When a transition exists, its length (mFrametransition converted by
        // ConvertDataUtils.convertTimeStamp) is subtracted from the window length.
        long    duration = endTime - beginTime;
        if(mFrametransition > 0 &&  mStartTransition != QhTransition.qh_transtion_end ){
            duration -= ConvertDataUtils.convertTimeStamp(mFrametransition);
        }
        return duration;
    }

    public void picCenterDuration(long duration) {
        // Centres a window of the given length inside duratioin and collapses every time pair onto
        // it. For example, duratioin 10000 and duration 4000 give 3000..7000 and duratioin 4000.
        // After that a repeat call does nothing, because duratioin is no longer greater.
        if(duration>0 && duratioin>duration){
            beginTime = (duratioin - duration) / 2;
            endTime = beginTime + duration;
            beginTimeOld = beginTime;
            endTimeOld = endTime;
            beginCropTime = beginTime;
            endCropTime = endTime;
            duratioin = endTime - beginTime;
        }
    }

    public boolean fillTemplateDuringInfo(JSONObject json, String folder) {
        try {
            // For images the template duration becomes the whole length first, so the following
            // picCenterDuration sees equal values and changes nothing. Video clips are centred on
            // the template duration instead. The method returns true even if parsing fails.
            long duration = json.optLong("duration", 0);
            if(duration>0 && type == MediaData.TYPE_IMAGE) {
                this.endTime = duration;
                this.endTimeOld = duration;
                this.duratioin = duration;
            }
            picCenterDuration( duration);
            try {
                if (json.has("video_anim")) {
                    String strVideoAnima = json.getString("video_anim");
                    // Only the animation's begin and end times are taken; the clip keeps its own
                    // animation file and settings.
                    QhVideoAnimFilter qhVideoAnimFilter = JSON.parseObject(strVideoAnima, new VideoAnimFilterListTypeRef(this));
                    this.qhVideoAnimFilter.beginTime = qhVideoAnimFilter.beginTime;
                    this.qhVideoAnimFilter.endTime = qhVideoAnimFilter.endTime;
                } else if(json.has("animaiton")){
                    // The key is spelled animaiton, matching the template JSON. Here only its
                    // duration is used, as an animation starting at 0.
                    String strVideoAnima = json.optString("animaiton");
                    JSONObject jsonAnima = new JSONObject(strVideoAnima);
                    boolean bname = jsonAnima.has("duration");
                    if (bname) {
                        this.qhVideoAnimFilter.beginTime = 0;
                        long durationAnima = jsonAnima.optLong("duration");
                        this.qhVideoAnimFilter.endTime = durationAnima;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
    public boolean fillTemplateEffectInfo(JSONObject json) {
        try {
            // Appends one effect object, parsed as a single QhEffectFilter, to mlstEffect. Parse
            // errors are ignored and the method returns true.
            String strEffect = json.optString("effectlist");
            if (!TextUtils.isEmpty(strEffect)) {
                QhEffectFilter effectList = JSON.parseObject(strEffect, new EffectFilterTypeRef2(this));
                if(effectList!=null ) {
                    mlstEffect.add(effectList);
                }
            }
        } catch (Exception e) {
        }
        return true;
    }

    public boolean fillTemplateInfo(JSONObject json, String folder, boolean... isUseCutToRender) {
        try {
            // Applies one template slot's settings to this clip. The order is audio, body
            // segmentation flag, duration, LUT, layer adjust, animation, effect, transition,
            // focus, shake and background. An exception in that first block returns true early,
            // skipping editableInfo and the effect list.
            boolean closeAudio = json.optBoolean("closeAudio", false);
            if(closeAudio){
                this.volume =  0;
            }

            templateBodySeg=json.optBoolean("resSelcet", false);
            long duration = json.optLong("duration", 0);
            if(duration>0 && type == MediaData.TYPE_IMAGE) {
                this.endTime = duration;
                this.endTimeOld = duration;
                this.duratioin = duration;
            }

            picCenterDuration(duration);

            String strLut = json.optString("qhlut");
            if (!TextUtils.isEmpty(strLut)) {
                this.qhlut = JSON.parseObject(strLut, new LutTypeRef2(this));
                // Template LUT paths are relative to LutConfig's root. A LUT whose file does not
                // exist is cleared instead of kept with a broken path.
                this.qhlut.sLutPath = LutConfig.getInstance().getRetPath() + this.qhlut.sLutPath;
                if(!FileUtil.isFileExist(this.qhlut.sLutPath)){
                    this.qhlut.clear();
                }
            }
            QhLayerAdjustWrapper  mLayerAdjustTemplate = new QhLayerAdjustWrapper();
            // The layer adjust is applied only when frame_adjust_exist is true and frame_adjust is
            // non-empty.
            if (json.optBoolean("frame_adjust_exist", false)) {
                mLayerAdjustTemplate.bCurLayerAdjust =  true;
                String strFrm = json.optString("frame_adjust");

                if (!TextUtils.isEmpty(strFrm)) {
                    HashMap mapLayerAdjust = JSON.parseObject(strFrm,  new LayerAdjustDoubleMapType(this));
                    if(mapLayerAdjust!=null) {
                        mLayerAdjustTemplate.setLayerAdjust(mapLayerAdjust);
                    }
                    String strMapLayerAdjustForKeyFrames = json.optString("frame_adjust_keyframe");
                    if(!TextUtils.isEmpty(strMapLayerAdjustForKeyFrames)){
                        HashMap mapLayerAdjustForKeyFrames = JSON.parseObject(strMapLayerAdjustForKeyFrames, new LayerAdjustKeyFrameTypeRef(this));
                        if(mapLayerAdjustForKeyFrames != null) {
                            mLayerAdjustTemplate.setLayerAdjustKeyFrames(mapLayerAdjustForKeyFrames);
                        }
                    }
                    this.mLayerAdjust.deepCopy(mLayerAdjustTemplate, true);
                }
            }
            try {
                if(json.has("video_anim")){
                    String strVideoAnima = json.getString("video_anim");
                    this.qhVideoAnimFilter = JSON.parseObject(strVideoAnima,  new VideoAnimFilterTypeRef(this));
                } else if(json.has("animaiton")){
                    String strVideoAnima = json.optString("animaiton");
                    QhVideoAnimFilter qhVideoAnimFilter = new QhVideoAnimFilter();
                    JSONObject jsonAnima = new JSONObject(strVideoAnima);
                    boolean bname = jsonAnima.has("name");
                    // folder and name are joined with no separator added, so folder supplies any
                    // trailing separator.
                    if(!TextUtils.isEmpty(folder) && bname) {
                        String strAnimaName = jsonAnima.optString("name");
                        qhVideoAnimFilter.filterPath = folder + strAnimaName;
                    }
                    bname = jsonAnima.has("duration");
                    if (bname) {
                        qhVideoAnimFilter.beginTime = 0;
                        long durationAnima = jsonAnima.optLong("duration");
                        qhVideoAnimFilter.endTime = durationAnima;
                    }
                    bname = jsonAnima.has("maxT1Speed");
                    if (bname) {
                        qhVideoAnimFilter.maxT1Speed = jsonAnima.optLong("maxT1Speed");
                    }

                    bname = jsonAnima.has("maxT");
                    if (bname) {
                        qhVideoAnimFilter.maxT = jsonAnima.optLong("maxT");
                    }
                    bname = jsonAnima.has("isVip");
                    if (bname) {
                        qhVideoAnimFilter.isVip = jsonAnima.optBoolean("isVip");
                    }

                    bname = jsonAnima.has("minT");
                    if (bname) {
                        qhVideoAnimFilter.minT = jsonAnima.optLong("minT");
                    }

                    bname = jsonAnima.has("showName");
                    if (bname) {
                        qhVideoAnimFilter.showName = jsonAnima.optString("showName");
                    }

                    // optString gives an empty filterName when the key is absent.
                    qhVideoAnimFilter.filterName = jsonAnima.optString("filterName");
                    this.qhVideoAnimFilter = qhVideoAnimFilter;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String strEffect = json.optString("frame_effect");
                if (!TextUtils.isEmpty(strEffect)) {
                    QhEffectFilter effectList = JSON.parseObject(strEffect, new EffectFilterTypeRef2(this));
                    if(effectList!=null ) {
                        mlstEffect.add(effectList);
                    }
                }
            } catch (Exception e) {
            }
            if(json.has("starttransition")){
                // A negative starttransition leaves the current transition unchanged, while an
                // absent key clears it.
                int input = Integer.parseInt(json.optString("starttransition", "-1"));
                if(input>=0) {
                    this.mStartTransition = QhTransition.values()[input];
                }
            } else {
                this.mStartTransition = QhTransition.qh_transtion_end;
            }
            if(json.has("frametransition")){
                this.mFrametransition = Integer.parseInt(json.optString("frametransition", "0"));
            } else {
                this.mFrametransition = 0;
            }
            try {
                if (json.has("focus")) {
                    JSONObject jsonFookTmp = json.getJSONObject("focus");
                    if (jsonFookTmp != null) {
                        focusType = jsonFookTmp.optInt("focusType");
                        focusIntensity = jsonFookTmp.optInt("focusIntensity");
                    }
                }
            } catch (Exception e){
                focusType = -1;
                focusIntensity = 0;
            }
            try {
                if (json.has("shakeEffect")) {
                    shakeEffect = json.getString("shakeEffect");
                }
            } catch (Exception e){
                shakeEffect = "";
            }
            // Without backgroundColor the editor controller's default colour is used rather than
            // the field's initial black.
            bgColor = json.optString("backgroundColor", editor_context.getController().getDefaultBgColor());
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        try {
            // A missing centre or size key throws and skips the rest of this block silently. The
            // clip then keeps its centre and scale but does not call updateMediaSize.
            JSONObject jsonData = json.optJSONObject("editableInfo");
            if(jsonData != null){
                this.centreX_Per = Float.parseFloat(jsonData.getString("centreX_Per"));
                this.centreY_Per    = Float.parseFloat(jsonData.getString("centreY_Per"));
                // 图片素材的缩放作用于 宽高
                scale_w = Float.parseFloat(jsonData.getString("width"));
                scale_h = Float.parseFloat(jsonData.getString("height"));

                String fill_type = jsonData.optString("aspect_fill");
                clip_part = true;
                if(!TextUtils.isEmpty(fill_type)) {
                    // The string 1 selects Clip, any other non-empty value Fit, and an empty value
                    // keeps scale_type.
                    if (fill_type.equals("1")) {
                        scale_type = QhDisplayMode.Clip;
                    } else {
                        scale_type = QhDisplayMode.Fit;
                    }
                }
                String rotate = jsonData.optString("rotation");
                if(!TextUtils.isEmpty(rotate)) {
                    mAngle = Float.parseFloat(rotate);
                }
                // Brings any angle into 0..360. For example, -90 becomes 270 and 450 becomes 90.
                mAngle = (mAngle % 360 + 360) % 360;
                editor_context.getController().updateMediaSize(this, scale_w, scale_h);
            }
        } catch (Exception e) {

        }
        try {
            // With the flag true the controller applies the current templateEffects before they
            // are replaced below; otherwise they are cleared.
            if(isUseCutToRender!= null && isUseCutToRender.length>0&&isUseCutToRender[0]){
                editor_context.getController().applyTemplateEffects(this);
            } else {
                templateEffects.clear();
            }
            String strEffect = json.optString("effectlist");
            if (!TextUtils.isEmpty(strEffect)) {
                // Here effectlist is parsed as an array and replaces templateEffects.
                // fillTemplateEffectInfo instead reads one object and appends it to mlstEffect.
                List <QhEffectFilter>  slstEffect = JSON.parseArray(strEffect, QhEffectFilter.class);
                if(slstEffect!=null ) {
                    this.templateEffects =slstEffect;
                    for (QhEffectFilter effect : templateEffects) {
                        // Each effect's filterName is taken from its name, and EffectHelper fills
                        // the rest from that name.
                        effect.filterName = effect.name;
                        EffectHelper.applyEffectName(effect.name, effect);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public boolean isOriginalPresetPath() {
        // True only while path is non-empty and still equals the preset path recorded by
        // parse_Templatejson.
        return !TextUtils.isEmpty(strPresetPath) && !TextUtils.isEmpty(path) && strPresetPath.compareTo(path)==0;
    }

    public String getBindingId() {
        return bindingId;
    }


    public boolean hasAISubtitle() {
        // Both the subtitle list and the bean are needed; either alone counts as no AI subtitle.
        return !mlstAISubtilte.isEmpty() && mAiSubtitleBean!=null;
    }

    public boolean isExistLut() {
        return qhlut != null && qhlut.isExist();
    }
    public boolean isExistLayerAdjust() {
        return mLayerAdjust.isExistLayerAdjust();
    }
    public MediaData clone(boolean isUseCutToRender){
        // The copy starts as a fresh MediaData, so fields deepCopyTo skips keep their initial
        // values.
        MediaData mediaData = new MediaData();
        deepCopyTo(mediaData, false, isUseCutToRender);
        return mediaData;
    }

    // 深拷贝
    public void deepCopyTo(MediaData p, boolean bDefaultNew, boolean bUseCutToRender) {

        // Copies this clip's state into p. Primitives and strings are assigned, and most nested
        // objects are copied through deepCopy or copy constructors. It does not copy bindings,
        // mId, bindingId, direct, silenceVolume, the crop and clip times or DraftTemplateReplace,
        // among others.
        p.timeId = timeId;
        //////////////////////////////////////////////////////////////////////////
        p.invariantId = invariantId;
        p.type = type;
        p.path = path;
        p.originalPath = originalPath;
        p.reversePath = reversePath;

        // The same Bitmap object is shared, not duplicated.
        p.thumbImage = thumbImage;
        p.index = index;
        p.beginTime = beginTime;
        p.endTime = endTime;
        p.beginTimeOld = beginTimeOld;
        p.endTimeOld = endTimeOld;
        p.originalBeginTime = originalBeginTime;
        p.originalEndTime = originalEndTime;
         p.reverseBeginTime = reverseBeginTime;
        p.reverseEndTime = reverseEndTime;
        p.duratioin = duratioin;
        p.originalDuration = originalDuration;
        p.FPS = FPS;
        p.frame_width = frame_width;
        p.frame_height = frame_height;
        p.frames = frames;
        p.in = in;
        p.out = out;
        p.time = time;
        p.video_height = video_height;
        p.video_width = video_width;
        p.thumbPath = thumbPath;
        p.volume = volume;
        p.bVolumeEaseIn = bVolumeEaseIn;
        p.bVolumeEaseOut = bVolumeEaseOut;
        p.fadeInTime = fadeInTime;
        p.fadeOutTime = fadeOutTime;
        p.fadeInTimeStr = fadeInTimeStr;
        p.fadeOutTimeStr = fadeOutTimeStr;
        p.fadeStartTime = fadeStartTime;
        p.fadeEndTime = fadeEndTime;
        p.pitchshift = pitchshift;
        p.inflexionType = inflexionType;
        p.mAngle = mAngle;
        p.clip_part = clip_part;
        p.templateBodySeg = templateBodySeg;
        p.scale_w = scale_w;
        p.scale_h = scale_h;
        p.scale_type = scale_type;
        p.mirrorDirection = mirrorDirection;
        p.bgColor = bgColor;
        p.centreX_Per = centreX_Per;
        p.centreY_Per = centreY_Per;
        p.mediaStyle = mediaStyle;

        p.transform_clip_left = transform_clip_left;
        p.transform_clip_top  = transform_clip_top;
        p.transform_clip_right = transform_clip_right;
        p.transform_clip_bottom = transform_clip_bottom;
        p.transform_clip_center_x = transform_clip_center_x;
        p.transform_clip_center_y = transform_clip_center_y;
        p.clipPointLeftTop_x = clipPointLeftTop_x;
        p.clipPointLeftTop_y = clipPointLeftTop_y;
        p.clipPointRightTop_x = clipPointRightTop_x;
        p.clipPointRightTop_y = clipPointRightTop_y;
        p.clipPointLeftBottom_x = clipPointLeftBottom_x;
        p.clipPointLeftBottom_y = clipPointLeftBottom_y;
        p.clipPointRightBottom_x = clipPointRightBottom_x;
        p.clipPointRightBottom_y = clipPointRightBottom_y;
         p.clipWidth = clipWidth;
        p.clipHeight = clipHeight;
        p.transform_clip_width_origin = transform_clip_width_origin;
        p.transform_clip_height_origin = transform_clip_height_origin;
        p.applyToAll = applyToAll;

        p.mStartTransition = mStartTransition;
        p.mFrametransition = mFrametransition;
        p.cutToType = cutToType;
        p.cutToFrameNum = cutToFrameNum;
        p.cutToTime = cutToTime;
        p.focusType = focusType;
        p.focusIntensity = focusIntensity;
        p.shakeEffect = shakeEffect;
        p.bPresetRes =  bPresetRes;
        p.bPresetEditable = bPresetEditable;
        p.strPresetPath = strPresetPath;

        //////////////////////////////////////////////////////////////////////////

        p.qhlut.deepCopy(qhlut);
        p.mLayerAdjust.deepCopy(mLayerAdjust, true);
        // A new list holding the same QhEffectFilter objects, so editing one effect affects both
        // clips.
        p.templateEffects = new ArrayList<>(templateEffects);

        // p gets no effects; mlstEffect is not carried into the copy.
        p.mlstEffect.clear();

        //////////////////////////////////////////////////////////////////////////
        if(!bUseCutToRender) {
            // With bUseCutToRender true, p keeps its own animation filter instead of a copy of
            // this one.
            p.qhVideoAnimFilter = new QhVideoAnimFilter(qhVideoAnimFilter);
        }


        // Pixelation, AI subtitle and combine entries are rebuilt element by element with copy
        // constructors.
        p.mlstPixelation.clear();
        for (QhPixelation filter : mlstPixelation) {
            p.mlstPixelation.add(new QhPixelation(filter));
        }
        p.mlstAISubtilte.clear();
        for (RecordSubtitleStickerNew s : mlstAISubtilte) {
            p.mlstAISubtilte.add(new RecordSubtitleStickerNew(s));
        }
        p.bCombineFinished = bCombineFinished;
        p.mJsScreenInfo.deepCopy(mJsScreenInfo);
        p.mlistCombineSegments.clear();
        for (CombineSegment s : mlistCombineSegments) {
            p.mlistCombineSegments.add(new CombineSegment(s));
        }
        p.dbSpeed = dbSpeed;
        p.beauty.deepCopy(beauty);
        // When this bean is null, p keeps whatever bean it had.
        if(mAiSubtitleBean != null) {
            p.mAiSubtitleBean = mAiSubtitleBean.copy();
        }

        p.bLoop =bLoop;
        // p.mlstXunfeiSubtilteIds ends empty for either value of bUseCutToRender; the ids are not
        // copied.
        if(bUseCutToRender){
            p.mlstXunfeiSubtilteIds.clear();
        } else {
            p.mlstXunfeiSubtilteIds.clear();
         }
        p.xfSubtitleType = xfSubtitleType;
        p.audioPath=audioPath;
    }
    /**
     * Crop fractions and centre of the media inside its clip box. parse_Templatejson_shape
     * computes them, and build_json, parse and deepCopyTo carry them.
     */
    public float transform_clip_left = 0;
    public float transform_clip_top  = 0;
    public float transform_clip_right = 0;
    public float transform_clip_bottom = 0;
    public float transform_clip_center_x = 0.5f;
    public float transform_clip_center_y = 0.5f;
    /**
     * -100000 is the initial value and also parse's fallback. parse_Templatejson_shape checks
     * clipWidth for it before using the clip box.
     */
    public float clipPointLeftTop_x = -100000;
    public float clipPointLeftTop_y = -100000;
    public float clipPointRightTop_x = -100000;
    public float clipPointRightTop_y = -100000;
    public float clipPointLeftBottom_x = -100000;
    public float clipPointLeftBottom_y = -100000;
    public float clipPointRightBottom_x = -100000;
    public float clipPointRightBottom_y = -100000;
    public float clipWidth = -100000;
    public float clipHeight = -100000;
    public float transform_clip_width_origin = -100000;
    public float transform_clip_height_origin = -100000;


    /**
     * Saved and restored by build_json and parse, and copied by deepCopyTo.
     */
    public boolean applyToAll = false;
    public void setWH_TO_HuaFu(float screenWidth, float screenHeight) {
        // Runs only while height_to_HuaFu is still -1, so the result is computed once per clip.
        // getDirect may read the media file here on first use.
        if(height_to_HuaFu == -1) {
            int mDirect = getDirect();
            AppLog.i("wjw02", "MediaData-setWH_TO_HuaFu-mDirect->" + mDirect);
            // The temporary names are crossed and then swapped back for 90 or 270. After the next
            // assignments, width is frame_width and height frame_height unrotated, and the reverse
            // when rotated.
            int tempWidth = frame_height;
            int tempHeight = frame_width;
            if (mDirect == 90 || mDirect == 270) {
                tempHeight = frame_height;
                tempWidth = frame_width;
            }


            // For a square screen both sides take the larger media side.
            if(screenWidth == screenHeight){
                if (tempHeight > tempWidth) {
                    width_to_HuaFu = height_to_HuaFu = tempHeight;
                } else {
                    width_to_HuaFu = height_to_HuaFu = tempWidth;
                }

            } else {
                // Otherwise the media side that overflows the screen ratio is kept and the other
                // side is derived from it. For example, 1920x1080 media on a 1080x1920 screen
                // keeps width 1920 and gives height 1920 × 1.7778 = 3413.3.
                float width = tempHeight;
                float height = tempWidth;
                float widHei = screenWidth / screenHeight;
                float mediaWidHei = width / height;
                if(mediaWidHei == widHei) {
                    width_to_HuaFu  = width;
                    height_to_HuaFu = height;
                } else if (mediaWidHei > widHei) {//选择宽缩放
                    width_to_HuaFu = width;
                    height_to_HuaFu = width_to_HuaFu * (screenHeight/screenWidth);
                } else {//选择高缩放
                    height_to_HuaFu = height;
                    width_to_HuaFu = height_to_HuaFu * widHei;
                }
            }
            if(screenWidth == screenHeight){
                if (tempHeight > tempWidth) {
                    width_to_HuaFu = height_to_HuaFu = tempHeight;
                } else {
                    width_to_HuaFu = height_to_HuaFu = tempWidth;
                }
            }
            AppLog.i("wjw02", "200427c-MediaData-setWH_TO_HuaFu-reset-width_to_HuaFu->" + width_to_HuaFu + "-height_to_HuaFu->" + height_to_HuaFu);
        }
    }
    /**
     * -1 means not yet computed; setWH_TO_HuaFu fills both once.
     */
    public float width_to_HuaFu = -1;
    public float height_to_HuaFu = -1;
}
