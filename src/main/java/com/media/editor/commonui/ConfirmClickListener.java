package com.media.editor.commonui;

import android.view.View;

import com.media.editor.video.template.NeedWifiInstance;

/**
 * Accepts playing over a mobile network: it is not asked again, and playback starts.
 */
class ConfirmClickListener implements View.OnClickListener {
    final IndependentPlayerFragment fragment;

    ConfirmClickListener(IndependentPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NeedWifiInstance.getInstance().setNeedWifi(false);
        if (fragment.commonBottomDialogUtil != null) {
            fragment.commonBottomDialogUtil.dismiss();
        }
        fragment.startPlayback();
    }
}
