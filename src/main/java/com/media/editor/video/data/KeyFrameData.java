/*
 * Holds one keyframe of a sticker's transform: rotation, scale, normalized centre, crop rectangle
 * and crop-corner points, stamped with its start time lTimeStart. setData snapshots a BaseSticker
 * at a given time. getBetweenKeyFrame builds the frame for a time between two stored frames by
 * blending each field linearly from a copy of the left one. deal_KeyFrames_ratio rescales the
 * normalized values in place when the frame size changes from one width and height to another.
 */
package com.media.editor.video.data;

import android.util.Log;

import com.media.editor.Course.CourseLogger;

public class KeyFrameData {
    /**
     * Fields are public and mutated directly; copy, getBetweenKeyFrame, setData and toString each
     * list them field by field, so a new field has to be added to all four.
     */
    public float rotateDeg = 0;
    public float scalePIP = 1f;
    /**
     * The centre is stored as fractions of the frame width and height; deal_KeyFrames_ratio
     * multiplies them by a width or height to get pixels.
     */
    public float centreX_Per = 0.5f;
    public float centreY_Per = 0.5f;
    public long lTimeStart = 0;

    /**
     * The crop centre, default 0.5 on each axis, is the anchor that deal_KeyFrames_ratio measures
     * corner and sticker-centre offsets from; the four edges default to 0 and are never changed by
     * that method.
     */
    public float transform_clip_left, transform_clip_top, transform_clip_right, transform_clip_bottom;
    public float transform_clip_center_x = 0.5f;
    public float transform_clip_center_y = 0.5f;
    //比例转换参数
    public float clipPointLeftTop_x = -100000f;
    public float clipPointLeftTop_y = -100000f;
    public float clipPointRightTop_x = -100000f;
    public float clipPointRightTop_y = -100000f;
    public float clipPointLeftBottom_x = -100000f;
    public float clipPointLeftBottom_y = -100000f;
    public float clipPointRightBottom_x = -100000f;
    public float clipPointRightBottom_y = -100000f;
    /**
     * Sizes and corner points are fractions of the frame size and start at -100000f until setData
     * or a caller assigns them; deal_KeyFrames_ratio converts them with the origin/target ratio.
     */
    public float clipWidth = -100000f;
    public float clipHeight = -100000f;
    public float transform_clip_width_origin = -100000f;
    public float transform_clip_height_origin = -100000f;

    @Override
    public String toString() {
        // Formats the fields for the debug logs in getBetweenKeyFrame and setData; %d takes the
        // long lTimeStart and each float is printed by %f with six decimals.
        return String.format(
                "rotateDeg: %f " +
                        " scalePIP: %f " +
                        " centreX_Per: %f " +
                        " centreY_Per: %f " +
                        " lTimeStart: %d " +
                        " transform_clip_left: %f " +
                        " transform_clip_top: %f " +
                        " transform_clip_right: %f " +
                        " transform_clip_bottom: %f " +
                        " transform_clip_center_x: %f " +
                        " transform_clip_center_y: %f " +
                        " clipPointLeftTop_x: %f " +
                        " clipPointRightTop_y: %f " +
                        " clipPointRightTop_x: %f " +
                        " clipPointRightTop_y: %f " +
                        " clipPointLeftBottom_x: %f " +
                        " clipPointLeftBottom_y: %f " +
                        " clipPointRightBottom_x: %f " +
                        " clipPointRightBottom_y: %f " +
                        " clipWidth: %f " +
                        " clipHeight: %f " +
                        " transform_clip_width_origin: %f " +
                        " transform_clip_height_origin: %f " +
                        "  ",
                rotateDeg,
                scalePIP,
                centreX_Per,
                centreY_Per,
                lTimeStart,
                transform_clip_left,
                transform_clip_top,
                transform_clip_right,
                transform_clip_bottom,
                transform_clip_center_x,
                transform_clip_center_y,
                clipPointLeftTop_x,
                clipPointLeftTop_y,
                clipPointRightTop_x,
                clipPointRightTop_y,
                clipPointLeftBottom_x,
                clipPointLeftBottom_y,
                clipPointRightBottom_x,
                clipPointRightBottom_y,
                clipWidth,
                clipHeight,
                transform_clip_width_origin,
                transform_clip_height_origin);
    }

