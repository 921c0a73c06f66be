/*
 * On cancel, reports the seek fragment's initial progress, not its current one, to the callback
 * along with the bar's max and the select-all flag; seekBothMode is passed as false.
 */
package com.media.editor.material.newlut;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final IndependentSeekFragment fragment;

    CancelClickListener(IndependentSeekFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.callback != null) {
            fragment.callback.onSeekCancelled(
                fragment.itemIndex,
                fragment.initialProcess,
                fragment.seekBar.getMax(),
                fragment.selectAll,
                false
            );
        }
    }
}
