package com.media.editor.homepage;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hands touches on the layout around the pager to the pager, so the neighbouring pages shown
 * outside its bounds scroll it too.
 */
class BannerFullTouchListener implements View.OnTouchListener {
    final ClipBannerFull banner;

    BannerFullTouchListener(ClipBannerFull banner) {
        this.banner = banner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return banner.bannerPager.dispatchTouchEvent(event);
    }
}
