/*
 * Receives scroll-state changes from a SlowScrollView for a CoverVideoFrameFragment, but its
 * callback body is empty, so it ignores every scroll type.
 */
package com.media.editor.mainedit.cover;

import com.media.editor.widget.SlowScrollView;

class CoverScrollListener implements SlowScrollView.ScrollStateListener {
    final CoverVideoFrameFragment fragment;
    CoverScrollListener(CoverVideoFrameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged(SlowScrollView.ScrollType scrollType) {

    }
}
