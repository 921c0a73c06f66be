package com.media.editor.fragment;

import android.view.View;

/**
 * Picks the thumbnail picture as the watermark picture and redraws the watermark.
 */
class ThumbImageClickListener implements View.OnClickListener {
    final Fragment_packaging_water_mark fragment;

    ThumbImageClickListener(Fragment_packaging_water_mark fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Fragment_packaging_water_mark.watermarkType = 2;
        fragment.thumbImage.setSelected(true);
        fragment.posterImage.setSelected(false);
        fragment.notifyWatermarkChanged();
    }
}
