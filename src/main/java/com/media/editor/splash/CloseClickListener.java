package com.media.editor.splash;

import android.view.View;

import com.media.editor.helper.AudioEditFlags;

/**
 * The guide's close button: the guide counts as seen and the launch goes on to MainActivity
 * (which still waits while a permission is pending).
 */
class CloseClickListener implements View.OnClickListener {
    final GuideActivity activity;

    CloseClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AudioEditFlags.getInstance().markHomeGuideShown();
        AudioEditFlags.getInstance().markHomeGuideAnimShown();
        activity.showGuide = false;
        activity.startMainActivity();
    }
}
