/*
 * Stores one keyframe of a mask (anchor point, angle, band width, parallel distance, radius) plus
 * the sticker centre and rotation it was taken with, stamped with lTimeStart. setData snapshots
 * these from a BaseSticker at a given time, and getBetweenKeyFrame blends two stored frames
 * linearly for an in-between time, working on a copy so the stored frames stay unchanged.
 */
package com.media.editor.video.data;

import android.util.Log;

public class MaskKeyFrameData {
    public long lTimeStart = 0;
    public float mask_anchorx_now = 0.5f;
    public float mask_anchory_now = 0.5f;

    public float mask_theta_now = 0.0f;

    public float mask_bandwidth_now = 0.0f;
    public float mask_paralleldis_now = 0.0f;
    public float mask_radius_now = 0.0f;


    /**
     * The mask_to_* fields hold the sticker's own centre fractions and rotation at capture time,
     * not mask values; setData fills them from the sticker getters.
     */
    public float mask_to_centreX_Per = 0.0f;
    public float mask_to_centreY_Per = 0.0f;
    public float mask_to_rotateDeg = 0.0f;

    @Override
    public String toString() {
        return String.format(
                "mask_anchorx_now: %f  " +
                        "mask_anchory_now: %f  " +
                        "mask_theta_now: %f  " +
                        "mask_bandwidth_now: %f  " +
                        "lTimeStart: %d  " +
                        "mask_paralleldis_now: %f  " +
                        "mask_radius_now: %f  " +
                        "mask_to_centreX_Per: %f  " +
                        "mask_to_centreY_Per: %f" +
                        "  mask_to_rotateDeg: %f",
                mask_anchorx_now,
                mask_anchory_now,
                mask_theta_now,
                mask_bandwidth_now,
                lTimeStart,
                mask_paralleldis_now,
                mask_radius_now,
                mask_to_centreX_Per,
                mask_to_centreY_Per,
                mask_to_rotateDeg);
    }

    /**
     * Field-by-field duplicate; a field added to the class must also go into copy, toString and
     * setData.
     */
    public MaskKeyFrameData copy() {
        MaskKeyFrameData data = new MaskKeyFrameData();
        data.lTimeStart = lTimeStart;
        data.mask_anchorx_now = mask_anchorx_now;
        data.mask_anchory_now = mask_anchory_now;
        data.mask_theta_now = mask_theta_now;
        data.mask_bandwidth_now = mask_bandwidth_now;
        data.mask_paralleldis_now = mask_paralleldis_now;
        data.mask_radius_now = mask_radius_now;
        data.mask_to_centreX_Per = mask_to_centreX_Per;
        data.mask_to_centreY_Per = mask_to_centreY_Per;
        data.mask_to_rotateDeg = mask_to_rotateDeg;
        return data;
    }

    /**
     * Returns null when either frame is null. percent2 is the elapsed fraction of the gap and is
     * not clamped; frames at 0 and 2000 with previewLen 500 give 0.25, so a radius going 0.2 to
     * 0.6 becomes 0.3. The frames need different start times, as len is the divisor.
     */
    static public MaskKeyFrameData getBetweenKeyFrame(long previewLen, MaskKeyFrameData left, MaskKeyFrameData next) {
        if (left != null && next != null) {
            MaskKeyFrameData MaskKeyFrame = left.copy();
            long len = next.lTimeStart - left.lTimeStart;
            float percent2 = (float) (previewLen - left.lTimeStart) / (float) len;
            MaskKeyFrame.lTimeStart = previewLen;
            MaskKeyFrame.mask_anchorx_now += percent2 * (next.mask_anchorx_now - left.mask_anchorx_now);
            MaskKeyFrame.mask_anchory_now += percent2 * (next.mask_anchory_now - left.mask_anchory_now);
            // The angle is blended as a plain number, with no wrap-around between the two values.
            MaskKeyFrame.mask_theta_now += percent2 * (next.mask_theta_now - left.mask_theta_now);
            MaskKeyFrame.mask_bandwidth_now += percent2 * (next.mask_bandwidth_now - left.mask_bandwidth_now);
            MaskKeyFrame.mask_paralleldis_now += percent2 * (next.mask_paralleldis_now - left.mask_paralleldis_now);
            MaskKeyFrame.mask_radius_now += percent2 * (next.mask_radius_now - left.mask_radius_now);
            MaskKeyFrame.mask_to_centreX_Per += percent2 * (next.mask_to_centreX_Per - left.mask_to_centreX_Per);
            MaskKeyFrame.mask_to_centreY_Per += percent2 * (next.mask_to_centreY_Per - left.mask_to_centreY_Per);
            MaskKeyFrame.mask_to_rotateDeg += percent2 * (next.mask_to_rotateDeg - left.mask_to_rotateDeg);
            Log.d("MaskkeyFrame", "setData= " + MaskKeyFrame.toString());
            return MaskKeyFrame;
        }
        return null;
    }

    public void setData(long now, BaseSticker sticker2) {
        lTimeStart = now;
        mask_anchorx_now = sticker2.mask_anchorx_now;
        mask_anchory_now = sticker2.mask_anchory_now;
        mask_theta_now = sticker2.mask_theta_now;
        mask_bandwidth_now = sticker2.mask_bandwidth_now;
        mask_paralleldis_now = sticker2.mask_paralleldis_now;
        mask_radius_now = sticker2.mask_radius_now;
        mask_to_centreX_Per = sticker2.getCentreX_Per();
        mask_to_centreY_Per = sticker2.getCentreY_Per();
        mask_to_rotateDeg = sticker2.getRotateDeg();
        Log.d("MaskkeyFrame", "setData= " + toString());
    }
}
