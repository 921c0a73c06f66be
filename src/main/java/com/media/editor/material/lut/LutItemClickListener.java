/*
 * Handles taps on a LUT type entry: it selects that type, applies the LUT at the tapped position,
 * moves the LUT list to the type's start index and resets the intensity scroller to 10.
 */
package com.media.editor.material.lut;

import android.view.View;

/**
 * Click listener for LUT type items
 */
class LutItemClickListener implements View.OnClickListener {
    final LutDialogFragment fragment;

    LutItemClickListener(LutDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The holder comes from the view tag, so the tapped view must carry its LutViewHolder as
        // tag.
        LutViewHolder holder = (LutViewHolder) view.getTag();

        fragment.typeAdapter.setSelectIndex(holder.position);
        fragment.applyLutAt(holder.position);

        LutType selectedType = fragment.typeAdapter.getSelectedType();
        // Record mode and normal mode keep separate start indices per type.
        int position = fragment.lutAdapter.isRecordMode()
                ? selectedType.nStartIndexRecord
                : selectedType.nStartIndex;

        fragment.moveToPosition(position, false);
        fragment.scrollToIntensity(10.0);
    }
}
