package com.media.editor.homepage.recommend;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Follows the race page's collapsing header: moves the "do the same" animation by each step of
 * the offset and fades the title bar in as the header collapses.
 */
class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    final FragmentPlayCourseRace fragment;
    private int lastOffset;

    AppBarOffsetListener(FragmentPlayCourseRace fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        fragment.adjustLottieMargin(lastOffset - verticalOffset);
        lastOffset = verticalOffset;
        int range = appBarLayout.getTotalScrollRange();
        float collapsed = range == 0 ? 0f : -verticalOffset / (float) range;
        if (fragment.titleBg != null) {
            fragment.titleBg.setAlpha(collapsed);
        }
        if (fragment.titleView != null) {
            fragment.titleView.setAlpha(collapsed);
        }
    }
}
