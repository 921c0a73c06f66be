package com.media.editor.homepage.recommend;

import android.view.View;

import com.media.editor.helper.AudioEditFlags;
import com.media.editor.helper.ImageTipHelper;

/** The tip on the official course video: once tapped it is not shown again. */
class GuideTipClickListener implements ImageTipHelper.ImageTipListener {
    final FragmentPlayCourseRace fragment;

    GuideTipClickListener(FragmentPlayCourseRace fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AudioEditFlags.getInstance().markOfficialCourseVideoShown();
        if (fragment.tipHelper != null) {
            fragment.tipHelper.dismiss();
        }
    }
}
