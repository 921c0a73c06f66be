/*
 * Back button for the cover selection screen. It closes the fragment through FragmentNavigator
 * without saving a cover.
 */
package com.media.editor.fragment;

import android.view.View;

/**
 * 返回
 */

class CoverBackClickListener implements View.OnClickListener {

    final FragmentCoverSelect fragment;

    CoverBackClickListener(FragmentCoverSelect fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        FragmentNavigator.closeFragment(fragment);

    }

}
