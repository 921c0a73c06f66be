/*
 * Turns a tap on a filter row into fragment.selectFilter with the row's position and title,
 * reading the holder from the view tag that bindItem stores on each row.
 */
package com.media.editor.material.lut;

import android.view.View;

/**
 * 列表监听的点击事件。
 *
 */
class LutViewClickListener implements View.OnClickListener {
    final LutDialogFragment fragment;
    LutViewClickListener(LutDialogFragment dialog) {
        fragment = dialog;
    }
    @Override
    public void onClick(View view) {
        LutViewHolder holder = (LutViewHolder) view.getTag();
        fragment.selectFilter(holder.position, holder.titleText.getText().toString(), false);
    }
}
