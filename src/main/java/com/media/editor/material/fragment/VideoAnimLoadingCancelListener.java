/*
 * Forwards the loading page's cancel event to the animation fragment given at construction.
 */
package com.media.editor.material.fragment;

import com.media.editor.commonui.PageStateLayout;

/**
 * Cancelling the loading page closes the animation panel.
 */
class VideoAnimLoadingCancelListener implements PageStateLayout.OnLoadingCancelListener {
    final FragmentVideoAnim fragment;

    VideoAnimLoadingCancelListener(FragmentVideoAnim fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        // Only the panel closes; no fragment field is changed here.
        fragment.dismiss();
    }
}
