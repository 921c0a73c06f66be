/*
 * Rescales a sticker's timing by the factor speed / speedTimes. adjustStickerTiming takes the
 * sticker's offset inside its bound main clip and scales it along with the clip's own binding
 * offset. It then writes new binding times and a new play offset. Depending on the concrete
 * sticker type, it also moves the timeline start and end and asks editor_context to refresh the
 * matching PIP, audio or effect entry. Types matching no branch get new binding times and play
 * offset only.
 */
package com.media.editor.material.color;

import com.media.editor.fragment.Fragment_FrameSlide;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.audio.record.RecordBean;
import com.media.editor.material.audio.sound.SoundBean;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.BothAudioSticker;
import com.media.editor.video.data.DynamicPipSticker;
import com.media.editor.video.data.EffectSticker;
import com.media.editor.video.data.PIPVideoSticker;
import com.media.editor.video.data.SubtitleSticker;
import com.media.editor.video.data.XunfeiSubtitleSticker;

import common.logger.Logger2;

public class StickerTimeScaler {

    /**
     * Multiplies by speed / speedTimes and truncates toward zero, e.g. speed 1, speedTimes 2 and
     * time 3000 give 1500.
     */
    public static long scaleTime(double speed, double speedTimes, long time) {
        double ratio = speed / speedTimes;
        return (long) (time * ratio);
    }

    /**
     * 调整 sticker 时间：按 speed / speedTimes 的比例缩放绑定时间与时间轴上的时间
     *
     * @param baseSticker    当前要处理的 sticker 对象
     * @param speed          缩放比例的分子
     * @param speedTimes     缩放比例的分母，音频类 sticker 会把它写入 dbSpeed
     */
    public static void adjustStickerTiming(BothAudioSticker baseSticker, double speed, double speedTimes) {
        // Null stickers and BaseAudioBean instances are left untouched.
        if (baseSticker != null && !(baseSticker instanceof BaseAudioBean)) {
            long selfStartTime = baseSticker.getBinding_self_startTime_to_md();
            long mdStartTime = baseSticker.getBinding_md_startTime_to_axis();
            long mdBindingMDTime = baseSticker.getBinding_md_startTime_to_md();
            // This is the sticker's start relative to the bound clip's start, and the end keeps
            // the current timeline length. E.g. self start 5000, clip binding 1000 and length 2000
            // give 4000 to 6000.
            long startTime = selfStartTime - mdBindingMDTime;
            long endTime = startTime + (baseSticker.getEndTime() - baseSticker.getStartTime());
            long newstartTime = scaleTime(speed, speedTimes, startTime);
            long newendTime = scaleTime(speed, speedTimes, endTime);

            // The clip's binding offset is scaled too, so the new self start is the scaled
            // relative start plus the scaled offset. With ratio 0.5 the example becomes 2000 to
            // 3000 relative, offset 500, and self times 2500 to 3500.
            long newselfStarTime = newstartTime + scaleTime(speed, speedTimes, mdBindingMDTime);
            long newselfEndTime = newselfStarTime + (newendTime - newstartTime);
            // These lines only log inputs and intermediate values and do not affect the result.
            Logger2.e("mtest", "selfStartTimeToMd: " + selfStartTime);
            Logger2.e("mtest", "mdStartTimeToAxis: " + mdStartTime);
            Logger2.e("mtest", "mdStartTimeToMd: " + mdBindingMDTime);
            Logger2.e("mtest", "startTimeRelativeMD: " + startTime);

            Logger2.e("mtest", "endTimeRelativeMD: " + endTime);

            Logger2.e("mtest", "newStartTimeRelativeMD: " + newstartTime);
            Logger2.e("mtest", "newEndTimeRelativeMD: " + newendTime);


            Logger2.e("mtest", "newSelfStartTimeToMd: " + newselfStarTime);
            Logger2.e("mtest", "newSelfEndTimeToMd: " + newselfEndTime);

            Logger2.e("mtest", "baseSticker.getStartTime(): " + baseSticker.getStartTime());
            Logger2.e("mtest", "baseSticker.getEndTime(): " + baseSticker.getEndTime());

            baseSticker.setBinding_self_startTime_to_md(newselfStarTime);
            baseSticker.setBinding_self_endTime_to_md(newselfEndTime);

            // The axis start adds the unscaled clip axis start to the scaled relative start, so a
            // clip at 10000 puts the example sticker at 12000 to 13000.
            long newStartTimeInAxis = newstartTime + mdStartTime;
            long newEndTimeInAxis = newStartTimeInAxis + (newselfEndTime - newselfStarTime);

            Logger2.e("mtest", "newStartTimeInAxis: " + newStartTimeInAxis);
            Logger2.e("mtest", "newEndTimeInAxis: " + newEndTimeInAxis);


            long playOffsetTime = baseSticker.getPlayOffsetTime();
            // Uses the same ratio as scaleTime; the result is stored only on BaseSticker
            // instances.
            long newplayOffsetTime = (long) ((speed / speedTimes) * playOffsetTime);
            Logger2.e("mtest", "playOffsetTime: " + playOffsetTime);
            Logger2.e("mtest", "newPlayOffsetTime: " + newplayOffsetTime);
            if (baseSticker instanceof BaseSticker) {
                ((BaseSticker) baseSticker).setPlayOffsetTime(newplayOffsetTime);
            }

            // XunfeiSubtitleSticker is kept out of this branch and gets new axis times only if it
            // matches one of the later types.
            if (baseSticker instanceof SubtitleSticker && !(baseSticker instanceof XunfeiSubtitleSticker)) {
                baseSticker.setStartTime(newStartTimeInAxis);
                baseSticker.setEndTime(newEndTimeInAxis);
            } else if (baseSticker instanceof DynamicPipSticker) {
                baseSticker.setStartTime(newStartTimeInAxis);
                baseSticker.setEndTime(newEndTimeInAxis);
                // Axis times are set before this refresh so editor_context sees the new range.
                editor_context.getInstance().updatePipSticker((PIPVideoSticker) baseSticker);
            } else if (baseSticker instanceof PIPVideoSticker) {
                baseSticker.setStartTime(newStartTimeInAxis);
                baseSticker.setEndTime(newEndTimeInAxis);
                editor_context.getInstance().updatePipSticker((PIPVideoSticker) baseSticker);
            } else if (baseSticker instanceof SoundBean || baseSticker instanceof RecordBean) {
                BaseAudioBean audioBean = (BaseAudioBean) baseSticker;
                // Audio stickers also store speedTimes as dbSpeed before the refresh.
                audioBean.dbSpeed =  speedTimes;
                baseSticker.setStartTime(newStartTimeInAxis);
                baseSticker.setEndTime(newEndTimeInAxis);
                editor_context.getInstance().updateAudioBean(audioBean, false);
            } else if (baseSticker instanceof EffectSticker) {
                baseSticker.setStartTime(newStartTimeInAxis);
                baseSticker.setEndTime(newEndTimeInAxis);
                editor_context.getInstance().updateEffectSticker((Fragment_FrameSlide) null, (EffectSticker) baseSticker);

            }
        }
    }
}
