/*
 * Click listener for RatioFragment that does nothing, so a click is consumed without effect.
 */
package com.media.editor.helper;

import android.view.View;

class RatioNoOpClickListener implements View.OnClickListener {
    final RatioFragment owner;

    RatioNoOpClickListener(RatioFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
    }
}
