package com.media.editor.material.fragment;

import com.media.editor.material.listener.AnimCallback;

import java.util.List;

import common.MainThreadHandler;

/**
 * Builds the animation pages from the loaded categories on the UI thread; a failure with nothing
 * loaded shows the net error view.
 */
class VideoAnimLoadCallback implements AnimCallback {
    final FragmentVideoAnim fragment;

    VideoAnimLoadCallback(FragmentVideoAnim fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List list) {
        MainThreadHandler.post(() -> fragment.onDataLoaded(list));
    }

    @Override
    public void onFailure(int code, String msg) {
        MainThreadHandler.post(() -> {
            if (fragment.netErrorLayout != null && fragment.qhVideoAnimFilter == null) {
                fragment.netErrorLayout.setVisibility(android.view.View.VISIBLE);
            }
        });
    }
}
