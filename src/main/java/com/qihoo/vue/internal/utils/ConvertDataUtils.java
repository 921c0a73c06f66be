/*
 * Static helpers that turn clip and video settings into strings and frame counts. They build
 * volume-envelope strings with fade-in and fade-out ramps, percentage offset and size strings from
 * rectangles and videos, and frame/time conversions through QhElement. buildVolumeLevel fits a
 * clip's fade lengths into its span, then hands them to buildVolumeLevel_SlowTmie, which writes
 * the envelope. getPlaylistPosition walks a clip group to find where a clip starts in frames. No
 * state is kept between calls.
 */
package com.qihoo.vue.internal.utils;

import android.graphics.RectF;
import android.text.TextUtils;

import com.qihoo.vue.configs.QhClip;
import com.qihoo.vue.configs.QhClipGroup;
import com.qihoo.vue.configs.QhElement;
import com.qihoo.vue.configs.QhVideo;

public class ConvertDataUtils {
    /*****************************************美颜参数*******************暂时没用************/
    private static final boolean HAVE_FACE_BEAUTY = false;//美颜效果


    private static String TAG = "ConvertDataUtils";
    public static boolean inflexion_mark = true;
    /**
     * Sentinel default used for the corner and size entries of transform_params_default.
     */
    public static float transform_params_clip_defaul = -100000f;
    /**
     * Parallel to transform_params_default: the name at index i pairs with the default at the same
     * index. Both hold 18 entries, so an entry added to one must be added to the other at the same
     * position.
     */
    public static final String[] transform_params = {
        "transform_clip_left",
        "transform_clip_top",
        "transform_clip_right",
        "transform_clip_bottom",
        "transform_clip_center_x",
        "transform_clip_center_y",
        "transform_clip_leftTop_x",
        "transform_clip_leftTop_y",
        "transform_clip_rightTop_x",
        "transform_clip_rightTop_y",
        "transform_clip_leftBottom_x",
        "transform_clip_leftBottom_y",
        "transform_clip_rightBottom_x",
        "transform_clip_rightBottom_y",
        "transform_clip_width",
        "transform_clip_height",
        "transform_clip_width_origin",
        "transform_clip_height_origin",
    };

    public static final float[] transform_params_default = {
        0f,//左 默认为0
        0f,//上 默认为0
        0f,//右 默认为0
        0f,//下 默认为0
        0.5f,//中心点x 默认为center 0.5
        0.5f,//中心点y 默认为center 0.5
        transform_params_clip_defaul,//本身左上x默认为-100000
        transform_params_clip_defaul,//本身左上y默认为-100000
        transform_params_clip_defaul,//本身右上x默认为-100000
        transform_params_clip_defaul,//本身右上y默认为-100000
        transform_params_clip_defaul,//本身左下x默认为-100000
        transform_params_clip_defaul,//本身左下y默认为-100000
        transform_params_clip_defaul,//本身右下x默认为-100000
        transform_params_clip_defaul,//本身右下y默认为-100000
        transform_params_clip_defaul,//本身宽度图片宽
        transform_params_clip_defaul,//本身高度图片高
        transform_params_clip_defaul,//本身原始宽度图片宽
        transform_params_clip_defaul,//本身原始高度图片高
    };

