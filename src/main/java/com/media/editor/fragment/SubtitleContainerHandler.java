/*
 * Connects the container opened by EditBarHandler.onStickerClick to the editor: a created
 * FragmentSubtitleClassify is stored in Fragment_Edit, and each created fragment or tab change
 * shows subtitle material.
 */
package com.media.editor.fragment;

import androidx.fragment.app.Fragment;

import com.media.editor.material.fragment.FragmentSubtitleClassify;
import com.media.editor.material.fragment.FragmentSubtitleStickerContainer;

class SubtitleContainerHandler implements FragmentSubtitleStickerContainer.FragmentCreatedListener {

    final EditBarHandler editBarHandler;

    SubtitleContainerHandler(EditBarHandler editBarHandler) {
        this.editBarHandler = editBarHandler;
    }

    @Override
    public void onFragmentCreated(Fragment fragment) {

        // A null fragment is ignored and nothing is shown.
        if (null == fragment) {
            return;
        }
        if (fragment instanceof FragmentSubtitleClassify) {
            editBarHandler.editFragment.subtitleClassifyFragment = (FragmentSubtitleClassify) fragment;
        }
        editBarHandler.editFragment.showSubtitleMaterial();
    }

    @Override
    public void onTabsChanged() {
        editBarHandler.editFragment.showSubtitleMaterial();
    }
}
