/*
 * Handles a tap on a filter item: the view's tag must be a LutViewHolder, whose position and title
 * text are passed to selectLut.
 */
package com.media.editor.record;

import android.view.View;

import com.media.editor.material.lut.LutViewHolder;

class RecordLutTagClickListener implements View.OnClickListener {

    final RecordLutDialog lutDialog;

    RecordLutTagClickListener(RecordLutDialog lutDialog) {
        this.lutDialog = lutDialog;
    }

    @Override
    public void onClick(View v) {
        LutViewHolder holder = (LutViewHolder) v.getTag();
        lutDialog.selectLut(holder.position, holder.titleText.getText().toString());
    }
}