    /**
     * Converts the fade lengths from frames to milliseconds (×40, so 25 becomes 1000). It shrinks
     * them when together they overrun the span out() − in(), then converts them back to frames for
     * the envelope.
     */
    public static String buildVolumeLevel(QhClip clip) {
        long clipStart = clip.in();
        long clipStop = clip.out();
        //1.lego 音乐淡入淡出参数是frame，转换为毫秒ms fixme pp 音乐淡入淡出参数是毫秒ms
        int fadeIn = (int)((float)clip.getFadeInTime() * 1000 / 25f);
        int fadeOut = (int)((float)clip.getFadeOutTime() * 1000 / 25f);
        long offsetInPoint = clip.getFadeStartTime();
        long offsetOutPoint = clip.getFadeEndTime();


        long offset = (clipStop - clipStart);
        long MARGIN = 80;
        long fadeInPoint = fadeIn;
        long fadeOutPoint = fadeOut;
        // Trimming runs only when the fades exceed the span by more than the 80 margin. For
        // example, a span of 1500 with two fades of 1000 gives 2000 − 80 − 1500 = 420, so trimming
        // runs.
        long extraTime = fadeInPoint + fadeOutPoint - MARGIN - offset;
        if (extraTime > 0) {
            boolean useFadeIn = false;
            // A fade start later than in() means that part of the fade-in lies before the start,
            // so the gap is cut from the fade-in and that side is marked as trimmable. The
            // fade-end check below mirrors this for the fade-out.
            if (offsetInPoint > clipStart) {
                fadeInPoint -= (offsetInPoint - clipStart);
                if (fadeInPoint < 0) fadeInPoint = 0;
                useFadeIn = true;
            }
            boolean useFadeOut = false;
            if (offsetOutPoint < clipStop) {
                fadeOutPoint -= (clipStop - offsetOutPoint);
                if (fadeOutPoint < 0) fadeOutPoint = 0;
                useFadeOut = true;
            }
            long extraTimeExt = fadeInPoint + fadeOutPoint - offset;
            // A second check without the margin: any overlap left is taken from the marked side or
            // sides. With neither side marked, the lengths stay as they are. Example: a fade start
            // 300 after in 0 leaves a fade-in of 700, and 700 + 1000 − 1500 = 200 is taken from
            // it, giving 500.
            if (extraTimeExt > 0) {
                if (useFadeIn && !useFadeOut) {
                    fadeInPoint -= extraTimeExt;
                    if (fadeInPoint < 0) {
                        // A negative fade-in carries its shortfall over to the fade-out; both are
                        // clamped to zero below.
                        fadeOutPoint += fadeInPoint;
                    }
                } else if (!useFadeIn && useFadeOut) {
                    fadeOutPoint -= extraTimeExt;
                    if (fadeOutPoint < 0) {
                        fadeInPoint += fadeOutPoint;
                    }
                } else if (useFadeIn && useFadeOut) {
                    // Split with integer division, so an odd overlap such as 201 removes 100 from
                    // each side and leaves 1.
                    extraTimeExt = extraTimeExt / 2;
                    fadeInPoint -= extraTimeExt;
                    fadeOutPoint -= extraTimeExt;
                }
            }

            if (fadeInPoint < 0) fadeInPoint = 0;
            if (fadeOutPoint < 0) fadeOutPoint = 0;
        }
        // Back to frames at 25 per second, truncated: 500 becomes 12. A result of 0 is raised to 1
        // on the next line.
        fadeIn = (int) ((float) fadeInPoint / 1000 * 25);//pp-> fadein单位是ms，lego-->frame
        fadeIn = fadeIn <= 0 ? 1 : fadeIn;//1.fix bug 容错不能为0.
        fadeOut = (int) ((float) fadeOutPoint / 1000 * 25);//pp-> fadein单位是ms，lego-->frame
        fadeOut = fadeOut <= 0 ? 1 : fadeOut;
        // Passes playLength() as the envelope length, together with the fade counts in frames.
        return buildVolumeLevel_SlowTmie(clip.getVolume(), clip.in(), clip.playLength(), clip.getEaseIn(), fadeIn, clip.getEaseOut(), fadeOut);
    }


