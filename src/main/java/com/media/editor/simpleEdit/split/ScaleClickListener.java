/*
 * Click handler shared by all scale ratio rows. It reads the view holder from the clicked view's
 * tag, marks its position selected, applies its ratio and redraws the list.
 */
package com.media.editor.simpleEdit.split;

import android.view.View;

class ScaleClickListener implements View.OnClickListener {
    final ScaleRatioAdapter adapter;

    ScaleClickListener(ScaleRatioAdapter scaleRatioAdapter) {
        this.adapter = scaleRatioAdapter;
    }

    @Override
    public void onClick(View view) {
        try {
            ScaleRatioAdapter.ScaleViewHolder scaleViewHolder = (ScaleRatioAdapter.ScaleViewHolder) view.getTag();
            this.adapter.setSelectIndex(scaleViewHolder.position);
            this.adapter.applyScaleFrame(scaleViewHolder.item);
            this.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
