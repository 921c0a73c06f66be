/*
 * Drives filter intensity from the filter dialog's seek bar. Only changes made while the user
 * drags, between start and stop tracking, are acted on; each one shows the value, sets it on the
 * selected filter and pushes that filter to the camera.
 */
package com.media.editor.record;

import android.text.TextUtils;
import android.widget.SeekBar;

import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.helper.UiMessages;
import com.media.editor.util.ResourceUtil;
import com.qihoo.vue.configs.QhLut;

class RecordLutSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final RecordLutDialog lutDialog;
    boolean tracking = false;

    RecordLutSeekBarListener(RecordLutDialog lutDialog) {
        this.lutDialog = lutDialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (tracking) {
            final QhLut selectedLut = lutDialog.lut;
            // A filter with an empty path gets a prompt to pick a style first, and nothing is
            // applied.
            if (TextUtils.isEmpty(selectedLut.sLutPath)) {
                UiMessages.showMessage(MainActivity.mainActivity, ResourceUtil.getString(R.string.select_filter_style_first));
                return;
            }
            lutDialog.showIntensity(seekBar.getProgress());
            // Progress is divided by 10, e.g. progress 7 gives intensity 0.7.
            selectedLut.setLutIntensity(seekBar.getProgress() / 10.0);
            lutDialog.applyLutToCamera(selectedLut);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        tracking = true;
        lutDialog.showIntensity(seekBar.getProgress());
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        tracking = false;
    }
}