    /**
     * Writes a volume envelope in positions relative to the clip start. "pos=value" sets a point,
     * "pos~=value" ramps to it, and segments are joined by ";". "pos|=value" is the flat case,
     * written when no ramp is.
     */
    private static String buildVolumeLevel_SlowTmie(int baseVolume, long in, long out,
        boolean fireIn, int fadeInPoint,
        boolean fireOut, int fadeOutPoint) {
        double MIN_VOLUME = -25;
        double MAX_VOLUME = 0;
        // Maps volume 0..100 onto −25..+1 and clamps the top to 0: 100 gives 1 then 0, 50 gives
        // −12, and 0 gives −25.
        double level = MIN_VOLUME + (baseVolume / 100f * 26.0);
        level = Math.max(MIN_VOLUME, Math.min(level, MAX_VOLUME));

        // positions are relative to the clip start
        long fadeInStart = 0;
        long fadeInStop = fadeInPoint + fadeInStart - 1;
        long fadeOutStart = out + fadeInStart - fadeOutPoint - 1;
        long fadeOutStop = out - 1;
        long remain = out;
        if (fireIn) {
            remain -= fadeInPoint;
        }
        long remainAfterFadeIn = remain;
        if (fireOut) {
            remain -= fadeOutPoint;
        }
        StringBuffer sb = new StringBuffer();
        // A ramp is written only if the length left after subtracting it stays positive. The
        // fade-out also needs room after the fade-in has been taken.
        if (remainAfterFadeIn > 0 && fireIn) {
            sb.append(String.format("%d=%d;%d~=%d", fadeInStart, (int) MIN_VOLUME,
                fadeInStop, (int) level));
        }
        if (remain > 0 && fireOut) {
            if (sb.length() != 0) {
                sb.append(";");
            } else {
                // With no fade-in written, a start point at full level comes first, so the
                // fade-out ramp has a level to start from.
                sb.append(String.format("%d=%d;", fadeInStart, (int) level));
            }
            // With out 250, both fades 25 and level 0, the result is "0=-25;24~=0;224=0;249~=-25".
            sb.append(String.format("%d=%d;%d~=%d", fadeOutStart, (int) level, fadeOutStop,
                (int) MIN_VOLUME));
        }
        if (sb.length() == 0) {
            sb.append(String.format("%d|=%d", fadeInStart, (int) level));
        }
        return sb.toString();
    }

    /**
     * Same envelope layout as buildVolumeLevel_SlowTmie, with both fade lengths fixed at 25.
     */
    public static String buildVolumeLevel__old(int baseVolume, long in, long out, boolean fireIn,
        boolean fireOut) {
        double MIN_VOLUME = -25;
        double MAX_VOLUME = 0;
        double level = MIN_VOLUME + (baseVolume / 100f * 26.0);
        level = Math.max(MIN_VOLUME, Math.min(level, MAX_VOLUME));

        long fadeInStartF = 0;
        long fadeInStopF = 25 + fadeInStartF - 1;
        long fadeOutStartF = out + fadeInStartF - 25 - 1;
        long fadeOutStopF = out - 1;
        long remain = out;
        if (fireIn) {
            remain -= 25;
        }
        long remainAfterFadeIn = remain;
        if (fireOut) {
            remain -= 25;
        }
        StringBuffer sb = new StringBuffer();
        if (remainAfterFadeIn > 0 && fireIn) {
            sb.append(String.format("%d=%d;%d~=%d", fadeInStartF, (int) MIN_VOLUME, fadeInStopF,
                (int) level));
        }
        if (remain > 0 && fireOut) {
            if (sb.length() != 0) {
                sb.append(";");
            } else {
                sb.append(String.format("%d=%d;", fadeInStartF, (int) level));
            }
            sb.append(String.format("%d=%d;%d~=%d", fadeOutStartF, (int) level, fadeOutStopF,
                (int) MIN_VOLUME));
        }
        if (sb.length() == 0) {
            sb.append(String.format("%d|=%d", fadeInStartF, (int) level));
        }
        return sb.toString();
    }


    /**
     * Passes the clip's fade times straight through, without the conversion, fitting or minimum of
     * 1 that buildVolumeLevel applies.
     */
    public static String buildVolumeLevel__pp(QhClip clip) {
        return buildVolumeLevel_SlowTmie(clip.getVolume(), clip.in(), clip.playLength(), clip.getEaseIn(), clip.getFadeInTime(), clip.getEaseOut(), clip.getFadeOutTime());
    }


    /**
     * Both conversions use QhElement.FPS; the frame index is narrowed to int.
     */
    public static int convertFrameIndex(long timestamp) {
        double FPS = QhElement.FPS;
        return (int) QhElement.ms_to_frame(timestamp, FPS);
    }