    /**
     * Returns a new frame with every field copied; getBetweenKeyFrame works on this copy, so
     * interpolation never writes into the stored left keyframe.
     */
    public KeyFrameData copy() {
        KeyFrameData data = new KeyFrameData();
        data.lTimeStart = lTimeStart;
        data.rotateDeg = rotateDeg;
        data.scalePIP = scalePIP;
        data.centreX_Per = centreX_Per;
        data.centreY_Per = centreY_Per;
        data.transform_clip_left = transform_clip_left;
        data.transform_clip_top = transform_clip_top;
        data.transform_clip_right = transform_clip_right;
        data.transform_clip_bottom = transform_clip_bottom;
        data.transform_clip_center_x = transform_clip_center_x;
        data.transform_clip_center_y = transform_clip_center_y;
        //比例转换参数
        data.clipPointLeftTop_x = clipPointLeftTop_x;
        data.clipPointLeftTop_y = clipPointLeftTop_y;
        data.clipPointRightTop_x = clipPointRightTop_x;
        data.clipPointRightTop_y = clipPointRightTop_y;
        data.clipPointLeftBottom_x = clipPointLeftBottom_x;
        data.clipPointLeftBottom_y = clipPointLeftBottom_y;
        data.clipPointRightBottom_x = clipPointRightBottom_x;
        data.clipPointRightBottom_y = clipPointRightBottom_y;
        data.clipWidth = clipWidth;
        data.clipHeight = clipHeight;
        data.transform_clip_width_origin = transform_clip_width_origin;
        data.transform_clip_height_origin = transform_clip_height_origin;

        return data;
    }

    /**
     * Returns null if either neighbour is null. Example: left at 1000, right at 3000 and
     * previewLen 1500 give percent 0.25, so a rotation going from 0 to 90 becomes 22.5.
     */
    static public KeyFrameData getBetweenKeyFrame(long previewLen, KeyFrameData left, KeyFrameData right) {
        if (left != null && right != null) {
            KeyFrameData keyFrameData = left.copy();
            // Callers must pass frames with different start times, since len is the divisor for
            // percent.
            long len = right.lTimeStart - left.lTimeStart;
            // percent is not clamped, so a previewLen before left or after right extrapolates past
            // the keyframe values.
            float percent = (float) (previewLen - left.lTimeStart) / (float) len;
            keyFrameData.lTimeStart = previewLen;
            keyFrameData.rotateDeg = left.rotateDeg + percent * (right.rotateDeg - left.rotateDeg);
            keyFrameData.scalePIP = left.scalePIP + percent * (right.scalePIP - left.scalePIP);
            // From here each field starts at left's copied value and adds its share of the change,
            // which equals the explicit form used for rotateDeg and scalePIP; e.g. centreX_Per
            // going 0.4 to 0.8 at percent 0.25 gives 0.5.
            keyFrameData.centreX_Per +=
                    percent * (right.centreX_Per - left.centreX_Per);
            keyFrameData.centreY_Per +=
                    percent * (right.centreY_Per - left.centreY_Per);
            keyFrameData.transform_clip_left +=
                    percent * (right.transform_clip_left - left.transform_clip_left);
            keyFrameData.transform_clip_top +=
                    percent * (right.transform_clip_top - left.transform_clip_top);
            keyFrameData.transform_clip_right +=
                    percent * (right.transform_clip_right - left.transform_clip_right);
            keyFrameData.transform_clip_bottom +=
                    percent * (right.transform_clip_bottom - left.transform_clip_bottom);
            keyFrameData.transform_clip_center_x +=
                    percent * (right.transform_clip_center_x - left.transform_clip_center_x);
            keyFrameData.transform_clip_center_y +=
                    percent * (right.transform_clip_center_y - left.transform_clip_center_y);
            //比例转换参数
            keyFrameData.clipPointLeftTop_x +=
                    percent * (right.clipPointLeftTop_x - left.clipPointLeftTop_x);
            keyFrameData.clipPointLeftTop_y +=
                    percent * (right.clipPointLeftTop_y - left.clipPointLeftTop_y);
            keyFrameData.clipPointRightTop_x +=
                    percent * (right.clipPointRightTop_x - left.clipPointRightTop_x);
            keyFrameData.clipPointRightTop_y +=
                    percent * (right.clipPointRightTop_y - left.clipPointRightTop_y);
            keyFrameData.clipPointLeftBottom_x +=
                    percent * (right.clipPointLeftBottom_x - left.clipPointLeftBottom_x);
            keyFrameData.clipPointLeftBottom_y +=
                    percent * (right.clipPointLeftBottom_y - left.clipPointLeftBottom_y);
            keyFrameData.clipPointRightBottom_x +=
                    percent * (right.clipPointRightBottom_x - left.clipPointRightBottom_x);
            keyFrameData.clipPointRightBottom_y +=
                    percent * (right.clipPointRightBottom_y - left.clipPointRightBottom_y);
            keyFrameData.clipWidth +=
                    percent * (right.clipWidth - left.clipWidth);
            keyFrameData.clipHeight +=
                    percent * (right.clipHeight - left.clipHeight);
            keyFrameData.transform_clip_width_origin +=
                    percent * (right.transform_clip_width_origin - left.transform_clip_width_origin);
            keyFrameData.transform_clip_height_origin +=
                    percent * (right.transform_clip_height_origin - left.transform_clip_height_origin);
            Log.d("keyFrame", "setData= " + keyFrameData.toString());
            return keyFrameData;
        }
        // A null neighbour yields null rather than a fallback to the other frame.
        return null;
    }


