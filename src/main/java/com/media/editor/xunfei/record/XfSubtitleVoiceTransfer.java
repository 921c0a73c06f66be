package com.media.editor.xunfei.record;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * What speech-to-subtitle needs to know about its audio source (a clip or a voice recording):
 * the source's times, file and speed, and the ids of the subtitle stickers made from it. Saved with
 * the draft through toJson and parseJson.
 */
public class XfSubtitleVoiceTransfer {

    public long beginTime;
    public long endTime;
    public long playOffsetTime;
    public long playOffsetStartTime;
    public long playOffsetEndTime;
    public long headExtendTime;
    public long tailExtendTime;
    public String filePath;
    public String sourceId;
    public String invariantId;
    public String mediaId;
    public String recordId;
    public XFSubtitleTypeEnum subtitleType = XFSubtitleTypeEnum.VIDEO;
    public double dbSpeed = 1.0;
    /** Ids of the subtitle stickers made from this source. */
    public List<Integer> mlstXunfeiSubtilteIds = new ArrayList<>();

    /** Forgets the source and its subtitle ids. */
    public void clear() {
        beginTime = 0;
        endTime = 0;
        playOffsetTime = 0;
        playOffsetStartTime = 0;
        playOffsetEndTime = 0;
        headExtendTime = 0;
        tailExtendTime = 0;
        filePath = null;
        sourceId = null;
        invariantId = null;
        mediaId = null;
        recordId = null;
        subtitleType = XFSubtitleTypeEnum.VIDEO;
        dbSpeed = 1.0;
        if (mlstXunfeiSubtilteIds != null) {
            mlstXunfeiSubtilteIds.clear();
        }
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("beginTime", beginTime);
            json.put("endTime", endTime);
            json.put("playOffsetTime", playOffsetTime);
            json.put("playOffsetStartTime", playOffsetStartTime);
            json.put("playOffsetEndTime", playOffsetEndTime);
            json.put("headExtendTime", headExtendTime);
            json.put("tailExtendTime", tailExtendTime);
            json.put("filePath", filePath);
            json.put("sourceId", sourceId);
            json.put("invariantId", invariantId);
            json.put("mediaId", mediaId);
            json.put("recordId", recordId);
            json.put("subtitleType", subtitleType == null ? null : subtitleType.name());
            json.put("dbSpeed", dbSpeed);
            JSONArray ids = new JSONArray();
            if (mlstXunfeiSubtilteIds != null) {
                for (Integer id : mlstXunfeiSubtilteIds) {
                    ids.put(id);
                }
            }
            json.put("mlstXunfeiSubtilteIds", ids);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return json;
    }

    public void parseJson(String text) {
        try {
            JSONObject json = new JSONObject(text);
            beginTime = json.optLong("beginTime");
            endTime = json.optLong("endTime");
            playOffsetTime = json.optLong("playOffsetTime");
            playOffsetStartTime = json.optLong("playOffsetStartTime");
            playOffsetEndTime = json.optLong("playOffsetEndTime");
            headExtendTime = json.optLong("headExtendTime");
            tailExtendTime = json.optLong("tailExtendTime");
            filePath = json.optString("filePath", null);
            sourceId = json.optString("sourceId", null);
            invariantId = json.optString("invariantId", null);
            mediaId = json.optString("mediaId", null);
            recordId = json.optString("recordId", null);
            String type = json.optString("subtitleType", null);
            subtitleType = type == null ? XFSubtitleTypeEnum.VIDEO : XFSubtitleTypeEnum.valueOf(type);
            dbSpeed = json.optDouble("dbSpeed", 1.0);
            mlstXunfeiSubtilteIds = new ArrayList<>();
            JSONArray ids = json.optJSONArray("mlstXunfeiSubtilteIds");
            if (ids != null) {
                for (int i = 0; i < ids.length(); i++) {
                    mlstXunfeiSubtilteIds.add(ids.getInt(i));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
