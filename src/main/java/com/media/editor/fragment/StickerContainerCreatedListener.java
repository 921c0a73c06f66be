package com.media.editor.fragment;

import androidx.fragment.app.Fragment;

import com.media.editor.material.fragment.FragmentSubtitleClassify;
import com.media.editor.material.fragment.FragmentSubtitleStickerContainer;

/**
 * Keeps the subtitle classify page the sticker container creates, so the editor can set its
 * operate style.
 */
class StickerContainerCreatedListener implements FragmentSubtitleStickerContainer.FragmentCreatedListener {
    final Fragment_Edit fragment;

    StickerContainerCreatedListener(Fragment_Edit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFragmentCreated(Fragment created) {
        if (created instanceof FragmentSubtitleClassify) {
            fragment.subtitleClassifyFragment = (FragmentSubtitleClassify) created;
        }
    }

    @Override
    public void onTabsChanged() {
    }
}
