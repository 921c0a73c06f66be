/*
 * Clears the clip animation settings on the dialog's sticker and refreshes the animation views. It
 * then disables the seek bar, pushes the sticker to the editor context and lets the player layout
 * controller handle start or pause.
 */
package com.media.editor.material.fragment;

import com.media.editor.uiInterface.editor_context;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.data.PIPVideoSticker;

class ResetAnimaClipTask implements Runnable {
    final FragmentAnimaDialog dialog;

    ResetAnimaClipTask(FragmentAnimaDialog fragmentanimadialog) {
        dialog = fragmentanimadialog;
    }

    @Override
    public void run() {
        // The fields are reset before updateAnimaViews so the views show the cleared values: type
        // 0, "1s", no frames, no move/scale.
        dialog.sticker.clip_anmia_time_type = 0;
        dialog.sticker.clip_anmia_time_str = "1s";
        dialog.sticker.clip_anmia_frame = 0;
        dialog.sticker.clip_move_scale_have = false;
        dialog.sticker.clip_anmia_alpha_frame = 0;
        dialog.sticker.clip_anmia_rotate_frame = 0;
        dialog.updateAnimaViews(dialog.sticker);
        dialog.seekBar.setSeekBarEnable(false);
        // The cast requires the dialog's sticker to be a PIPVideoSticker; any other type throws
        // ClassCastException here.
        editor_context.getInstance().updatePIPSticker((PIPVideoSticker) dialog.sticker, false);
        PlayerLayoutControler.getInstance().dealStartPause();
    }
}
