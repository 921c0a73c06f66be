/*
 * Forwards a tap on one banner to the fragment's banner handler, passing the literal "11", the
 * banner's click parameter twice and 0 as the last argument.
 */
package com.media.editor.maincutsame;

import android.view.View;

import com.media.editor.homepage.BannerResInfo;

/**
 * A tap on the single banner opens its link.
 */
class BannerItemClickListener implements View.OnClickListener {
    final Fragment_MainTemplate fragment;
    final BannerResInfo banner;

    BannerItemClickListener(Fragment_MainTemplate fragment, BannerResInfo banner) {
        this.fragment = fragment;
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        fragment.handleBannerClick("11", banner.clickparam, banner.clickparam, 0);
    }
}
