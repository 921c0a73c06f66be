/*
 * Extends SubtitleSticker with clip-relative start and end times, a numeric xfType, a music flag
 * and an invariantId that stays fixed across copies. buildJSON and parseJSON first let the parent
 * handle its own keys, then write or read these five extra keys. The export* timings, parentIndex,
 * beginTime and mediaTotalLeftTime are never written to JSON. Of these, copy carries only the
 * export* timings.
 */
package com.media.editor.video.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自动字幕
 */
public class XunfeiSubtitleSticker extends SubtitleSticker {
    public long exportStartT;
    public long exportEndT;
    public long exportClipStart;
    public long exportClipEnd;
    private int parentIndex;

    public long lStartTimeInClip = 0;
    public long lEndTimeInClip = 0;
    public int xfType;
    public long beginTime = 0;
    public long mediaTotalLeftTime = 0;
    private int invariantId = 0;
    public boolean isMusic = false;


    public XunfeiSubtitleSticker() {
        super();
        // Overwrites whatever super() left in type with this class's fully qualified name.
        type = XunfeiSubtitleSticker.class.getName();
    }

    public int getInvariantId() {
        return invariantId;
    }

    public void setInvariantId(int invariantId) {
        this.invariantId = invariantId;
    }

    @Override
    public int buildJSON(JSONObject root) {
        int ret = 0;
        super.buildJSON(root);
        // The result becomes 1 no matter what super.buildJSON returned, and only a failed put
        // below brings it back to 0.
        ret = 1;
        // Each key has its own try, so one failed put still lets the remaining keys be written.
        try {
            root.put("invariantId", invariantId);
        } catch (JSONException e) {
            e.printStackTrace();
            ret = 0;
        }
        try {
            root.put("lStartTimeInClip", lStartTimeInClip);
        } catch (JSONException e) {
            e.printStackTrace();
            ret = 0;
        }
        try {
            root.put("lEndTimeInClip", lEndTimeInClip);
        } catch (JSONException e) {
            e.printStackTrace();
            ret = 0;
        }
        try {
            root.put("xfType", xfType);
        } catch (JSONException e) {
            e.printStackTrace();
            ret = 0;
        }
        try {
            root.put("isMusic", isMusic);
        } catch (JSONException e) {
            e.printStackTrace();
            ret = 0;
        }
        return ret;
    }

    @Override
    public int parseJSON(JSONObject root) {
        super.parseJSON(root);
        // A missing invariantId falls back to the current index. That fallback throwing is the
        // only case where parsing reports 0.
        try {
            invariantId = root.getInt("invariantId");
        } catch (Exception e) {
            try {
                this.invariantId = getIndex();
            } catch (Exception e1) {
                e1.printStackTrace();
                return 0;
            }
        }
        try {
            // Absent or non-numeric timing and type values quietly become 0 instead of failing the
            // parse.
            lStartTimeInClip = root.getLong("lStartTimeInClip");
        } catch (Exception e) {
            lStartTimeInClip = 0;
        }
        try {
            lEndTimeInClip = root.getLong("lEndTimeInClip");
        } catch (Exception e) {
            lEndTimeInClip = 0;
        }
        try {
            xfType = root.getInt("xfType");
        } catch (Exception e) {
            xfType = 0;
        }
        try {
            // optBoolean defaults to true, so JSON without an isMusic key loads as music, even
            // though a new instance starts with false.
            isMusic = root.optBoolean("isMusic", true);
        } catch (Exception e) {
            xfType = 0;
        }
        return 1;
    }

    @Override
    public BaseSticker copy() {
        XunfeiSubtitleSticker copy = new XunfeiSubtitleSticker();
        super.deepCopyTo(copy, false);
        copyStyleTo(copy);
        // The copy remembers the source's index as its parent, while its invariantId comes from
        // its own index, so the two do not share an id.
        copy.parentIndex = this.getIndex();
        copy.invariantId = copy.getIndex();
        copy.isMusic = this.isMusic;
        copy.xfType = this.xfType;
        copy.lStartTimeInClip = this.lStartTimeInClip;
        copy.lEndTimeInClip = this.lEndTimeInClip;
        copy.exportStartT = this.exportStartT;
        copy.exportEndT = this.exportEndT;
        copy.exportClipStart = this.exportClipStart;
        copy.exportClipEnd = this.exportClipEnd;
        return copy;
    }

    @Override
    public void setTranslateY(float translate_y) {
        super.setTranslateY(translate_y);
    }

    @Override
    public void setPosition(double x, double y, double s, double r) {
        super.setPosition(x, y, s, r);
    }
}
