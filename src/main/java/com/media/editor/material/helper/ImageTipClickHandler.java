package com.media.editor.material.helper;

import android.view.View;

/**
 * Click on the image tip: removes the tip, then tells the caller's listener.
 */
class ImageTipClickHandler implements View.OnClickListener {
    final ImageTipHelper helper;
    final ImageTipHelper.ImageTipClickListener listener;

    ImageTipClickHandler(ImageTipHelper helper, ImageTipHelper.ImageTipClickListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        helper.dismiss();
        listener.onClick(view);
    }
}
