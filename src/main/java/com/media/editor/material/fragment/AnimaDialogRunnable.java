/*
 * Applies a fixed animation setup to the dialog's clip data when run, writes the data back through
 * applyClipData, then re-enables the seek bar and refreshes the preview.
 */
package com.media.editor.material.fragment;

class AnimaDialogRunnable implements Runnable {

    final FragmentAnimaDialog fragmentAnimaDialog;

    AnimaDialogRunnable(FragmentAnimaDialog fragmentAnimaDialog) {
        this.fragmentAnimaDialog = fragmentAnimaDialog;
    }

    @Override
    public void run() {
        fragmentAnimaDialog.clipData.clip_anmia_time_type = 5;
        fragmentAnimaDialog.updateAnimaViews();
        // The clip time is scaled by 1000 before it reaches the subtitle view, so a
        // clip_anmia_time of 1.5 is passed as 1500.0f.
        fragmentAnimaDialog.mSubtitleView.setAnimaDuration(fragmentAnimaDialog.clipData.clip_anmia_time * 1000.0f);
        fragmentAnimaDialog.clipData.clip_move_scale_have = true;
        fragmentAnimaDialog.clipData.clip_anmia_alpha_frame = fragmentAnimaDialog.alphaFrame;
        fragmentAnimaDialog.clipData.clip_anmia_rotate_frame = 0;
        fragmentAnimaDialog.applyClipData(fragmentAnimaDialog.clipData);
        fragmentAnimaDialog.seekBarView.setSeekBarEnable(true);
        fragmentAnimaDialog.refreshPreview();
    }
}
