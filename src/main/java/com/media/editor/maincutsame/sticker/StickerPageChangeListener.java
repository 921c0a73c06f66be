/*
 * Keeps the banner's dots and auto-scroll timer in step with the ViewPager: a selection moves the
 * highlighted dot and restarts the countdown.
 */
package com.media.editor.maincutsame.sticker;

import androidx.viewpager.widget.ViewPager;

class StickerPageChangeListener implements ViewPager.OnPageChangeListener {
    final StickerStoreHolder holder;

    StickerPageChangeListener(StickerStoreHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onPageSelected(int position) {
        holder.updateDots(position);
        holder.startAutoScroll();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // A fractional offset means a page is mid-drag or mid-animation, so the pending tick is
        // cancelled; at rest it is re-armed.
        if (positionOffset > 0 && positionOffset < 1) {
            holder.stopAutoScroll();
        } else {
            holder.startAutoScroll();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
