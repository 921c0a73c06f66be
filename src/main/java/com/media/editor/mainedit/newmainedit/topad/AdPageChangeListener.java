/*
 * Ties paging events to TopAdView's auto-scroll timer and dot indicator. The countdown is
 * cancelled while a page is partly scrolled. It restarts once the pager rests or a page is
 * selected, and selecting a page also moves the highlighted dot.
 */
package com.media.editor.mainedit.newmainedit.topad;

import androidx.viewpager.widget.ViewPager;

class AdPageChangeListener implements ViewPager.OnPageChangeListener {
    final TopAdView manager;

    AdPageChangeListener(TopAdView manager) {
        this.manager = manager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // An offset strictly between 0 and 1 means the pager is mid-swipe; an offset of 0 means it
        // is at rest.
        if (positionOffset > 0 && positionOffset < 1) {
            manager.stopAutoScroll();
        } else {
            manager.startAutoScroll();
        }
    }

    @Override
    public void onPageSelected(int position) {
        manager.selectDot(position);
        manager.startAutoScroll();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
