/*
 * Applies a duration typed into the speed dialog. A whole number from minDuration to maxDuration
 * becomes the preset duration and the custom label, and any other input shows a failure toast.
 */
package com.media.editor.material.speed;

import android.text.TextUtils;

import com.media.editor.R;
import com.media.editor.material.fragment.FragmentVideoBeautify;
import com.media.editor.util.EditDialog;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

class SpeedInputCallback implements EditDialog.OnConfirmListener {
    final SpeedFragment fragment;

    SpeedInputCallback(SpeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // Text that fails to parse leaves 0, which is rejected unless minDuration is 0 or less.
        int targetValue = 0;
        try {
            targetValue = Integer.parseInt(text);
        } catch (Exception e) {
        }

        if (targetValue < fragment.minDuration || targetValue > fragment.maxDuration) {
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.input_video_speed_duration_fail_hint));
        } else {
            fragment.applyPresetDuration(targetValue);
            fragment.customLabel.setText(targetValue + "s");
        }

        // The confirm and the dismiss both run whether or not the value was accepted, and the
        // confirm only runs in VIDEO_SPEED mode.
        if (fragment.fromType != null && fragment.fromType == FragmentVideoBeautify.FromTypeEnum.VIDEO_SPEED) {
            fragment.confirmSpeed();
        }
        fragment.inputDialog.dismiss();
    }
}
