/*
 * Banner carousel click listener that looks up the tapped banner in the fragment's bannerList and
 * forwards its click parameter.
 */
package com.media.editor.maincutsame;

import com.media.editor.homepage.BannerResInfo;
import com.media.editor.homepage.BannerViewPager;

/**
 * A tap on a page of the banner carousel opens that banner's link.
 */
class SlideHintListener implements BannerViewPager.OnPageClickListener {
    final Fragment_MainTemplate fragment;

    SlideHintListener(Fragment_MainTemplate fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageClick(int position) {
        // Positions outside the list are ignored: with three banners only 0 to 2 open anything.
        if (position < 0 || position >= fragment.bannerList.size()) {
            return;
        }
        BannerResInfo banner = fragment.bannerList.get(position);
        // The banner's clickparam fills both of the two middle arguments.
        fragment.handleBannerClick("11", banner.clickparam, banner.clickparam, position);
    }
}
