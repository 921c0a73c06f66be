package com.media.editor.maincutsame;

import com.google.android.material.appbar.AppBarLayout;

/**
 * The banner area collapses or expands: the title fades accordingly.
 */
class BannerOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    final Fragment_MainTemplate fragment;

    BannerOffsetListener(Fragment_MainTemplate fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        fragment.updateTitleAlpha();
    }
}
