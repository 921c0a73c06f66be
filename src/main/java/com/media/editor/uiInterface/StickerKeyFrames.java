/*
 * Fills a PIPVideoSticker with a two-keyframe animation described by a JSONObject. The animation
 * is either a move of the sticker's centre or a wipe that hides or reveals it from one edge. Both
 * methods write under keys 1L and 2L of mapKeyFrameDatas, replacing whatever was there. Missing
 * JSON fields are read as the defaults given at each opt call.
 */
package com.media.editor.uiInterface;

import com.media.editor.video.data.KeyFrameData;
import com.media.editor.video.data.PIPVideoSticker;

import org.json.JSONObject;

public class StickerKeyFrames {
    /**
     * Centre goes from (startX, startY) at startTime to (endX, endY) at endTime, and missing
     * fields default to 0. Unlike applyShowKeyFrames, times are not checked, so equal or reversed
     * times are written as given.
     */
    public static void applyPositionKeyFrames(PIPVideoSticker sticker, JSONObject jsonObject) {
        double startX = jsonObject.optDouble("startX", 0.0);
        double startY = jsonObject.optDouble("startY", 0.0);
        double endX = jsonObject.optDouble("endX", 0.0);
        double endY = jsonObject.optDouble("endY", 0.0);
        int startTime = jsonObject.optInt("startTime", 0);
        int endTime = jsonObject.optInt("endTime", 0);
        KeyFrameData keyFrameDataStart = new KeyFrameData();
        KeyFrameData keyFrameDataEnd = new KeyFrameData();
        keyFrameDataStart.lTimeStart = startTime;
        keyFrameDataStart.centreX_Per = (float)startX;
        keyFrameDataStart.centreY_Per = (float)startY;
        keyFrameDataEnd.lTimeStart = endTime;
        keyFrameDataEnd.centreX_Per = (float)endX;
        keyFrameDataEnd.centreY_Per = (float)endY;
        sticker.mapKeyFrameDatas.put(1L, keyFrameDataStart);
        sticker.mapKeyFrameDatas.put(2L, keyFrameDataEnd);
    }

