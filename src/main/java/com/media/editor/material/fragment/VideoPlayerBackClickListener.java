/*
 * Keeps the video player fragment it was built with and, on a click, asks the navigator to remove
 * that fragment.
 */
package com.media.editor.material.fragment;

import android.view.View;

import com.media.editor.fragment.FragmentNavigator;

/**
 * The back button closes the video page.
 */
class VideoPlayerBackClickListener implements View.OnClickListener {
    final FragmentVideoPlayer fragment;

    VideoPlayerBackClickListener(FragmentVideoPlayer fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FragmentNavigator.removeFragment(fragment);
    }
}
