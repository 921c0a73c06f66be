/*
 * Scroll-state listener for SlowScrollView whose onScrollChanged ignores every state it receives.
 */
package com.media.editor.widget;

class EmptyScrollListener implements SlowScrollView.ScrollStateListener {
    final SlowScrollView view;

    EmptyScrollListener(SlowScrollView scrollView) {
        view = scrollView;
    }

    @Override
    public void onScrollChanged(SlowScrollView.ScrollType scrollType) {
    }
}
