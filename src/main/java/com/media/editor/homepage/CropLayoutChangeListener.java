package com.media.editor.homepage;

import android.view.View;
import android.view.ViewGroup;

/**
 * Once the crop area's parent is laid out, sizes the crop area to the largest width:height box
 * that fits in it, and the image 6dp smaller on each axis, as the square avatar layout does.
 */
class CropLayoutChangeListener implements View.OnLayoutChangeListener {
    final FragmentCropRadio fragment;
    final View root;

    CropLayoutChangeListener(FragmentCropRadio fragment, View root) {
        this.fragment = fragment;
        this.root = root;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int parentWidth = right - left;
        int parentHeight = bottom - top;
        if (parentWidth <= 0 || parentHeight <= 0) {
            return;
        }
        v.removeOnLayoutChangeListener(this);
        int boxWidth = parentWidth;
        int boxHeight = (int) ((long) parentWidth * fragment.height / fragment.width);
        if (boxHeight > parentHeight) {
            boxHeight = parentHeight;
            boxWidth = (int) ((long) parentHeight * fragment.width / fragment.height);
        }
        int inset = (int) (6 * v.getResources().getDisplayMetrics().density);
        ViewGroup.LayoutParams cropParams = fragment.cropLayout.getLayoutParams();
        cropParams.width = boxWidth;
        cropParams.height = boxHeight;
        fragment.cropLayout.setLayoutParams(cropParams);
        ViewGroup.LayoutParams imageParams = fragment.imageView.getLayoutParams();
        imageParams.width = boxWidth - inset;
        imageParams.height = boxHeight - inset;
        fragment.imageView.setLayoutParams(imageParams);
    }
}
