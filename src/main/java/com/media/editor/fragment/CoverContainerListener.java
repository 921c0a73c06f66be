/*
 * Connects the cover edit container's events to the cover edit fragment. A preview tap is treated
 * as a tap on the finish text, and the selected tab decides whether the grid or the subtitle view
 * is active.
 */
package com.media.editor.fragment;

import androidx.fragment.app.Fragment;

import com.media.editor.material.fragment.FragmentCoverEditContainer;

class CoverContainerListener
        implements FragmentCoverEditContainer.ContainerListener {

    final Fragment_CoverEdit fragment;

    CoverContainerListener(Fragment_CoverEdit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFragmentAttached(Fragment attachedFragment) {
    }

    @Override
    public void onPreviewClick() {
        fragment.finishText.performClick();
    }

    @Override
    public void onTabSelected(int position) {
        // Tab 1 hides the crop grid and lets the subtitle view take touches. Every other tab shows
        // the grid and blocks subtitle touches.
        fragment.picEditView.setGridHidden(position == 1);
        fragment.subtitleView.setCanHandTouch(position == 1);
    }

}
