/*
 * Reads one texture layer's face-effect settings from a JSON object: frame and skip counts,
 * radius, midpoint, scale, anchor and size offsets, face count, blend type and image name.
 */
package com.qihoo.render.ve.face;

import org.json.JSONObject;

public class FaceFrameConfig {
    public int expressionType;
    public int frameCount;
    public int radiusType;
    public int radius;
    public int midType;
    public int scaleType;
    public float scaleRatio;
    public int anchorOffsetX;
    public int anchorOffsetY;
    public int asizeOffsetX;
    public int asizeOffsetY;
    public int faceCount;
    public String imageName;
    public float midX;
    public float midY;
    public int skipCount;
    public int blendType;

    /**
     * optInt returns 0 for a missing key, so a missing blendType ends as 0 and not the preset 1.
     * optDouble returns NaN for a missing key, so a missing midpoint or scale ratio becomes NaN.
     * Per-key reads do not throw on missing keys; this constructor itself keeps nothing of the
     * catch.
     */
    public FaceFrameConfig(JSONObject result) {
        this.expressionType = 0;
        this.blendType = 1;
        try {
            this.expressionType = result.optInt("expressiontype");
            this.frameCount = result.optInt("mframeCount");
            this.radiusType = result.optInt("radius_Type");
            this.radius = result.optInt("mradius");
            this.midType = result.optInt("mid_Type");
            this.midX = (float) result.optDouble("mid_x");
            this.midY = (float) result.optDouble("mid_y");
            this.scaleType = result.optInt("scale_Type");
            this.scaleRatio = (float) result.optDouble("scale_ratio");
            this.asizeOffsetX = result.optInt("asize_offset_x");
            this.asizeOffsetY = result.optInt("asize_offset_y");
            this.anchorOffsetX = result.optInt("anchor_offset_x");
            this.anchorOffsetY = result.optInt("anchor_offset_y");
            this.faceCount = result.optInt("mfaceCount");
            this.skipCount = result.optInt("skipcount");
            this.blendType = result.optInt("blendType");
            this.imageName = result.optString("imageName");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final int MID_FIXED = 0;
    public static final int MID_FOLLOW = 1;
}
