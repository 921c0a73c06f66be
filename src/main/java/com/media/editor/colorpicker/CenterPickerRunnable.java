/*
 * Records the image view's edges in the fragment and picks the color under the cursor's center.
 */
package com.media.editor.colorpicker;

import android.widget.ImageView;

class CenterPickerRunnable implements Runnable {

    final ColorPickerDialogFragment fragment;
    final ImageView imageView;

    CenterPickerRunnable(ColorPickerDialogFragment dialogFragment, ImageView backView) {
        this.fragment = dialogFragment;
        this.imageView = backView;
    }

    @Override
    public void run() {
        // The fields keep the edges as named here: pivotX top, pivotY bottom, offsetX left,
        // offsetY right; PickerDragListener bounds drags with them.
        fragment.pivotX = imageView.getTop();
        fragment.pivotY = imageView.getBottom();
        fragment.offsetX = imageView.getLeft();
        fragment.offsetY = imageView.getRight();
        int boxWidth = (fragment.cursorView.getRight() - fragment.cursorView.getLeft()) / 2;
        // Half the cursor width is added on both axes, so the point is the cursor's center
        // relative to the image's top-left corner.
        int x = (int)(fragment.cursorView.getX() + boxWidth - fragment.offsetX);
        int y = (int)(fragment.cursorView.getY() + boxWidth - fragment.pivotX);
        fragment.pickColorAt(x, y);
    }
}