    /**
     * Rewrites the normalized fields in place for a new frame size, keeping each point's pixel
     * offset from the crop centre while the crop centre stays at the same fraction. Target width
     * and height must be non-zero, as results are divided by them; the crop edges, rotateDeg and
     * lTimeStart are left as they are.
     */
    public void deal_KeyFrames_ratio(float origin_width, float origin_height, float terget_width, float terget_height) {
        //和终点宽高相关的 除以终点宽高
        //比例转换参数 为编辑界面专用（横竖旋转）
        float origin_centre_x = transform_clip_center_x * origin_width;
        float origin_centre_y = transform_clip_center_y * origin_height;
        // The same crop-centre fraction gives the anchor in origin pixels and in target pixels;
        // centre 0.5 with origin width 1000 and target width 500 gives 500 and 250.
        float terget_centre_x = transform_clip_center_x * terget_width;
        float terget_centre_y = transform_clip_center_y * terget_height;
        // Each corner becomes origin pixels, is shifted from the origin anchor to the target
        // anchor and renormalized: with the numbers above, x 0.3 gives 300, then 300-500+250=50,
        // then 50/500=0.1.
        clipPointLeftTop_x = (clipPointLeftTop_x * origin_width - origin_centre_x + terget_centre_x) / terget_width;
        clipPointLeftTop_y = (clipPointLeftTop_y * origin_height - origin_centre_y + terget_centre_y) / terget_height;
        clipPointRightTop_x = (clipPointRightTop_x * origin_width - origin_centre_x + terget_centre_x) / terget_width;
        clipPointRightTop_y = (clipPointRightTop_y * origin_height - origin_centre_y + terget_centre_y) / terget_height;
        clipPointLeftBottom_x = (clipPointLeftBottom_x * origin_width - origin_centre_x + terget_centre_x) / terget_width;
        clipPointLeftBottom_y = (clipPointLeftBottom_y * origin_height - origin_centre_y + terget_centre_y) / terget_height;
        clipPointRightBottom_x = (clipPointRightBottom_x * origin_width - origin_centre_x + terget_centre_x) / terget_width;
        clipPointRightBottom_y = (clipPointRightBottom_y * origin_height - origin_centre_y + terget_centre_y) / terget_height;
        // Sizes have no anchor, so they are only rescaled by the width or height ratio: clipWidth
        // 0.4 with widths 1000 to 500 becomes 0.8.
        clipWidth = clipWidth * origin_width / terget_width;
        clipHeight = clipHeight * origin_height / terget_height;
        // These two must be converted before tempScale is computed below, which reads their new
        // values.
        transform_clip_width_origin = transform_clip_width_origin * origin_width / terget_width;
        transform_clip_height_origin = transform_clip_height_origin * origin_height / terget_height;
        //更新中心点和缩放值
        float pip_center_x = centreX_Per * origin_width;
        float pip_center_y = centreY_Per * origin_height;

        // The sticker centre keeps its pixel offset from the crop anchor: centreX_Per 0.6 gives
        // 600, 100 right of 500, so 250+100=350 and 350/500=0.7.
        float tempx = terget_centre_x + (pip_center_x - origin_centre_x);
        float tempy = terget_centre_y + (pip_center_y - origin_centre_y);

        float tempScale = 1.0f;
        float displayRatio = terget_width / terget_height;
        float autoCropRatio = transform_clip_width_origin * terget_width / (transform_clip_height_origin * terget_height);
        // The target sizes cancel, so the test reduces to 1 > width_origin/height_origin; for
        // positive sizes tempScale becomes the larger of the converted origin width and height,
        // e.g. 0.8 and 0.6 give 0.8.
        if (displayRatio > autoCropRatio) {
            tempScale = (transform_clip_height_origin * terget_height) / terget_height;
        } else {
            tempScale = (transform_clip_width_origin * terget_width) / terget_width;
        }
        //updateX
        centreX_Per = tempx / terget_width;
        //updateY
        centreY_Per = tempy / terget_height;

        //缩放值
        scalePIP = tempScale;
        // The long message is only built when CourseLogger.logDisabled is false; otherwise an
        // empty string is passed.
        CourseLogger.i(CourseLogger.logDisabled ? "" : "190527v-KeyFrameData-deal_KeyFrames_ratio-b" +
                "\n-mMediaData.transform_clip_left->" + transform_clip_left +
                "\n-mMediaData.transform_clip_top->" + transform_clip_top +
                "\n-mMediaData.transform_clip_right->" + transform_clip_right +
                "\n-mMediaData.transform_clip_bottom->" + transform_clip_bottom +
                "\n-mMediaData.transform_clip_center_x->" + transform_clip_center_x +
                "\n-mMediaData.transform_clip_center_y->" + transform_clip_center_y +
                "\n-mMediaData.clipPointLeftTop_x->" + clipPointLeftTop_x +
                "\n-mMediaData.clipPointLeftTop_y->" + clipPointLeftTop_y +
                "\n-mMediaData.clipPointRightTop_x->" + clipPointRightTop_x +
                "\n-mMediaData.clipPointRightTop_y->" + clipPointRightTop_y +
                "\n-mMediaData.clipPointRightBottom_x->" + clipPointRightBottom_x +
                "\n-mMediaData.clipPointRightBottom_y->" + clipPointRightBottom_y +
                "\n-mMediaData.clipPointLeftBottom_x->" + clipPointLeftBottom_x +
                "\n-mMediaData.clipPointLeftBottom_y->" + clipPointLeftBottom_y +
                "\n-mMediaData.clipWidth->" + clipWidth +
                "\n-mMediaData.clipHeight->" + clipHeight +
                "\n-mMediaData.transform_clip_width_origin->" + transform_clip_width_origin +
                "\n-mMediaData.transform_clip_height_origin->" + transform_clip_height_origin +
                "\n-mMediaData.scalePIP->" + scalePIP +
                "\n-mMediaData.centreX_Per->" + centreX_Per +
                "\n-mMediaData.centreY_Per->" + centreY_Per);
    }

