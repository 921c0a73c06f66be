package com.media.editor.homepage.recommend;

import android.view.View;

/** The "do the same" animation opens the course video to make one like it. */
class LottieClickListener implements View.OnClickListener {
    final FragmentPlayCourseRace fragment;

    LottieClickListener(FragmentPlayCourseRace fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openVideoComments();
    }
}
