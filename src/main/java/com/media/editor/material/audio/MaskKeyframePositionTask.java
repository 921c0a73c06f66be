/*
 * Moves the current picture-in-picture sticker to the mask keyframe data for one time, then
 * redraws the mask overlay from the fragment's context.
 */
package com.media.editor.material.audio;

import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.data.MaskKeyFrameData;
import com.media.editor.video.data.PIPVideoSticker;

/**
 * 维护关键帧位置
 */
class MaskKeyframePositionTask implements Runnable {
    final PipMaskFragment fragment;
    final long[] keyTimes;

    MaskKeyframePositionTask(PipMaskFragment fragment, long[] keyTimes) {
        this.fragment = fragment;
        this.keyTimes = keyTimes;
    }

    @Override
    public void run() {
        // Does nothing until both the sticker and the mask layout exist.
        if (fragment.currentSticker != null && fragment.maskLayout != null) {
            // Playhead time made relative to the sticker, so 5000 ms on the timeline with a
            // sticker starting at 2000 ms gives 3000.
            long currentTime = PlayerLayoutControler.getInstance().getCurrentTime() - fragment.currentSticker.getStartTime();
            long time = currentTime;
            if (keyTimes != null && keyTimes.length > 0) {
                // When key times are supplied, the first one is used instead of the playhead; a
                // null or empty array falls back to the relative playhead time.
                time = keyTimes[0];
            }
            MaskKeyFrameData data = ((PIPVideoSticker) fragment.currentSticker).getTempMaskKeyFrameDataByTime(time);
            ((PIPVideoSticker) fragment.currentSticker).setPositionByMaskKeyFrameData(data);
            fragment.maskLayout.showMaskState(fragment.mContext);
        }
    }
}
