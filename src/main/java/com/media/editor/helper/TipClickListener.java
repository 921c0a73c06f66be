/*
 * Adapts a View click to an ImageTipListener, passing the clicked view through; with a null
 * listener the click does nothing.
 */
package com.media.editor.helper;

import android.view.View;

class TipClickListener implements View.OnClickListener {
    final ImageTipHelper helper;
    final ImageTipHelper.ImageTipListener clickListener;

    TipClickListener(ImageTipHelper helper, ImageTipHelper.ImageTipListener listener) {
        this.helper = helper;
        this.clickListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }
}
