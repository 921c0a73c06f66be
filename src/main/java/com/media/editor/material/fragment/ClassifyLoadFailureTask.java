package com.media.editor.material.fragment;

import android.view.View;

/**
 * Shows the net error layout when the classify list failed and nothing was loaded before.
 */
class ClassifyLoadFailureTask implements Runnable {
    final FragmentStickerClassify fragment;
    final int code;

    ClassifyLoadFailureTask(FragmentStickerClassify fragment, int code) {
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
