package com.media.editor.material.audio;

import android.view.View;

import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.data.MaskKeyFrameData;
import com.media.editor.video.data.PIPVideoSticker;

/**
 * Shows the mask layout again and restores the mask position for the current playhead.
 */
class PipMaskRestoreRunnable implements Runnable {
    final PipMaskFragment fragment;

    PipMaskRestoreRunnable(PipMaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            if (fragment.maskFrameLayout != null) {
                fragment.maskFrameLayout.setVisibility(View.VISIBLE);
                // With mask keyframes, the sticker is first moved to the interpolated state at the
                // current time; without them, only the stored mask state is drawn.
                if (fragment.sticker != null && fragment.sticker instanceof PIPVideoSticker && ((PIPVideoSticker) fragment.sticker).hasMaskKeyFrame()) {
                    // 有关键帧数据
                    long currentTime = PlayerLayoutControler.getInstance().getCurrentTime() - fragment.sticker.getStartTime();
                    MaskKeyFrameData data = ((PIPVideoSticker) fragment.sticker).getTempMaskKeyFrameDataByTime(currentTime);
                    ((PIPVideoSticker) fragment.sticker).setPositionByMaskKeyFrameData(data);
                    fragment.maskFrameLayout.showMaskState(fragment.mContext);
                } else {
                    fragment.maskFrameLayout.showMaskState(fragment.mContext);
                }
            }
            // Set only after the restore steps finish without throwing; an exception leaves ready
            // unchanged.
            fragment.ready = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
