/*
 * Commits the animation dialog's settings when the user confirms, then closes the dialog. Work
 * depends on the sticker's type: a picture-in-picture sticker is pushed to the editor, while a
 * subtitle sticker gets its start and end animation durations rescaled and the subtitle view
 * refreshed after dismissal. The dialog's confirmRunnable, seek-bar progress and pending-animation
 * flag are handled in a fixed order between the two prepareApply calls.
 */
package com.media.editor.material.fragment;

import android.view.View;

import com.media.editor.Course.SubtitleAnimaSet;
import com.media.editor.MediaApplication;
import com.media.editor.helper.EventTracker;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.video.data.PIPVideoSticker;
import com.media.editor.video.data.SubtitleSticker;

class AnimaDialogConfirmClickListener implements View.OnClickListener {
    final FragmentAnimaDialog dialog;

    AnimaDialogConfirmClickListener(FragmentAnimaDialog fragmentAnimaDialog) {
        this.dialog = fragmentAnimaDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.prepareApply();
        if (dialog.sticker instanceof PIPVideoSticker) {
            editor_context.getInstance().updatePipSticker((PIPVideoSticker) dialog.sticker, true);
        } else if (dialog.sticker instanceof SubtitleSticker) {
            // The start and end sets are each null-checked, so a subtitle with only one animation
            // still gets that one's duration set. For example, a clip_anmia_time of 0.5 becomes
            // 500.0.
            SubtitleAnimaSet subtitleAnimaSet = dialog.sticker.getStartSubtitleAnimaSet();
            if (subtitleAnimaSet != null) {
                subtitleAnimaSet.setDuration(dialog.sticker.clip_anmia_time * 1000.0f);
            }
            subtitleAnimaSet = dialog.sticker.getEndSubtitleAnimaSet();
            if (subtitleAnimaSet != null) {
                subtitleAnimaSet.setDuration(dialog.sticker.clip_anmia_time * 1000.0f);
            }
        }
        if (dialog.config.confirmRunnable != null) {
            dialog.config.confirmRunnable.run();
        }
        // The seek bar's progress is applied after the caller's confirmRunnable, then prepareApply
        // runs a second time on the updated state before resetState.
        dialog.applyProgress(dialog.seekBar.getSeekBarProgress());
        dialog.prepareApply();
        dialog.resetState();
        // The modified flag on the pending animation is cleared only when one exists.
        if (dialog.pendingAnima != null) {
            dialog.pendingAnima.modified = false;
        }
        dialog.dismiss();
        // The subtitle refresh comes after dismiss. A picture-in-picture sticker was already
        // updated above.
        if (dialog.sticker instanceof SubtitleSticker) {
            editor_context.getInstance().refreshSubtitle(true);
        }
        // This event is recorded on every confirm, whatever the sticker type.
        EventTracker.onEvent(MediaApplication.getContext(), "qhme_subtitle_anima_add");
    }
}
