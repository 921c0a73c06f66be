package com.media.editor.homepage;

import com.dratalia.videoplayer.tracker.f;

/**
 * Run shortly after the network turned to mobile data while a recommend video played: the paused
 * video is stopped, so it plays on mobile data only when tapped again.
 */
class DataNetworkRunnable implements Runnable {
    final Fragment_Recommend fragment;

    DataNetworkRunnable(Fragment_Recommend fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() == null || f.o(fragment.getActivity()) == null) {
            return;
        }
        f.o(fragment.getActivity()).Mz();
        f.cy(true);
        fragment.resetActiveItem();
    }
}
