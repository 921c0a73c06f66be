/*
 * Represents one audio clip on the editing timeline: its span, its trim offsets into the source
 * file, its volume, fade, pitch and speed settings, and the data that links it to
 * speech-to-subtitle work. The constructor takes an identity from a static counter that is kept at
 * or above the editor context's largest identity. toJSONObject and parseJSON convert the fields to
 * and from JSON, then hand over to the inherited buildJSON_do and parseJSON_do hooks; deepCopy
 * makes a copy of the same subclass. For draft-template export, buildDraftTemplate either queues a
 * cut job or copies the file into the export folder, and writes a bare file name that
 * parseDraftTemplate later prefixes with the template folder. The nested classes are plain holders
 * for audio-list and category-list HTTP responses.
 */
package com.media.editor.material;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.media.editor.Course.CourseLogger;
import com.media.editor.http.HttpBaseBean;
import com.media.editor.maincutsame.soundeffect.SoundEffectBean;
import com.media.editor.material.audio.music.MusicBean;
import com.media.editor.material.audio.record.RecordBean;
import com.media.editor.material.audio.sound.SoundBean;
import com.media.editor.material.bean.BaseMaterialBean;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.FileUtil2;
import com.media.editor.util.Md5Util;
import com.media.editor.video.data.BothAudioSticker;
import com.media.editor.video.data.StickerObject;
import com.media.editor.video.template.draft.DraftTemplateData;
import com.media.editor.video.template.draft.DraftTemplateExportData;
import com.media.editor.video.template.draft.VideoCutData;
import com.media.editor.xunfei.record.XFSubtitleTypeEnum;
import com.media.editor.xunfei.record.XfSubtitleVoiceTransfer;
import com.qihoo.qme_glue.QhMediaInfo;
import com.qihoo.qmeengine.core.element;
import com.qihoo.vue.configs.QhClip;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * As a StickerObject it is a leaf: the tree methods further down report no root, parent or
 * children, and no engine element or clip.
 */
public class BaseAudioBean extends BothAudioSticker implements Serializable, StickerObject {

    /**
     * Codes kept in `type`; deepCopy and the JSON methods carry the value over unchanged.
     */
    public final static int TYPE_MUSIC = 0;

    public final static int TYPE_SOUND = 1;

    public final static int TYPE_RECORD = 2;

    //视频分离出来的音频
    public final static int TYPE_VIDEO_SEPARATION = 3;

    public final static int TYPE_IMAGETEXT = 4;

    /**
     * `index` is an instance field, so it is 1 right after construction. `_identity` is static and
     * shared by every instance. Example: counter at 5 and context maximum 9 gives 6, which is then
     * raised to 9, so this bean's identity is 9.
     */
    public BaseAudioBean() {
        index++;
        _identity++;
        // 全局编号不能小于编辑上下文中已用到的最大编号
        if (_identity < editor_context.getInstance().getMaxIdentity()) {
            _identity = editor_context.getInstance().getMaxIdentity();
        }
        identity = _identity;
    }

    @Override
    public long getEndTime()
    {
        return endTime;
    }

    @Override
    public void setEndTime(long endTime)
    {
        this.endTime = endTime;
    }

    @Override
    public long getStartTime()
    {
        return startTime;
    }

    @Override
    public void setStartTime(long startTime)
    {
        this.startTime = startTime;
    }

    public int getVolume()
    {
        return volume;
    }

    public void setVolume(int volume)
    {
        this.volume = volume;
    }

    public boolean getEaseIn()
    {
        return easeIn;
    }

    public void setEaseIn(boolean easeIn)
    {
        this.easeIn = easeIn;
    }

    public boolean getEaseOut()
    {
        return easeOut;
    }

