package com.media.editor.material.fragment;

import android.view.View;

/**
 * Runs after the animation classifies could not be had: the classifies loaded so far stay, and
 * with none the net error layout shows.
 */
class ClassifyLoadSuccessTask implements Runnable {
    final FragmentStickerClassify fragment;

    ClassifyLoadSuccessTask(FragmentStickerClassify fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.netErrorLayout != null) {
            fragment.netErrorLayout.setVisibility(fragment.dataList.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