    /**
     * Snapshots the sticker's current state as the keyframe at time now; sticker2 must be
     * non-null, rotation, scale and centre come through its getters, and the crop and corner
     * values are read from its public fields.
     */
    public void setData(long now, BaseSticker sticker2) {
        rotateDeg = sticker2.getRotateDeg();
        scalePIP = sticker2.getScalePIP();
        centreX_Per = sticker2.getCentreX_Per();
        centreY_Per = sticker2.getCentreY_Per();
        lTimeStart = now;
        transform_clip_left = sticker2.transform_clip_left;
        transform_clip_top = sticker2.transform_clip_top;
        transform_clip_right = sticker2.transform_clip_right;
        transform_clip_bottom = sticker2.transform_clip_bottom;
        transform_clip_center_x = sticker2.transform_clip_center_x;
        transform_clip_center_y = sticker2.transform_clip_center_y;
        //比例转换参数
        clipPointLeftTop_x = sticker2.clipPointLeftTop_x;
        clipPointLeftTop_y = sticker2.clipPointLeftTop_y;
        clipPointRightTop_x = sticker2.clipPointRightTop_x;
        clipPointRightTop_y = sticker2.clipPointRightTop_y;
        clipPointLeftBottom_x = sticker2.clipPointLeftBottom_x;
        clipPointLeftBottom_y = sticker2.clipPointLeftBottom_y;
        clipPointRightBottom_x = sticker2.clipPointRightBottom_x;
        clipPointRightBottom_y = sticker2.clipPointRightBottom_y;
        clipWidth = sticker2.clipWidth;
        clipHeight = sticker2.clipHeight;
        transform_clip_width_origin = sticker2.transform_clip_width_origin;
        transform_clip_height_origin = sticker2.transform_clip_height_origin;
        Log.d("keyFrame", "setData= " + toString());
    }
}
