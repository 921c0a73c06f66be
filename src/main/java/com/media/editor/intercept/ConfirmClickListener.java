/*
 * Handles the confirm button: after logging a tracking event, it writes each changed clip back to
 * the edit timeline, snapping its duration to whole 40 ms steps, then clears the selection,
 * refreshes the timeline, pauses playback and closes the fragment.
 */
package com.media.editor.intercept;

import android.view.View;

import com.media.editor.fragment.BaseFragment;
import com.media.editor.helper.EventTracker;
import com.media.editor.uiInterface.MediaData;

class ConfirmClickListener implements View.OnClickListener {
    private final Fragment_Intercept fragment;

    ConfirmClickListener(Fragment_Intercept intercept) {
        this.fragment = intercept;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getContext() != null) {
            EventTracker.onEvent(fragment.getContext(), "qhme_video_time_edit_confirm");
        }
        if (fragment.fragmentEdit != null && fragment.fragmentEdit.getFrameSlide() != null) {
            // clipList and originalClipList are read by the same index, so originalClipList must
            // hold at least as many entries as clipList.
            for (int i = 0; i < fragment.clipList.size(); i++) {
                fragment.ensureMinDuration(fragment.clipList.get(i));
                // Only clips whose begin or end moved are cropped; ensureMinDuration runs first
                // and may itself change the times compared here.
                if (fragment.originalClipList.get(i).beginTime != fragment.clipList.get(i).beginTime || fragment.originalClipList.get(i).endTime != fragment.clipList.get(i).endTime) {
                    // 时长对齐到40ms的整数倍，余数>=20时进位
                    int remainder = (int) ((fragment.clipList.get(i).endTime - fragment.clipList.get(i).beginTime) % 40L);
                    if (remainder == 0) {
                        fragment.fragmentEdit.getFrameSlide().cropClip2(i, fragment.clipList.get(i).beginTime, fragment.clipList.get(i).endTime);
                    } else {
                        // Example: a 1234 ms span gives remainder 34 and 30 steps, rounded up to
                        // 31, so the end becomes begin + 1240; a 1210 ms span keeps 30 steps and
                        // ends at begin + 1200.
                        int slides = (int) ((fragment.clipList.get(i).endTime - fragment.clipList.get(i).beginTime) / 40L);
                        if (remainder >= 20) {
                            slides++;
                        }
                        fragment.clipList.get(i).endTime = fragment.clipList.get(i).beginTime + (slides * 40);
                        fragment.fragmentEdit.getFrameSlide().cropClip2(i, fragment.clipList.get(i).beginTime, fragment.clipList.get(i).endTime);
                    }
                }
            }
            // A failure clearing the selection is only logged, so the timeline is still refreshed
            // and the fragment closed.
            try {
                fragment.fragmentEdit.getFrameSlide().frameSlideView.getDataController().setSelectedIndex(-1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            fragment.fragmentEdit.getFrameSlide().refreshTimeline();
            fragment.fragmentEdit.getFrameSlide().invalidateAllViews();
        }
        fragment.pausePlayer();
        BaseFragment.removeFragment(fragment);
    }
}
