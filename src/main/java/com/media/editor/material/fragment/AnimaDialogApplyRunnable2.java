/*
 * Sets a fixed animation setup on the dialog's sticker, applies it, and pushes the result to the
 * editor as a picture-in-picture sticker. The dialog's sticker must be a PIPVideoSticker, because
 * run casts it without a check.
 */
package com.media.editor.material.fragment;

import com.media.editor.uiInterface.editor_context;
import com.media.editor.video.data.PIPVideoSticker;

class AnimaDialogApplyRunnable2 implements Runnable {
    final FragmentAnimaDialog dialog;

    AnimaDialogApplyRunnable2(FragmentAnimaDialog d) {
        this.dialog = d;
    }

    @Override
    public void run() {
        // Type 4 and a rotate frame of 90 are fixed here. Only the alpha frame is taken from the
        // dialog's current alphaFrame.
        this.dialog.sticker.clip_anmia_time_type = 4;
        this.dialog.mSubtitleView.resetAnimation();
        this.dialog.prepareApply();
        this.dialog.sticker.clip_move_scale_have = true;
        this.dialog.sticker.clip_anmia_alpha_frame = this.dialog.alphaFrame;
        this.dialog.sticker.clip_anmia_rotate_frame = 90;
        this.dialog.applyAnimaSticker(this.dialog.sticker);
        this.dialog.seekBar.setSeekBarEnable(true);
        // The false flag is passed here, whereas the confirm listener passes true for the same
        // update.
        editor_context.getInstance().updatePipSticker((PIPVideoSticker) this.dialog.sticker, false);
        this.dialog.onApplied();
    }
}
