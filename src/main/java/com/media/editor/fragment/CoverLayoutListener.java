/*
 * Sizes the picture edit area once, after its first layout, so the copied cover bitmap fits inside
 * it at its own aspect ratio and is centred. The listener removes itself and then sets the bitmap
 * on the edit view.
 */
package com.media.editor.fragment;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class CoverLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final Fragment_CoverEdit fragment;

    CoverLayoutListener(Fragment_CoverEdit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first, so later layout passes do not resize the area again.
        fragment.picEditParent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int pWidth = fragment.picEditParent.getWidth();
        int pHeight = fragment.picEditParent.getHeight();
        int picWidth = fragment.editBitmapCopy.getWidth();
        int picHeight = fragment.editBitmapCopy.getHeight();

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fragment.picEditParent.getLayoutParams();
        float picRatio = (float) picWidth / picHeight;
        float pRatio = (float) pWidth / pHeight;
        // A wider picture fits the parent width; otherwise it fits the height. For a 1080x1920
        // parent and a 1920x1080 picture (ratio 1.778), the height becomes 607 and each vertical
        // margin 656. For a 1000x2000 picture (ratio 0.5), the width becomes 960 and each side
        // margin 60. Only one dimension is set, so the other keeps its current layout value.
        if (picRatio > pRatio) {
            layoutParams.height = (int) ((float) pWidth / picRatio);
            int mh = (int) ((pHeight - layoutParams.height) / 2.0F);
            layoutParams.setMargins(0, mh, 0, mh);
        } else {
            layoutParams.width = (int) (pHeight * picRatio);
            int mw = (int) ((pWidth - layoutParams.width) / 2.0F);
            layoutParams.setMargins(mw, 0, mw, 0);
        }
        fragment.picEditParent.setLayoutParams(layoutParams);
        // Set after the new size is applied, so the edit view gets the bitmap for the resized
        // area.
        fragment.picEditView.setEditBitmap(fragment.editBitmapCopy);
    }

}
