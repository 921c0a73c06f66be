/*
 * Click handler for one preset row that passes its fixed position to the adapter's listener. It
 * does nothing when no listener is set.
 */
package com.media.editor.material.adpter;

import android.view.View;

class PreSettingClickListener implements View.OnClickListener {

    final FrameAdjustPreSettingAdapter adapter;
    final int position;
    PreSettingClickListener(FrameAdjustPreSettingAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The listener is read when the click happens, so one set after binding still receives it.
        if(adapter.listener != null){
            adapter.listener.onPreSettingClick(position);
        }
    }
}
