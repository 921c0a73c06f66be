/*
 * Holds the editable state of one timeline item, such as a sticker, a subtitle or
 * picture-in-picture media: its time range, on-screen position, picture-in-picture transform, crop
 * points, mask, pixelation, entry and exit animation, audio settings and key frames. parseJSON and
 * buildJSON round-trip that state through a JSONObject using the same key names, and each calls a
 * subclass hook after the base fields. For draft-template export, the buildDraftTemplate methods
 * take JSON that buildJSON already produced and rewrite its media paths to file names inside a
 * target folder, copying files or queuing video cut jobs. On import, the parseDraftTemplate
 * methods prefix the folder back onto those names and may substitute replacement media.
 * parseDraftTemplate_recoverView then rescales the translation once a view with a real size
 * exists. Key frames live in TreeMaps ordered by time, and the lookup helpers scan them in
 * ascending order to find or interpolate neighbours.
 */
package com.media.editor.video.data;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;
import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.SubtitleAnimaSet;
import com.media.editor.MediaApplication;
import com.media.editor.fragment.Fragment_Sort;
import com.media.editor.helper.EventTracker;
import com.media.editor.scan.MediaBean;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.MediaStyle;
import com.media.editor.uiInterface.PIPEditor;
import com.media.editor.uiInterface.FlowLogToFile;
import com.media.editor.util.FileUtil;
import com.media.editor.util.Md5Util;
import com.media.editor.util.EventLogger;
import com.media.editor.util.FileUtil2;
import com.media.editor.video.template.draft.DraftTemplateData;
import com.media.editor.video.template.draft.DraftTemplateExportData;
import com.media.editor.video.template.draft.VideoCutData;
import com.media.editor.view.SubtitleView;
import com.qihoo.qme_glue.QhMediaInfo;
import com.qihoo.qme_glue.view.QhDisplayMode;
import com.qihoo.qmeengine.core.element;
import com.qihoo.vue.configs.QhClip;
import com.qihoo.vue.configs.QhIntensityKeyFrame;
import com.qihoo.vue.configs.QhLayerCombine;

import java.io.File;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Subclasses must supply clone(), and they extend JSON and copy handling through the parseJSON_do,
 * buildJSON_do and deepCopyTo_do hooks, which the base methods call last and whose exceptions they
 * swallow.
 */
public abstract class BaseSticker extends BothAudioSticker implements StickerObject, Serializable, Cloneable {
    /**
     * Shared by every instance in the process. Each constructor increments it and stores the
     * result in index, so stickers are numbered 1, 2, 3 in creation order. getSdcardPath uses that
     * number to name a cache file.
     */
    private static int index_;
    private static final long serialVersionUID = 1L;
    public int difference;
    public int areaHeight;
    public List<Long> audioMarkTimes;
    public JSONObject jSticker;

    /**
     * The bit values 1 and 2 here match the literals that the mirror methods test and set on
     * mirrorDirection.
     */
    private final int mirror_horizontal = 1;
    private final int mirror_portait = 1 << 1;

    public boolean split_screen = false;
    public long total_time = 0;//拆分时，每段的总长度

    /**
     * Turns the float arrays below into JSON strings in buildJSON and back in parseJSON. Gson
     * writes a null array as "null" and reads that back as null, so a null clip_anmia_start stays
     * null across a round trip.
     */
    private Gson gson = new Gson();

    public int clip_anmia_alpha_frame;
    public int clip_anmia_frame;
    public int clip_anmia_frame_two;
    public int clip_anmia_rotate_frame;
    public String clip_anmia_time_str;
    public int clip_anmia_time_type = 0;
    /**
     * Animation length in seconds. applyAnimaAble may overwrite it and derive clip_anmia_frame
     * from it at 25 frames per second. parseJSON falls back to -1 when the key is missing or
     * unparseable.
     */
    public float clip_anmia_time = -1;
    public boolean template = false;
    public boolean clip_move_scale_have = false;
    /**
     * Start as null, but parseJSON sets each of these to a zero-filled array of 18 when its key is
     * absent.
     */
    public float[] clip_anmia_start = null;
    public float[] clip_anmia_end = null;
    /**
     * Four-element buffers. parseJSON keeps these existing arrays when its keys are missing,
     * because the catch blocks there are empty.
     */
    public float[] subtitle_rect_anmia_start = new float[4];
    public float[] subtitle_rect_anmia_end = new float[4];
    public String mStrFaceJsonPath;

    public float transform_clip_left;
    public float transform_clip_top;
    public float transform_clip_right;
    public float transform_clip_bottom;
    public float transform_clip_center_x = 0.5f;
    public float transform_clip_center_y = 0.5f;
    /**
     * -100000 marks a crop point that has never been set. parseJSON restores the same value for
     * every missing point, so the marker survives save and load.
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
     * Picture-in-picture margins. Each one reads as 0 when its key is absent.
     */
    public int leftMarginPIP = 0;
    public int topMarginPIP = 0;
    public int rightMarginPIP = 0;
    public int bottomMarginPIP = 0;

    /**
     * Bit field: bit 1 flips horizontally and bit 2 flips vertically, so 3 means both. Only the
     * two toggle methods and parseJSON change it.
     */
    private int mirrorDirection = 0;

    public MediaStyle mediaStyle = MediaStyle.normal;
    public int tail_pos = 0;

    /**
     * The mask geometry that buildJSON saves. For absent keys parseJSON falls back to 0 for both
     * anchors and to 1 for mask_rect_whratio, which differs from the initial values written here.
     */
    public PIPEditor.MaskStyle mask_style = PIPEditor.MaskStyle.none;
    public float mask_anchorx_now = 0.5f;
    public float mask_anchory_now = 0.5f;
    public float mask_theta_now = 0;
    public float mask_bandwidth_now = 0;
    public float mask_paralleldis_now = 0;
    public float mask_radius_now = 0;
    public float mask_rect_whratio = 0;

    /**
     * When true, buildDraftTemplate_pip and parseDraftTemplate_pip return at once and leave this
     * sticker's path unchanged.
     */
    private boolean bPixelation = false;
    private int nPixelationBlock = 20;
    private long mPixelBeginDis = 0;
    private String mPixel_id;
    public boolean bFaceMode = false;
    public String mStrMediaId = "";
    public boolean mbChartletPic = false;

    /**
     * Creation number taken from index_. deepCopyTo does not copy it, so a copy keeps its own
     * number.
     */
    private int index;

    /**
     * Every new sticker gets a random UUID as its id. parseJSON replaces that id with the stored
     * one, and deepCopyTo with sameID overwrites the id on its target.
     */
    public BaseSticker() {
        index_++;
        index = index_;
        mId = UUID.randomUUID().toString();
    }