    public static long convertTimeStamp(int frameIndex) {
        double FPS = QhElement.FPS;
        return QhElement.frame_to_ms(frameIndex, FPS);
    }

    /**
     * Formats "left%/top%:width%xheight%" with fractions scaled to percent. Width and height use
     * absolute differences, so a rect with right < left still gives a positive size. For example,
     * left 0.1 and right 0.6 give 10 and 50 before QhElement.doubleValue formats them.
     */
    public static String convertOffset(RectF rectF) {
        float width = Math.abs(rectF.right - rectF.left) * 100;
        float height = Math.abs(rectF.bottom - rectF.top) * 100;
        StringBuffer sb = new StringBuffer();
        sb.append(QhElement.doubleValue(rectF.left * 100f)).append("%/");
        sb.append(QhElement.doubleValue(rectF.top * 100f)).append("%:");
        sb.append(QhElement.doubleValue(width)).append("%x");
        sb.append(QhElement.doubleValue(height)).append("%");
        return sb.toString();
    }

    /**
     * 过去的convertOffset入口是leftx,topy：widthx,heighty
     * 但是现在需求是入口是：leftx,topy：rightx,bottomy
     *
     * @param rectF 入口是left,top,right,bottom
     */
    public static String convertOffsetP2P(RectF rectF) {
        float width = Math.abs(rectF.right - rectF.left) * 100;
        float height = Math.abs(rectF.bottom - rectF.top) * 100;
        StringBuffer sb = new StringBuffer();
        // Same layout as convertOffset, but the last two fields are right and bottom in percent
        // instead of width and height.
        sb.append(QhElement.doubleValue(rectF.left * 100f)).append("%/");
        sb.append(QhElement.doubleValue(rectF.top * 100f)).append("%:");
        sb.append(QhElement.doubleValue(rectF.right * 100f)).append("%x");
        sb.append(QhElement.doubleValue(rectF.bottom * 100f)).append("%");
        return sb.toString();
    }


    public static String convertData(QhVideo qhVideo) {
        // Rounds each fraction to one decimal place of percent: 0.12345 × 1000 = 123.45, which
        // rounds to 123, and dividing by 10 gives 12.3.
        float centerX = Math.round(qhVideo.getCentreX_Per() * 1000) / (float) 10;
        float centerY = Math.round(qhVideo.getCentreY_Per() * 1000) / (float) 10;
        float width = Math.round(qhVideo.getScale_w() * 1000) / (float) 10;
        float height = Math.round(qhVideo.getScale_h() * 1000) / (float) 10;
        StringBuffer sb = new StringBuffer();
        sb.append(centerX).append("%/");
        sb.append(centerY).append("%:");
        sb.append(width).append("%x");
        sb.append(height).append("%");
        return sb.toString();
    }

    /**
     * Returns lastClip's start frame, found by id, as the sum of the frame lengths of the QhVideo
     * entries before it, minus its own transition frames if it has a transition. For example,
     * earlier videos of 50 and 75 frames and a 10-frame transition give 115. With no matching id,
     * the sum over all videos is returned.
     */
    public static int getPlaylistPosition(QhClipGroup clipGroup, QhClip lastClip) {
        int length = clipGroup.size();
        int total = 0;
        for (int i = 0; i < length; i++) {
            // A pixelation lastClip gives 0; group entries that are not QhVideo are skipped.
            if (!lastClip.isPixelation() && clipGroup.get(i) instanceof QhVideo) {
                QhVideo s = (QhVideo) clipGroup.get(i);
                if (TextUtils.equals(s.getId(), lastClip.getId())) {
                    if (s.isExistTransition()) {
                        int DURATION_TRANSITION_FRAME = s.getFrameTransition();
                        total = total - DURATION_TRANSITION_FRAME;
                    }
                    return total;
                } else {
                    // Each earlier duration is converted to frames, and the running total is
                    // truncated to int.
                    total = (int) (total + QhElement.ms_to_frame(s.getDuration(), QhElement.FPS));
                }
            }
        }
        return total;
    }


}
