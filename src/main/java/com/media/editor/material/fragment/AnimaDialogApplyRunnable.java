/*
 * Posted task that switches the dialog's clip to animation time type 3, pushes the duration and
 * alpha frame into clipInfo, applies that animation and replays the preview.
 */
package com.media.editor.material.fragment;

class AnimaDialogApplyRunnable implements Runnable {
    final FragmentAnimaDialog dialog;

    AnimaDialogApplyRunnable(FragmentAnimaDialog fragmentAnimaDialog) {
        this.dialog = fragmentAnimaDialog;
    }

    @Override
    public void run() {
        this.dialog.resetAnimaSelection();
        this.dialog.clipInfo.clip_anmia_time_type = 3;
        this.dialog.updateAnimaTimeView();
        // clip_anmia_time is scaled by 1000 before it reaches the subtitle view, so 1.5 becomes
        // 1500.
        this.dialog.mSubtitleView.setAnimaDuration(this.dialog.clipInfo.clip_anmia_time * 1000.0f);
        this.dialog.clipInfo.clip_move_scale_have = true;
        this.dialog.clipInfo.clip_anmia_alpha_frame = this.dialog.alphaFrame;
        this.dialog.clipInfo.clip_anmia_rotate_frame = 0;
        this.dialog.applyClipAnima(this.dialog.clipInfo);
        this.dialog.durationSeekView.setSeekBarEnable(true);
        this.dialog.playAnimaPreview();
    }
}