    /**
     * Builds a wipe between the full sticker and one collapsed onto an edge. type defaults to 1,
     * and toShow defaults to false, which gives full-to-collapsed.
     */
    public static void applyShowKeyFrames(PIPVideoSticker sticker, JSONObject jsonObject) {
        boolean toShow = jsonObject.optBoolean("toShow", false);
        int type = jsonObject.optInt("type", 1);
        int startTime = jsonObject.optInt("startTime", 0);
        int endTime = jsonObject.optInt("endTime", 0);
        // An absent, zero or non-increasing end time leaves the sticker untouched; e.g. startTime
        // 500 with endTime 500 returns here.
        if (endTime <= 0 || endTime <= startTime) {
            return;
        }
        // Start keyframe is the full clip: corners on the unit square (0,0), (1,0), (0,1), (1,1),
        // with width and height 1.
        KeyFrameData keyFrameDataStart = new KeyFrameData();
        KeyFrameData keyFrameDataEnd = new KeyFrameData();
        keyFrameDataStart.lTimeStart = startTime;
        keyFrameDataStart.clipPointLeftTop_x = 0;
        keyFrameDataStart.clipPointLeftTop_y = 0;
        keyFrameDataStart.clipPointRightTop_x = 1.0f;
        keyFrameDataStart.clipPointRightTop_y = 0;
        keyFrameDataStart.clipPointLeftBottom_x = 0;
        keyFrameDataStart.clipPointLeftBottom_y = 1.0f;
        keyFrameDataStart.clipPointRightBottom_x = 1.0f;
        keyFrameDataStart.clipPointRightBottom_y = 1.0f;
        keyFrameDataStart.clipWidth = 1.0f;
        keyFrameDataStart.clipHeight = 1.0f;
        keyFrameDataStart.transform_clip_width_origin = 1.0f;
        keyFrameDataStart.transform_clip_height_origin = 1.0f;
        // End keyframe collapses the rect onto one edge. Type 1 puts every corner at x = 1 (right
        // edge, width 0), type 2 at x = 0 (left edge, width 0), type 3 at y = 0 (top edge, height
        // 0) and type 4 at y = 1 (bottom edge, height 0). Any other type leaves the end keyframe
        // as freshly constructed, lTimeStart included.
        if (type == 1) {
            keyFrameDataEnd.lTimeStart = endTime;
            keyFrameDataEnd.transform_clip_left = 1.f;
            keyFrameDataEnd.transform_clip_center_x = 1.f;
            keyFrameDataEnd.clipPointLeftTop_x = 1.0f;
            keyFrameDataEnd.clipPointLeftTop_y = 0;
            keyFrameDataEnd.clipPointRightTop_x = 1.0f;
            keyFrameDataEnd.clipPointRightTop_y = 0;
            keyFrameDataEnd.clipPointLeftBottom_x = 1.0f;
            keyFrameDataEnd.clipPointLeftBottom_y = 1.0f;
            keyFrameDataEnd.clipPointRightBottom_x = 1.0f;
            keyFrameDataEnd.clipPointRightBottom_y = 1.0f;
            keyFrameDataEnd.clipWidth = 0;
            keyFrameDataEnd.clipHeight = 1.0f;
            keyFrameDataEnd.transform_clip_width_origin = 1.0f;
            keyFrameDataEnd.transform_clip_height_origin = 1.0f;
        } else if (type == 2) {
            keyFrameDataEnd.lTimeStart = endTime;
            keyFrameDataEnd.transform_clip_right = 1.f;
            keyFrameDataEnd.transform_clip_center_x = 0;
            keyFrameDataEnd.clipPointLeftTop_x = 0;
            keyFrameDataEnd.clipPointLeftTop_y = 0;
            keyFrameDataEnd.clipPointRightTop_x = 0;
            keyFrameDataEnd.clipPointRightTop_y = 0;
            keyFrameDataEnd.clipPointLeftBottom_x = 0;
            keyFrameDataEnd.clipPointLeftBottom_y = 1.0f;
            keyFrameDataEnd.clipPointRightBottom_x = 0;
            keyFrameDataEnd.clipPointRightBottom_y = 1.0f;
            keyFrameDataEnd.clipWidth = 0;
            keyFrameDataEnd.clipHeight = 1.0f;
            keyFrameDataEnd.transform_clip_width_origin = 1.0f;
            keyFrameDataEnd.transform_clip_height_origin = 1.0f;
        } else if (type == 3) {
            keyFrameDataEnd.lTimeStart = endTime;
            keyFrameDataEnd.transform_clip_bottom = 1.f;
            keyFrameDataEnd.transform_clip_center_y = 0;
            keyFrameDataEnd.clipPointLeftTop_x = 0;
            keyFrameDataEnd.clipPointLeftTop_y = 0;
            keyFrameDataEnd.clipPointLeftBottom_x = 0;
            keyFrameDataEnd.clipPointLeftBottom_y = 0;
            keyFrameDataEnd.clipPointRightTop_x = 1.0f;
            keyFrameDataEnd.clipPointRightTop_y = 0;
            keyFrameDataEnd.clipPointRightBottom_x = 1.0f;
            keyFrameDataEnd.clipPointRightBottom_y = 0;
            keyFrameDataEnd.clipWidth = 1.0f;
            keyFrameDataEnd.clipHeight = 0;
            keyFrameDataEnd.transform_clip_width_origin = 1.0f;
            keyFrameDataEnd.transform_clip_height_origin = 1.0f;
        } else if (type == 4)  {
            keyFrameDataEnd.lTimeStart = endTime;
            keyFrameDataEnd.transform_clip_top = 1.f;
            keyFrameDataEnd.transform_clip_center_y = 1.f;
            keyFrameDataEnd.clipPointLeftTop_x = 0;
            keyFrameDataEnd.clipPointLeftTop_y = 1.0f;
            keyFrameDataEnd.clipPointLeftBottom_x = 0;
            keyFrameDataEnd.clipPointLeftBottom_y = 1.0f;
            keyFrameDataEnd.clipPointRightTop_x = 1.0f;
            keyFrameDataEnd.clipPointRightTop_y = 1.0f;
            keyFrameDataEnd.clipPointRightBottom_x = 1.0f;
            keyFrameDataEnd.clipPointRightBottom_y = 1.0f;
            keyFrameDataEnd.clipWidth = 1.0f;
            keyFrameDataEnd.clipHeight = 0;
            keyFrameDataEnd.transform_clip_width_origin = 1.0f;
            keyFrameDataEnd.transform_clip_height_origin = 1.0f;
        }
        // Swapping the times and then the objects turns hide into reveal. E.g. startTime 0,
        // endTime 1000 and toShow true give key 1 = the collapsed rect at 0 and key 2 = the full
        // rect at 1000.
        if (toShow) {
            long time = keyFrameDataStart.lTimeStart;
            keyFrameDataStart.lTimeStart = keyFrameDataEnd.lTimeStart;
            keyFrameDataEnd.lTimeStart = time;

            KeyFrameData temp = keyFrameDataStart;
            keyFrameDataStart = keyFrameDataEnd;
            keyFrameDataEnd = temp;
        }
        sticker.mapKeyFrameDatas.put(1L, keyFrameDataStart);
        sticker.mapKeyFrameDatas.put(2L, keyFrameDataEnd);
    }
}
