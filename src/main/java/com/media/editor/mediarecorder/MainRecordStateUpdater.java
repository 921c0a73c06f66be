/*
 * Switches the main recording fragment's controls between a locked look while a recording is timed
 * or running and an interactive look otherwise. In the locked branch, the audio, settings, folder,
 * orientation and floating controls are dimmed to 0.1 alpha or given gray or unenabled drawables,
 * and disabled. The other branch restores the same controls to full alpha and enabled drawables,
 * and enables them.
 */
package com.media.editor.mediarecorder;

import android.graphics.Color;

import com.media.editor.R;

class MainRecordStateUpdater implements Runnable {
    final Fragment_Media_Record_Main mainFragment;

    MainRecordStateUpdater(Fragment_Media_Record_Main main) {
        this.mainFragment = main;
    }

    @Override
    public void run() {
        // Read once, so both branches agree on the screen-cap state for the floating checkbox.
        boolean isScreenCap = SlideHintListener.isScreenCapOn();
        // Any state other than timed or recording takes the interactive branch.
        if (this.mainFragment.recordState == Fragment_Media_Record_Main.STATE_TIMED ||
                this.mainFragment.recordState == Fragment_Media_Record_Main.STATE_RECORDING) {
            this.mainFragment.audioText.setAlpha(0.1f);
            this.mainFragment.audioImage.setAlpha(0.1f);
            this.mainFragment.audioAnimView.setAlpha(0.1f);
            this.mainFragment.audioFrame.setEnabled(false);
            this.mainFragment.settingButton.setAlpha(0.1f);
            this.mainFragment.settingButton.setEnabled(false);
            this.mainFragment.folderButton.setAlpha(0.1f);
            this.mainFragment.folderButton.setEnabled(false);;
            this.mainFragment.oriFrame.setBackgroundResource(R.drawable.media_recorder_ori_bg_un);
            this.mainFragment.oriHorText.setEnabled(false);
            this.mainFragment.oriVerText.setEnabled(false);
            // Orientation texts get opposite dark colors based on isHorizontal; with isHorizontal
            // false, the horizontal text gets #38383A and the vertical text gets #323234, and the
            // reverse when true.
            this.mainFragment.oriHorText.setTextColor(!this.mainFragment.isHorizontal?Color.parseColor("#38383A"):Color.parseColor("#323234"));
            this.mainFragment.oriVerText.setTextColor(this.mainFragment.isHorizontal?Color.parseColor("#38383A"):Color.parseColor("#323234"));
            this.mainFragment.floatingText.setAlpha(0.1f);
            // When screen-cap is off, the checkbox is only dimmed; when it is on, its image is
            // swapped to a gray variant instead, and the other branch swaps back the normal image.
            if (!isScreenCap) {
                this.mainFragment.floatingCheckbox.setAlpha(0.1f);
            } else {
                this.mainFragment.floatingCheckbox.setImageResource(R.drawable.home_create_function_screencap_on_gray);
            }
            this.mainFragment.floatingCheckbox.setEnabled(false);
            this.mainFragment.oriSelect.setImageResource(R.drawable.media_recorder_ori_select_bg_unenable);
            this.mainFragment.audioFrame.setBackgroundResource(R.drawable.media_recorder_ori_bg_un);
        } else {
            this.mainFragment.audioText.setAlpha(1f);
            // The audio state is refreshed with false each time the controls return to the
            // interactive look.
            this.mainFragment.updateAudioState(false);
            this.mainFragment.audioImage.setAlpha(1f);
            this.mainFragment.audioAnimView.setAlpha(1f);
            this.mainFragment.audioFrame.setEnabled(true);
            this.mainFragment.settingButton.setAlpha(1f);
            this.mainFragment.settingButton.setEnabled(true);
            this.mainFragment.folderButton.setAlpha(1f);
            this.mainFragment.folderButton.setEnabled(true);
            this.mainFragment.oriFrame.setBackgroundResource(R.drawable.media_recorder_ori_bg);
            this.mainFragment.oriHorText.setEnabled(true);
            this.mainFragment.oriVerText.setEnabled(true);
            // Example: with isHorizontal false, the horizontal text is opaque white and the
            // vertical text is white with 0x80 alpha, about half transparent.
            this.mainFragment.oriHorText.setTextColor(!this.mainFragment.isHorizontal?Color.parseColor("#FFFFFF"):Color.parseColor("#80FFFFFF"));
            this.mainFragment.oriVerText.setTextColor(this.mainFragment.isHorizontal?Color.parseColor("#FFFFFF"):Color.parseColor("#80FFFFFF"));
            this.mainFragment.floatingText.setAlpha(1f);
            if (!isScreenCap) {
                this.mainFragment.floatingCheckbox.setAlpha(1f);
            } else {
                this.mainFragment.floatingCheckbox.setImageResource(R.drawable.home_create_function_screencap_on);
            }
            this.mainFragment.floatingCheckbox.setEnabled(true);
            this.mainFragment.oriSelect.setImageResource(R.drawable.media_recorder_ori_select_bg_enable);
            this.mainFragment.audioFrame.setBackgroundResource(R.drawable.media_recorder_ori_bg);
        }
    }
}
