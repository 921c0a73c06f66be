package com.media.editor.material.audio;

import android.view.View;

/**
 * Click on a preset row: the row's view holder (its tag) names the preset, whose type value is
 * also its position.
 */
class InflexionClickListener implements View.OnClickListener {
    final VolumeWaveView view;

    InflexionClickListener(VolumeWaveView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof VolumeWaveView.InflexionViewHolder) {
            VolumeWaveView.InflexionViewHolder holder = (VolumeWaveView.InflexionViewHolder) v.getTag();
            view.applyInflexionAndRender(holder.position, holder.position, holder.progressValue, true);
        }
    }
}
