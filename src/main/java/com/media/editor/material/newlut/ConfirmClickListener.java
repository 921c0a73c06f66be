/*
 * On confirm, reports the current progress, the bar's max and the select-all flag for the item
 * index to the callback when one is set; seekBothMode is always passed as false.
 */
package com.media.editor.material.newlut;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final IndependentSeekFragment fragment;

    ConfirmClickListener(IndependentSeekFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.callback != null) {
            fragment.callback.onSeekConfirmed(
                fragment.itemIndex,
                fragment.currentProcess,
                fragment.seekBar.getMax(),
                fragment.selectAll,
                false
            );
        }
    }
}
