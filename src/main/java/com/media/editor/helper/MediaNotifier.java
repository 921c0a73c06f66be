/*
 * Reads and writes single keys of the current project's JSON file, and builds statistics for a
 * video compose from the live editor state. Each file accessor finds the file through
 * getProjectFile, parses its whole text, reads or changes one key, and writes the whole object
 * back. Most accessors return a fixed default when the file is missing or a key is absent.
 * getMaterialIdsJson gathers material ids from stickers, clips, audio and the stored playlist into
 * one JSON array. collectComposeStats counts clip edits, stickers, audio and overlapping
 * picture-in-picture stickers into a string map, and also reads static values that only their
 * setters fill: video size, maximum bit size and the head flag.
 */
package com.media.editor.helper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.media.editor.MediaApplication;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.MaterialManager;
import com.media.editor.material.audio.sound.SoundBean;
import com.media.editor.record.RecordSubtitleStickerNew;
import com.media.editor.uiInterface.FlowLogToFile;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.MediaStyle;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.DeviceInfo;
import com.media.editor.util.DeviceInfo2;
import com.media.editor.util.FileUtil;
import com.media.editor.video.EditorController;
import com.media.editor.video.StickerController;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.ChartletSticker;
import com.media.editor.video.data.PIPPICSticker;
import com.media.editor.video.data.PIPVideoSticker;
import com.media.editor.video.data.StickerObject;
import com.media.editor.video.data.SubtitleSticker;
import com.media.editor.video.data.XunfeiSubtitleSticker;
import com.media.editor.scan.MediaScanner;
import com.media.editor.homepage.credit.CreditWaterMarkHelper;
import com.solradex.wukongtv.account.UserManager;
import common.logger.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaNotifier {


    /**
     * Log tag used only by the Logger2 calls in getThumbPath and setProjectName.
     */
    private final static String TAG = "FlowLogHelper";
    /**
     * 贴图信息
     */
    private static final String STICKER_LIST_KEY = "stickerlist";
    /***
     *  项目名称
     */
    public static final String PROJECT_NAME_KEY = "projectName";
    /***
     * 项目封面
     */
    public static final String PROJECT_THUMB_KEY = "projectThumb";
    /**
     * 项目封面2
     */
    public static final String PROJECT_THUMB2_KEY = "projectThumb2";
    /***
     *  项目封面-录屏用
     */
    public static final String PROJECT_RECORD_THUMB_KEY = "projectRecordThumb";
    /**
     * 自定义封面
     */
    public static final String CUSTOM_THUMB_KEY = "customThumb";
    /**
     * 配乐信息
     */
    public static final String AUDIO_LIST_KEY = "audioList";

    /**
     *  原始的文件大小
     */
    public static final String ORIGIN_MATERIAL_SIZE_KEY = "originMaterialSize";

    /**
     * 素材id
     */
    public static final String MATERIAL_ID_KEY = "materialId";
    /**
     * 项目素材类型
     */
    public static final String MATERIAL_TYPE_KEY = "materialType";

    public static final String RECORD_DURING_KEY = "recordDuring";
    /**
     * 是否为模板项目
     */
    public static final String IS_TEMPLATE_KEY = "isTemplate";

    /**
     * 模板内容
     */
    public static final String TEMPLATE_INFO_KEY = "templateInfo";
    /**
     * 模板配置
     */
    public static final String TEMPLATE_CONFIG_KEY = "templateConfig";

    /**
     * 创建时间
     */
    public static final String CREATE_TIME_KEY = "createTime";


    /**
     * 最后一次更新时间
     */
    public static final String LAST_UPDATE_TIME_KEY = "lastUpdateTime";
    /**
     * 片段数量
     */
    public static final String CLIPS_COUNT_KEY = "clipsCount";

    /**
     * 课程标签
     */
    public static final String PLAY_COURSE_TAG_NAME_KEY = "playCourseTagName";
    /**
     * 水印积分消费
     */
    public static final String WATERMARK_CREDIT_CONSUMED_KEY = "watermarkCreditIsConsumed";

    /**
     * 水印是否开启
     */
    public static final String WATERMARK_OPEN_KEY = "watermarkIsOpen";

    /**
     * 视频标题
     */
    public static final String VIDEO_TITLE_KEY = "videoTitle";
    /**
     * 课程视频id
     */
    public static final String COURSE_VIDEO_ID_KEY = "courseVideoId";
    /**
     * 课程id
     */
    public static final String COURSE_ID_KEY = "courseId";

    /**
     * 上传课程
     */
    public static final String UPLOAD_COURSE_KEY = "uploadCourse";

    public static final String COURSE_CHALLENGE_KEY = "course_challenge";
    /**
     * 话题标签
     */
    public static final String HASH_TAG_KEY = "hashTag";


    public static final String THREEPAGE_VIP_PIP_KEY = "threepage_vip_pip";


    public static final String COVER_INFO_KEY = "cover_info";

    /**
     * The sticker that calcMaxOverlap measures the others against. collectComposeStats sets it to
     * the earliest picture-in-picture sticker, and each recursion of calcMaxOverlap moves it to
     * the next sticker.
     */
    static StickerObject currentSticker;
    /**
     * Scratch list shared with calcMaxOverlap. collectComposeStats fills it with plain
     * picture-in-picture video and picture stickers, sorts it by start time, and clears it once
     * pipMaxNum is stored.
     */
    private static List<StickerObject> pipStickers = new ArrayList<>();
    /**
     * Set only through setHasHead and reported as hasHead "1" or "0". collectComposeStats never
     * resets it, so the value carries over to later calls.
     */
    private static boolean hasHead = false;

    /**
     * Resolved again on every call, so each accessor follows whatever file FlowLogToFile points at
     * when it runs.
     */
    private static File getProjectFile() {
        return FlowLogToFile.getInstance().getFile();
    }

    public static String getPlayCourseTagName() {
        // Gives "" when the file is missing, when the key was never stored (getString throws and
        // the exception is caught), or when the text does not parse.
        File file = getProjectFile();
        if (FileUtil.notExists(file)) {
            return "";
        }
        String data = FileUtil.readString(file);
        try {
            JSONObject object = new JSONObject(data);
            return object.getString(PLAY_COURSE_TAG_NAME_KEY);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isWatermarkCreditConsumed() {
        // Defaults to false, so a project that never recorded the flag counts as not consumed.
        File file = getProjectFile();
        if (FileUtil.notExists(file)) {
            return false;
        }
        String data = FileUtil.readString(file);
        try {
            JSONObject object = new JSONObject(data);
            return object.getBoolean(WATERMARK_CREDIT_CONSUMED_KEY);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isWatermarkOpen() {
        // Defaults to true, the opposite of the credit flag, so a project without the key, or
        // without a file, counts as having the watermark on.
        File file = getProjectFile();
        if (FileUtil.notExists(file)) {
            return true;
        }
        String data = FileUtil.readString(file);
        try {
            JSONObject object = new JSONObject(data);
            return object.getBoolean(WATERMARK_OPEN_KEY);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    public static void setWatermarkCreditConsumed(boolean consumed) {
        // Read-modify-write of the whole file. When no file exists nothing is stored, and
        // isWatermarkCreditConsumed keeps returning its default.
        File file = getProjectFile();
        if (FileUtil.notExists(file)) {
            return;
        }
        String data = FileUtil.readString(file);
        try {
            JSONObject object = new JSONObject(data);
            object.put(WATERMARK_CREDIT_CONSUMED_KEY, consumed);
            FileUtil.writeString(file, object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void setWatermarkOpen(boolean open) {
        // Same read-modify-write as setWatermarkCreditConsumed. A missing file leaves
        // isWatermarkOpen at its default of true.
        File file = getProjectFile();
        if (FileUtil.notExists(file)) {
            return;
        }
        String data = FileUtil.readString(file);
        try {
            JSONObject object = new JSONObject(data);
            object.put(WATERMARK_OPEN_KEY, open);
            FileUtil.writeString(file, object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a JSON array of {"id": ...} objects in a fixed order: the template id, sticker
     * material and font ids, AI subtitle ids per clip, audio web ids, playlist combine-video ids,
     * and last the course id. Ids are not de-duplicated, so two stickers of one material give two
     * entries. Any exception returns "" for the whole array. A file without a "playlist" array is
     * one case, because getJSONArray throws. Returns "" when the project file does not exist.
     */
    public static String getMaterialIdsJson() {
        File file = getProjectFile();
        if (FileUtil.notExists(file)) {
            return "";
        }
        // Stickers, clips and audio come from the live controllers, not the file. The file
        // supplies only the playlist and the course id.
        Map<Integer, BaseSticker> stickerMap = StickerController.getInstance().getStickerMap();
        List<MediaData> clipList = EditorController.getInstance().getClipList();
        List<BaseAudioBean> audioList = MaterialManager.getInstance().getAudioList();
        String data = FileUtil.readString(file);
        try {
            JSONObject object = new JSONObject(data);
            JSONArray materialIds = new JSONArray();

            // The template id goes in only in special mode with template data present, and it is
            // always the first element.
            if (editor_context.getInstance().isSpecialMode() && editor_context.getInstance().getTemplateData() != null) {
                JSONObject templateId = new JSONObject();
                templateId.put("id", editor_context.getInstance().getTemplateData().id);
                materialIds.put(templateId);
            }

            for (Integer key : stickerMap.keySet()) {
                StickerObject stickerObject = stickerMap.get(key);
                if (stickerObject instanceof SubtitleSticker) {
                    if (!TextUtils.isEmpty(((SubtitleSticker) stickerObject).getMaterialId())) {
                        String mid = ((SubtitleSticker) stickerObject).getMaterialId();
                        // Only the part after the last hyphen is kept. For example "abc-12-345"
                        // splits into ["abc", "12", "345"] and gives "345". A mid without a hyphen
                        // is used whole.
                        if (mid.contains("-")) {
                            String[] split = mid.split("-");
                            JSONObject subItem = new JSONObject();
                            subItem.put("id", split[split.length - 1]);
                            materialIds.put(subItem);
                        } else {
                            JSONObject subItem = new JSONObject();
                            subItem.put("id", mid);
                            materialIds.put(subItem);
                        }
                    }
                    // Checked apart from the material id, so one subtitle can add two entries: its
                    // material and its font.
                    if (!TextUtils.isEmpty(((SubtitleSticker) stickerObject).getFontId())) {
                        JSONObject fontItem = new JSONObject();
                        fontItem.put("id", ((SubtitleSticker) stickerObject).getFontId());
                        materialIds.put(fontItem);
                    }
                } else if (stickerObject instanceof ChartletSticker) {
                    if (!TextUtils.isEmpty(((ChartletSticker) stickerObject).getMaterialId())) {
                        String mid = ((ChartletSticker) stickerObject).getMaterialId();
                        if (mid.contains("-")) {
                            String[] split = mid.split("-");
                            JSONObject subItem = new JSONObject();
                            subItem.put("id", split[split.length - 1]);
                            materialIds.put(subItem);
                        } else {
                            JSONObject subItem = new JSONObject();
                            subItem.put("id", mid);
                            materialIds.put(subItem);
                        }
                    }
                } else if (stickerObject instanceof SoundBean) {
                    // Sound stickers add their webId as it stands, without the hyphen split, and
                    // skip the value "-1".
                    if (!TextUtils.isEmpty(((SoundBean) stickerObject).webId) && !((SoundBean) stickerObject).webId.equals("-1")) {
                        String mid = ((SoundBean) stickerObject).webId;
                        JSONObject subItem = new JSONObject();
                        subItem.put("id", mid);
                        materialIds.put(subItem);
                    }
                } else if (stickerObject instanceof PIPVideoSticker) {
                    // Only picture-in-picture videos that carry a material id are listed, with the
                    // same last-hyphen rule. Plain imported videos add nothing here.
                    if (((PIPVideoSticker) stickerObject).getMaterialId() != null && !((PIPVideoSticker) stickerObject).getMaterialId().isEmpty()
                            && !TextUtils.isEmpty(((PIPVideoSticker) stickerObject).getMaterialId())) {
                        String mid = ((PIPVideoSticker) stickerObject).getMaterialId();
                        if (mid.contains("-")) {
                            String[] split = mid.split("-");
                            JSONObject subItem = new JSONObject();
                            subItem.put("id", split[split.length - 1]);
                            materialIds.put(subItem);
                        } else {
                            JSONObject subItem = new JSONObject();
                            subItem.put("id", mid);
                            materialIds.put(subItem);
                        }
                    }
                }
            }

            // AI subtitle ids on each clip are added as they stand, with no hyphen handling.
            for (MediaData item : clipList) {
                if (item.mlstAISubtilte.size() > 0) {
                    for (RecordSubtitleStickerNew material : item.mlstAISubtilte) {
                        if (!TextUtils.isEmpty(material.id)) {
                            JSONObject subItem = new JSONObject();
                            subItem.put("id", material.id);
                            materialIds.put(subItem);
                        }
                    }
                }
            }

            // Background audio adds its webId and skips "-1", as the sound stickers do.
            for (BaseAudioBean musicBean : audioList) {
                if (!TextUtils.isEmpty(musicBean.getId()) && !musicBean.webId.equals("-1")) {
                    JSONObject subItem = new JSONObject();
                    subItem.put("id", musicBean.webId);
                    materialIds.put(subItem);
                }
            }

            // Each playlist entry's "combine_video" holds JSON as a string, so it is parsed a
            // second time to reach its "id".
            JSONArray medias = object.getJSONArray("playlist");
            if (medias != null) {
                for (int i = 0; i < medias.length(); i++) {
                    //遍历播放列表，取合成视频的id
                    JSONObject mediaObject = medias.getJSONObject(i);
                    if (mediaObject != null) {
                        String combineVideoStr = mediaObject.optString("combine_video");
                        if (!TextUtils.isEmpty(combineVideoStr)) {
                            JSONObject vObject = new JSONObject(combineVideoStr);
                            String vId = vObject.optString("id");
                            if (!TextUtils.isEmpty(vId)) {
                                JSONObject sIdObj = new JSONObject();
                                sIdObj.put("id", vId);
                                materialIds.put(sIdObj);
                            }
                        }
                    }
                }
            }

            // getProjectValue returns "" when the key is absent, which the emptiness check skips.
            // A stored non-string value fails the cast, and the catch then makes the method return
            // "".
            String courseId = (String) getProjectValue(COURSE_ID_KEY);
            if (courseId != null && !courseId.isEmpty()) {
                JSONObject sIdObj = new JSONObject();
                // Only the course entry carries a "type" field besides "id".
                sIdObj.put("type", "80");
                sIdObj.put("id", courseId);
                materialIds.put(sIdObj);
            }


            return materialIds.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Overlap scratch state used by calcMaxOverlap. collectComposeStats sets all three to 0 after
     * each use. The starting 1 is never decisive, because the first sticker always matches itself
     * and brings the count to at least 1.
     */
    static int maxOverlap = 1;
    static int currentOverlap = 0;
    static int index = 0;

    // 统计按开始时间排序后的画中画在时间上重叠的最大数量
    private static void calcMaxOverlap() {
        // i restarts at 0 in each call. A sticker counts when its start or its end lies within
        // currentSticker's closed interval, so a sticker that starts before it and ends after it
        // is not counted. At the first miss the reference moves to the next index, the count
        // resets, the method recurses, and the loop breaks. Example, sorted A[0,10], B[5,15],
        // C[20,30]. With A as reference, A and B match (count 2) and C misses, so B becomes the
        // reference. With B, A matches by its end and B matches (2). C misses, and C becomes the
        // reference. A misses at once, and since index 2 is the last, the method stops with a
        // maximum of 2.
        for (int i = 0; i < pipStickers.size(); ) {
            if ((pipStickers.get(i).getStartTime() >= currentSticker.getStartTime()
                    && pipStickers.get(i).getStartTime() <= currentSticker.getEndTime())
                    || (pipStickers.get(i).getEndTime() >= currentSticker.getStartTime()
                    && pipStickers.get(i).getEndTime() <= currentSticker.getEndTime())) {
                currentOverlap++;
                if (maxOverlap < currentOverlap) {
                    maxOverlap = currentOverlap;
                }
                i++;
            } else {
                if (index < pipStickers.size() - 1) {
                    index++;
                    currentSticker = pipStickers.get(index);
                    currentOverlap = 0;
                    calcMaxOverlap();
                }
                break;
            }
        }
    }

    /** Stores value under key in the project file; nothing when the file does not exist. */
    public static void put(String key, String value) {
        // The whole file is parsed and rewritten for one key. When the text does not parse as a
        // JSON object, the JSONException is printed and the file is left as it was.
        File file = getProjectFile();
        if (FileUtil.notExists(file)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(FileUtil.readString(file));
            object.put(key, value);
            FileUtil.writeString(file, object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void putString(String key, String value) {
        // Same as put, kept as a second entry point.
        put(key, value);
    }

    /** Keeps the course tag name the project was made for (see getPlayCourseTagName). */
    public static void notifyTag(String tagName) {
        put(PLAY_COURSE_TAG_NAME_KEY, tagName);
    }

    /** Other names callers use for setCustomThumb and getCustomThumb. */
    public static void saveCoverPath(String path) {
        setCustomThumb(path);
    }

    public static String getCoverPath() {
        return getCustomThumb();
    }

    public static String getCoverThumb() {
        return getCustomThumb();
    }

    /** Lets the gallery see the file. */
    public static void scanFile(String path) {
        com.media.editor.util.MediaRecordUtil.scanFile(com.media.editor.MediaApplication.getContext(), path);
    }

    public static String getCustomThumb() {
        // Returns the stored path without checking that the file exists, unlike getThumbPath.
        // Gives "" when the project file or the key is missing.
        File file = getProjectFile();
        if (FileUtil.notExists(file)) {
            return "";
        }
        String data = FileUtil.readString(file);
        try {
            JSONObject object = new JSONObject(data);
            return object.getString(CUSTOM_THUMB_KEY);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static int getOriginMaterialSize() {
        // Checks only for a null file, not for an existing one. Any failure is swallowed and gives
        // 0: unreadable text, a missing key, or a value that is not an int.
        try {
            File file = getProjectFile();
            if (null != file) {
                String data = FileUtil.readString(file);
                JSONObject object = new JSONObject(data);
                return object.getInt(ORIGIN_MATERIAL_SIZE_KEY);
            }
        } catch (Exception e) {
        }
        return 0;
    }
    /**
     * Filled by setMaxVideoBitSize and reported as customMaxVideoBitSize. It stays 0 until set.
     */
    static long maxVideoBitSize;

    /**
     * 数据统计：输出合成前统计
     */
    public static HashMap<String, String> collectComposeStats(Context context) {
        // Every value is stored as a string. Clips and stickers share one try, so an exception in
        // the clip loop also skips the sticker counts, while the counters still add whatever they
        // reached. Audio counts, the picture-in-picture overlap and the file-based path counts
        // each have their own try, so a failure drops only their keys. Besides filling the map,
        // the method sends a mask-use event and tail events unless statistics are disabled, and it
        // resets the shared overlap state.
        HashMap<String, String> map = new HashMap<String, String>();
        int lutCount = 0;
        int curLayerCount = 0;
        int captureCount = 0;
        int stickerCount = 0;
        int pipCount = 0;
        int adornCount = 0;
        int transCount = 0;
        int pixelCount = 0;
        int volumeCount = 0;
        int silenceCount = 0;
        int speedCount = 0;
        int specialCount = 0;
        int lyricsClipCount = 0;
        int inflexionCount = 0;
        int scaleCount = 0;
        int angleCount = 0;
        int mirrorCount = 0;
        int subTitleCount = 0;
        int subTitleClipCount = 0;
        int recordCount = 0;
        int musicCount = 0;
        int musicPathCount = 0;
        int videoSeparationCount = 0;
        boolean hasHeadAndTail = false;
        boolean hasUseCard = false;
        String titleTail = "";
        List<String> videosPath = new ArrayList<>();
        List<String> recordsPath = new ArrayList<>();
        List<String> imagesPath = new ArrayList<>();
        List<String> totalLutPath = new ArrayList<>();
        // Live editor state read once here. mediaDatas is used again, without a null check, for
        // clipNum and the duration sum below.
        List<MediaData> mediaDatas = EditorController.getInstance().getClipList();
        Map<Integer, BaseSticker> stickerMap = StickerController.getInstance().getStickerMap();
        List<BaseAudioBean> audioBeanList = MaterialManager.getInstance().getAudioList();
        try {
            if (mediaDatas != null && mediaDatas.size() > 0) {
                for (MediaData media : mediaDatas) {
                    boolean existLut = false;
                    try {
                        // A clip with its own LUT flag is judged by its own LUT, and otherwise by
                        // the global LUT. An exception leaves this clip uncounted and does not
                        // stop the loop.
                        if (media.qhlut.is_CurVideo) {
                            existLut = media.isExistLut();
                        } else {
                            existLut = EditorController.getInstance().isExistLutGlobal();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (existLut) {
                        lutCount++;
                    }
                    // Collects distinct non-null LUT paths whether or not the clip counted in
                    // lutCount. Three clips sharing one path give lutTotalNum 1.
                    if (media.qhlut.sLutPath != null && !totalLutPath.contains(media.qhlut.sLutPath)) {

                        totalLutPath.add(media.qhlut.sLutPath);
                    }
                    boolean curLayerStatus = false;
                    try {
                        // Same choice between clip and global as for the LUT, here for layer
                        // adjustment.
                        if (media.mLayerAdjust.bCurLayerAdjust) {
                            curLayerStatus = media.isExistLayerAdjust();
                        } else {
                            curLayerStatus = EditorController.getInstance().isExistLayerAdjustGlobal();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (curLayerStatus)
                        curLayerCount++;

                    // Any speed other than exactly 1 counts, and any cutToType other than -2
                    // counts as a transition.
                    if (media.dbSpeed != 1) {
                        speedCount++;
                    }
                    if (media.cutToType != -2) {
                        transCount++;
                    }
                    if (media.mlstAISubtilte != null && media.mlstEffect.size() > 0) {
                        specialCount++;
                    }
                    if (media.inflexionType > 0) {
                        inflexionCount++;
                    }
                    // A clip counts once even when both axes are scaled.
                    if (media.scale_h != 1 || media.scale_w != 1) {
                        scaleCount++;
                    }
                    if (media.mAngle != 0) {
                        angleCount++;
                    }
                    if (media.mirrorDirection != 0) {
                        mirrorCount++;
                    }
                    // Counts clips and subtitles separately. Two clips with 3 and 1 subtitles give
                    // subTitleClipNum 2 and subTitleNum 4.
                    if (media.mlstAISubtilte != null && media.mlstAISubtilte.size() != 0) {
                        subTitleClipCount++;
                        subTitleCount += media.mlstAISubtilte.size();
                    }
                    // Only volumes other than 100 count as changed. A volume of 0 counts both as
                    // changed and as silent.
                    if (media.volume != 100) {
                        volumeCount++;
                        if (media.volume == 0) {
                            silenceCount++;
                        }
                    }
                    // A tail clip alone sets this flag, and the flag only decides whether the
                    // tail-use event is sent.
                    if (media.mediaStyle == MediaStyle.tail) {
                        hasHeadAndTail = true;
                    }
                }
            }

            if (stickerMap != null && stickerMap.size() > 0) {
                for (Integer key : stickerMap.keySet()) {
                    StickerObject stickerObject = stickerMap.get(key);
                    if (stickerObject != null) {
                        if (stickerObject instanceof SubtitleSticker) {
                            // The Xunfei subclass is tested inside the SubtitleSticker branch, so
                            // these stickers go to xfTransNum and never to captureNum.
                            if (stickerObject instanceof XunfeiSubtitleSticker) {
                                lyricsClipCount++;
                            } else {
                                captureCount++;
                            }
                        } else if (stickerObject instanceof ChartletSticker) {
                            stickerCount++;
                        } else if (stickerObject instanceof PIPVideoSticker) {
                            // Pixelation wins first. Otherwise a video with a material id counts
                            // as adornment, and only the rest count as picture-in-picture and join
                            // the overlap list. Pictures always count as picture-in-picture.
                            if (((PIPVideoSticker) stickerObject).isPixelation()) {
                                pixelCount++;
                            } else {
                                if (((PIPVideoSticker) stickerObject).getMaterialId() != null && !((PIPVideoSticker) stickerObject).getMaterialId().isEmpty()) {
                                    adornCount++;
                                } else {
                                    pipCount++;
                                    pipStickers.add(stickerObject);
                                }
                            }
                            // Checked for every picture-in-picture video, pixelated or not. A mask
                            // style with a non-zero value marks mask use, which is reported as an
                            // event rather than a map key.
                            if (((PIPVideoSticker) stickerObject).mask_style != null && ((PIPVideoSticker) stickerObject).mask_style.value != 0) {
                                hasUseCard = true;
                            }
                        } else if (stickerObject instanceof PIPPICSticker) {
                            pipCount++;
                            pipStickers.add(stickerObject);
                        }
                        //片尾
                        if (stickerObject instanceof SubtitleSticker && ((BaseSticker) stickerObject).mediaStyle == MediaStyle.tail) {
                            titleTail = stickerObject.getText();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Each device field has its own try, so a failure leaves out just that key.
            map.put("systemM2", DeviceInfo2.getM2(context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            map.put("systemModel", DeviceInfo.getModel());
        } catch (Exception e) {
            e.printStackTrace();
        }

        map.put("lutNum", lutCount + "");

        map.put("lutTotalNum", totalLutPath.size() + "");

        map.put("curLayerNum", curLayerCount + "");

        map.put("captureNum", captureCount + "");

        map.put("stickerNum", stickerCount + "");

        try {
            // Entries with a null file path are skipped. Type 1 counts as music, 2 as recording, 0
            // as a music path, and 3 as separation. A type-0 path that is a video file sets
            // compose_exist_music_extract. These five keys are put only for a non-empty list.
            if (audioBeanList != null && audioBeanList.size() > 0) {
                boolean hasMusicExtract = false;
                for (BaseAudioBean audioBean : audioBeanList) {
                    if (audioBean.getFilePath() == null)
                        continue;
                    if (audioBean.getType() == 1) {
                        musicCount++;
                    } else if (audioBean.getType() == 2) {
                        recordCount++;
                    } else if (audioBean.getType() == 0) {
                        musicPathCount++;
                        if (MediaScanner.isVideoFile(audioBean.getFilePath())) {
                            hasMusicExtract = true;
                        }
                    } else if (audioBean.getType() == 3) {
                        videoSeparationCount++;
                    }
                }
                map.put("compose_sound_count", musicCount + "");
                map.put("compose_record_count", recordCount + "");
                map.put("musicPathNum", musicPathCount + "");
                map.put("videoSeparationNum", videoSeparationCount + "");
                map.put("compose_exist_music_extract", (hasMusicExtract ? 1 : 0) + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Counts every entry, including those skipped above for a null path, so musicNum can
        // exceed the sum of the typed counts.
        if (audioBeanList != null && audioBeanList.size() > 0)
            map.put("musicNum", audioBeanList.size() + "");

        try {
            if (audioBeanList.size() >= 1) {
                // Looks only at the first entry in list order and stores "true" or "false".
                map.put("musicStartZero", (audioBeanList.get(0).getStartTime() == 0) + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        map.put("pipNum", pipCount + "");

        try {
            // Sorting by start time must come before calcMaxOverlap, whose walk assumes ascending
            // starts. Zero or one sticker is answered directly. After storing the result, the list
            // and counters are reset so the next call starts empty.
            sort(pipStickers);
            if (pipStickers.size() == 0) {
                maxOverlap = 0;
            } else if (pipStickers.size() == 1) {
                maxOverlap = 1;
            } else {
                currentSticker = pipStickers.get(0);
                calcMaxOverlap();
            }
            map.put("pipMaxNum", maxOverlap + "");
            pipStickers.clear();
            currentOverlap = 0;
            maxOverlap = 0;
            index = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }

        map.put("adornNum", adornCount + "");

        map.put("transNum", transCount + "");

        map.put("pixelNum", pixelCount + "");

        map.put("speedNum", speedCount + "");

        map.put("specialNum", specialCount + "");

        map.put("whineNum", inflexionCount + "");
        map.put("scaleNum", scaleCount + "");
        map.put("angleNum", angleCount + "");
        map.put("mirrorNum", mirrorCount + "");

        map.put("subTitleNum", subTitleCount + "");
        map.put("subTitleClipNum", subTitleClipCount + "");

        map.put("volumeNum", volumeCount + "");
        // Integer division. With 1 silent clip out of 4 changed the result is 0. With 4 out of 4
        // it is 1. So the value is "1" only when every volume-changed clip is muted.
        map.put("silencePercent", (volumeCount != 0 ? silenceCount / volumeCount : 0) + "");

        // Comes from the static size fields filled by setVideoWidth and setVideoHeight, and reads
        // "0*0" if they were never set.
        map.put("resolution", videoWidth + "*" + videoHeight);

        map.put("customMaxVideoBitSize", maxVideoBitSize + "");

        // Counts distinct paths from the stored playlist. Types 0 and 2 go to videos, or to
        // records when the path contains "recorder_folder". Type 1 goes to images. A missing file
        // or playlist skips all four keys, clipNum included.
        try {
            File file = getProjectFile();
            if (null != file && file.exists()) {
                String data = FileUtil.readString(file);
                JSONObject object = new JSONObject(data);
                JSONArray medias = object.getJSONArray("playlist");
                if (medias != null) {
                    for (int i = 0; i < medias.length(); i++) {
                        //按类型统计播放列表中的视频、录屏和图片路径
                        JSONObject mediaObject = medias.getJSONObject(i);
                        if (mediaObject != null) {
                            int type = (Integer) mediaObject.get("type");
                            String path = (String) mediaObject.get("path");
                            if (type == 0 || type == 2) {
                                if (!path.isEmpty() && !path.contains("recorder_folder") && !videosPath.contains(path)) {
                                    videosPath.add(path);
                                }
                                if (!path.isEmpty() && path.contains("recorder_folder") && !recordsPath.contains(path)) {
                                    recordsPath.add(path);
                                }
                            }
                            if (type == 1) {
                                if (!path.isEmpty() && !imagesPath.contains(path)) {
                                    imagesPath.add(path);
                                }
                            }
                        }
                    }
                }

                map.put("videoNum", videosPath.size() + "");
                map.put("imageNum", imagesPath.size() + "");
                map.put("clipNum", mediaDatas.size() + "");
                map.put("recordNum", recordsPath.size() + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        map.put("hasWatermark", CreditWaterMarkHelper.isWaterMarkRemoved() ? "1" : "0");

        // The cover is looked for in the "cover" cache folder under the project file name plus
        // "_cover.png". Only the file's existence is reported.
        String coverPath = FileUtil.getCacheDir("cover") + File.separator + FlowLogToFile.getInstance().getFileName() + "_cover.png";
        File coverFile = new File(coverPath);

        map.put("hasCover", coverFile.exists() ? "1" : "0");

        map.put("hasHead", hasHead ? "1" : "0");

        map.put("xfTransNum", lyricsClipCount + "");

        // Sums endTime minus beginTime over all clips and divides by 1000 before bucketing. Clips
        // of 2500 and 4000 give 6500, which becomes 6 and falls in bucket 2. A total under 1000
        // becomes 0, the bucket is -1, and the key is left out.
        long duration = 0;
        for (MediaData media : mediaDatas) {
            duration += (media.endTime - media.beginTime);
        }
        Log.d("xxxxxx", "composeDuration:" + duration);
        int d = getDurationBucket((int) (duration / 1000));
        Log.d("xxxxxx", "duration:" + d);
        if (d != -1) {
            map.put("duration", d + "");
        }
        // Any picture-in-picture video with position keyframes or blend-intensity keyframes marks
        // the compose as keyframed. The search stops at the first hit.
        boolean hasKeyFrame = false;
        if (stickerMap != null && stickerMap.size() > 0) {
            for (Integer key : stickerMap.keySet()) {
                StickerObject stickerObject = stickerMap.get(key);
                if (stickerObject instanceof PIPVideoSticker && // 画中画画面关键帧
                        (((PIPVideoSticker) stickerObject).mapKeyFrameDatas != null && ((PIPVideoSticker) stickerObject).mapKeyFrameDatas.size() > 0
                                || ((PIPVideoSticker) stickerObject).blendIntensityKeyFrame != null &&  // 画中画混合度关键帧
                                ((PIPVideoSticker) stickerObject).blendIntensityKeyFrame.mapKeyFrameDatas != null &&
                                ((PIPVideoSticker) stickerObject).blendIntensityKeyFrame.mapKeyFrameDatas.size() > 0)) {
                    hasKeyFrame = true;
                    break;
                }
            }
        }
        // Colour keyframes are read from editor_context's clip list, not from the EditorController
        // list used above. A LUT or layer-adjust keyframe map on any clip counts.
        if (editor_context.getInstance().getClipList() != null && editor_context.getInstance().getClipList().size() > 0) {
            for (MediaData mediaData : editor_context.getInstance().getClipList()) { // 调色关键帧
                if ((mediaData.qhlut != null && mediaData.qhlut.mapKeyFrameDatas != null && mediaData.qhlut.mapKeyFrameDatas.size() > 0)
                        || (mediaData.mLayerAdjust != null && mediaData.mLayerAdjust.getMapLayerAdjustForKeyFrames() != null &&
                        mediaData.mLayerAdjust.getMapLayerAdjustForKeyFrames().size() > 0)) {
                    hasKeyFrame = true;
                    break;
                }
            }
        }

        try {
            if (!MediaApplication.isStatDisabled()) {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("useMask", hasUseCard ? 1 + "" : 0 + "");
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_video_compose_use_mask", hashMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        map.put("compose_exist_key_frame", hasKeyFrame ? "1" : "0");

        // The expected tail text is "@" plus the nickname when the user is logged in with a
        // nickname, and otherwise a fixed default. The tail-edit event fires only when a tail
        // subtitle exists and its text differs from that.
        String tail = "";
        UserManager mInstance = UserManager.getInstance(MediaApplication.getContext());
        if (mInstance.isLogin() && !TextUtils.isEmpty(mInstance.getNickname())) {
            tail = "@" + mInstance.getNickname();
        } else {
            tail = "快剪辑-vlog创作专家";
        }
        if (!titleTail.isEmpty() && !titleTail.equals(tail) && !MediaApplication.isStatDisabled()) {
            EventTracker.onEvent(MediaApplication.getContext(), "qhme_tail_edit");
        }
        if (hasHeadAndTail && !MediaApplication.isStatDisabled()) {
            EventTracker.onEvent(MediaApplication.getContext(), "qhme_tail_use");
        }

        return map;
    }

    /**
     * Stored for collectComposeStats and not reset by it.
     */
    public static void setMaxVideoBitSize(long maxVideoBitSize) {
        MediaNotifier.maxVideoBitSize = maxVideoBitSize;
    }

    /**
     * Filled only through setVideoWidth and setVideoHeight. Read by collectComposeStats for the
     * resolution string.
     */
    static int videoHeight;
    static int videoWidth;

    /**
     * Feeds the hasHead statistic and stays set until called again.
     */
    public static void setHasHead(boolean tip) {
        hasHead = tip;
    }

    public static String getThumbPath() {
        // Order of preference: a custom thumb that exists on disk, then thumb2 if it exists, then
        // projectThumb with no existence check. Any failure, including a missing projectThumb key,
        // is logged and returns "".
        try {
            File file = getProjectFile();
            String data = FileUtil.readString(file);
            JSONObject json = new JSONObject(data);

            //优先自定义封面
            String cusThumb = json.optString(CUSTOM_THUMB_KEY, "");
            if (!TextUtils.isEmpty(cusThumb) && !FileUtil.notExists(new File(cusThumb))) {
                return cusThumb;
            }

            //其次封面2
            String thumb2 = json.optString(PROJECT_THUMB2_KEY, "");
            if (!TextUtils.isEmpty(thumb2) && !FileUtil.notExists(new File(thumb2))) {
                return thumb2;
            }

            return json.getString(PROJECT_THUMB_KEY);
        } catch (Exception e) {
            Logger2.error(TAG, "getThumbPath Exception " + e.getMessage());
        }
        return "";
    }

    public static void setProjectName(String title) {
        // Same read-modify-write as the other setters. The title is logged before the file check,
        // so it is logged even when nothing is saved.
        Logger2.debug(TAG, "afterTextChanged start " + title);
        File file = getProjectFile();
        if (FileUtil.notExists(file)) {
            return;
        }
        String data = FileUtil.readString(file);
        try {
            JSONObject object = new JSONObject(data);
            object.put(PROJECT_NAME_KEY, title);
            FileUtil.writeString(file, object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void setPlayCourseTagName(String tag) {
        // Writes the same key as notifyTag, with a missing-file check done here rather than in
        // put.
        File file = getProjectFile();
        if (FileUtil.notExists(file)) {
            return;
        }
        String data = FileUtil.readString(file);
        try {
            JSONObject object = new JSONObject(data);
            object.put(PLAY_COURSE_TAG_NAME_KEY, tag);
            FileUtil.writeString(file, object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static Object getProjectValue(String key) {
        // Returns the raw JSON value, such as a String, Integer, Boolean or nested JSON, so
        // callers must cast. An empty key, a missing file, an absent key and a parse failure all
        // return "", which cannot be told apart from a stored "".
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        File file = getProjectFile();
        if (FileUtil.notExists(file)) {
            return "";
        }
        String data = FileUtil.readString(file);
        try {
            JSONObject object = new JSONObject(data);
            return object.get(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void putProjectValue(String key, Object value) {
        // Takes any value JSONObject.put accepts. An empty key or a missing file is ignored
        // without notice.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        File file = getProjectFile();
        if (FileUtil.notExists(file)) {
            return;
        }
        String data = FileUtil.readString(file);
        try {
            JSONObject object = new JSONObject(data);
            object.put(key, value);
            FileUtil.writeString(file, object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void setCustomThumb(String thumbNail) {
        // No existence check. Every exception is swallowed without a trace, so a failed write
        // cannot be noticed, and getCustomThumb then returns the old value or "".
        try {
            File file = getProjectFile();
            String data = FileUtil.readString(file);
            JSONObject object = new JSONObject(data);
            object.put(CUSTOM_THUMB_KEY, thumbNail);
            FileUtil.writeString(file, object.toString());
        } catch (Exception e) {

        }
    }

    public static String getAudioListString(JSONObject object) {
        // Works on an object the caller already parsed, not on the project file. Gives "" for a
        // null object or a missing or non-array audioList.
        if (object == null) {
            return "";
        }
        try {
            JSONArray audioArray = object.getJSONArray(AUDIO_LIST_KEY);
            return audioArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static JSONArray getAudioList(JSONObject object) {
        // Same lookup as getAudioListString, but returns the array itself, and null in the cases
        // where that method gives "".
        if (object == null) {
            return null;
        }
        try {
            return object.getJSONArray(AUDIO_LIST_KEY);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void setVideoHeight(int video_height) {
        // Stored for the resolution statistic.
        videoHeight = video_height;
    }

    public static void setVideoWidth(int video_width) {
        // Stored for the resolution statistic together with videoHeight.
        videoWidth = video_width;
    }

    public static int getDurationBucket(int duration) {
        int res = -1;
        // Maps whole seconds to buckets 1 to 12, each range closed at its top: 45 gives 4, 600
        // gives 9 and 601 gives 10. Zero or a negative value gives -1, which collectComposeStats
        // leaves out of the map.
        if (duration > 0 && duration <= 3)
            res = 1;
        else if (duration > 3 && duration <= 10)
            res = 2;
        else if (duration > 10 && duration <= 30)
            res = 3;
        else if (duration > 30 && duration <= 60)
            res = 4;
        else if (duration > 60 && duration <= 90)
            res = 5;
        else if (duration > 90 && duration <= 120)
            res = 6;
        else if (duration > 120 && duration <= 180)
            res = 7;
        else if (duration > 180 && duration <= 300)
            res = 8;
        else if (duration > 300 && duration <= 600)
            res = 9;
        else if (duration > 600 && duration <= 900)
            res = 10;
        else if (duration > 900 && duration <= 1200)
            res = 11;
        else if (duration > 1200)
            res = 12;
        return res;
    }

    /***
     *  设置原始的文件大小
     * @param size
     */
    public static void setOriginMaterialSize(int size) {
        // Writes without checking that the file exists, and swallows every exception, so a failed
        // write is lost without a trace. getOriginMaterialSize then returns 0.
        try {
            File file = getProjectFile();
            String data = FileUtil.readString(file);
            JSONObject json = new JSONObject(data);

            json.put(ORIGIN_MATERIAL_SIZE_KEY, size);

            FileUtil.writeString(file, json.toString());
        } catch (Exception e) {

        }
    }

    /**
     * Sorts the caller's list in place by start time. Collections.sort is stable, so stickers with
     * equal starts keep their order. A null or empty list is left alone.
     */
    public static void sort(List<StickerObject> pipStickers) {
        try {
            if (pipStickers == null || pipStickers.size() == 0) {
                return;
            }
            //保证list按顺序排列
            Collections.sort(pipStickers, new StickerComparator());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Raw Comparator whose compare casts both arguments to StickerObject, so it suits only lists
     * of stickers.
     */
    public static class StickerComparator implements Comparator {


        /**
         * Ascending by start time: starts of 3 and 7 give -1, 7 and 3 give 1. A null on either
         * side counts as equal.
         */
        public int compareStartTime(StickerObject to1, StickerObject to2) {

            if (to1 == null || to2 == null) {
                return 0;
            }
            try {
                if (to1.getStartTime() > to2.getStartTime()) {
                    // return a value bigger than 0
                    return 1;
                }
                if (to1.getStartTime() < to2.getStartTime()) {
                    // return a value less than 0
                    return -1;
                } else {
                    return 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return 0;
        }

        @Override
        public int compare(Object entity, Object entity2) {
            return compareStartTime((StickerObject) entity, (StickerObject) entity2);
        }
    }


    /** The signed-in user's parameters of a video report: Q and T of the session and the device's m2. */
    public static java.util.HashMap<String, String> getBaseParams(Context context) {
        // A null context yields null rather than an empty map, so callers must check before adding
        // to the result.
        if (context == null) {
            return null;
        }
        java.util.HashMap<String, String> params = new java.util.HashMap<>();
        params.put("Q", com.media.editor.http.HttpClientHelper.getCookieQ(context));
        params.put("T", com.media.editor.http.HttpClientHelper.getCookieT(context));
        params.put("m2", DeviceInfo2.getM2(context));
        return params;
    }
}
