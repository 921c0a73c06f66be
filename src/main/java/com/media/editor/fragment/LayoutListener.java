package com.media.editor.fragment;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Once the split-screen view has its width, its height is set to the 720x640 video's aspect.
 */
class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final Fragment_Separate fragment;

    LayoutListener(Fragment_Separate fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        int width = fragment.cameraView.getWidth();
        if (width <= 0) {
            return;
        }
        fragment.cameraView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        ViewGroup.LayoutParams params = fragment.cameraView.getLayoutParams();
        params.height = width * 640 / 720;
        fragment.cameraView.setLayoutParams(params);
    }
}
