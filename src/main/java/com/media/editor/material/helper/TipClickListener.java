/*
 * Click listener that passes each clicked view on to the given ImageTipClickListener; clicks are
 * ignored when that listener is null.
 */
package com.media.editor.material.helper;

import android.view.View;

class TipClickListener implements View.OnClickListener {
    final ImageTipHelper helper;
    final ImageTipHelper.ImageTipClickListener listener;

    TipClickListener(ImageTipHelper helper, ImageTipHelper.ImageTipClickListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
