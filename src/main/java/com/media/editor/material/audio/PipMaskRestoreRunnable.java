/*
 * Shows the mask layout again and redraws its mask. A sticker with mask keyframes is first moved
 * to the data for the current playhead. Mask editing is then marked enabled.
 */
package com.media.editor.material.audio;

import android.view.View;

import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.data.MaskKeyFrameData;
import com.media.editor.video.data.PIPVideoSticker;

class PipMaskRestoreRunnable implements Runnable {
    final PipMaskFragment fragment;

    PipMaskRestoreRunnable(PipMaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            if (fragment.maskLayout != null) {
                fragment.maskLayout.setVisibility(View.VISIBLE);
                // Only picture-in-picture stickers with mask keyframes are repositioned; others
                // keep their position and just redraw.
                if (fragment.currentSticker != null && fragment.currentSticker instanceof PIPVideoSticker && ((PIPVideoSticker) fragment.currentSticker).hasMaskKeyFrame()) {
                    // 有关键帧数据
                    long currentTime = PlayerLayoutControler.getInstance().getCurrentTime() - fragment.currentSticker.getStartTime();
                    // Time is relative to the sticker: a playhead at 8000 ms and a start at 3000
                    // ms look up data at 5000 ms.
                    MaskKeyFrameData data = ((PIPVideoSticker) fragment.currentSticker).getTempMaskKeyFrameDataByTime(currentTime);
                    ((PIPVideoSticker) fragment.currentSticker).setPositionByMaskKeyFrameData(data);
                    fragment.maskLayout.showMaskState(fragment.mContext);
                } else {
                    fragment.maskLayout.showMaskState(fragment.mContext);
                }
            }
            // Set only after the restore steps finish without throwing; an exception leaves maskEditEnabled
            // unchanged.
            fragment.maskEditEnabled = true;
        } catch (Exception e) {
            // Exceptions are printed and not rethrown, so a failed restore just leaves the flag as
            // it was.
            e.printStackTrace();
        }
    }
}
