/*
 * Click handler that clears the old structure selection, marks the tapped structure, takes the
 * character view at the same index, refreshes the list and applies the style again.
 */
package com.media.editor.material.fragment;

import com.media.editor.material.adpter.WordartStyleItemAdapter;

/**
 * A tapped wordart structure becomes the selected one and is applied.
 */
class StyleItemListener implements WordartStyleItemAdapter.OnItemClickListener {
    final FragmentWordart fragment;

    StyleItemListener(FragmentWordart fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        if (position < 0 || position >= fragment.structureList.size()) {
            return;
        }
        fragment.clearStructureSelection();
        fragment.currentStructure = fragment.structureList.get(position);
        fragment.currentStructure.setSelected(true);
        // When there are fewer character views than structures, the previous character view stays
        // current.
        if (position < fragment.characterViews.size()) {
            fragment.currentCharacterView = fragment.characterViews.get(position);
        }
        fragment.styleAdapter.notifyDataSetChanged();
        fragment.applyCurrentStyle();
    }
}
