package com.media.editor.homepage;

import android.view.View;

/** The player's full-screen button in the recommend list: opens the playing video's detail pages. */
class RecommendFullScreenListener implements View.OnClickListener {
    final Fragment_Recommend fragment;

    RecommendFullScreenListener(Fragment_Recommend fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.currentPlayImage != null && fragment.getActivity() != null) {
            fragment.intoNewDetailFragment(fragment.currentPlayImage);
        }
    }
}