    /**
     * Copies the text-property file and the font file that this JSON points to into targetFolder,
     * then replaces both paths with bare file names. Each name is the lowercase MD5 of the source
     * path, an underscore, FileUtil2.getFileSign of the file, and the original extension. Because
     * the copy runs only when that name is not already present, exporting the same source twice
     * writes the file once. One try block covers both files, so an exception on the first file
     * leaves fontTypefacePath unchanged.
     */
    public void buildDraftTemplate_subtitle(JSONObject js, DraftTemplateExportData draftTemplateData) {
        if (js == null) {
            return;
        }
        try {
            // Blanks sdcardPath because an exported template only refers to files inside its own
            // folder.
            js.put("sdcardPath", "");
            String folderPath = draftTemplateData.targetFolder;

            String textJsonPropertyPath = js.optString("textJsonPropertyPath", "");
            File file = new File(textJsonPropertyPath);
            String _path = Md5Util.md5LowerCase(textJsonPropertyPath) + "_" + FileUtil2.getFileSign(file);
            _path = _path + "." + FileUtil2.getExtension(textJsonPropertyPath);
            File new_path = new File(folderPath + File.separator + _path);
            // Creates the parent folder and an empty file first, then copies into it. On the next
            // export the existence check finds this file and skips the copy.
            if (!new_path.exists()) {
                new_path.getParentFile().mkdirs();
                new_path.createNewFile();
                FileUtil2.copyFile(file, new_path);
            }
            js.put("textJsonPropertyPath", _path);
            String tft = js.optString("fontTypefacePath", "");
            File tft_file = new File(tft);
            String tft_file_path = Md5Util.md5LowerCase(tft) + "_" + FileUtil2.getFileSign(tft_file);
            tft_file_path = tft_file_path + "." + FileUtil2.getExtension(tft);
            File tft_new_path = new File(folderPath + File.separator + tft_file_path);
            if (!tft_new_path.exists()) {
                tft_new_path.getParentFile().mkdirs();
                tft_new_path.createNewFile();
                FileUtil2.copyFile(tft_file, tft_new_path);
            }
            js.put("fontTypefacePath", tft_file_path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewrites the "path" key of JSON that buildJSON produced, for ordinary stickers. A picture
     * keeps the plain naming scheme. Video or audio adds the play offset and the kept length to
     * the name, so different trims of one source get different names. The whole source file is
     * still copied in both cases. Failures are printed and leave the JSON partly rewritten.
     */
    public void buildDraftTemplate(JSONObject js, DraftTemplateExportData draftTemplateData) {
        if (js == null) {
            return;
        }
        try {
            String folderPath = draftTemplateData.targetFolder;

            String file_path = js.optString("path", "");
            QhMediaInfo info = new QhMediaInfo(file_path);
            js.put("sdcardPath", "");

            if (info.isPicture()) { //图片
                File file = new File(file_path);
                String _path = Md5Util.md5LowerCase(file_path) + "_" + FileUtil2.getFileSign(file);
                _path = _path + "." + FileUtil2.getExtension(file_path);
                File new_path = new File(folderPath + File.separator + _path);
                if (!new_path.exists()) {
                    new_path.getParentFile().mkdirs();
                    new_path.createNewFile();
                    FileUtil2.copyFile(file, new_path);
                }
                js.put("path", _path);
            } else {  //视频或者音频
                File file = new File(file_path);
                // Clamps the end to the project length, so the kept length in the name counts only
                // the part inside the project. Example: start 1000, end 9000, total 8000 gives
                // videoEndTime 8000 and a kept length of 7000.
                long videoEndTime = Math.min(endTime, draftTemplateData.totalDuration);
                // Example: offset 2000, start 1000 and clamped end 6000 give the name
                // md5_sign_2000_5000_ followed by the extension.
                String _path = Md5Util.md5LowerCase(file_path) + "_" + FileUtil2.getFileSign(file) + "_" + lStartOffsetTime + "_" + (videoEndTime - startTime);
                _path = _path + "_." + FileUtil2.getExtension(file_path);
                File new_path = new File(folderPath + File.separator + _path);
                if (!new_path.exists()) {
                    new_path.getParentFile().mkdirs();
                    new_path.createNewFile();
                    FileUtil2.copyFile(file, new_path);
                }
                js.put("path", _path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The picture-in-picture version of buildDraftTemplate. A pixelation sticker is skipped. If
     * DraftTemplateReplace is set, the media is left out and the path is blanked, with a flag that
     * tells the importer to fill it in. Otherwise a picture is copied, and a video is either
     * copied whole or registered in nVideoCutDataList for a later cut, depending on how much of it
     * the sticker uses.
     */
    public void buildDraftTemplate_pip(JSONObject js, DraftTemplateExportData draftTemplateData) {
        try {
            // Runs before the null check, so pixelation stickers return without touching js even
            // when it is non-null.
            if (bPixelation) {
                return;
            }
            if (js == null) {
                return;
            }

            String folderPath = draftTemplateData.targetFolder;

            String file_path = js.optString("path", "");
            QhMediaInfo info = new QhMediaInfo(file_path);
            js.put("sdcardPath", "");
            if (info.isPicture()) { //图片
                // Leaves this media out of the export. parseDraftTemplate_pip later takes a
                // replacement from the template's resource list.
                if (DraftTemplateReplace) { //模板中使用媒体是否替换
                    js.put("path", "");
                    js.put("DraftTemplateReplace", true);
                } else {
                    File file = new File(file_path);
                    String _path = Md5Util.md5LowerCase(file_path) + "_" + FileUtil2.getFileSign(file);
                    _path = _path + "." + FileUtil2.getExtension(file_path);
                    File new_path = new File(folderPath + File.separator + _path);
                    if (!new_path.exists()) {
                        new_path.getParentFile().mkdirs();
                        new_path.createNewFile();
                        FileUtil2.copyFile(file, new_path); //添加图片
                    }
                    js.put("path", _path);
                }
            } else {  //视频
                if (DraftTemplateReplace) { //模板中使用媒体是否替换
                    js.put("path", "");
                    js.put("DraftTemplateReplace", true);
                } else {
                    File file = new File(file_path);
                    long videoEndTime = Math.min(endTime, draftTemplateData.totalDuration);

                    String _path = Md5Util.md5LowerCase(file_path) + "_" + FileUtil2.getFileSign(file) + "_" + lStartOffsetTime + "_" + (videoEndTime - startTime);
                    _path = _path + "_" + "." + FileUtil2.getExtension(file_path);
                    File new_path = new File(folderPath + File.separator + _path);

                    // 与原视频长度相差不到一帧时直接复制原文件，否则记录裁剪任务
                    if (lStartOffsetTime == 0 && Math.abs(videoEndTime - startTime - info.getDuration()) < 26) {
                        if (!new_path.exists()) {
                            new_path.getParentFile().mkdirs();
                            new_path.createNewFile();
                            FileUtil2.copyFile(file, new_path); //添加视频原文件
                        }
                    } else {
                        // A cut job is queued only if the destination file does not exist yet. The
                        // job keeps the source range from offset to offset plus kept length.
                        // Example: offset 3000, start 1000 and clamped end 6000 give a cut of 3000
                        // to 8000.
                        if (!new_path.exists()) {
                            VideoCutData item = new VideoCutData();
                            item.beginTime = lStartOffsetTime;
                            item.endTime = lStartOffsetTime + (videoEndTime - startTime);
                            item.path_src = file_path;
                            item.path_dest = new_path.getAbsolutePath();
                            draftTemplateData.nVideoCutDataList.add(item); //记录需要裁剪的片段
                        }
                        // The cut file begins at the kept section, so the exported sticker plays
                        // it from 0 and its original length equals the kept length. These keys are
                        // rewritten even when the cut was already queued or the file already
                        // existed.
                        js.put("lStartOffsetTime", 0);
                        js.put("endTime", videoEndTime);
                        js.put("lOrgTime", videoEndTime - startTime);
                        CourseLogger.i("-210919p-BaseSticker-buildDraftTemplate-endTime_now->" + videoEndTime + "-(endTime_now-startTime)->" + (videoEndTime - startTime));
                    }
                    js.put("path", _path);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Turns the relative names written at export back into full paths under folderPath. Every call
     * prefixes the folder again, so call it once per loaded sticker. The font path is fixed only
     * when the runtime class is exactly SubtitleSticker, not a subclass. Setting
     * draftTemplateChange lets parseDraftTemplate_recoverView rescale this sticker once.
     */
    public static void parseDraftTemplate(BaseSticker baseSticker, DraftTemplateData draftTemplateData) {
        String folderPath = draftTemplateData.folderPath;
        baseSticker.path = folderPath + File.separator + baseSticker.path;
        baseSticker.textJsonPropertyPath = folderPath + File.separator + baseSticker.textJsonPropertyPath;
        if (baseSticker.getClass().equals(SubtitleSticker.class)) {
            SubtitleSticker subtitleSticker = (SubtitleSticker) baseSticker;
            subtitleSticker.setFontTypefacePath(folderPath + File.separator + subtitleSticker.getFontTypefacePath());
        }
        baseSticker.draftTemplateChange = true;
    }

    /**
     * The picture-in-picture import step. It prefixes the folder onto path. If the sticker was
     * exported as replaceable, it takes the next media from draftTemplateData.reslist and points
     * the sticker at that media instead.
     */
    public static void parseDraftTemplate_pip(BaseSticker baseSticker, DraftTemplateData draftTemplateData) {
        if (baseSticker.bPixelation) {
            return;
        }

        String folderPath = draftTemplateData.folderPath;
        baseSticker.path = folderPath + File.separator + baseSticker.path;

        CourseLogger.i("-210918p-BaseSticker-parseDraftTemplate-baseSticker.path->" + baseSticker.path);

        if (baseSticker.DraftTemplateReplace) {
            // Takes entries from the front of the list, so replaceable stickers must be processed
            // in the same order as the list. Each one consumes one entry, so the list needs an
            // entry left for every replaceable sticker.
            MediaBean mb = draftTemplateData.reslist.remove(0);

            MediaData md = new MediaData();
            // Fills md from the media bean and returns its media info. The branches below take
            // path, angle and size from md.
            QhMediaInfo info = Fragment_Sort.fillMediaData(md, mb);

            if (info.isPicture()) { // 图片处理
                // Both branches take the new path. Width and height change only when rotation or
                // size differs, and this branch never writes rotateDeg.
                if (baseSticker.rotateDeg != md.mAngle || baseSticker.width != md.video_width || baseSticker.height != md.video_height) {
                    baseSticker.path = md.path;
                    baseSticker.width = md.video_width;
                    baseSticker.height = md.video_height;
                } else {
                    baseSticker.path = md.path;
                }
            } else { // 视频处理
                //长度上应该比素材短，居中处理
                baseSticker.lStartOffsetTime = (info.getDuration() - baseSticker.getDuration()) / 2;
                baseSticker.lOrgTime = info.getDuration();

                baseSticker.rotateDeg = md.mAngle;

                baseSticker.path = md.path;
                baseSticker.width = md.video_width;
                baseSticker.height = md.video_height;
                // The replacement has new dimensions, so both scales reset to 1 before the user
                // adjusts them again.
                baseSticker.scalePIP = 1;
                baseSticker.scaleFactor = 1;
            }
        }
    }

    /**
     * Runs only when the view has been laid out with a positive size, and only once per import,
     * because it clears draftTemplateChange. It scales the translation by the ratio of the current
     * view width to the width saved in the template. Example: saved width 1080 and current width
     * 720 give 0.667, so translateX 300 becomes about 200. translateY uses the same width ratio.
     */
    public static void parseDraftTemplate_recoverView(BaseSticker baseSticker, DraftTemplateData draftTemplateData, SubtitleView surfaceView) {
        if (surfaceView == null || surfaceView.getWidth() <= 0 || surfaceView.getHeight() <= 0) {
            return;
        }

        if(!baseSticker.draftTemplateChange){
            return;
        }

        baseSticker.draftTemplateChange = false;

        //surfaceview宽高处理
        if (surfaceView.getWidth() > 0 && draftTemplateData.width_surfaceView > 0) {
            float per = (float) surfaceView.getWidth() / draftTemplateData.width_surfaceView;
            baseSticker.translateX *= per;
            baseSticker.translateY *= per;
        }
    }

    /**
     * Reads every base field from ob, each in its own try block, so one bad or missing key falls
     * back to a default and the others still load. The method returns 0 only for a null object;
     * every other path returns 1, including an early exit from the outer catch, which skips the
     * fields after the failure and all key-frame parsing. Order matters: the lOrgTime fallback
     * uses startTime and endTime, so they must be read first.
     */
    public int parseJSON(JSONObject ob) {
        if (ob == null) {
            return 0;
        }
        try {
            // If the id key is missing, the random UUID from the constructor stays.
            mId = ob.getString("id");

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            try {
                startTime = ob.getLong("startTime");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                endTime = ob.getLong("endTime");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                width = ob.getInt("width");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                height = ob.getInt("height");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The left edge is stored under "left_top", which must stay in step with
                // buildJSON.
                left = ob.getDouble("left_top");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                top = ob.getDouble("top");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                right = ob.getDouble("right");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                bottom = ob.getDouble("bottom");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                path = ob.getString("path");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A missing key gives "" instead of leaving the previous path.
            try {
                textJsonPropertyPath = ob.getString("textJsonPropertyPath");
            } catch (Exception e) {
                textJsonPropertyPath = "";
            }


            try {
                sdcardPath = ob.getString("sdcardPath");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                type = ob.getString("type");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                scaleFactor = (float) (ob.getDouble("scaleFactor"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                translateX = (float) (ob.getDouble("translateX"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                translateY = (float) (ob.getDouble("translateY"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                rotateDeg = (float) (ob.getDouble("rotateDeg"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                screenChangePer = (float) (ob.getDouble("screenChangePer"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                areaHeight = ob.getInt("areaHeight");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                kind = ob.getString("kind");
            } catch (Exception e) {
                kind = "";
            }

            // Absent volume means full volume, 100.
            try {
                Volume = ob.getInt("Volume");
            } catch (Exception e) {
                Volume = 100;
            }
            // These getBoolean calls are not wrapped in their own try blocks. A non-boolean value
            // therefore jumps to the outer catch, and none of the fields that follow are read.
            if (ob.has("bVolumeEaseIn")) {
                bVolumeEaseIn = ob.getBoolean("bVolumeEaseIn");
            } else {
                bVolumeEaseIn = false;
            }
            if (ob.has("bVolumeEaseOut")) {
                bVolumeEaseOut = ob.getBoolean("bVolumeEaseOut");
            } else {
                bVolumeEaseOut = false;
            }

            // Read as a string and parsed, matching buildJSON, which writes it with "" +. A
            // missing or bad value resets to 1.0.
            try {
                pitchshift = Float.parseFloat(ob.getString("pitchshift"));
            } catch (Exception e) {
                pitchshift = 1.0f;
                CourseLogger.i("wjw02", "100501if-BaseSticker-parseJSON-pitchshift-Exception->" + e);
            }

            // -1 is the fallback when the key is missing or not a number.
            try {
                inflexionType = Integer.parseInt(ob.getString("inflexionType"));
            } catch (Exception e) {
                inflexionType = -1;
                CourseLogger.i("wjw02", "100501if-BaseSticker-parseJSON-inflexionType-Exception->" + e);
            }

            CourseLogger.i("wjw02", "100501if-BaseSticker-parseJSON-inflexionType->" + inflexionType + "-pitchshift->" + pitchshift);

            try {
                lStartOffsetTime = ob.getInt("lStartOffsetTime");
            } catch (Exception e) {
                lStartOffsetTime = 0;
            }

            // Only a present key changes materialId. An absent key leaves the current value in
            // place.
            try {
                if (ob.has("materialId")) {
                    materialId = ob.getString("materialId");
                }
            } catch (Exception e) {
                materialId = "";
            }

            try {
                mWipeColor = ob.getInt("wipeColor");
            } catch (Exception e) {
                mWipeColor = -1;
            }

            try {
                mThreshold = (float) ob.getDouble("threshold");
            } catch (Exception e) {
                mThreshold = 1.0f;
            }


            // Stored as an enum ordinal. An out-of-range number leaves the current value, while an
            // unparseable one resets to NORMAL. Reordering QhLayerCombine would change which mode
            // saved drafts load.
            try {
                int nValue = ob.getInt("layerCombine");
                if (nValue >= 0 && nValue < QhLayerCombine.values().length) {
                    layerCombine = QhLayerCombine.values()[nValue];
                }
            } catch (Exception e) {
                layerCombine = QhLayerCombine.NORMAL;
            }

            try {
                layerIntensity = ob.getInt("layerIntensity");
            } catch (Exception e) {
                layerIntensity = 100;
            }

            // fastjson rebuilds the key-frame object from its JSON string. An empty string keeps
            // the existing object, and a parse error replaces it with a fresh empty one.
            try {
                String strIntensityKeyframe = ob.optString("layerIntensityKeyFrame");
                if (!TextUtils.isEmpty(strIntensityKeyframe)) {
                    layerIntensityKeyFrame = JSON.parseObject(strIntensityKeyframe, new TypeReference<QhIntensityKeyFrame>() {
                    });
                }
            } catch (Exception e) {
                layerIntensityKeyFrame = new QhIntensityKeyFrame();
            }

            // 1 means no flip and -1 means flipped, so a missing key reads as unflipped.
            try {
                xMirror = ob.getInt("xMirror");
            } catch (Exception e) {
                xMirror = 1;
            }

            try {
                yMirror = ob.getInt("yMirror");
            } catch (Exception e) {
                yMirror = 1;
            }
            try { //画中画
                scalePIP = Float.parseFloat(ob.getString("scalePIP"));
            } catch (Exception e) {
                scalePIP = 1;
            }
            try { //画中画旋转
                // The second read of rotateDeg. It wins over the getDouble read above and falls
                // back to 0.
                rotateDeg = Float.parseFloat(ob.getString("rotateDeg"));
            } catch (Exception e) {
                rotateDeg = 0;
            }


            try { //没有时默认0
                mirrorDirection = ob.getInt("mirrorDirection");
            } catch (Exception e) {
                mirrorDirection = 0;
            }

            try { //没有时默认画中画的圆点在中间
                centreX_Per = Float.parseFloat(ob.getString("centreX_Per"));
            } catch (Exception e) {
                centreX_Per = 0.5f;
            }
            try { //没有时默认画中画的圆点在中间
                centreY_Per = Float.parseFloat(ob.getString("centreY_Per"));
            } catch (Exception e) {
                centreY_Per = 0.5f;
            }

            // Also an ordinal. An absent key gives Fit, not the Clip initializer on the field. An
            // index outside the enum is not caught here and ends parsing through the outer catch.
            if (ob.has("scale_type")) {
                scale_type = QhDisplayMode.values()[Integer.parseInt(ob.getString("scale_type"))];
            } else {
                scale_type = QhDisplayMode.Fit;
            }

            // Both fall back to 1 when missing.
            try {
                width_original = ob.getInt("width_original");
            } catch (Exception e) {
                width_original = 1;  //初始化值
            }
            try {
                height_original = ob.getInt("height_original");
            } catch (Exception e) {
                height_original = 1; //初始化值
            }
            // The fallback here is true, although the field starts as false.
            try {
                widthToHuaFuMark = Boolean.parseBoolean(ob.getString("widthToHuaFuMark"));
            } catch (Exception e) {
                widthToHuaFuMark = true;
            }
            try {
                pivotPerX = Float.parseFloat(ob.getString("pivotPerX"));
            } catch (Exception e) {
                pivotPerX = 0.5f;
            }
            try {
                pivotPerY = Float.parseFloat(ob.getString("pivotPerY"));
            } catch (Exception e) {
                pivotPerY = 0.5f;
            }

            // A missing original length defaults to the sticker's own span, end minus start.
            try {
                lOrgTime = Long.parseLong(ob.getString("lOrgTime"));
            } catch (Exception e) {
                lOrgTime = endTime - startTime;
            }


            // optString gives "" for a missing key, and parseInt of "" throws, so absent data
            // falls back to normal.
            try {
                mediaStyle = MediaStyle.get(Integer.parseInt(ob.optString("mediaStyle", "")));
            } catch (Exception e) {
                mediaStyle = MediaStyle.normal;
            }

            try {
                tail_pos = Integer.parseInt(ob.optString("tail_pos", ""));
            } catch (Exception e) {
                tail_pos = 0;
            }


            // All four crop offsets fall back to 0, meaning no crop. The centre falls back to 0.5.
            try { //没有裁剪数据时默认不裁剪
                transform_clip_left = Float.parseFloat(ob.getString("transform_clip_left"));
            } catch (Exception e) {
                transform_clip_left = 0f;
            }
            try {
                transform_clip_top = Float.parseFloat(ob.getString("transform_clip_top"));
            } catch (Exception e) {
                transform_clip_top = 0f;
            }
            try {
                transform_clip_right = Float.parseFloat(ob.getString("transform_clip_right"));
            } catch (Exception e) {
                transform_clip_right = 0f;
            }
            try {
                transform_clip_bottom = Float.parseFloat(ob.getString("transform_clip_bottom"));
            } catch (Exception e) {
                transform_clip_bottom = 0f;
            }

            try {
                transform_clip_center_x = Float.parseFloat(ob.getString("transform_clip_center_x"));
            } catch (Exception e) {
                transform_clip_center_x = 0.5f;
            }
            try {
                transform_clip_center_y = Float.parseFloat(ob.getString("transform_clip_center_y"));
            } catch (Exception e) {
                transform_clip_center_y = 0.5f;
            }

            try {
                clipPointLeftTop_x = Float.parseFloat(ob.getString("clipPointLeftTop_x"));
            } catch (Exception e) {
                clipPointLeftTop_x = -100000;
            }
            try {
                clipPointLeftTop_y = Float.parseFloat(ob.getString("clipPointLeftTop_y"));
            } catch (Exception e) {
                clipPointLeftTop_y = -100000;
            }

            try {
                clipPointRightTop_x = Float.parseFloat(ob.getString("clipPointRightTop_x"));
            } catch (Exception e) {
                clipPointRightTop_x = -100000;
            }

            try {
                clipPointRightTop_y = Float.parseFloat(ob.getString("clipPointRightTop_y"));
            } catch (Exception e) {
                clipPointRightTop_y = -100000;
            }

            try {
                clipPointLeftBottom_x = Float.parseFloat(ob.getString("clipPointLeftBottom_x"));
            } catch (Exception e) {
                clipPointLeftBottom_x = -100000;
            }

            try {
                clipPointLeftBottom_y = Float.parseFloat(ob.getString("clipPointLeftBottom_y"));
            } catch (Exception e) {
                clipPointLeftBottom_y = -100000;
            }

            try {
                clipPointRightBottom_x = Float.parseFloat(ob.getString("clipPointRightBottom_x"));
            } catch (Exception e) {
                clipPointRightBottom_x = -100000;
            }

            try {
                clipPointRightBottom_y = Float.parseFloat(ob.getString("clipPointRightBottom_y"));
            } catch (Exception e) {
                clipPointRightBottom_y = -100000;
            }
            try {
                clipWidth = Float.parseFloat(ob.getString("clipWidth"));
            } catch (Exception e) {
                clipWidth = -100000;
            }

            try {
                clipHeight = Float.parseFloat(ob.getString("clipHeight"));
            } catch (Exception e) {
                clipHeight = -100000;
            }

            try {
                transform_clip_width_origin = Float.parseFloat(ob.getString("transform_clip_width_origin"));
            } catch (Exception e) {
                transform_clip_width_origin = -100000;
            }
            try {
                transform_clip_height_origin = Float.parseFloat(ob.getString("transform_clip_height_origin"));
            } catch (Exception e) {
                transform_clip_height_origin = -100000;
            }
            try { //没有时为0
                leftMarginPIP = ob.getInt("leftMarginPIP");
            } catch (Exception e) {
                leftMarginPIP = 0;
            }
            try {
                topMarginPIP = ob.getInt("topMarginPIP");
            } catch (Exception e) {
                topMarginPIP = 0;
            }
            try {
                rightMarginPIP = ob.getInt("rightMarginPIP");
            } catch (Exception e) {
                rightMarginPIP = 0;
            }
            try {
                bottomMarginPIP = ob.getInt("bottomMarginPIP");
            } catch (Exception e) {
                bottomMarginPIP = 0;
            }


            // Resolved by MaskStyle.get from the integer value that buildJSON writes from
            // mask_style.value.
            try {
                mask_style = PIPEditor.MaskStyle.get(ob.getInt("mask_style"));
            } catch (Exception e) {
                mask_style = PIPEditor.MaskStyle.none;
            }

            try {
                mask_anchorx_now = Float.parseFloat(ob.getString("mask_anchorx_now"));
            } catch (Exception e) {
                mask_anchorx_now = 0;
            }
            try {
                mask_anchory_now = Float.parseFloat(ob.getString("mask_anchory_now"));
            } catch (Exception e) {
                mask_anchory_now = 0;
            }
            try {
                mask_theta_now = Float.parseFloat(ob.getString("mask_theta_now"));
            } catch (Exception e) {
                mask_theta_now = 0;
            }
            try {
                mask_bandwidth_now = Float.parseFloat(ob.getString("mask_bandwidth_now"));
            } catch (Exception e) {
                mask_bandwidth_now = 0;
            }
            try {
                mask_paralleldis_now = Float.parseFloat(ob.getString("mask_paralleldis_now"));
            } catch (Exception e) {
                mask_paralleldis_now = 0;
            }
            try {
                mask_radius_now = Float.parseFloat(ob.getString("mask_radius_now"));
            } catch (Exception e) {
                mask_radius_now = 0;
            }

            try {
                mask_rect_whratio = Float.parseFloat(ob.getString("mask_rect_whratio"));
            } catch (Exception e) {
                mask_rect_whratio = 1;
            }

            try {
                bPixelation = ob.getBoolean("pixelation");
            } catch (Exception e) {
                bPixelation = false;
            }

            try {
                nPixelationBlock = ob.getInt("pixelblock");
            } catch (Exception e) {
                nPixelationBlock = 20;
            }

            // Read as an int but stored in a long field.
            try {
                mPixelBeginDis = ob.getInt("pixelbegindis");
            } catch (Exception e) {
                mPixelBeginDis = 0;
            }

            try {
                clip_anmia_time_str = ob.getString("clip_anmia_time_str");
            } catch (Exception e) {
                clip_anmia_time_str = "";
            }
            try {
                clip_anmia_time_type = ob.getInt("clip_anmia_time_type");
            } catch (Exception e) {
                clip_anmia_time_type = 0;
            }
            try {
                clip_anmia_time = Float.parseFloat(ob.getString("clip_anmia_time"));
            } catch (Exception e) {
                CourseLogger.i("wjw02", "BaseSticker-parseJSON-clip_anmia_time-Exception-e->" + e);
                clip_anmia_time = -1;
            }

            try {
                clip_anmia_frame = ob.getInt("clip_anmia_frame");
            } catch (Exception e) {
                clip_anmia_frame = 0;
            }

            try {
                clip_anmia_frame_two = ob.getInt("clip_anmia_frame_two");
            } catch (Exception e) {
                clip_anmia_frame_two = 0;
            }

            try {
                template = ob.getBoolean("template");
            } catch (Exception e) {
                template = false;
            }

            try {
                clip_move_scale_have = ob.getBoolean("clip_move_scale_have");
            } catch (Exception e) {
                clip_move_scale_have = false;
            }

            // A missing key gives an 18-element zero array instead of null.
            try {
                clip_anmia_start = gson.fromJson(ob.getString("clip_anmia_start"), float[].class);
            } catch (Exception e) {
                clip_anmia_start = new float[18];
            }
            try {
                clip_anmia_end = gson.fromJson(ob.getString("clip_anmia_end"), float[].class);
            } catch (Exception e) {
                clip_anmia_end = new float[18];
            }

            try {
                clip_anmia_alpha_frame = ob.getInt("clip_anmia_alpha_frame");
            } catch (Exception e) {
                clip_anmia_alpha_frame = 0;
            }
            try {
                clip_anmia_rotate_frame = ob.getInt("clip_anmia_rotate_frame");
            } catch (Exception e) {
                clip_anmia_rotate_frame = 0;
            }

            try {
                subtitle_rect_anmia_start = gson.fromJson(ob.getString("subtitle_rect_anmia_start"), float[].class);
            } catch (Exception e) {
            }
            try {
                subtitle_rect_anmia_end = gson.fromJson(ob.getString("subtitle_rect_anmia_end"), float[].class);
            } catch (Exception e) {
            }

            // Fade lengths fall back to 25, the same as the field initializers.
            try {
                fadeInTime = ob.getInt("fadeInTime");
            } catch (Exception e) {
                fadeInTime = 25;
            }

            try {
                fadeOutTime = ob.getInt("fadeOutTime");
            } catch (Exception e) {
                fadeOutTime = 25;
            }

            try {
                fadeInTimeStr = ob.getString("fadeInTimeStr");
            } catch (Exception e) {
                fadeInTimeStr = "";
            }

            try {
                fadeOutTimeStr = ob.getString("fadeOutTimeStr");
            } catch (Exception e) {
                fadeOutTimeStr = "";
            }

            try {
                fadeStartTime = ob.getLong("fadeStartTime");
            } catch (Exception e) {
                fadeStartTime = -1;
            }

            try {
                fadeEndTime = ob.getLong("fadeEndTime");
            } catch (Exception e) {
                fadeEndTime = -1;
            }

            // The opt calls never throw, so these three always end with a value or its default.
            templateBodySeg = ob.optBoolean("templateBodySeg", false);
            loopOrRemain = ob.optBoolean("loopOrRemain", false);
            loopNum = (float) ob.optDouble("loopNum", 1.0f);

            try {
                mStrMediaId = ob.getString("mStrMediaId");
            } catch (Exception e) {
                mStrMediaId = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
        // Parsed outside the main try, so a key-frame error cannot stop the fields above. fastjson
        // builds a TreeMap keyed by time, and clone keeps the ordered map type. An absent key
        // keeps the current map, and the null check ensures a map always exists afterwards.
        try {
            String strKeyframes = ob.optString("key_frames");
            if (!TextUtils.isEmpty(strKeyframes)) {
                TreeMap<Long, KeyFrameData> temp = JSON.parseObject(strKeyframes, new TypeReference<TreeMap<Long, KeyFrameData>>() {
                });
                mapKeyFrameDatas = (TreeMap<Long, KeyFrameData>) temp.clone();
            }
            if (mapKeyFrameDatas == null) {
                mapKeyFrameDatas = new TreeMap<>();
            }
        } catch (Exception e) {
        }

        try {
            String strKeyframes = ob.optString("key_frames_blend");
            if (!TextUtils.isEmpty(strKeyframes)) {
                blendIntensityKeyFrame = JSON.parseObject(strKeyframes, new TypeReference<QhIntensityKeyFrame>() {
                });
            }
        } catch (Exception e) {
        }

        try {
            String strKeyframes = ob.optString("key_frames_mask");
            if (!TextUtils.isEmpty(strKeyframes)) {
                TreeMap<Long, MaskKeyFrameData> temp = JSON.parseObject(strKeyframes, new TypeReference<TreeMap<Long, MaskKeyFrameData>>() {
                });
                mapMaskKeyFrameDatas = (TreeMap<Long, MaskKeyFrameData>) temp.clone();
            }
            if (mapMaskKeyFrameDatas == null) {
                mapMaskKeyFrameDatas = new TreeMap<>();
            }
        } catch (Exception e) {
        }

        // Saved under the key "mbPic".
        try {
            mbChartletPic = ob.getBoolean("mbPic");
        } catch (Exception e) {
            mbChartletPic = false;
        }

        try {
            isVip = ob.getBoolean("isVip");
        } catch (Exception e) {
            isVip = false;
        }


        // Subclass fields are read last, after every base field. A failure there is ignored and
        // the method still reports 1.
        try {
            parseJSON_do(ob);
        } catch (Exception e) {
        }

        return 1;
    }

    /**
     * Writes every base field under the keys that parseJSON reads, then calls buildJSON_do.
     * Returns 0 for a null object or when a put throws, and 1 otherwise, even if the subclass hook
     * fails. A few keys are put twice with the same value, and the second put overwrites the
     * first.
     */
    public int buildJSON(JSONObject ob) {
        CourseLogger.i("wjw02", "BaseSticker-buildJSON-01->");
        if (ob == null) {
            return 0;
        }
        CourseLogger.i("wjw02", "BaseSticker-buildJSON-02->");

        try {
            ob.put("id", mId);
            ob.put("startTime", startTime);
            ob.put("endTime", endTime);
            ob.put("width", width);
            ob.put("height", height);
            ob.put("left_top", left);
            ob.put("top", top);
            ob.put("right", right);
            ob.put("bottom", bottom);
            ob.put("path", path);
            ob.put("textJsonPropertyPath", textJsonPropertyPath);
            ob.put("sdcardPath", sdcardPath);
            ob.put("scaleFactor", scaleFactor);
            ob.put("translateX", translateX);
            ob.put("translateY", translateY);
            ob.put("rotateDeg", rotateDeg);
            ob.put("screenChangePer", screenChangePer);
            ob.put("areaHeight", areaHeight);
            ob.put("type", type);
            ob.put("kind", kind);
            ob.put("Volume", Volume);
            ob.put("bVolumeEaseIn", bVolumeEaseIn);
            ob.put("bVolumeEaseOut", bVolumeEaseOut);

            ob.put("fadeStartTime", fadeStartTime);
            ob.put("fadeEndTime", fadeEndTime);

            ob.put("templateBodySeg", templateBodySeg);
            ob.put("loopOrRemain", loopOrRemain);
            ob.put("loopNum", loopNum);

            // Written as strings to match parseJSON, which calls getString and parses the result.
            ob.put("pitchshift", "" + pitchshift);
            ob.put("inflexionType", "" + inflexionType);

            CourseLogger.i("wjw02", "100501if-BaseSticker-buildJSON-inflexionType->" + inflexionType + "-pitchshift->" + pitchshift);

            ob.put("materialId", materialId);

            ob.put("wipeColor", mWipeColor);

            ob.put("lStartOffsetTime", lStartOffsetTime);

            ob.put("threshold", mThreshold);

            // Saved as an ordinal string. parseJSON reads it back with getInt and a range check.
            ob.put("layerCombine", "" + layerCombine.ordinal());

            ob.put("layerIntensity", "" + layerIntensity);

            ob.put("layerIntensityKeyFrame", JSON.toJSONString(layerIntensityKeyFrame));

            ob.put("xMirror", xMirror);

            ob.put("yMirror", yMirror);

            ob.put("scalePIP", scalePIP);

            ob.put("rotateDeg", rotateDeg);
            ob.put("mirrorDirection", mirrorDirection); //画布或者画中画的翻转
            ob.put("centreX_Per", centreX_Per);
            ob.put("centreY_Per", centreY_Per);
            ob.put("scale_type", "" + scale_type.ordinal());
            ob.put("width_original", width_original);
            ob.put("height_original", height_original);
            ob.put("widthToHuaFuMark", widthToHuaFuMark);
            ob.put("pivotPerX", pivotPerX);
            ob.put("pivotPerY", pivotPerY);

            // getOrgDuration replaces lOrgTime only when it is exactly 0. Example: 0 with start
            // 1000 and end 4000 becomes 3000, while a negative value is written unchanged.
            if (lOrgTime <= 0) {
                getOrgDuration();
            }
            ob.put("lOrgTime", lOrgTime);

            // Has its own try block so that a failure here still lets all the keys below be
            // written.
            try {
                ob.put("mediaStyle", mediaStyle.value);
                ob.put("tail_pos", tail_pos);
            } catch (Exception e) {
                e.printStackTrace();
            }

            ob.put("transform_clip_left", transform_clip_left);
            ob.put("transform_clip_top", transform_clip_top);
            ob.put("transform_clip_right", transform_clip_right);
            ob.put("transform_clip_bottom", transform_clip_bottom);
            ob.put("transform_clip_center_x", transform_clip_center_x);
            ob.put("transform_clip_center_y", transform_clip_center_y);

            ob.put("clipPointLeftTop_x", clipPointLeftTop_x);
            ob.put("clipPointLeftTop_y", clipPointLeftTop_y);
            ob.put("clipPointRightTop_x", clipPointRightTop_x);
            ob.put("clipPointRightTop_y", clipPointRightTop_y);
            ob.put("clipPointLeftBottom_x", clipPointLeftBottom_x);
            ob.put("clipPointLeftBottom_y", clipPointLeftBottom_y);
            ob.put("clipPointRightBottom_x", clipPointRightBottom_x);
            ob.put("clipPointRightBottom_y", clipPointRightBottom_y);
            ob.put("clipWidth", clipWidth);
            ob.put("clipHeight", clipHeight);

            ob.put("transform_clip_width_origin", transform_clip_width_origin);
            ob.put("transform_clip_height_origin", transform_clip_height_origin);
            ob.put("leftMarginPIP", leftMarginPIP);
            ob.put("topMarginPIP", topMarginPIP);
            ob.put("rightMarginPIP", rightMarginPIP);
            ob.put("bottomMarginPIP", bottomMarginPIP);

            ob.put("mask_style", mask_style.value);
            ob.put("mask_anchorx_now", mask_anchorx_now);
            ob.put("mask_anchory_now", mask_anchory_now);
            ob.put("mask_theta_now", mask_theta_now);
            ob.put("mask_bandwidth_now", mask_bandwidth_now);
            ob.put("mask_paralleldis_now", mask_paralleldis_now);
            ob.put("mask_radius_now", mask_radius_now);
            ob.put("mask_rect_whratio", mask_rect_whratio);
            ob.put("pixelation", bPixelation);
            ob.put("pixelblock", nPixelationBlock);
            ob.put("pixelbegindis", mPixelBeginDis);
            ob.put("clip_anmia_time_str", clip_anmia_time_str);
            ob.put("clip_anmia_time_type", clip_anmia_time_type);
            ob.put("clip_anmia_time", clip_anmia_time);
            ob.put("clip_anmia_frame", clip_anmia_frame);
            ob.put("template", template);
            ob.put("clip_anmia_frame_two", clip_anmia_frame_two);
            ob.put("clip_move_scale_have", clip_move_scale_have);
            // Gson writes each float array as a JSON array string, and parseJSON reads it back
            // with Gson.
            ob.put("clip_anmia_start", gson.toJson(clip_anmia_start));
            ob.put("clip_anmia_end", gson.toJson(clip_anmia_end));
            ob.put("clip_anmia_alpha_frame", clip_anmia_alpha_frame);
            ob.put("clip_anmia_rotate_frame", clip_anmia_rotate_frame);
            ob.put("subtitle_rect_anmia_start", gson.toJson(subtitle_rect_anmia_start));
            ob.put("subtitle_rect_anmia_end", gson.toJson(subtitle_rect_anmia_end));


            ob.put("fadeInTime", fadeInTime);
            ob.put("fadeOutTime", fadeOutTime);

            ob.put("fadeInTimeStr", fadeInTimeStr);
            ob.put("fadeOutTimeStr", fadeOutTimeStr);
            ob.put("fadeStartTime", fadeStartTime);
            ob.put("fadeEndTime", fadeEndTime);

            ob.put("templateBodySeg", templateBodySeg);
            ob.put("loopOrRemain", loopOrRemain);
            ob.put("loopNum", loopNum);

            ob.put("mStrMediaId", mStrMediaId);

            // The key-frame maps are saved as fastjson strings, the same form that parseJSON
            // parses.
            ob.put("key_frames", JSON.toJSONString(mapKeyFrameDatas));

            ob.put("key_frames_blend", JSON.toJSONString(blendIntensityKeyFrame));

            ob.put("key_frames_mask", JSON.toJSONString(mapMaskKeyFrameDatas));

            ob.put("mbPic", mbChartletPic);

            ob.put("isVip", isVip);

            try {
                buildJSON_do(ob);
            } catch (Exception e) {
                e.printStackTrace();
            }
            CourseLogger.i("wjw02", "BaseSticker-buildJSON-99->");
            return 1;
        } catch (Exception e) {
            CourseLogger.i("wjw02", "BaseSticker-buildJSON-JSONException-e->" + e);
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * These two coordinates are neither saved by buildJSON nor copied by deepCopyTo, so they are
     * not kept across a reload or a copy.
     */
    private float pipColorPointOx;
    private float pipColorPointOy;

    public float getPipColorPointOx() {
        return pipColorPointOx;
    }

    public void setPipColorPointOx(float pipColorPointOx) {
        this.pipColorPointOx = pipColorPointOx;
    }

    public float getPipColorPointOy() {
        return pipColorPointOy;
    }

    public void setPipColorPointOy(float pipColorPointOy) {
        this.pipColorPointOy = pipColorPointOy;
    }


    private String mId;
    private long startTime;
    private long endTime;
    /**
     * deepCopyTo passes this reference to the copy, so both stickers point at the same Bitmap.
     */
    private Bitmap bitmap;
    private int width;
    private int height;
    private double left;
    private double right;
    private double top;
    private double bottom;
    /**
     * Full path to the media. The draft-template methods switch it between a full path and a name
     * relative to the template folder.
     */
    private String path;
    private String textJsonPropertyPath;
    /**
     * getSdcardPath recomputes this value each time it is called, replacing anything set or
     * parsed.
     */
    private String sdcardPath;
    private String thumbPath;
    private float scaleFactor = 1;
    private float translateX = 0;
    private float translateY = 0;
    public float screenChangePer = 1;
    private float rotateDeg = 0;
    private boolean isSelected;

    protected String type;
    private String kind;

    private int Volume = 100;
    public boolean bVolumeEaseIn = false;
    public boolean bVolumeEaseOut = false;
    public int fadeInTime = 25;//淡入时间
    public int fadeOutTime = 25;//淡出时间
    public long fadeStartTime = -1;
    public long fadeEndTime = -1;
    public boolean loopOrRemain = false;//循环播放，剩余帧黑屏处理
    public float loopNum = 1.0f; //循环播放时候，循环播放的次数
    public boolean templateBodySeg = false;//人体抠图

    public String fadeInTimeStr = "";
    public String fadeOutTimeStr = "";

    public float pitchshift = 1.0f;
    public int inflexionType = -1;

    private String materialId;

    /**
     * The initial wipe colour. parseJSON falls back to -1, not this value, when the key is absent.
     */
    private int mWipeColor = 0xf0ffffff;  //擦除字幕、台词等
    /**
     * parseJSON falls back to 1.0 when the key is absent, not to this initial 0.1.
     */
    private float mThreshold = 0.1f;
    /**
     * How far into the source media playback starts. It is exposed as getPlayOffsetTime and used
     * in the export file names.
     */
    long lStartOffsetTime; //playOffsetTime

    private QhLayerCombine layerCombine = QhLayerCombine.NORMAL;
    private int layerIntensity = 100;
    private QhIntensityKeyFrame layerIntensityKeyFrame = new QhIntensityKeyFrame();
    private int xMirror = 1;//1不翻转，-1反转
    private int yMirror = 1;//1不翻转，-1反转
    public float per_w_h_show;//画中画。宽高比可以拉伸
    private float scalePIP = 1;

    private float centreX_Per = 0.5f; //中心点位置x坐标：默认中心点
    private float centreY_Per = 0.5f;

    private SubtitleAnimaSet startSubtitleAnimaSet;//字幕，入场动画
    private SubtitleAnimaSet endSubtitleAnimaSet;//字幕，退场动画

    /**
     * The source media's own length. getOrgDuration fills it lazily from the span when it is 0.
     */
    private long lOrgTime; //素材原有的长度（endtime-starttime长度有可能比素材短）

    private boolean isVip;
    /**
     * Sorted by time, and the lookup methods depend on the ascending iteration order. Each value's
     * lTimeStart is expected to match its key, as moveKeyFrames maintains.
     */
    public TreeMap<Long, KeyFrameData> mapKeyFrameDatas = new TreeMap<>();

    public TreeMap<Long, MaskKeyFrameData> mapMaskKeyFrameDatas = new TreeMap<>();

    public QhIntensityKeyFrame blendIntensityKeyFrame = new QhIntensityKeyFrame();

    /**
     * The initial mode is Clip, but parseJSON uses Fit when the key is absent.
     */
    public QhDisplayMode scale_type = QhDisplayMode.Clip;

    public int width_original; //素材本身的宽高，用于画中画缩放
    public int height_original;

    public boolean widthToHuaFuMark = false;

    public float pivotPerX = 0.5f; //旋转中心点在屏幕的百分比
    public float pivotPerY = 0.5f;


    //注意画中画的旋转
    public float getRotateDeg() {
        return rotateDeg;
    }

    //注意画中画的缩放
    public float getScalePIP() {
        return scalePIP;
    }

    @Override
    public long getDuration() {
        // Plain end minus start with no clamping. An inverted range gives a negative duration.
        return endTime - startTime;
    }

    public String getPath() {
        return path;
    }

    public String getTextJsonPropertyPath() {
        return textJsonPropertyPath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Builds a new RectF from the stored double edges, narrowed to float.
     */
    public RectF getPosition() {
        return new RectF((float) left, (float) top, (float) right, (float) bottom);
    }

    /**
     * Packs the picture-in-picture state into a RectF rather than a real rectangle: left is centre
     * x, top is centre y, and right and bottom both hold the scale. For a tail-style item whose
     * centre y lies between 0.49 and 0.52 and whose path does not end in .mp4, it first lets
     * SubtitleView adjust the sticker. It then copies the tail centre and scale into this sticker,
     * so calling it can change stored state. A null path throws and is caught, leaving the values
     * as they were.
     */
    public RectF getPositionPIP() {
        if (MediaStyle.tail == mediaStyle) {
            if (centreY_Per > 0.49 && centreY_Per < 0.52) {
                try {
                    if (!path.toLowerCase().endsWith(".mp4")) {
                        SubtitleView.adjustTailSticker(this);
                        centreY_Per = SubtitleView.tailCentreY_Per;
                        scalePIP = SubtitleView.tailScalePIP;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return new RectF(centreX_Per, centreY_Per, scalePIP, scalePIP);
    }

    /**
     * Uses the same packing as getPositionPIP, reading centre and scale from a key frame instead
     * of the sticker.
     */
    public RectF getPositionPIPByKeyFrame(KeyFrameData keyFrameData) {
        return new RectF(keyFrameData.centreX_Per, keyFrameData.centreY_Per, keyFrameData.scalePIP, keyFrameData.scalePIP);
    }

    /**
     * At a new time, snapshots the sticker's current state into a new key frame and logs
     * analytics. The tracker event is sent only when hashMap has entries, while the logger event
     * is always sent. At an existing time, the stored frame is overwritten in place and no events
     * are sent.
     */
    public void addKeyFrameData(long lAbsoluteTimeOfSticker, HashMap<String, String> hashMap) {
        if (!mapKeyFrameDatas.containsKey(lAbsoluteTimeOfSticker)) {
            KeyFrameData now = new KeyFrameData();
            now.setData(lAbsoluteTimeOfSticker, this);
            mapKeyFrameDatas.put(lAbsoluteTimeOfSticker, now);

            if (hashMap != null && hashMap.size() > 0) {
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_video_edit_key_add", hashMap);
            }
            HashMap<String, String> mapParam = new HashMap<>();
            mapParam.put("action", "mask");
            EventLogger.logEvent(MediaApplication.getContext(), "qhme_video_keyframe_add", mapParam);
        } else {
            mapKeyFrameDatas.get(lAbsoluteTimeOfSticker).setData(lAbsoluteTimeOfSticker, this);
        }
    }

    public void addKeyFrameDataBlend(long lAbsoluteTimeOfSticker, double value) {
        blendIntensityKeyFrame.addKeyFrameData(lAbsoluteTimeOfSticker, value);
    }

    /**
     * Scans frames in ascending order. The last frame at or before the time becomes pre, and the
     * first frame after it becomes next. Example: frames at 0, 1000 and 2000 with a time of 1500
     * interpolate between 1000 and 2000. A time before 0 or at 2000 or later has no pair and
     * returns null.
     */
    public KeyFrameData getBetweenKeyFrameDataByTime(long lAbsoluteTimeOfSticker) {
        long lAbsoluteTimePre = -1;
        long lAbsoluteTimeNext = -1;
        for (Map.Entry<Long, KeyFrameData> entry : mapKeyFrameDatas.entrySet()) {
            if (entry.getValue().lTimeStart > lAbsoluteTimeOfSticker) {
                lAbsoluteTimeNext = entry.getValue().lTimeStart;
                break;
            } else {
                lAbsoluteTimePre = entry.getValue().lTimeStart;
            }
        }
        if (lAbsoluteTimePre < 0 || lAbsoluteTimeNext < 0) {
            return null;
        }

        return KeyFrameData.getBetweenKeyFrame(lAbsoluteTimeOfSticker, mapKeyFrameDatas.get(lAbsoluteTimePre), mapKeyFrameDatas.get(lAbsoluteTimeNext));
    }

    public double getBetweenKeyFrameDataByTimeBlend(long lAbsoluteTimeOfSticker) {
        return blendIntensityKeyFrame.getBetweenKeyFrameDataByTime(lAbsoluteTimeOfSticker);
    }

    /**
     * Like getBetweenKeyFrameDataByTime, but clamps instead of returning null. Before the first
     * frame it returns the first frame, and at or after the last frame it returns the last.
     * Example: frames at 0, 1000 and 2000 with a time of 2500 return the frame at 2000. Those end
     * cases return the stored object itself, so changing it changes the map.
     */
    public KeyFrameData getTempKeyFrameDataByTime(long lAbsoluteTimeOfSticker) {
        if (mapKeyFrameDatas.isEmpty()) {
            return null;
        }

        long lAbsoluteTimePre = -1;
        long lAbsoluteTimeNext = -1;
        for (Map.Entry<Long, KeyFrameData> entry : mapKeyFrameDatas.entrySet()) {
            if (entry.getValue().lTimeStart > lAbsoluteTimeOfSticker) {
                lAbsoluteTimeNext = entry.getValue().lTimeStart;
                break;
            } else {
                lAbsoluteTimePre = entry.getValue().lTimeStart;
            }
        }
        if (lAbsoluteTimePre >= 0 && lAbsoluteTimeNext >= 0) {
            return KeyFrameData.getBetweenKeyFrame(lAbsoluteTimeOfSticker, mapKeyFrameDatas.get(lAbsoluteTimePre), mapKeyFrameDatas.get(lAbsoluteTimeNext));
        } else if (lAbsoluteTimePre == -1) { //小于第一个关键帧
            return mapKeyFrameDatas.firstEntry().getValue();
        } else if (lAbsoluteTimeNext == -1) { //大于最后一个关键帧
            return mapKeyFrameDatas.lastEntry().getValue();
        }
        return null;
    }

    public double getTempKeyFrameDataByTimeBlend(long lAbsoluteTimeOfSticker) {
        return blendIntensityKeyFrame.getTempKeyFrameDataByTime(lAbsoluteTimeOfSticker);
    }

    /**
     * Returns the time of the first frame strictly after the given time, or -1 if there is none.
     * Example: frames at 0 and 1000 with a time of 1000 give -1.
     */
    public long getNextKeyFrameTime(long lAbsoluteTimeOfSticker) {
        long lAbsoluteTimeNext = -1;
        if (mapKeyFrameDatas.isEmpty()) {
            return -1;
        }
        for (Map.Entry<Long, KeyFrameData> entry : mapKeyFrameDatas.entrySet()) {
            if (entry.getValue().lTimeStart > lAbsoluteTimeOfSticker) {
                lAbsoluteTimeNext = entry.getValue().lTimeStart;
                break;
            }
        }
        return lAbsoluteTimeNext;
    }

    public long getNextKeyFrameTimeBlend(long lAbsoluteTimeOfSticker) {
        return blendIntensityKeyFrame.getNextKeyFrameTime(lAbsoluteTimeOfSticker);
    }

    /**
     * Returns the time of the last frame strictly before the given time, or -1. Example: frames at
     * 0 and 1000 with a time of 1000 give 0, and a time of 0 gives -1.
     */
    public long getPreKeyFrameTime(long lAbsoluteTimeOfSticker) {
        long lAbsoluteTimePre = -1;
        if (mapKeyFrameDatas.isEmpty()) {
            return -1;
        }
        for (Map.Entry<Long, KeyFrameData> entry : mapKeyFrameDatas.entrySet()) {
            if (entry.getValue().lTimeStart >= lAbsoluteTimeOfSticker) {
                break;
            }
            lAbsoluteTimePre = entry.getValue().lTimeStart;
        }
        return lAbsoluteTimePre;
    }

    public long getPreKeyFrameTimeBlend(long lAbsoluteTimeOfSticker) {
        return blendIntensityKeyFrame.getPreKeyFrameTime(lAbsoluteTimeOfSticker);
    }


    /**
     * A type of 0 does nothing, and negative types also fall through without action. Only positive
     * types forward to whichever animation sets exist.
     */
    public void changeAnimaProperty(SubtitleView.BaseChildView childView) {
        if (clip_anmia_time_type == 0) {
            return;
        }

        if (clip_anmia_time_type > 0) {
            CourseLogger.i("wjw02", "BaseSticker-changeAnimaProperty-01->");
            if (startSubtitleAnimaSet != null) {
                startSubtitleAnimaSet.changeAnimaProperty(childView);
            }
            if (endSubtitleAnimaSet != null) {
                endSubtitleAnimaSet.changeAnimaProperty(childView);
            }
        }
    }


    /**
     * Splits the span into an entry window, an exit window and a middle. Both windows use the
     * entry set's length. Example: start 0, end 5000 and length 1000 with a current time of 500
     * run the entry at 0.5, and a current time of 4500 runs the exit at 0.5. Any other time resets
     * the view. The head window is tested first, so it wins where the windows overlap.
     * applyAnimaAble runs first and may shorten both lengths.
     */
    public void applyAnima(SubtitleView.BaseChildView childView, float startTime, float endTime, float curTime) {
        CourseLogger.i("wjw02", "191016a-BaseSticker-applyAnima-01-startTime->" + startTime + "-endTime->" + endTime + "-curTime->" + curTime);

        if (!applyAnimaAble()) {
            childView.resetAnima();
            return;
        }

        float firstTime = startSubtitleAnimaSet.getAnimaTime();
        if (curTime >= startTime && curTime <= startTime + firstTime) {
            float per = (curTime - startTime) / firstTime;
            CourseLogger.i("wjw02", "191016a-BaseSticker-applyAnima-head-startTime->" + startTime + "-curTime->" + curTime + "-per->" + per);
            startSubtitleAnimaSet.applyAnima(childView, per);
        } else if (curTime <= endTime && curTime >= endTime - firstTime) {
            float per = 1 - (endTime - curTime) / firstTime;
            CourseLogger.i("wjw02", "191016a-BaseSticker-applyAnima-tail-endTime->" + endTime + "-curTime->" + curTime + "-per->" + per);
            endSubtitleAnimaSet.applyAnima(childView, per);
        } else {
            CourseLogger.i("wjw02", "191016a-BaseSticker-applyAnima-normal-2>");
            try {
                childView.resetAnima();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Formats clip_anmia_time_str with two decimals, for example 0.75.
     */
    DecimalFormat df = new DecimalFormat("0.00");

    /**
     * Returns false if the type is not positive, if there is no entry set, or if the span is under
     * 1 ms. When the entry and exit together would exceed the span, it shortens both to half the
     * span and rewrites the saved animation fields. Example: a 1501 ms span with a 1000 ms
     * animation gives 750 by long division, then 0.75 s, frame 18 from 0.75 times 25 truncated,
     * and the text "0.75". Because these fields change, the next buildJSON saves the shortened
     * values.
     */
    public boolean applyAnimaAble() {
        if (clip_anmia_time_type <= 0 || startSubtitleAnimaSet == null) {
            return false;
        }

        long time = endTime - startTime;
        if (time < 1) {
            return false;
        }

        // 入场和退场动画总长超过贴纸时长时，各压缩为时长的一半
        if (time < startSubtitleAnimaSet.getAnimaTime() * 2) {
            float time_beforeOneTwo = time / 2;
            // time_beforeOneTwo is in milliseconds, so dividing by 1000 converts it to seconds
            // before the frame count is taken at 25 fps.
            clip_anmia_time = time_beforeOneTwo / 1000.0f;
            clip_anmia_frame = (int) (clip_anmia_time * 25);
            // Frame counts that were 0 stay 0. Only a count already in use is changed to the new
            // frame count.
            if (clip_anmia_alpha_frame > 0) {
                clip_anmia_alpha_frame = clip_anmia_frame;
            }
            if (clip_anmia_rotate_frame > 0) {
                clip_anmia_rotate_frame = clip_anmia_frame;
            }
            clip_anmia_time_str = "" + df.format(clip_anmia_time);

            startSubtitleAnimaSet.setAnimaTime(time_beforeOneTwo);
            endSubtitleAnimaSet.setAnimaTime(time_beforeOneTwo);
        }
        return true;
    }

    public void deleteKeyFrameData(long lAbsoluteTimeOfSticker) {
        if (mapKeyFrameDatas.containsKey(lAbsoluteTimeOfSticker)) {
            mapKeyFrameDatas.remove(lAbsoluteTimeOfSticker);
        }
    }

    public void deleteKeyFrameDataBlend(long lAbsoluteTimeOfSticker) {
        blendIntensityKeyFrame.deleteKeyFrameData(lAbsoluteTimeOfSticker);
    }

    public void clearKeyFrameData() {
        mapKeyFrameDatas.clear();
    }

    //当Sticker时间改变以后，偏移出来。
    public void removeDisabledKeyFrames() {
        Iterator<Map.Entry<Long, KeyFrameData>> it = mapKeyFrameDatas.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Long, KeyFrameData> entry = it.next();
            if (entry.getValue().lTimeStart < 0 || entry.getValue().lTimeStart > (getEndTime() - getStartTime())) {
                it.remove();
            }
        }
    }

    /**
     * The same filter applied to blend keys. Here the map key itself is the time.
     */
    public void removeDisabledKeyFramesBlend() {
        Iterator<Map.Entry<Long, Double>> it = blendIntensityKeyFrame.mapKeyFrameDatas.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Long, Double> entry = it.next();
            if (entry.getKey() < 0 || entry.getKey() > (getEndTime() - getStartTime())) {
                it.remove();
            }
        }
    }

    public boolean hasKeyFrame() {
        return !mapKeyFrameDatas.isEmpty();
    }

    public boolean hasKeyFrameBlend() {
        return blendIntensityKeyFrame.hasKeyFrame();
    }

    public void save_mask_to_data() {
    }

    /**
     * Applies the ratio change to each frame in order. An exception stops the loop, leaving later
     * frames unchanged.
     */
    public void deal_KeyFrames_ratio(float ratio, float screenWidth, float screenHeight, float min_scalePIP) {
        try {
            for (Map.Entry<Long, KeyFrameData> entry : mapKeyFrameDatas.entrySet()) {
                entry.getValue().deal_KeyFrames_ratio(ratio, screenWidth, screenHeight, min_scalePIP);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the frames from the source sticker's frames, moved earlier by lMoveTime, and drops
     * any that land before 0. Example: frames at 1000 and 3000 moved by 2000 leave one frame at
     * 1000. A negative move shifts every frame later and keeps them all. Frames are copied, so the
     * source's own frames are not changed. A null source uses a clone of this sticker. Passing
     * this sticker itself would clear the source before it is read.
     */
    public void moveKeyFrames(long lMoveTime, BaseSticker baseStickerOrgin) {
        if (mapKeyFrameDatas.isEmpty()) { // 源文件没有关键帧
            return;
        }
        if (baseStickerOrgin == null) {
            baseStickerOrgin = clone();
        }
        // Checked after the clone, so a zero move still clones when the source is null, but it
        // leaves the frames unchanged.
        if (lMoveTime == 0) {
            return;
        }
        mapKeyFrameDatas.clear();
        for (Map.Entry<Long, KeyFrameData> entry : baseStickerOrgin.mapKeyFrameDatas.entrySet()) {
            KeyFrameData keyFrameData = entry.getValue().copy();

            keyFrameData.lTimeStart = keyFrameData.lTimeStart - lMoveTime;

            //时间小于0的，舍弃
            if (keyFrameData.lTimeStart >= 0) {
                mapKeyFrameDatas.put(keyFrameData.lTimeStart, keyFrameData);
            }
        }
    }

    /**
     * The blend-intensity version of moveKeyFrames, working on the time-to-value map.
     */
    public void moveKeyFramesBlend(long lMoveTime, BaseSticker baseStickerOrgin) {
        if (blendIntensityKeyFrame.mapKeyFrameDatas.isEmpty()) {
            return;
        }
        if (baseStickerOrgin == null) {
            baseStickerOrgin = clone();
        }
        if (lMoveTime == 0) {
            return;
        }
        blendIntensityKeyFrame.mapKeyFrameDatas.clear();
        for (Map.Entry<Long, Double> entry : baseStickerOrgin.blendIntensityKeyFrame.mapKeyFrameDatas.entrySet()) {
            double value = entry.getValue();
            long lTime = entry.getKey() - lMoveTime;

            //时间小于0的，舍弃
            if (lTime >= 0) {
                blendIntensityKeyFrame.mapKeyFrameDatas.put(lTime, value);
            }
        }
    }

    @Override
    public abstract BaseSticker clone();

    /**
     * Copies into the given sticker while keeping this sticker's id.
     */
    public BaseSticker copyTo(BaseSticker baseSticker) {
        return deepCopyTo(baseSticker, true);
    }


    /**
     * Copies the base fields into baseSticker and returns it. With sameID false, the target keeps
     * its own id. The bitmap, the animation arrays and the animation sets are shared by reference.
     * The key-frame TreeMaps are cloned, but TreeMap.clone is shallow, so the frame objects
     * themselves are shared. Fields such as index, sdcardPath, text, split_screen, the
     * draft-template flags and isChanged are not copied.
     */
    protected BaseSticker deepCopyTo(BaseSticker baseSticker, boolean sameID) {
        if (sameID) {
            baseSticker.mId = mId;
        }

        baseSticker.isSelected = isSelected;
        baseSticker.startTime = startTime;
        baseSticker.endTime = endTime;
        baseSticker.bitmap = bitmap;
        baseSticker.width = width;
        baseSticker.height = height;
        baseSticker.left = left;
        baseSticker.top = top;
        baseSticker.right = right;
        baseSticker.bottom = bottom;
        baseSticker.path = path;
        baseSticker.textJsonPropertyPath = textJsonPropertyPath;
        baseSticker.thumbPath = thumbPath;
        baseSticker.scaleFactor = scaleFactor;
        baseSticker.translateX = translateX;
        baseSticker.translateY = translateY;
        baseSticker.screenChangePer = screenChangePer;
        baseSticker.areaHeight = areaHeight;
        baseSticker.rotateDeg = rotateDeg;

        baseSticker.type = type;
        baseSticker.kind = kind;
        baseSticker.Volume = Volume;
        baseSticker.bVolumeEaseIn = bVolumeEaseIn;
        baseSticker.bVolumeEaseOut = bVolumeEaseOut;

        baseSticker.fadeInTime = fadeInTime;
        baseSticker.fadeOutTime = fadeOutTime;
        baseSticker.fadeInTimeStr = fadeInTimeStr;
        baseSticker.fadeOutTimeStr = fadeOutTimeStr;
        baseSticker.fadeStartTime = fadeStartTime;
        baseSticker.fadeEndTime = fadeEndTime;

        baseSticker.templateBodySeg = templateBodySeg;
        baseSticker.loopOrRemain = loopOrRemain;
        baseSticker.loopNum = loopNum;

        baseSticker.pitchshift = pitchshift;
        baseSticker.inflexionType = inflexionType;

        baseSticker.mWipeColor = mWipeColor;
        baseSticker.mThreshold = mThreshold;
        baseSticker.lStartOffsetTime = lStartOffsetTime;

        baseSticker.layerCombine = layerCombine;
        baseSticker.layerIntensity = layerIntensity;
        // Copies into the target's existing key-frame object instead of assigning a reference.
        baseSticker.layerIntensityKeyFrame.deepCopy(layerIntensityKeyFrame);
        baseSticker.xMirror = xMirror;
        baseSticker.yMirror = yMirror;

        baseSticker.scalePIP = scalePIP;
        baseSticker.rotateDeg = rotateDeg;
        baseSticker.mirrorDirection = mirrorDirection;
        baseSticker.centreX_Per = centreX_Per;
        baseSticker.centreY_Per = centreY_Per;

        baseSticker.scale_type = scale_type;
        baseSticker.width_original = width_original;
        baseSticker.height_original = height_original;
        baseSticker.widthToHuaFuMark = widthToHuaFuMark;
        baseSticker.pivotPerX = pivotPerX;
        baseSticker.pivotPerY = pivotPerY;

        baseSticker.lOrgTime = lOrgTime;

        baseSticker.mediaStyle = mediaStyle;
        baseSticker.tail_pos = tail_pos;

        baseSticker.transform_clip_left = transform_clip_left;
        baseSticker.transform_clip_top = transform_clip_top;
        baseSticker.transform_clip_right = transform_clip_right;
        baseSticker.transform_clip_bottom = transform_clip_bottom;
        baseSticker.transform_clip_center_x = transform_clip_center_x;
        baseSticker.transform_clip_center_y = transform_clip_center_y;
        baseSticker.clipPointLeftTop_x = clipPointLeftTop_x;
        baseSticker.clipPointLeftTop_y = clipPointLeftTop_y;
        baseSticker.clipPointRightTop_x = clipPointRightTop_x;
        baseSticker.clipPointRightTop_y = clipPointRightTop_y;
        baseSticker.clipPointLeftBottom_x = clipPointLeftBottom_x;
        baseSticker.clipPointLeftBottom_y = clipPointLeftBottom_y;
        baseSticker.clipPointRightBottom_x = clipPointRightBottom_x;
        baseSticker.clipPointRightBottom_y = clipPointRightBottom_y;

        baseSticker.clipWidth = clipWidth;
        baseSticker.clipHeight = clipHeight;
        baseSticker.transform_clip_width_origin = transform_clip_width_origin;
        baseSticker.transform_clip_height_origin = transform_clip_height_origin;

        baseSticker.leftMarginPIP = leftMarginPIP;
        baseSticker.topMarginPIP = topMarginPIP;
        baseSticker.rightMarginPIP = rightMarginPIP;
        baseSticker.bottomMarginPIP = bottomMarginPIP;

        baseSticker.mask_style = mask_style;
        baseSticker.mask_anchorx_now = mask_anchorx_now;
        baseSticker.mask_anchory_now = mask_anchory_now;
        baseSticker.mask_theta_now = mask_theta_now;
        baseSticker.mask_bandwidth_now = mask_bandwidth_now;
        baseSticker.mask_paralleldis_now = mask_paralleldis_now;
        baseSticker.mask_radius_now = mask_radius_now;
        baseSticker.mask_rect_whratio = mask_rect_whratio;
        baseSticker.bPixelation = bPixelation;
        baseSticker.nPixelationBlock = nPixelationBlock;
        baseSticker.mPixelBeginDis = mPixelBeginDis;

        baseSticker.clip_anmia_time_str = clip_anmia_time_str;
        baseSticker.clip_anmia_time_type = clip_anmia_time_type;
        baseSticker.clip_anmia_time = clip_anmia_time;
        baseSticker.clip_anmia_frame = clip_anmia_frame;
        baseSticker.template = template;

        baseSticker.clip_anmia_frame_two = clip_anmia_frame_two;
        baseSticker.clip_move_scale_have = clip_move_scale_have;
        baseSticker.clip_anmia_start = clip_anmia_start;
        baseSticker.clip_anmia_end = clip_anmia_end;
        baseSticker.clip_anmia_alpha_frame = clip_anmia_alpha_frame;
        baseSticker.clip_anmia_rotate_frame = clip_anmia_rotate_frame;

        baseSticker.startSubtitleAnimaSet = startSubtitleAnimaSet;
        baseSticker.endSubtitleAnimaSet = endSubtitleAnimaSet;
        baseSticker.subtitle_rect_anmia_start = subtitle_rect_anmia_start;
        baseSticker.subtitle_rect_anmia_end = subtitle_rect_anmia_end;

        baseSticker.difference = difference;

        baseSticker.materialId = materialId;

        baseSticker.mStrMediaId = mStrMediaId;

        baseSticker.mapKeyFrameDatas = (TreeMap<Long, KeyFrameData>) mapKeyFrameDatas.clone();
        baseSticker.mapMaskKeyFrameDatas = (TreeMap<Long, MaskKeyFrameData>) mapMaskKeyFrameDatas.clone();

        baseSticker.blendIntensityKeyFrame.deepCopy(blendIntensityKeyFrame);

        baseSticker.mbChartletPic = mbChartletPic;

        baseSticker.isVip = isVip;

        try {
            // Subclass fields are copied last. A failure is printed, and the copy is still
            // returned.
            deepCopyTo_do(baseSticker, sameID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseSticker;
    }

    //获得基类
    @Override
    public StickerObject root() {
        return null;
    }

    //获得父类
    @Override
    public StickerObject parent() {
        return null;
    }

    //获得孩子的大小
    @Override
    public int count() {
        return 0;
    }

    //获得指定序号的孩子对象
    @Override
    public StickerObject at(int i) {
        return null;
    }

    //获得孩子对象的序号
    @Override
    public int index() {
        // Part of the StickerObject tree interface, and always -1 here. It is separate from
        // getIndex, which returns the creation number.
        return -1;
    }

    @Override
    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public QhClip toClip() {
        return null;
    }

    @Override
    public element toElement() {
        return null;
    }

    /**
     * Starts as true, and neither buildJSON nor deepCopyTo carries it.
     */
    private boolean split_loop_remain = true;
    private String text;

    public void setLoopRemain(boolean split_loop_remain) {
        this.split_loop_remain = split_loop_remain;
    }

    public boolean getLoopRemain() {
        return split_loop_remain;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public double getLeft() {
        return left;
    }

    public double getTop() {
        return top;
    }

    public double getRight() {
        return right;
    }

    public double getBottom() {
        return bottom;
    }

    public void setPosition(double left, double top, double right, double bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Applies a key frame's rotation, picture-in-picture scale, centre and crop fields to the
     * sticker. Translation, mask and time range are left unchanged.
     */
    public void setPositionByKeyFrameData(KeyFrameData keyFrameData) {
        rotateDeg = keyFrameData.rotateDeg;
        scalePIP = keyFrameData.scalePIP;
        centreX_Per = keyFrameData.centreX_Per;
        centreY_Per = keyFrameData.centreY_Per;
        transform_clip_left = keyFrameData.transform_clip_left;
        transform_clip_top = keyFrameData.transform_clip_top;
        transform_clip_right = keyFrameData.transform_clip_right;
        transform_clip_bottom = keyFrameData.transform_clip_bottom;
        transform_clip_center_x = keyFrameData.transform_clip_center_x;
        transform_clip_center_y = keyFrameData.transform_clip_center_y;
        clipPointLeftTop_x = keyFrameData.clipPointLeftTop_x;
        clipPointLeftTop_y = keyFrameData.clipPointLeftTop_y;
        clipPointRightTop_x = keyFrameData.clipPointRightTop_x;
        clipPointRightTop_y = keyFrameData.clipPointRightTop_y;
        clipPointLeftBottom_x = keyFrameData.clipPointLeftBottom_x;
        clipPointLeftBottom_y = keyFrameData.clipPointLeftBottom_y;
        clipPointRightBottom_x = keyFrameData.clipPointRightBottom_x;
        clipPointRightBottom_y = keyFrameData.clipPointRightBottom_y;
        clipWidth = keyFrameData.clipWidth;
        clipHeight = keyFrameData.clipHeight;
        transform_clip_width_origin = keyFrameData.transform_clip_width_origin;
        transform_clip_height_origin = keyFrameData.transform_clip_height_origin;
    }

    public float getCentreX_Per() {
        return centreX_Per;
    }

    public void setCentreX_Per(float centreX_Per) {
        this.centreX_Per = centreX_Per;
    }

    public float getCentreY_Per() {
        return centreY_Per;
    }

    public void setCentreY_Per(float centreY_Per) {
        this.centreY_Per = centreY_Per;
    }

    public SubtitleAnimaSet getStartSubtitleAnimaSet() {
        return startSubtitleAnimaSet;
    }

    public SubtitleAnimaSet getEndSubtitleAnimaSet() {
        return endSubtitleAnimaSet;
    }

    public void setSubtitleAnima(SubtitleAnimaSet startSubtitleAnimaSet, SubtitleAnimaSet endSubtitleAnimaSet) {
        this.startSubtitleAnimaSet = startSubtitleAnimaSet;
        this.endSubtitleAnimaSet = endSubtitleAnimaSet;
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public long getEndTime() {
        return endTime;
    }

    @Override
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setRange(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Fills lOrgTime lazily from the span the first time it is 0. Example: start 2000 and end 5000
     * give 3000, and later changes to the range do not update it.
     */
    @Override
    public long getOrgDuration() {
        if (lOrgTime == 0) {
            lOrgTime = getDuration();
        }
        return lOrgTime;
    }

    @Override
    public long getPlayOffsetTime() {
        return lStartOffsetTime;
    }

    public void setPlayOffsetTime(long lStartOffsetTime) {
        this.lStartOffsetTime = lStartOffsetTime;
    }

    @Override
    public String getId() {
        return mId;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    @Override
    public int getIndex() {
        return index;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTextJsonPropertyPath(String textJsonPropertyPath) {
        this.textJsonPropertyPath = textJsonPropertyPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    /**
     * Always rebuilds the path in the cache folder named after the current flow-log file, ending
     * in index and ".png". Example: index 7 gives .../7.png. Any value from setSdcardPath or
     * parseJSON is replaced on the next call.
     */
    public String getSdcardPath() {
        sdcardPath = FileUtil.getCacheDir("sticker" + File.separator + FlowLogToFile.getInstance().getFileName()) + File.separator + index + ".png";
        return sdcardPath;
    }

    public void setSdcardPath(String sdcardPath) {
        this.sdcardPath = sdcardPath;
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public void setScalePIP(float scalePIP) {
        this.scalePIP = scalePIP;
    }

    public void setRotateDeg(float rotateDeg) {
        this.rotateDeg = rotateDeg;
    }

    public float getTranslateX() {
        return translateX;
    }

    public void setTranslateX(float translateX) {
        this.translateX = translateX;
    }

    public float getTranslateY() {
        return translateY;
    }

    public void setTranslateY(float translateY) {
        CourseLogger.i("wjw02", "200518p-BaseSticker-setTranslateY-translateY->" + translateY);
        this.translateY = translateY;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public int getVolume() {
        return Volume;
    }

    public void setVolume(int volume) {
        Volume = volume;
    }

    public float getPitchshift() {
        return pitchshift;
    }

    public void setPitchshift(float pitchshift) {
        this.pitchshift = pitchshift;
    }

    public int getInflexionType() {
        return inflexionType;
    }

    public void setInflexionType(int inflexionType) {
        this.inflexionType = inflexionType;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public int getWipeColor() {
        return mWipeColor;
    }

    public void setWipeColor(int mWipeColor) {
        CourseLogger.i("wjw02", "200421c-BaseSticker-setWipeColor-wipeColor->" + mWipeColor);
        this.mWipeColor = mWipeColor;
    }

    public float getThreshold() {
        return mThreshold;
    }

    public void setThreshold(float mThreshold) {
        this.mThreshold = mThreshold;
    }

    public QhLayerCombine getLayerCombine() {
        return layerCombine;
    }

    public void setLayerCombine(QhLayerCombine layerCombine) {
        this.layerCombine = layerCombine;
    }

    public int getLayerIntensity() {
        return layerIntensity;
    }

    public void setLayerIntensity(int layerIntensity) {
        this.layerIntensity = layerIntensity;
    }

    public QhIntensityKeyFrame getLayerIntensityKeyFrame() {
        return layerIntensityKeyFrame;
    }

    public int getXMirror() {
        return xMirror;
    }

    public void setXMirror(int xMirror) {
        this.xMirror = xMirror;
    }

    public int getYMirror() {
        return yMirror;
    }

    public void setYMirror(int yMirror) {
        this.yMirror = yMirror;
    }

    public int getMirrorDirection() {
        return mirrorDirection;
    }

    /**
     * Tests bit 1 of mirrorDirection.
     */
    public boolean isHorizontalMirror() {
        return (mirrorDirection & 1) != 0;
    }

    /**
     * Tests bit 2 of mirrorDirection.
     */
    public boolean isPortaitMirror() {
        return (mirrorDirection & 2) != 0;
    }

    // 切换水平翻转，保留垂直翻转位
    public void setMirrorBgHorizontal() {
        // Example: 2 becomes 3 when the flip is turned on, and 3 becomes 2 when it is turned off.
        if ((mirrorDirection & 1) == 0) {
            mirrorDirection = mirrorDirection | 1;
        } else {
            mirrorDirection = mirrorDirection & 2;
        }
    }

    // 切换垂直翻转，保留水平翻转位
    public void setMirrorBgPortait() {
        // Example: 1 becomes 3 when the flip is turned on, and 3 becomes 1 when it is turned off.
        if ((mirrorDirection & 2) == 0) {
            mirrorDirection = mirrorDirection | 2;
        } else {
            mirrorDirection = mirrorDirection & 1;
        }
    }

    public boolean isPixelation() {
        return bPixelation;
    }

    public void setPixelation(boolean bPixelation) {
        this.bPixelation = bPixelation;
    }

    public int getPixelationBlock() {
        return nPixelationBlock;
    }

    public void setPixelationBlock(int nPixelationBlock) {
        this.nPixelationBlock = nPixelationBlock;
    }

    public long getPixelBeginDis() {
        return mPixelBeginDis;
    }

    public void setPixelBeginDis(long mPixelBeginDis) {
        this.mPixelBeginDis = mPixelBeginDis;
    }

    public String getPixel() {
        return mPixel_id;
    }

    public void setPixel(String mPixel_id) {
        this.mPixel_id = mPixel_id;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean isVip) {
        this.isVip = isVip;
    }

    /**
     * Set by parseDraftTemplate and cleared by parseDraftTemplate_recoverView, so the view rescale
     * happens once per import.
     */
    public boolean draftTemplateChange = false; //用于后处理时候，移动surfaceview框框的标志位
    /**
     * When set, buildDraftTemplate_pip exports no media for this sticker, and
     * parseDraftTemplate_pip fills it from the next entry of the template's resource list.
     */
    public boolean DraftTemplateReplace = false;

    public void setChanged(boolean changed) {
        isChanged = changed;
    }

    public boolean isChanged() {
        return isChanged;
    }

    /**
     * Not saved by buildJSON and not copied by deepCopyTo.
     */
    private boolean isChanged;

    boolean applyAnimaRecoverMark = false;
    public boolean applyAnimaAble_mark = false;

}