    public void setEaseOut(boolean easeOut)
    {
        this.easeOut = easeOut;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getFilePath()
    {
        return filePath;
    }

    public void setFilePath(String filePath)
    {
        this.filePath = filePath;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int mType)
    {
        this.type = mType;
    }

    public String getAuthor()
    {
        return author;
    }

    public void setAuthor(String author)
    {
        this.author = author;
    }

    /**
     * Computed from the span and never from the `duration` field. A negative span is clamped, so
     * start 2000 with end 1500 gives 0.
     */
    @Override
    public long getDuration() {
        long duration = endTime - startTime;
        if (duration < 0) {
            duration = 0;
        }
        return duration;
    }

    /**
     * 源文件时长
     */
    private long lOrgTime;


    /**
     * When no source length is known, falls back to the current span and caches it in lOrgTime.
     * Later span changes do not affect the cached value until setOrgTime or getOriginDuration
     * overwrites it.
     */
    @Override
    public long getOrgDuration() {
        if (lOrgTime == 0) {
            lOrgTime = getDuration();
        }
        return lOrgTime;
    }

    /**
     * Reads the source file's length. With an empty path it returns early and keeps whatever
     * lOrgTime already holds.
     */
    public void setOrgTime()
    {
        if(TextUtils.isEmpty(filePath)){
            return;
        }
        lOrgTime = getOriginDuration(filePath);
    }

    /**
     * Besides returning the length, it stores it in lOrgTime as a side effect. An empty path
     * returns 0 and leaves lOrgTime untouched.
     */
    public long getOriginDuration(String inputAudioPath)
    {
        if(TextUtils.isEmpty(inputAudioPath))
        {
            return 0;
        }
        final QhMediaInfo mediaInfo = new QhMediaInfo(inputAudioPath);
        lOrgTime = mediaInfo.getDuration();
        return mediaInfo.getDuration();
    }

    /**
     * 获取音频时长
     */
    public static long obtainDuration(final String rawVideoFilePath) {
        // Static variant that touches no bean state; an empty path gives 0 without opening
        // anything.
        if (TextUtils.isEmpty(rawVideoFilePath)) return 0;
        final QhMediaInfo mRawMediaInfo = new QhMediaInfo(rawVideoFilePath);
        return mRawMediaInfo.getDuration();
    }

    @Override
    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    /**
     * The instanceof chain picks MusicBean, SoundBean or RecordBean, and any other subclass gets a
     * plain BaseAudioBean. The copy gets a fresh identity from the constructor. setOrgTime
     * re-reads the file instead of copying lOrgTime, so an empty path leaves the copy's lOrgTime
     * at 0. This method itself does not set mId, author, vip, mType, bLoop, strJsonMarkTimes or
     * the subtitle transfer object.
     */
    public BaseAudioBean deepCopy() {
        BaseAudioBean bean = null;
        bean = this instanceof MusicBean ? new MusicBean() :
                this instanceof SoundBean ? new SoundBean()
                        : this instanceof RecordBean ? new RecordBean() : new BaseAudioBean();

        bean.setEndTime(this.getEndTime());
        bean.setStartTime(this.getStartTime());
        bean.setDuration(this.getDuration());
        bean.setFilePath(this.getFilePath());
        bean.setText(this.getText());
        bean.setTitle(this.getTitle());
        bean.setType(this.getType());
        bean.setVolume(this.getVolume());
        bean.setEaseIn(this.getEaseIn());
        bean.setEaseOut(this.getEaseOut());

        bean.fadeInTime = this.fadeInTime;
        bean.fadeOutTime = this.fadeOutTime;
        bean.fadeInTimeStr = this.fadeInTimeStr;
        bean.fadeOutTimeStr = this.fadeOutTimeStr;
        bean.fadeStartTime = this.fadeStartTime;
        bean.fadeEndTime = this.fadeEndTime;

        bean.setPitchshift(this.getPitchshift(),"BaseAudioBean-deepCopy");
        bean.setInflexionType(this.getInflexionType(),"BaseAudioBean-deepCopy");
        bean.setOrgTime();
        bean.setPlayOffsetTime(this.getPlayOffsetTime());
        // this.getPlayOffSetEndTime() is recomputed from the source's lOrgTime, not read from its
        // stored field.
        bean.setPlayOffSetEndTime(this.getPlayOffSetEndTime());
        bean.dbSpeed = this.dbSpeed;
        bean.webId = this.webId;
        bean.isTTS = this.isTTS;
        bean.subtitleId = this.subtitleId;
        bean.subtitleText = this.subtitleText;

        // Elements are copied into the copy's own list, so the two lists stay independent
        // afterwards. A null source list leaves the copy's list empty.
        if (this.audioMarkTimes != null) {
            bean.audioMarkTimes.clear();
            for (int i = 0; i < this.audioMarkTimes.size(); i++)
                bean.audioMarkTimes.add(this.audioMarkTimes.get(i));
        }

        // Inherited hook; if it fails, the error is printed and the partly filled copy is still
        // returned.
        try {
            deepCopyTo_do(bean, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Only stored and written to JSON; getDuration ignores it.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public long getPlayOffsetTime() {
        return playOffsetTime;
    }

    public void setPlayOffsetTime(long playOffsetTime) {
        this.playOffsetTime = playOffsetTime;
    }

    /**
     * Recomputed and stored on every call, so a value set through the setter or parseJSON is
     * replaced on the next read. Example: source 10000, offset 2000, span 3000..7000 gives 10000 -
     * 2000 - 4000 = 4000. With lOrgTime still 0 the same clip gives -6000.
     */
    public long getPlayOffSetEndTime() {
        playOffSetEndTime = lOrgTime - playOffsetTime - (endTime - startTime);
        return playOffSetEndTime;
    }

    /**
     * The stored value lasts only until getPlayOffSetEndTime is called again.
     */
    public void setPlayOffSetEndTime(long playOffSetEndTime) {
        this.playOffSetEndTime = playOffSetEndTime;
    }

    private String mId;

    /**
     * Set by the constructor and possibly replaced by parseJSON; setXFSubtitleVoiceTransferValue
     * turns it into the source and invariant ids.
     */
    private int identity;

    /**
     * 作者
     */
    private String author;

    /**
     * 时长，有别于startTime 和 endTime
     */
    private long duration;

    /**
     * 音频开始时间
     */
    private long startTime;

    /**
     * 音频结束时间
     */
    private long endTime;

    /**
     * 音频音量
     */
    private int volume = 100;

    /**
     * 音频渐入
     */
    private boolean easeIn = false;

    /**
     * 音频渐出
     */
    private boolean easeOut = false;

    //渐变参数
    private int fadeInTime = 25;
    private int fadeOutTime = 25;
    private String fadeInTimeStr = "";
    private String fadeOutTimeStr = "";
    /**
     * fadeStartTime and fadeEndTime default to -1, and deepCopy and JSON carry them over
     * unchanged.
     */
    private long fadeStartTime = -1;
    private long fadeEndTime = -1;

    /**
     * 音频音调
     */
    private float pitchshift = 1.0f;

    /**
     * 音频调音类型
     */
    private int inflexionType = -1;

    /**
     * 音频名
     */
    private String title;

    /**
     * 音频所在的文件路径
     */
    private String filePath;

    /**
     * Holds one of the TYPE_ constants; it is separate from mType.
     */
    private int type;

    /**
     * 入点在原始时长的位置
     */
    private long playOffsetTime;

    /**
     * 出点到原始时长末尾的距离
     */
    private long playOffSetEndTime;

    /**
     * Not serialized or copied by this class.
     */
    public List<Integer> audioMarkPoints;//音频卡点标记点

    /**
     * Written to JSON as text under "strJsonMarkTimes"; parseJSON replaces the whole list object.
     */
    public List<Long> audioMarkTimes = new ArrayList<Long>();

    /**
     * Refreshed on each toJSONObject call and taken verbatim from JSON by parseJSON.
     */
    public String strJsonMarkTimes;

    /**
     * "-1" is also the value parseJSON uses when the key is absent.
     */
    public String webId = "-1";

    public boolean bLoop = false;

    /**
     * parseJSON falls back to 1.0 when "dbSpeed" is missing.
     */
    public double dbSpeed = 1.0;  //播放速度

    private int vip = 0;
    private int isTTS;
    private String subtitleId = ""; //用于文字转语音生成的音频文件和与字幕相关联
    public int index;
    /**
     * Shared across all instances in the process and never written to JSON; only the per-bean
     * identity is.
     */
    private static int _identity;
    private String subtitleText = "";

    private XfSubtitleVoiceTransfer xfSubtitleVoiceTransfer = new XfSubtitleVoiceTransfer();

    /**
     * Copies the current timeline values into the transfer object, creating it if needed.
     * playOffsetEndTime goes through the recomputing getter. Both ids come from identity as text,
     * and an existing subtitle id list is kept, with an empty one created only when it is null.
     */
    public void setXFSubtitleVoiceTransferValue() {
        if (xfSubtitleVoiceTransfer == null)
            xfSubtitleVoiceTransfer = new XfSubtitleVoiceTransfer();
        xfSubtitleVoiceTransfer.beginTime = getStartTime();
        xfSubtitleVoiceTransfer.endTime = getEndTime();
        xfSubtitleVoiceTransfer.playOffsetTime = getPlayOffsetTime();
        xfSubtitleVoiceTransfer.playOffsetEndTime = getPlayOffSetEndTime();
        xfSubtitleVoiceTransfer.filePath = getFilePath();
        xfSubtitleVoiceTransfer.sourceId = "" + identity;
        xfSubtitleVoiceTransfer.invariantId = "" + identity;
        xfSubtitleVoiceTransfer.subtitleType = XFSubtitleTypeEnum.AUDIO_RECORD;
        xfSubtitleVoiceTransfer.dbSpeed = dbSpeed;
        if (xfSubtitleVoiceTransfer.mlstXunfeiSubtilteIds == null)
            xfSubtitleVoiceTransfer.mlstXunfeiSubtilteIds = new ArrayList<>();
    }

    public void setXfSubtitleVoiceTransfer(XfSubtitleVoiceTransfer xfSubtitleVoiceTransfer) {
        this.xfSubtitleVoiceTransfer = xfSubtitleVoiceTransfer;
    }

    public int getIdentity() {
        return identity;
    }

    /**
     * Recreates the object if the setter stored null, so callers always receive an instance.
     */
    public XfSubtitleVoiceTransfer getXfSubtitleVoiceTransfer() {
        if (xfSubtitleVoiceTransfer == null) {
            xfSubtitleVoiceTransfer = new XfSubtitleVoiceTransfer();
        }
        return xfSubtitleVoiceTransfer;
    }

    /**
     * Works on the bean passed in, not on this. It turns the bare name written by
     * buildDraftTemplate into a path under the template folder, so calling it twice prefixes the
     * folder twice.
     */
    public void parseDraftTemplate(BaseAudioBean audioBean, DraftTemplateData templateData) {
        audioBean.filePath = templateData.folderPath + File.separator + audioBean.filePath;
    }

    /**
     * Fills jsonObject with file values relative to exportData.targetFolder. Any exception is
     * printed and leaves jsonObject with whatever was put before it.
     */
    public void buildDraftTemplate(JSONObject jsonObject, DraftTemplateExportData exportData) {
        try {
            String toFolderPath = exportData.targetFolder;
            String toFileName = "";
            File avFile = new File(filePath);
            QhMediaInfo qhMediaInfo = new QhMediaInfo(filePath);

            //记录时长小于原始音频时长，认为是从原始音频剪切出的新音频，需要把新音频单独保存
            long endTimeReal = endTime;
            // Clamps the export end to the total duration: endTime 12000 with total 10000 gives
            // 10000. The file name below still uses the unclamped endTime.
            if (endTime > exportData.totalDuration)
                endTimeReal = exportData.totalDuration;
            // The name is built from an MD5 of the path, the file stamp, start and end, and it
            // keeps the source extension. The same clip therefore maps to the same name on later
            // exports.
            toFileName = Md5Util.md5LowerCase(filePath) + "_" + FileUtil2.fileStamp(avFile) + "_" + startTime + "_" + endTime + "_" + "." + FileUtil2.getExtension(filePath);
            File avFileTo = new File(toFolderPath + File.separator + toFileName);


            // Chooses the cut path when the clip starts inside the source, or when the span
            // differs from the source length by at least 26 and the stored end offset is non-zero.
            // Example: offset 0, span 0..5000, source 8000 gives a difference of 3000. This reads
            // the stored playOffSetEndTime field, not the recomputed one.
            if (playOffsetTime != 0 || (Math.abs((endTimeReal - startTime) - qhMediaInfo.getDuration()) >= 26 && playOffSetEndTime != 0)) {
                toFileName = Md5Util.md5LowerCase(filePath) + "_" + FileUtil2.fileStamp(avFile) + "_" + startTime + "_" + endTime + "_" + ".mp3";
                avFileTo = new File(toFolderPath + File.separator + toFileName);

                // Only queues the cut in nVideoCutDataList, into an .mp3 name. Example: offset
                // 2000, start 1000, clamped end 4000 gives source range 2000..5000.
                VideoCutData videoCutData = new VideoCutData();
                videoCutData.fromAudio = true;
                videoCutData.beginTime = playOffsetTime;
                videoCutData.endTime = playOffsetTime + (endTimeReal - startTime);

                videoCutData.path_src = this.filePath;
                videoCutData.path_dest = avFileTo.getAbsolutePath();
                exportData.nVideoCutDataList.add(videoCutData);
                // The cut file starts at the in point, so the offset becomes 0. The end offset is
                // written as the unclamped span, and endTime as the clamped end.
                jsonObject.put("playOffsetTime", 0);
                jsonObject.put("playOffSetEndTime", endTime - startTime);
                jsonObject.put("endTime", endTimeReal);

                CourseLogger.i("-210918p-BaseAudioBean-buildDraftTemplate-playOffsetTime->" + playOffsetTime + "-playOffSetEndTime->" + playOffSetEndTime + "-startTime->" + startTime + "-endTime->" + endTime);
            } else if (!avFileTo.exists()) {
                avFileTo.getParentFile().mkdirs();
                avFileTo.createNewFile();
                FileUtil2.copyFile(avFile, avFileTo);
            }
            // Overwrites filePath with the bare name, which parseDraftTemplate resolves against
            // the template folder.
            jsonObject.put("filePath", toFileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keys read with getX are required: a missing one throws to the outer catch and stops parsing
     * there, leaving later fields and parseJSON_do untouched. Keys wrapped in their own try, or
     * read with opt/has, are optional.
     */
    public void parseJSON(JSONObject jsonObject) {
        JSONObject parent = jsonObject;
        try {
            startTime = parent.getLong("startTime");
            endTime = parent.getLong("endTime");
            duration = parent.getLong("duration");
            title = parent.optString("title", "");
            volume = parent.getInt("volume");
            easeIn = parent.getBoolean("easeIn");
            easeOut = parent.getBoolean("easeOut");
            // A missing or bad "pitchshift" is logged and keeps the current value, 1.0 on a new
            // bean.
            try {
                pitchshift = (float) parent.getDouble("pitchshift");
                CourseLogger.i("wjw02", "100501if-BaseAudioBean-pitchshift->" + pitchshift);
            } catch (JSONException exception) {
                exception.printStackTrace();
                CourseLogger.i("wjw02", "100501if-BaseAudioBean-parseJSON-JSONException->" + exception);
            }
            inflexionType = parent.getInt("inflexionType");
            filePath = parent.optString("filePath", "");
            type = parent.getInt("type");
            playOffsetTime = parent.getLong("playOffsetTime");
            playOffSetEndTime = parent.getLong("playOffSetEndTime");
            webId = parent.optString("webId", "-1");
            try {
                // Falls back to an "audioMarkTimes" key when "strJsonMarkTimes" is absent.
                String sLocalStr = parent.optString("strJsonMarkTimes", parent.optString("audioMarkTimes", ""));
                // Reads the list from the "strJsonMarkTimes" key that toJSONObject writes. An
                // absent key gives an empty string, which leaves an empty list.
                List<Long> parsedMarkTimes = JSON.parseArray(sLocalStr, Long.class);
                audioMarkTimes = parsedMarkTimes != null ? parsedMarkTimes : new ArrayList<Long>();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Holds the raw "strJsonMarkTimes" text only, even when the list came from the
            // fallback key.
            strJsonMarkTimes = parent.optString("strJsonMarkTimes", "");

            fadeInTime = parent.getInt("fadeInTime");
            fadeOutTime = parent.getInt("fadeOutTime");
            fadeInTimeStr = parent.optString("fadeInTimeStr", "");
            fadeOutTimeStr = parent.optString("fadeOutTimeStr", "");
            fadeStartTime = parent.getLong("fadeStartTime");
            fadeEndTime = parent.getLong("fadeEndTime");

            // The nested object arrives as a JSON string, matching how toJSONObject writes it, and
            // is parsed into the existing transfer object.
            if (parent.has("xfSubtitleVoiceTransfer")) {
                xfSubtitleVoiceTransfer.parseJson(parent.getString("xfSubtitleVoiceTransfer"));
            }

            try {
                dbSpeed = parent.optDouble("dbSpeed", 1.0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Replaces the constructor-assigned identity; the static counter is not raised to
                // match it.
                if (parent.has("identity")) {
                    identity = parent.getInt("identity");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (parent.has("vip")) {
                    vip = parent.getInt("vip");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (parent.has("isTTS")) {
                    isTTS = parent.getInt("isTTS");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (parent.has("subtitleId")) {
                    subtitleId = parent.getString("subtitleId");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (parent.has("subtitleText")) {
                    subtitleText = parent.getString("subtitleText");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            CourseLogger.i("wjw02", "100501if-BaseAudioBean-99->");
            // Left unchanged when the key is absent.
            if (parent.has("mType")) {
                this.mType = parent.getInt("mType");
            }

            // Inherited hook for extra fields; it runs only if every required key above was
            // present.
            try {
                parseJSON_do(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * playOffSetEndTime is written through the recomputing getter, so it reflects lOrgTime now.
     * Writing also refreshes strJsonMarkTimes as a side effect. mId, author and bLoop are not
     * written here. buildJSON_do runs even if the first block threw part way.
     */
    public JSONObject toJSONObject() {
        JSONObject parent = new JSONObject();
        try {
            parent.put("startTime", startTime);
            parent.put("endTime", endTime);
            parent.put("duration", duration);
            parent.put("title", title);
            parent.put("volume", volume);
            parent.put("easeIn", easeIn);
            parent.put("easeOut", easeOut);
            parent.put("pitchshift", pitchshift);
            parent.put("inflexionType", inflexionType);
            parent.put("filePath", filePath);
            parent.put("type", type);
            parent.put("playOffsetTime", playOffsetTime);
            parent.put("playOffSetEndTime", getPlayOffSetEndTime());
            parent.put("webId", webId);
            strJsonMarkTimes = JSON.toJSONString(audioMarkTimes);
            parent.put("strJsonMarkTimes", strJsonMarkTimes);

            parent.put("fadeInTime", fadeInTime);
            parent.put("fadeOutTime", fadeOutTime);
            parent.put("fadeInTimeStr", fadeInTimeStr);
            parent.put("fadeOutTimeStr", fadeOutTimeStr);
            parent.put("fadeStartTime", fadeStartTime);
            parent.put("fadeEndTime", fadeEndTime);
            parent.put("identity", identity);
            parent.put("dbSpeed", dbSpeed);
            parent.put("mType", mType);
            parent.put("vip", vip);
            parent.put("isTTS", isTTS);
            parent.put("subtitleId", subtitleId);
            parent.put("subtitleText", subtitleText);
            JSONObject sonJSONObject = xfSubtitleVoiceTransfer.toJson();
            if (sonJSONObject != null) {
                parent.put("xfSubtitleVoiceTransfer", sonJSONObject.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            buildJSON_do(parent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parent;
    }

    @Override
    public StickerObject root() {
        return null;
    }

    @Override
    public StickerObject parent() {
        return null;
    }

    @Override
    public StickerObject at(int index) {
        return null;
    }

    @Override
    public int count() {
        return 0;
    }

    @Override
    public int index() {
        return -1;
    }

    @Override
    public element toElement() {
        return null;
    }

    /**
     * Unlike the `index` field, this returns the object's hash code.
     */
    @Override
    public int getIndex() {
        return this.hashCode();
    }

    /**
     * Text and title are the same field, so setText renames the clip.
     */
    @Override
    public void setText(String text) {
        this.title = text;
    }

    @Override
    public String getText() {
        return title;
    }

    @Override
    public QhClip toClip() {
        return null;
    }

    /** The audio categories of a category-list response (its "data"). */
    public List<CategoryBean> data;

    /**
     * Response holder whose data list carries AudioBean entries.
     */
    public static class AudioData extends HttpBaseBean {
        public List<AudioBean> data;

    }

    /**
     * Server item for one audio material; duration is held as a string, unlike the long durations
     * of BaseAudioBean.
     */
    public static class AudioBean extends BaseMaterialBean {
        public String categoryid;
        public String url;
        public String title;
        public String duration;
        public String thumb;
        public String album;
        public String touchtime;
        public String durationformat;
        public String author;
        public String showindex;
        public String qme_path;
        public long playOffsetTime = 0;
        public long playOffsetEndTime = 0;
        public String id;
        public int mType;
        public int vip = 0;
        public String ttsId = "";//此id用于TTS 文字转语音
        public int tts = 0;
    }

    /**
     * Category-list response with error number and message next to the category entries.
     */
    public static class CategoryData extends HttpBaseBean {

        public String errmsg;
        public String errno;
        public List<CategoryBean> data;
    }
    public static class CategoryBean extends HttpBaseBean implements Serializable {

        public String title;
        public String showindex;
        public String id;
        public String shortname;
        public String thumb;
        public String flag;

        public String file;
        public String filesize;
        public String filemd5;

        public boolean isSotre = false;

        /**
         * Builds a category from a sound-effect entry. The id is turned into text by concatenation
         * and isSotre is set to true, while file, filesize, filemd5, flag and showindex stay null.
         */
        public static CategoryBean parse(SoundEffectBean soundEffectBean) {
            CategoryBean categoryBean = new CategoryBean();
            categoryBean.id = "" + soundEffectBean.getId();
            categoryBean.title = soundEffectBean.getTitle();
            categoryBean.shortname = soundEffectBean.getShortname();
            categoryBean.thumb = soundEffectBean.getThumb();
            categoryBean.isSotre = true;
            return categoryBean;
        }
    }

    public float getPitchshift() {
        return pitchshift;
    }

    /**
     * `from` only labels the log line; the log also records the current inflexionType.
     */
    public void setPitchshift(float pitchshift,String from) {
        this.pitchshift = pitchshift;
        CourseLogger.i("wjw02", "100501if-BaseAudioBean-setPitchshift-this->"+this+"\n-inflexionType->"+inflexionType+"-pitchshift->" + pitchshift+"-from->"+from);
    }

    public int getInflexionType() {
        return inflexionType;
    }

    /**
     * Same pattern as setPitchshift: `from` is used only in the log message.
     */
    public void setInflexionType(int inflexionType, String from) {
        this.inflexionType = inflexionType;
        CourseLogger.i("wjw02", "100501if-BaseAudioBean-setInflexionType-inflexionType->"+inflexionType+"-pitchshift->"+pitchshift+"-from->"+from);
    }

    /**
     * Defaults to 25 on a new bean; parseJSON requires "fadeInTime" and "fadeOutTime".
     */
    public int getFadeInTime() {
        return fadeInTime;
    }

    public void setFadeInTime(int fadeInTime) {
        this.fadeInTime = fadeInTime;
    }

    public int getFadeOutTime() {
        return fadeOutTime;
    }

    public void setFadeOutTime(int fadeOutTime) {
        this.fadeOutTime = fadeOutTime;
    }

    public String getFadeInTimeStr() {
        return fadeInTimeStr;
    }

    public void setFadeInTimeStr(String fadeInTimeStr) {
        this.fadeInTimeStr = fadeInTimeStr;
    }

    public String getFadeOutTimeStr() {
        return fadeOutTimeStr;
    }

    public void setFadeOutTimeStr(String fadeOutTimeStr) {
        this.fadeOutTimeStr = fadeOutTimeStr;
    }

    public long getFadeStartTime() {
        return fadeStartTime;
    }

    public void setFadeStartTime(long fadeStartTime) {
        this.fadeStartTime = fadeStartTime;
    }

    public long getFadeEndTime() {
        return fadeEndTime;
    }

    public void setFadeEndTime(long fadeEndTime) {
        this.fadeEndTime = fadeEndTime;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    /**
     * Stored as an int and written to JSON under "isTTS".
     */
    public void setIsTTS(int isTTS) {
        this.isTTS = isTTS;
    }

    public int isTTS() {
        return isTTS;
    }

    public String getSubtitleId() {
        return subtitleId;
    }

    public void setSubtitleId(String subtitleId) {
        this.subtitleId = subtitleId;
    }

    public String getSubtitleText() {
        return subtitleText;
    }

    public void setSubtitleText(String subtitleText) {
        this.subtitleText = subtitleText;
    }

    /**
     * Written under "mType" and read back only when present; setmType returns this so calls can be
     * chained.
     */
    public int mType;

    public int getmType() {
        return mType;
    }


    public BaseAudioBean setmType(int type) {
        this.mType = type;
        return this;
    }
}
