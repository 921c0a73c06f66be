package com.media.editor.homepage;

import android.view.View;

/** Clicks on the player controls of a recommend list row go to the list page. */
class RecommendVideoControllerListener implements View.OnClickListener {
    final Fragment_Recommend fragment;

    RecommendVideoControllerListener(Fragment_Recommend fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onClick(v);
    }
}
