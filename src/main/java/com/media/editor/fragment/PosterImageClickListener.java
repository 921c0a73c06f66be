package com.media.editor.fragment;

import android.view.View;

/**
 * Picks the poster picture as the watermark picture and redraws the watermark.
 */
class PosterImageClickListener implements View.OnClickListener {
    final Fragment_packaging_water_mark fragment;

    PosterImageClickListener(Fragment_packaging_water_mark fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Fragment_packaging_water_mark.watermarkType = 1;
        fragment.posterImage.setSelected(true);
        fragment.thumbImage.setSelected(false);
        fragment.notifyWatermarkChanged();
    }
}
