/*
 * Adapts the title bar's apply and cancel callbacks to the sound page. Both call
 * BaseFragment.removeFragment on the same fragment, so applying and cancelling close the page in
 * the same way.
 */
package com.media.editor.material.audio.sound;

import com.media.editor.fragment.BaseFragment;
import com.media.editor.material.StickerGuideBuilder;

/**
 * Either button of the title bar closes the sound page.
 */
class BackClickListener implements StickerGuideBuilder.MaterialApplyListener {
    private final SoundDialogFragment fragment;

    BackClickListener(SoundDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        BaseFragment.removeFragment(fragment);
    }

    @Override
    public void onApply() {
        BaseFragment.removeFragment(fragment);
    }
}
