/*
 * Scales and fades each page by its distance from the centre of the pager: position 0 draws at
 * full size and opacity, while a page one page width or more away draws at 0.85 scale and 0.6
 * alpha.
 */
package com.media.editor.widget;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Shrinks and dims the pages beside the centred one of the record pager.
 */
class PageTransformer implements ViewPager.PageTransformer {
    private static final float SIDE_SCALE = 0.85f;
    private static final float SIDE_ALPHA = 0.6f;
    final RecordViewPager pager;

    PageTransformer(RecordViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void transformPage(View page, float position) {
        // Clamped to 1, so pages further off stay at the side values. At position -0.5: scale 1 -
        // 0.15 * 0.5 = 0.925, alpha 1 - 0.4 * 0.5 = 0.8.
        float distance = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - SIDE_SCALE) * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - (1f - SIDE_ALPHA) * distance);
    }
}
