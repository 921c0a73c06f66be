package com.media.editor.material.fragment;

import android.view.View;

/**
 * Shows the net error layout when the subtitle categories failed and none were loaded before.
 */
class SubClassifyFailRunnable implements Runnable {
    final FragmentSubtitleClassify fragment;
    final int code;

    SubClassifyFailRunnable(FragmentSubtitleClassify fragment, int code) {
        this.fragment = fragment;
        this.code = code;
    }

    @Override
    public void run() {
        if (fragment.netErrorLayout != null && fragment.dataList.isEmpty()) {
            fragment.netErrorLayout.setVisibility(View.VISIBLE);
        }
    }
}
